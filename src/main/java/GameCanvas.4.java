import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    public boolean running;
    public int[] slots = new int[25];
    public Image cloudImage;
    public Image backgroundImage;
    public Image frameImage;
    public Image frameImage2;
    public Image bannerImage;
    public Image[] digitImages;
    public Image imgShadow;
    public Image backgroundImage2;
    public Image[] decorImages;
    public Image arrowImage3, imgDoor, bannerImage2, arrowImage, bridgeImage, coinImage;
    public Image heartImage, duanzaotiaoImage;
    public Image[] buyModeImages;
    public Image[] imgExplosions;
    public Image endImage;
    public short mode;
    public int selectedSlot;
    public static int screenWidth;
    public static int screenHeight;
    public int stageId;
    public boolean drawBackground = true;
    public int bgMode = 3;
    public int enemyCount = 2;
    public int chapter = 1;
    public int mapWidth;
    public int mapHeight;
    public int mapOffsetX;
    public int mapOffsetY;
    public int fontSize = 34;
    public int alpha = 255;
    public int[][] mapGrid;
    public int cameraX2;
    public int cameraY2;
    public int fadeOffset;
    public int[] collisionMap;
    public StringBuffer shownText = new StringBuffer();
    public String[] textLines;
    private int lineIndex;
    private int charIndex;
    private int pageIndex;
    private int borderMode = 2;
    private int colorStart1 = -1;
    private int colorEnd1 = 100;
    private int colorStart2 = -1;
    private int colorEnd2 = 100;
    private int colorStart3 = -1;
    private int colorEnd3 = 100;
    private int colorStart4 = -1;
    private int colorEnd4 = 100;
    private int colorStart5 = -1;
    private int colorEnd5 = 100;
    private int colorStart6 = -1;
    private int colorEnd6 = 100;
    public int charSpacing = 8;
    private int timeLimit = 20;
    public Vector messages = new Vector<>();
    public int activeItemCount, aliveFoes, defensePower;
    public int activeHeroIndex, actingMonster, activeTargetIndex, activeTargetEnemyIndex;
    public int attackMode;
    public int[] actionValues = new int[3];
    public int[] heroQueue;
    public int leaderIndex;
    public boolean canAct = true;
    public int infoScroll;
    public int selectedItemIndex;
    public int lineSpacing = 8;
    public int coteX, coteY, showCoteX, showCoteY, propsCoteX;
    public int TitleY;
    public int currentMenuState;
    public Font font;
    public static Random random;
    public ShopScreen dialogBox;
    public ResourcePack animationLoader;
    public AnimationPlayer goodsAnimation;
    public GameMenu controller;
    public Creature[] heroes;
    public Actor[] characters;
    public TextWrapper messageBox;
    public Vector items;
    public Unit currentItem;

    private void processBattleTurn() {
        switch (attackMode) {
            case 0:
                if (canAct) {
                    characters[activeTargetEnemyIndex].offsetX = 0;
                    characters[activeTargetEnemyIndex].wisdomStat -= actionValues[0];

                    if (stageId >= 27) {
                        if ((heroes[activeHeroIndex].growthRates[selectedSlot] == 1 && randomUpTo(100) < 3) || (heroes[activeHeroIndex].growthRates[selectedSlot] == 2 && randomUpTo(100) < 6) || (heroes[activeHeroIndex].growthRates[selectedSlot] == 3 && randomUpTo(100) < 8)) {
                            characters[activeTargetEnemyIndex].setEffect(heroes[activeHeroIndex].effectFrame, 2, 2);
                        }
                    }
                    if (characters[activeTargetEnemyIndex].wisdomStat <= 0) {
                        characters[activeTargetEnemyIndex].visible = false;
                        characters[activeTargetEnemyIndex].effectType = 0;
                        aliveFoes--;
                    }
                }
                heroes[activeHeroIndex].updateAnimByHealth();
                break;
            case 1:
                if (canAct) {
                    for (int n = 0; n < activeItemCount; n++) {
                        if (characters[n].visible) {
                            characters[n].offsetX = 0;
                            characters[n].wisdomStat -= actionValues[n];

                            if (stageId >= 27) {
                                if ((heroes[activeHeroIndex].growthRates[selectedSlot] == 1 && randomUpTo(100) < 3) || (heroes[activeHeroIndex].growthRates[selectedSlot] == 2 && randomUpTo(100) < 6) || (heroes[activeHeroIndex].growthRates[selectedSlot] == 3 && randomUpTo(100) < 8)) {
                                    characters[n].setEffect(heroes[activeHeroIndex].effectFrame, 2, 2);
                                }
                            }
                            if (characters[n].wisdomStat <= 0) {
                                characters[n].visible = false;
                                characters[n].effectType = 0;
                                aliveFoes--;
                            }
                        }
                    }
                }
                heroes[activeHeroIndex].updateAnimByHealth();
                break;
            case 2:
                heroes[activeTargetIndex].baseOffsetX = 0;
                heroes[activeTargetIndex].health -= actionValues[0];

                if (heroes[activeTargetIndex].health <= 0) {
                    heroes[activeTargetIndex].health = 0;
                    heroes[activeTargetIndex].effectType = 0;
                    defensePower--;
                }
                if (randomUpTo(100) < Actor.frameDelay && characters[actingMonster].attackType == 3) {
                    heroes[activeTargetIndex].setEffect(characters[actingMonster].skillA, characters[actingMonster].skillB - 1, characters[actingMonster].skillC);
                }
                heroes[activeTargetIndex].updateAnimByHealth();
                characters[actingMonster].setFrameAndPosition(1, characters[actingMonster].originX, characters[actingMonster].originY);
                break;
            case 3:
                for (int n = 0; n < 3; n++) {
                    if (heroes[n].actionState != 16 && heroes[n].visible) {
                        heroes[n].baseOffsetX = 0;
                        heroes[n].health -= actionValues[n];

                        if (heroes[n].health <= 0) {
                            heroes[n].health = 0;
                            heroes[n].effectType = 0;
                            defensePower--;
                        }
                        if (randomUpTo(100) < Actor.frameDelay && characters[actingMonster].attackType == 3) {
                            heroes[n].setEffect(characters[actingMonster].skillA, characters[actingMonster].skillB - 1, characters[actingMonster].skillC);
                        }
                        heroes[n].updateAnimByHealth();
                    }
                }
                characters[actingMonster].setFrameAndPosition(1, characters[actingMonster].originX, characters[actingMonster].originY);
                break;
        }
    }

    private boolean upgradeSkill() {
        for (int i = 0; i < 4; i++) {
            if ((heroes[heroQueue[leaderIndex]].statSlots[i] != 80)) {
                if ((heroes[heroQueue[leaderIndex]].cooldowns[i] >= 20 && heroes[heroQueue[leaderIndex]].growthRates[i] == 1)
                        || (heroes[heroQueue[leaderIndex]].cooldowns[i] >= 50 && heroes[heroQueue[leaderIndex]].growthRates[i] == 2)) {
                    heroes[heroQueue[leaderIndex]].growthRates[i]++;
                    heroes[heroQueue[leaderIndex]].cooldowns[i] = 0;
                    System.out.println("**技能升级");

                    String label = new StringBuffer(String.valueOf(GameData.skillNames[(heroes[heroQueue[leaderIndex]].kind - 1) * 4 + i])).append(GameData.skillUpgradeText).append(GameData.skillNames[(heroes[heroQueue[leaderIndex]].kind - 1) * 4 + i]).toString();
                    messageBox.layout(label, font, 0, 0, 0, 0, 16, 16);
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean advanceText() {
        boolean done = false;

        if (fadeOffset == timeLimit) {
            if (charIndex + pageIndex * charSpacing == messages.size()) {
                if (lineIndex < textLines.length - 1) {
                    lineIndex++;
                    charIndex = 0;
                    pageIndex = 0;
                    shownText = null;
                    shownText = new StringBuffer();

                    colorStart1 = -1;
                    colorEnd1 = 100;
                    colorStart2 = -1;
                    colorEnd2 = 100;
                    colorStart3 = -1;
                    colorEnd3 = 100;
                    colorStart4 = -1;
                    colorEnd4 = 100;
                    colorStart5 = -1;
                    colorEnd5 = 100;
                    colorStart6 = -1;
                    colorEnd6 = 100;

                    unloadImages();
                    parseText(textLines);
                } else {
                    unloadImages();
                    done = true;
                }
            } else {
                if (charIndex < charSpacing * borderMode && charIndex + charSpacing * pageIndex < messages.size()) {
                    while (charIndex < charSpacing * borderMode && charIndex + charSpacing * pageIndex < messages.size()) {
                        shownText.append((String) messages.elementAt(charIndex + charSpacing * pageIndex));
                        charIndex++;
                    }
                } else {
                    charIndex = 0;
                    pageIndex += borderMode;
                    shownText = null;
                    shownText = new StringBuffer();
                }
            }
        }

        return done;
    }

    public static int centerOffsetX(int container, int content) {
        int offset;
        offset = (container - content) / 2;
        return offset;
    }

    public static int centerOffsetY(int container, int content) {
        int offset;
        offset = (container - content) / 2;
        return offset;
    }

    private static void clearScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private void loadMap() {
        ResourceParser parser = new ResourceParser();

        try {
            MapLoader mapLoader = new MapLoader(this);
            mapLoader.loadMap();

            try {
                parser.loadResource("data/estopsName" + chapter + ".txt");
                parser.parseHeader();
                String[] names = new String[parser.rowCount];
                parser.copyStrings(names);
                for (int i = 0; i < names.length; i++) {
                    System.out.println("str" + i + ": " + names[i]);
                }
                decorImages = new Image[parser.rowCount];
                for (int i = 0; i < decorImages.length; i++) {
                    decorImages[i] = Image.createImage("/map/" + names[i] + ".png");
                }

                parser.loadResource("data/estopsData" + chapter + ".txt");
                parser.parseHeader();
                collisionMap = new int[parser.rowCount];
                parser.copyInts(collisionMap);
            } catch (Exception e) {
                System.out.println("没有遮罩层~~~~~~~~~~~~~");
            }

            switch (chapter) {
                case 1:
                case 2:
                    backgroundImage = Image.createImage("/map/pubu" + chapter + ".png");
                    if (chapter == 1) {
                        fontSize = 44;
                        alpha = 124;
                    } else {
                        fontSize = 0;
                        alpha = 218;
                    }
                    break;
            }
            mapWidth = mapGrid[0].length;
            mapHeight = mapGrid.length;
            System.out.println("w" + mapWidth + ",h" + mapHeight);

            switch (chapter) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 19:
                    cloudImage = Image.createImage("/map/map" + chapter + ".png");
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    cloudImage = Image.createImage("/map/di3.png");
                    break;
            }
            cameraX2 = cloudImage.getWidth();
            cameraY2 = cloudImage.getHeight();
        } catch (Exception e) {
            System.out.println("Load Map");
        }
    }

    private void enterStage(int chapter, int mapOffsetX, int mapOffsetY, int heroX, int heroY, int fadeStart, short gameMode, int bgMode, int enemyCount, boolean drawBackground) {
        release();
        this.chapter = chapter;
        fadeOffset = fadeStart - 5;
        this.mode = gameMode;
        this.mapOffsetX = mapOffsetX;
        this.mapOffsetY = mapOffsetY;
        heroes[0].posX = heroX;
        heroes[0].posY = heroY;
        heroes[0].flipAction();
        this.bgMode = bgMode;
        this.enemyCount = enemyCount;
        this.drawBackground = drawBackground;
    }

    private static int powerOfTen(int exponent) {
        int result = 10;

        for (int i = 0; i < exponent; i++) {
            result = result * 10;
        }

        if (exponent < 0) {
            return 1;
        }
        return result;
    }

    // Returns a random number from 1 to max.
    public static int randomUpTo(int max) {
        return Math.abs(random.nextInt() % max) + 1;
    }

    // Records where a highlighted span starts ("*") or ends ("#") in the text.
    private void recordColorMarker(String controlChar, int charIndex) {
        if ("*".equals(controlChar)) {
            if (colorStart1 == -1 && colorStart1 != charIndex) {
                colorStart1 = charIndex;
            } else if (colorStart2 == -1 && colorStart1 != charIndex) {
                colorStart2 = charIndex;
            } else if (colorStart3 == -1 && colorStart1 != charIndex && colorStart2 != charIndex) {
                colorStart3 = charIndex;
            } else if (colorStart4 == -1 && colorStart1 != charIndex && colorStart2 != charIndex && colorStart3 != charIndex) {
                colorStart4 = charIndex;
            } else if (colorStart5 == -1 && colorStart1 != charIndex && colorStart2 != charIndex && colorStart3 != charIndex && colorStart4 != charIndex) {
                colorStart5 = charIndex;
            } else if (colorStart6 == -1 && colorStart1 != charIndex && colorStart2 != charIndex && colorStart3 != charIndex && colorStart4 != charIndex && colorStart5 != charIndex) {
                colorStart6 = charIndex;
            }
        } else if ("#".equals(controlChar)) {
            if (colorEnd1 == 100 && colorEnd1 != charIndex) {
                colorEnd1 = charIndex - 1;
            } else if (colorEnd2 == 100 && colorEnd1 != charIndex) {
                colorEnd2 = charIndex - 1;
            } else if (colorEnd3 == 100 && colorEnd1 != charIndex && colorEnd2 != charIndex) {
                colorEnd3 = charIndex - 1;
            } else if (colorEnd4 == 100 && colorEnd1 != charIndex && colorEnd2 != charIndex && colorEnd3 != charIndex) {
                colorEnd4 = charIndex - 1;
            } else if (colorEnd5 == 100 && colorEnd1 != charIndex && colorEnd2 != charIndex && colorEnd3 != charIndex && colorEnd4 != charIndex) {
                colorEnd5 = charIndex - 1;
            } else if (colorEnd6 == 100 && colorEnd1 != charIndex && colorEnd2 != charIndex && colorEnd3 != charIndex && colorEnd4 != charIndex && colorEnd5 != charIndex) {
                colorEnd6 = charIndex - 1;
            }
        }
    }

    private void setHighlightColor(Graphics g, int lineIdx, int colIdx, int activeColor, int normalColor) {
        if ((colorStart1 != -1 && colIdx + lineIdx * pageIndex >= colorStart1 && colIdx + lineIdx * pageIndex <= colorEnd1)
                || (colorStart2 != -1 && colIdx + lineIdx * pageIndex >= colorStart2 && colIdx + lineIdx * pageIndex <= colorEnd2)
                || (colorStart3 != -1 && colIdx + lineIdx * pageIndex >= colorStart3 && colIdx + lineIdx * pageIndex <= colorEnd3)
                || (colorStart4 != -1 && colIdx + lineIdx * pageIndex >= colorStart4 && colIdx + lineIdx * pageIndex <= colorEnd4)
                || (colorStart5 != -1 && colIdx + lineIdx * pageIndex >= colorStart5 && colIdx + lineIdx * pageIndex <= colorEnd5)
                || (colorStart6 != -1 && colIdx + lineIdx * pageIndex >= colorStart6 && colIdx + lineIdx * pageIndex <= colorEnd6)) {
            g.setColor(activeColor);
        } else {
            g.setColor(normalColor);
        }
    }

    private void loadGoodsImages() {
        try {
            duanzaotiaoImage = Image.createImage("/ui/duanzaotiao.png");
            frameImage = Image.createImage("/ui/num.png");
            frameImage2 = Image.createImage("/ui/num1.png");
            imgShadow = Image.createImage("/ui/propsSelectImg.png");

            digitImages = new Image[54];
            for (byte i = 0; i < digitImages.length; i++) {
                digitImages[i] = Image.createImage("/ui/goods" + (i + 1) + ".png");
            }
            buyModeImages = new Image[9];
            for (byte i = 0; i < buyModeImages.length; i++) {
                buyModeImages[i] = Image.createImage("/ui/buyMode" + (i + 1) + ".png");
            }
            imgExplosions = new Image[7];
            for (byte i = 0; i < imgExplosions.length; i++) {
                imgExplosions[i] = Image.createImage("/ui/shopMenu" + (i + 1) + ".png");
            }
            imgDoor = Image.createImage("/ui/shopBackground.png");
            bannerImage2 = Image.createImage("/ui/showCote.png");
            arrowImage = Image.createImage("/ui/propsCote.png");
            bridgeImage = Image.createImage("/ui/ingot.png");
            heartImage = Image.createImage("/ui/smithing.png");
            coinImage = Image.createImage("/ui/bowlder.png");
            endImage = Image.createImage("/ui/runKeyName.png");

            coteX = centerOffsetX(screenWidth, imgDoor.getWidth());
            coteY = centerOffsetY(screenHeight, imgDoor.getHeight());
            showCoteX = coteX + centerOffsetX(imgDoor.getWidth(), bannerImage2.getWidth());
            showCoteY = coteY + (imgDoor.getHeight() - bannerImage2.getHeight()) - 10;
            propsCoteX = coteX + centerOffsetX(imgDoor.getWidth(), arrowImage.getWidth() * lineSpacing);
            TitleY = coteY + 50;

            BinaryDataReader reader;
            reader = new BinaryDataReader();
            reader.load(animationLoader.openStream("duanzao.ani"));

            Image[] frames = new Image[reader.nameCount];
            for (byte i = 0; i < frames.length; i++) {
                frames[i] = Image.createImage("/ui/" + reader.names[i]);
            }

            goodsAnimation = new AnimationPlayer(reader, frames);
            System.gc();

        } catch (Exception e) {
            System.out.println("createGoodsCote");
        }
    }

    private void releaseGoodsImages() {
        duanzaotiaoImage = null;
        frameImage = null;
        frameImage2 = null;
        imgShadow = null;
        digitImages = null;
        buyModeImages = null;
        imgExplosions = null;
        imgDoor = null;
        bannerImage2 = null;
        arrowImage = null;
        bridgeImage = null;
        heartImage = null;
        coinImage = null;
        endImage = null;
        goodsAnimation = null;
        System.gc();
    }

    public final void openSubMenu(int param) {
        currentItem = null;
        currentMenuState = 0;

        if (param == 1) {
            switch (dialogBox.mode) {
                case 1: {
                    currentItem = new Unit(this, dialogBox.shopList[selectedItemIndex], GameData.itemStats[dialogBox.shopList[selectedItemIndex] - 1], GameData.itemDescriptions[dialogBox.shopList[selectedItemIndex] - 1], GameData.itemNames[dialogBox.shopList[selectedItemIndex] - 1]);
                    break;
                }
                case 2:
                    if (selectedItemIndex < items.size()) {
                        currentItem = (Unit) items.elementAt(selectedItemIndex);
                        break;
                    } else {
                        break;
                    }
            }
        } else if (param == 3) {
            if (heroes[controller.subIndex].slots[controller.armCursor] != null) {
                currentItem = heroes[controller.subIndex].slots[controller.armCursor];
            }
        } else if (param == 4) {
            String skillInfo = "";
            messageBox.lines = null;

            if (heroes[controller.subIndex].statSlots[controller.skillCursor] != 80) {
                skillInfo = new StringBuffer(String.valueOf(GameData.attackLabel)).append(GameData.skillPowers[controller.subIndex * 4 + controller.skillCursor]).toString();
                skillInfo = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.mpCostLabel).append(GameData.skillMpCosts[controller.subIndex * 4 + controller.skillCursor]).toString();

                if (heroes[controller.subIndex].kind == 1) {
                    switch (controller.skillCursor) {
                        case 0: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                        case 1: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 2: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 3: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                    }
                } else if (heroes[controller.subIndex].kind == 2) {
                    switch (controller.skillCursor) {
                        case 0: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                        case 1: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 2: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 3: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.groupAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                    }
                } else if (heroes[controller.subIndex].kind == 3) {
                    switch (controller.skillCursor) {
                        case 0: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 1: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                        case 2: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.singleAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 3: {
                            String label = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.groupAttackLabel).toString();
                            skillInfo = new StringBuffer(String.valueOf(label)).append("\n").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                    }
                }
            }
            messageBox.layout(skillInfo, font, 0, 0, 0, 0, 8, 6);
        } else if (param == 5) {
            infoScroll = 0;
            String itemInfo = "";
            messageBox.lines = null;

            if (heroes[activeHeroIndex].statSlots[selectedSlot] != 80) {
                itemInfo = new StringBuffer(String.valueOf(GameData.attackLabel)).append(GameData.skillPowers[activeHeroIndex * 4 + selectedSlot]).toString();
                itemInfo = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.mpCostLabel).append(GameData.skillMpCosts[activeHeroIndex * 4 + selectedSlot]).toString();

                if (heroes[activeHeroIndex].kind == 1) {
                    switch (selectedSlot) {
                        case 0: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                        case 1: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 2: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 3: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                    }
                } else if (heroes[activeHeroIndex].kind == 2) {
                    switch (selectedSlot) {
                        case 0: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                        case 1: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 2: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 3: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.groupAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                    }
                } else if (heroes[activeHeroIndex].kind == 3) {
                    switch (selectedSlot) {
                        case 0: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 1: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.physicalMagicIntro).toString();
                            break;
                        }
                        case 2: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.singleAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                        case 3: {
                            String label = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.groupAttackLabel).toString();
                            itemInfo = new StringBuffer(String.valueOf(label)).append(",").append(GameData.arcaneMagicIntro).toString();
                            break;
                        }
                    }
                }
            }
            messageBox.layout(itemInfo, font, 0, 0, 0, 0, 100, 100);
        } else if (selectedItemIndex < items.size()) {
            currentItem = (Unit) items.elementAt(selectedItemIndex);
        }

        if (currentItem != null) {
            messageBox.layout(currentItem.description, font, 0, 0, 0, 0, 8, 6);
        }
    }
}
