import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public boolean paused = false;
    public int[] slots = new int[25];
    public Image cloudImage = null;
    public Image backgroundImage = null;
    public Image frameImage = null;
    public Image frameImage2 = null;
    public Image backImage = null;
    public Image imgHud = null;
    public Image cursorImage = null;
    public Image arrowImage2 = null;
    public Image bannerImage = null;
    public Image[] digitImages = null;
    public Image imgShadow = null;
    public Image boxImage = null;
    public Image imgHpBar = null;
    public Image backgroundImage2 = null;
    public Image[] chestImages = null;
    public Image boxImage2 = null;
    public Image[] decorImages = null;
    public Image arrowImage3 = null;
    public Image bannerImage2 = null;
    public Image arrowImage = null;
    public Image bridgeImage = null;
    public Image coinImage = null;
    public Image[] charIcons = null;
    public Image addressImage = null;
    public int ambientLevel = 1;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public int stageId = 0;
    public boolean drawBackground = true;
    public int[] activeUnits = null;
    public int enemyCount = 3;
    public int boxCount = 2;
    public int cameraMode;
    public int chapter = 1;
    public int mapOffsetX = 0;
    public int mapOffsetY = 0;
    public int[][] layerA = null;
    public int fadeOffset = 0;
    public int[][] boxLayout1 = null;
    public int[][] boxLayout2 = null;
    public int[][] boxLayout3 = null;
    public int[][] boxLayout4 = null;
    public int[][] boxLayout5 = null;
    public int[][] boxLayout6 = null;
    public int[][] boxLayout7 = null;
    public int[][] boxLayout8 = null;
    public int[][] boxLayout9 = null;
    public int[][] boxLayout10 = null;
    public int[][] boxLayout11 = null;
    public int[][] boxLayout12 = null;
    public int[][] boxLayout13 = null;
    public int[][] boxLayout14 = null;
    public int[][] boxLayout15 = null;
    public int[][] boxLayout16 = null;
    public int[][] boxLayout17 = null;
    public int[][] boxLayout20 = null;
    public int[] collisionMap = null;
    public int gravityLimit = 148;
    public boolean battleWon = false;
    public AnimationPlayer heroSprite = null;
    public Image imgHeroFace = null;
    public Image imgEnemyFace = null;
    public Image badgeImage = null;
    public Image fishImage = null;
    public Image ginsengImage = null;
    public boolean hasSaveData = true;
    public AnimationPlayer bottomBubble = null;
    public int enemyCount2 = 0;
    public int enemyIndex = 0;
    public Font font;
    public ResourcePack animationLoader;
    public BinaryDataReader aniFile;
    public AnimationPlayer[] enemySprites;
    public BinaryDataReader battleMenu;
    public AnimationPlayer[] effects;
    public AnimationPlayer aimEffect;
    public AnimationPlayer leftBubble;
    public AnimationPlayer cameraAnim;
    public GameMenu controller;
    public Creature[] heroes;
    public NpcActor[] allies;
    public MarkerSprite[] boxes;
    public Vector items = null;
    private static KeyedCache gameResources;
    public RainEffect overlay;

    // Runs one loading step, chosen by fadeOffset; slots[step] becomes 1 on success and 2 on failure.
    private void initStage() {
        switch (fadeOffset) {
            case 0:
                slots = new int[25];
                try {
                    loadCommonData();
                    slots[0] = 1;
                    return;
                } catch (Exception ex) {
                    slots[0] = 2;
                    return;
                }
            case 1:
                try {
                    animationLoader = new ResourcePack('f', 60);
                    if (stageId == 15) {
                        battleWon = true;
                    }
                    if (items == null) {
                        items = new Vector();
                    }
                    slots[1] = 1;
                    return;
                } catch (Exception ex) {
                    slots[1] = 2;
                    System.out.println("init case 0");
                    return;
                }
            case 2:
                try {
                    slots[2] = 1;
                    if (heroes == null) {
                        heroes = new Creature[3];
                        for (int k = 0; k < heroes.length; k++) {
                            slots[2] = 4;
                            heroes[k] = new Creature(this, k + 1, 4, 316, screenWidth / 2, screenHeight / 2, true,
                                    GameData.heroConfigPairs[k * 2], GameData.heroConfigPairs[k * 2 + 1],
                                    GameData.heroConfigFirst[k], GameData.heroConfigSecond[k],
                                    GameData.heroConfigThird[k]);
                            slots[2] = 5;
                        }
                        heroes[0].setAction(8);
                        heroes[1].setAction(8);
                        heroes[2].setAction(8);
                        Creature second = heroes[1];
                        Creature third = heroes[2];
                        heroes[2].active = true;
                        third.follower = true;
                        second.follower = true;
                        heroes[1].posX = heroes[0].posX;
                        heroes[1].posY = heroes[0].posY - 16;
                        heroes[2].posX = heroes[0].posX;
                        heroes[2].posY = heroes[0].posY + 16;
                        Creature.limit = GameData.heroLimit;
                    }
                    slots[2] = 3;
                    return;
                } catch (Exception ex) {
                    slots[2] = 2;
                    System.out.println("init case 1");
                    return;
                }
            case 3:
                try {
                    enemySprites = new AnimationPlayer[3];
                    for (int k = 0; k < 3; k++) {
                        aniFile = new BinaryDataReader();
                        if (stageId == 13 && heroes[k].kind == 2) {
                            aniFile.load(animationLoader.openStream("head.ani"));
                            heroes[k].drawOffsetY = 0;
                        } else if (stageId < 15 && heroes[k].kind == 2) {
                            aniFile.load(animationLoader.openStream("yuer.ani"));
                            heroes[k].drawOffsetY = 0;
                        } else {
                            aniFile.load(animationLoader.openStream(new StringBuffer("hero_run_").append(k + 1).append(".ani").toString()));
                            heroes[k].drawOffsetY = 0;
                        }
                        Image[] images = new Image[aniFile.nameCount];
                        for (int frame = 0; frame < images.length; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/npc/").append(aniFile.names[frame]).toString());
                        }
                        enemySprites[k] = new AnimationPlayer(aniFile, images);
                        heroes[k].syncAnimation();
                    }
                    if (paused) {
                        SaveManager save;
                        if ((save = new SaveManager(this, controller.subMenuIndex)).hasExtendedSave()) {
                            save.load(2);
                        }
                        paused = false;
                    }
                    slots[3] = 1;
                    return;
                } catch (Exception ex) {
                    slots[3] = 2;
                    System.out.println("init case 2");
                    return;
                }
            case 4:
                try {
                    if (enemyCount != 0) {
                        allies = new NpcActor[enemyCount];
                        effects = new AnimationPlayer[enemyCount];
                    }
                    slots[4] = 1;
                    return;
                } catch (Exception ex) {
                    slots[4] = 2;
                    System.out.println("init case 3");
                    return;
                }
            case 5:
                try {
                    if (enemyCount != 0) {
                        TextLoader textLoader;
                        (textLoader = new TextLoader()).load(new StringBuffer("data/m").append(chapter).append("SceneNpcText.txt").toString());
                        String[][] npcTexts;
                        if (chapter == 6) {
                            npcTexts = textLoader.readRows(14);
                        } else {
                            npcTexts = textLoader.readRows(enemyCount * 2);
                        }
                        for (int k = 0; k < enemyCount; k++) {
                            switch (chapter) {
                                case 2:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter2[k], true, k, npcTexts);
                                    break;
                                case 3:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter3[k], true, k, npcTexts);
                                    break;
                                case 5:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter5[k], true, k, npcTexts);
                                    break;
                                case 6:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter6[k], true, k, npcTexts);
                                    break;
                                case 7:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter7[k], true, k, npcTexts);
                                    break;
                                case 9:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter9[k], true, k, npcTexts);
                                    break;
                                case 11:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter11[k], true, k, npcTexts);
                                    break;
                                case 12:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter12[k], true, k, npcTexts);
                                    break;
                                case 15:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter15[k], true, k, npcTexts);
                                    break;
                                case 16:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter16[k], true, k, npcTexts);
                                    break;
                                case 18:
                                    allies[k] = new NpcActor(this, GameData.sceneNpcsChapter18[k], true, k, npcTexts);
                                    break;
                                default:
                                    break;
                            }
                            if (allies[k].animationId != 1) {
                                battleMenu = new BinaryDataReader();
                                battleMenu.load(animationLoader.openStream(new StringBuffer("scenenpc").append(allies[k].npcId).append("_").append(allies[k].animationId)
                                        .append(".ani").toString()));
                                Image[] images = new Image[battleMenu.nameCount];
                                for (int frame = 0; frame < battleMenu.nameCount; frame++) {
                                    images[frame] = Image.createImage(new StringBuffer("/npc/").append(battleMenu.names[frame]).toString());
                                }
                                effects[k] = new AnimationPlayer(battleMenu, images);
                                battleMenu = null;
                                System.gc();
                                if (chapter == 18) {
                                    effects[k].setState(3, 0);
                                }
                            }
                        }
                    }
                    slots[5] = 1;
                    return;
                } catch (Exception ex) {
                    slots[5] = 2;
                    System.out.println("init case 4");
                    return;
                }
            case 6:
                try {
                    if (stageId < 2 && chapter == 1 || stageId >= 44 && chapter == 3) {
                        battleMenu = new BinaryDataReader();
                        battleMenu.load(animationLoader.openStream("menInBlack.ani"));
                        Image[] images = new Image[battleMenu.nameCount];
                        for (int frame = 0; frame < battleMenu.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/npc/").append(battleMenu.names[frame]).toString());
                        }
                        leftBubble = new AnimationPlayer(battleMenu, images);
                        battleMenu = null;
                        System.gc();
                    }
                    slots[6] = 1;
                    return;
                } catch (Exception ex) {
                    slots[6] = 2;
                    System.out.println("init case 5");
                    return;
                }
            case 7:
                try {
                    if (stageId != 13 && stageId != 15 && stageId < 19 && (chapter == 1 || chapter == 4) || stageId == 30 && chapter == 4
                            || stageId >= 44 && chapter == 3) {
                        battleMenu = new BinaryDataReader();
                        battleMenu.load(animationLoader.openStream("head.ani"));
                        Image[] images = new Image[battleMenu.nameCount];
                        for (int frame = 0; frame < battleMenu.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/npc/").append(battleMenu.names[frame]).toString());
                        }
                        cameraAnim = new AnimationPlayer(battleMenu, images);
                        battleMenu = null;
                        System.gc();
                        if (stageId >= 44) {
                            cameraAnim.setState(4, 0);
                        }
                    }
                    slots[7] = 1;
                    return;
                } catch (Exception ex) {
                    slots[7] = 2;
                    System.out.println("init case 6");
                    return;
                }
            case 8:
                try {
                    slots[8] = 1;
                    return;
                } catch (Exception ex) {
                    slots[8] = 2;
                    System.out.println("init case 7");
                    return;
                }
            case 9:
                try {
                    if (chapter == 9 && stageId < 41) {
                        battleMenu = new BinaryDataReader();
                        battleMenu.load(animationLoader.openStream("st.ani"));
                        Image[] images = new Image[battleMenu.nameCount];
                        for (int frame = 0; frame < battleMenu.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/map/").append(battleMenu.names[frame]).toString());
                        }
                        heroSprite = new AnimationPlayer(battleMenu, images);
                        battleMenu = null;
                        System.gc();
                    }
                    slots[9] = 1;
                    return;
                } catch (Exception ex) {
                    slots[9] = 2;
                    System.out.println("init case 8");
                    return;
                }
            case 10:
                try {
                    battleMenu = new BinaryDataReader();
                    battleMenu.load(animationLoader.openStream("chuxue.ani"));
                    Image[] images = new Image[battleMenu.nameCount];
                    for (int frame = 0; frame < battleMenu.nameCount; frame++) {
                        images[frame] = Image.createImage(new StringBuffer("/map/").append(battleMenu.names[frame]).toString());
                    }
                    aimEffect = new AnimationPlayer(battleMenu, images);
                    aimEffect.setState(0, 0);
                    battleMenu = null;
                    System.gc();
                    slots[10] = 1;
                    return;
                } catch (Exception ex) {
                    slots[10] = 2;
                    System.out.println("init case 9");
                    return;
                }
            case 11:
                try {
                    if (stageId < 10) {
                        imgHeroFace = Image.createImage("/map/Language1.png");
                    }
                    slots[11] = 1;
                    return;
                } catch (Exception ex) {
                    slots[11] = 2;
                    System.out.println("init case 10");
                    return;
                }
            case 12:
                try {
                    if (stageId < 10) {
                        imgEnemyFace = Image.createImage("/map/Language2.png");
                    }
                    slots[12] = 1;
                    return;
                } catch (Exception ex) {
                    slots[12] = 2;
                    System.out.println("init case 11");
                    return;
                }
            case 13:
                try {
                    if (((chapter == 8 ? 1 : 0) & (stageId >= 35 ? 1 : 0) & (stageId < 38 ? 1 : 0)) != 0) {
                        battleMenu = new BinaryDataReader();
                        battleMenu.load(animationLoader.openStream("ogre_action_7.ani"));
                        Image[] images = new Image[battleMenu.nameCount];
                        for (int frame = 0; frame < battleMenu.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/action/").append(battleMenu.names[frame]).toString());
                        }
                        bottomBubble = new AnimationPlayer(battleMenu, images);
                        battleMenu = null;
                        System.gc();
                    }
                    slots[13] = 1;
                    return;
                } catch (Exception ex) {
                    slots[13] = 2;
                    System.out.println("init case 12");
                    return;
                }
            case 14:
                try {
                    loadMap();
                    animationLoader.clearCache();
                    animationLoader = null;
                    System.gc();
                    slots[14] = 1;
                    return;
                } catch (Exception ex) {
                    slots[14] = 2;
                    System.out.println("init case 13");
                    return;
                }
            case 15:
                try {
                    controller.loadRunMenu(true);
                    slots[15] = 1;
                    return;
                } catch (Exception ex) {
                    slots[15] = 2;
                    ex.printStackTrace();
                    System.out.println("init case 14");
                    return;
                }
            case 16:
                try {
                    addressImage = Image.createImage("/ui/addressCote.png");
                    buildLabelImage();
                    slots[16] = 1;
                    return;
                } catch (Exception ex) {
                    slots[16] = 2;
                    ex.printStackTrace();
                    System.out.println("init case 15");
                    return;
                }
            case 17:
                try {
                    if (stageId < 43 && chapter == 19) {
                        badgeImage = Image.createImage("/map/snake.png");
                    }
                    if (stageId > 27 && chapter == 10) {
                        fishImage = Image.createImage("/map/fish.png");
                    }
                    if (((chapter == 8 ? 1 : 0) & (stageId >= 35 ? 1 : 0) & (stageId < 38 ? 1 : 0)) != 0) {
                        ginsengImage = Image.createImage("/map/ginseng.png");
                    }
                    slots[17] = 1;
                    return;
                } catch (Exception ex) {
                    slots[17] = 2;
                    System.out.println("init case 16");
                    return;
                }
            case 18:
                try {
                    slots[18] = 1;
                    return;
                } catch (Exception ex) {
                    slots[18] = 2;
                    System.out.println("init case 17");
                    return;
                }
            case 19:
                try {
                    loadStageObjects();
                    slots[19] = 1;
                    return;
                } catch (Exception ex) {
                    slots[19] = 2;
                    System.out.println("init case 18");
                    return;
                }
            case 20:
                try {
                    activeUnits = new int[3 + enemyCount];
                    for (int k = 0; k < activeUnits.length; k++) {
                        activeUnits[k] = k;
                    }
                    if (drawBackground) {
                        overlay = new RainEffect(50, -2, 2, screenWidth * 2, 60, 0, screenHeight, -8, 8);
                    }
                    if (boxCount != 0) {
                        boxImage = Image.createImage("/map/box.png");
                        boxes = new MarkerSprite[boxCount];
                        switch (chapter) {
                            case 1:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout1[k]);
                                }
                                break;
                            case 2:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout2[k]);
                                }
                                break;
                            case 3:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout3[k]);
                                }
                                break;
                            case 4:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout4[k]);
                                }
                                break;
                            case 5:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout5[k]);
                                }
                                break;
                            case 6:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout6[k]);
                                }
                                break;
                            case 7:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout7[k]);
                                }
                                break;
                            case 8:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout8[k]);
                                }
                                break;
                            case 9:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout9[k]);
                                }
                                break;
                            case 10:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout10[k]);
                                }
                                break;
                            case 11:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout11[k]);
                                }
                                break;
                            case 12:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout12[k]);
                                }
                                break;
                            case 13:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout13[k]);
                                }
                                break;
                            case 14:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout14[k]);
                                }
                                break;
                            case 15:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout15[k]);
                                }
                                break;
                            case 16:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout16[k]);
                                }
                                break;
                            case 17:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout17[k]);
                                }
                                break;
                            case 20:
                                for (int k = 0; k < boxes.length; k++) {
                                    boxes[k] = new MarkerSprite(this, boxLayout20[k]);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (cameraMode != 0) {
                        if (chapter != 1 && chapter != 2 && chapter != 6 && chapter != 7 && chapter != 8 && chapter != 9 && chapter != 10 && chapter != 19) {
                            applyCameraMode(1);
                        } else {
                            applyCameraMode(2);
                        }
                        updateCamera(true);
                    } else {
                        resetCamera();
                    }
                    slots[20] = 1;
                    return;
                } catch (Exception ex) {
                    slots[20] = 2;
                    System.out.println("init case 19");
                    return;
                }
            case 21:
                try {
                    slots[21] = 1;
                    return;
                } catch (Exception ex) {
                    slots[21] = 2;
                    System.out.println("init case 20");
                    break;
                }
            default:
                break;
        }
    }

    // Draws a framed label sized to the current chapter's location name, using addressImage as the border tiles.
    private void buildLabelImage() {
        if (this.chapter - 1 >= 0) {
            Image labelImage = Image.createImage(16 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]), 12 + this.font.getHeight());
            Graphics g = labelImage.getGraphics();
            g.setColor(68, 55, 37);
            g.fillRect(2, 2, 12 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]), 8 + this.font.getHeight());
            g.setClip(0, 0, 8, 6);
            g.drawImage(addressImage, 0, 0, 0);

            int k;
            for (k = 0; k < this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]); ++k) {
                g.setClip(8 + k, -1, 1, 3);
                g.drawImage(addressImage, 0 + k, -1, 0);
            }

            g.setClip(8 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]), 0, 8, 6);
            g.drawImage(addressImage, 8 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]) - 16, 0, 0);
            g.setClip(0, 6 + this.font.getHeight(), 8, 6);
            g.drawImage(addressImage, 0, 6 + this.font.getHeight() - 18, 0);

            for (k = 0; k < this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]); ++k) {
                g.setClip(8 + k, 9 + this.font.getHeight() + 1, 1, 3);
                g.drawImage(addressImage, 0 + k, 9 + this.font.getHeight() - 21 + 1, 0);
            }

            g.setClip(8 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]), 6 + this.font.getHeight(), 8, 6);
            g.drawImage(addressImage, 8 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]) - 16, 6 + this.font.getHeight() - 18, 0);

            for (k = 0; k < this.font.getHeight(); ++k) {
                g.setClip(0, 6 + k, 2, 1);
                g.drawImage(addressImage, 0, 6 + k - 6, 0);
            }

            for (k = 0; k < this.font.getHeight(); ++k) {
                g.setClip(16 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]) - 2, 6 + k, 2, 1);
                g.drawImage(addressImage, 16 + this.font.stringWidth(GameData.mapLocationNames[this.chapter - 1]) - 2 - 22, 6 + k - 6, 0);
            }

            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            addressImage = labelImage;
        }
    }

    public final void release() {
        boxCount = 0;
        enemyCount = 0;
        allies = null;
        enemySprites = null;
        aimEffect = null;
        heroSprite = null;
        activeUnits = null;
        overlay = null;
        boxes = null;
        cloudImage = null;
        backgroundImage = null;
        layerA = null;
        drawBackground = false;
        boxImage = null;
        decorImages = null;
        collisionMap = null;
        leftBubble = null;
        cameraAnim = null;
        addressImage = null;
        imgHeroFace = null;
        imgEnemyFace = null;
        badgeImage = null;
        fishImage = null;
        ginsengImage = null;
        effects = null;
        bottomBubble = null;
        controller.unloadRunMenu();
        releaseGoodsImages();
        gameResources.clear();
        System.gc();
        releaseStaticData();
    }

    private void backupOrRestore(boolean backup) {
        int idx;
        if (backup) {
            for (idx = 0; idx < 3; ++idx) {
                switch (this.heroes[idx].action) {
                    case 1:
                    case 2:
                        this.heroes[idx].terrainId = 2;
                        break;
                    case 3:
                    case 4:
                        this.heroes[idx].terrainId = 4;
                        break;
                    case 5:
                    case 6:
                        this.heroes[idx].terrainId = 6;
                        break;
                    case 7:
                    case 8:
                        this.heroes[idx].terrainId = 8;
                }
            }

            this.enemyIndex = this.boxCount;
            this.enemyCount2 = this.enemyCount;
        } else if (this.stageId == 28) {
            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(2);
            }

            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.enemyCount = 0;
        } else if (this.stageId == 42 && this.chapter == 9) {
            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(8);
            }

            this.chapter = 19;
            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.enemyCount = 0;
            this.mapOffsetX = 0;
            this.mapOffsetY = 40;
            this.heroes[0].posX = 28;
            this.heroes[0].posY = 168;
            this.heroes[1].posX = 28;
            this.heroes[1].posY = 152;
            this.heroes[2].posX = 28;
            this.heroes[2].posY = 184;
        } else if (this.stageId == 43) {
            this.hasSaveData = false;

            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(8);
            }

            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.enemyCount = 0;
        } else if (this.stageId != 46 && this.stageId != 47 && this.stageId != 52) {
            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(this.heroes[idx].terrainId);
            }

            this.heroes[0].active = true;
            this.heroes[1].active = false;
            this.heroes[2].active = false;
            this.boxCount = this.enemyIndex;
            this.enemyCount = this.enemyCount2;
        } else {
            for (idx = 0; idx < 3; ++idx) {
                if (this.stageId != 52) {
                    if (this.heroes[idx].posX > 100) {
                        this.heroes[idx].setAction(8);
                    } else {
                        this.heroes[idx].setAction(6);
                    }
                } else {
                    this.heroes[idx].setAction(2);
                }
            }

            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.enemyCount = 0;
        }
    }
}
