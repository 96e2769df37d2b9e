import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 游戏主画布，运行游戏主循环
public final class GameCanvas extends Canvas implements Runnable {
    public boolean loadingSavedGame = false;// 继续游戏时读取存档
    public int[] slots = new int[25];
    public Image imgDragonA = null;
    public Image imgDragonB = null;
    public Image imgFogA = null;
    public Image imgFogB = null;
    public Image imgCloud = null;
    public Image imgFgMushA = null;
    public Image imgFgMushB = null;
    public Image imgFgMushC = null;
    public Image imgMgMushC = null;
    public Image imgBgMushC = null;
    public Image imgBg = null;
    public Image[] imgFlags = null;
    public Image imgFrame = null;
    public Image imgFrame2 = null;
    public Image imgBack = null;
    public Image actionNum2Image = null;
    public Image imgHudRemote = null;
    public Image imgArrowCursor = null;
    public Image[] imgActuatorStyles = null;
    public Image imgArrowRightHalf = null;
    public Image[] imgNeonFrame = null;
    public Image imgEdit = null;
    public Image imgSave = null;
    public Image imgLoad = null;
    public Image imgNew = null;
    public Image imgCursor = null;
    public Image imgCursor2 = null;
    public Image imgCursor3 = null;
    public Image imgEmptyRectBox = null;
    public Image[] imgDigits = null;
    public Image[] imgIcons = null;
    public Image imgSelectorBox = null;
    public Image[] imgPortraits = null;
    public Image imgBg1 = null;
    public Image[] imgTiles = null;
    public Image imgSkyBg = null;
    public Image imgEmptyBox = null;
    public Image imgShieldBg = null;
    public int rewardMultiplier = 1;
    // 游戏状态
    public short mode = 0;
    public int soundOption = 0;
    public int battleMenuIndex = 0;
    public int selectedSlot = 0;
    public int nextState = 0;
    public static int loadSteps = 20;// 加载进度条的总步数
    // 屏幕尺寸
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    // 音乐资源
    public final String[] musicFiles = {"menu.mid", "city.mid", "map.mid", "action.mid", "actionwin.mid", "over.mid",
            "gamewin.mid"};
    public static int nextAnimSerial = 0;
    public int stageId = 0;
    public boolean rainEnabled = true;
    // 绘制顺序：小于3为英雄，其余为其他角色
    public int[] activeUnits = null;
    public int npcCount = 3;
    public int boxCount = 2;
    public int musicSetting;
    public int mapId = 1;
    public int mapWidth;
    public int mapHeight;
    // 屏幕绝对坐标
    public int mapOffsetX = 0;
    public int mapOffsetY = 0;
    public int waterfallX = 34;
    public int waterfallTick = 0;
    public int waterfallY = 255;
    // 地图数据
    public int[][] layerA = null;
    public int mapPixelWidth = 0;
    public int mapPixelHeight = 0;
    public int stepCounter = 0;
    public int maxItems = 32;
    public boolean chestEmptied = true;
    public int unlootedChestIndex = 0;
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
    public int[] decorPositions = null;
    public boolean dialogOpen = false;
    public int viewOffsetX = 0;
    public int viewOffsetY = 0;
    public int hyrX = 172;
    public int hyrY = 148;
    public boolean hyrVisible = false;
    public int hlzrX = 256;
    public int hlzrY = 236;
    public boolean hlzrVisible = false;
    public boolean battleWon = false;
    public boolean mapRolling = false;
    public boolean mapRollDown = false;
    public boolean stVisible = true;
    public AnimationPlayer stAnim = null;
    public int stX = 71;
    public int stY = 49;
    public Image language1Image = null;
    public Image language2Image = null;
    public Image snakeImage = null;
    public Image fishImage = null;
    public Image ginsengImage = null;
    public boolean snakeVisible = true;
    public boolean fishVisible = true;
    public boolean ginsengVisible = true;
    public int fishX = 103;
    public int fishY = 72;
    public int ginsengX = 246;
    public int ginsengY = 49;
    public int snakeX = 226;
    public int snakeY = 53;
    public AnimationPlayer mapOgreAnim = null;
    public boolean mapOgreVisible = false;
    public int mapOgreX = 200;
    public int mapOgreY = 80;
    public StringBuffer shownText = new StringBuffer();
    public String[] textLines = null;
    private int lineIndex = 0;
    private int charIndex = 0;
    private int pageIndex = 0;
    private int talkLinesPerPage = 2;// 每页显示的行数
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
    public int talkCharsPerLine = 8;// 每行可显示的字数
    private int talkSpriteRow = -1;
    private int talkSpriteX = 0;
    private int talkSpriteY = 0;
    private int talkSpriteFrames = 20;
    public Vector textChars = new Vector();
    public int monsterAttackCount = 0;
    public boolean nextBattleRandom = true;
    public int[] nextMonsterTypes = new int[3];
    public int turnTag = 0;
    public int actionTimer = 0;
    public int monsterCount = 0;
    public int aliveMonsters = 0;
    public int aliveHeroes = 0;
    public int activeHeroIndex = 0;
    public int actingMonster = 0;
    public int activeTargetIndex = 0;
    public int activeTargetEnemyIndex = 0;
    public int colCount = 4;
    public int battleMenuSize = 4;
    public int attackType = 0;
    public int attackMode = 0;
    public int[] actionValues = new int[3];
    public int effectOffsetY = 0;
    public int goldGain = 0;
    public int expGain = 0;
    public int[] heroQueue = null;
    public int rewardHeroIndex = 0;
    public boolean attackHit = true;
    public static int battleOffsetX;
    public static int battleOffsetY;
    public int heroSummon = 0;
    private boolean randomBattle = false;
    private int fleeResult = 0;
    private int delayTick = 0;
    public int[] damageNumbers = new int[6];
    public int damageOffsetY = 0;
    public int damageRiseLimit = -20;
    public int partyStatusX = 27;
    public int partyColumnWidth = 66;
    public byte animFrame = 0;
    public int infoScroll = 0;
    public int fadeFrame = 0;
    public byte targetArrowFrame = 0;
    public String caption = "";
    public int selectedItemIndex = 0;
    public int propsPerRow = 8;
    public int columnIndex = 0;
    public int infoIndex = 0;
    public int showInfoX = 0;
    public int showInfoY = 0;
    public int propsCoteX = 0;
    public int propsCoteY = 0;
    public int textScrollStep = -2;
    public int textScrollY = 0;
    public Font font;
    // 游戏主循环的线程
    public Thread gameThread;
    public static Random random;
    public MidiPlayer musicPlayer;
    public ShopScreen shopScreen;
    public ResourcePack animationLoader;
    public BinaryDataReader aniFile;
    public AnimationPlayer[] heroAnims;
    public BinaryDataReader aniReader;
    public AnimationPlayer[] actorAnims;
    public AnimationPlayer bleedAnim;
    public AnimationPlayer effectKind1Skill9;
    public AnimationPlayer effectKind1Skill10;
    public AnimationPlayer effectKind1Skill11;
    public AnimationPlayer effectKind1Skill12;
    public AnimationPlayer effectKind1Skill13;
    public AnimationPlayer effectKind2Skill9;
    public AnimationPlayer effectKind2Skill10;
    public AnimationPlayer effectKind2Skill11;
    public AnimationPlayer effectKind2Skill12;
    public AnimationPlayer effectKind2Skill13;
    public AnimationPlayer effectKind3Skill9;
    public AnimationPlayer effectKind3Skill10;
    public AnimationPlayer effectKind3Skill11;
    public AnimationPlayer effectKind3Skill12;
    public AnimationPlayer beamSprite;
    public AnimationPlayer healAnim;
    public AnimationPlayer goodsAnimation;
    public AnimationPlayer hyrAnim;
    public AnimationPlayer hlzrAnim;
    public AnimationPlayer effectKind2Skill10Second;
    public AnimationPlayer effectKind2Skill10Third;
    public AnimationPlayer effectKind2Skill11Second;
    public AnimationPlayer effectKind2Skill11Third;
    public GameMenu controller;
    public Creature[] heroes;
    public NpcActor[] npcs;
    public MarkerSprite[] boxes;
    public Actor[] monsters;
    public TextWrapper messageBox;
    public Vector items = null;
    private static KeyedCache mirrorCache;
    public Tiandijie_Midlet midlet;
    public BattleController battleController;
    public RainEffect overlay = null;
    public Image mapImage = null;
    public Image waterfallImage = null;
    public Image numImage = null;
    public Image num1Image = null;
    public Image actionNumImage = null;
    public Image mark1Image = null;
    public Image mark2Image = null;
    public Image talkSpriteImage = null;
    public Image[] goodsImages = null;
    public Image propsSelectImage = null;
    public Image boxImage = null;
    public Image boarImage = null;
    public Image battleBackgroundImage = null;
    public Image[] statusIcons = null;
    public Image partyPanelImage = null;
    public Image[] decorImages = null;
    public Image missImage = null;
    public Image showCoteImage = null;
    public Image propsCoteImage = null;
    public Image ingotImage = null;
    public Image pointerImage = null;
    public Image[] charIcons = null;
    public Image addressImage = null;
    public int savedNpcCount = 0;
    public int savedBoxCount = 0;
   public Image talkCoteImage;
   public Image nameCoteImage;
   public Image partyNumImage;
   public Image[] gaugeParts;
   public Image targetArrowImage;
   public Image gameOverImage;
    public Image shopBackgroundImage;
    public Image smithingImage, duanzaotiaoImage;
    public Image[] buyModeImages;
    public Image[] shopMenuImages;
    public Image runKeyNameImage;
    public int coteX, coteY, showCoteX, showCoteY;
    public Unit currentItem;
    public Image headImage = null;
    public Image nameImage = null;
    public int selectFrame = 0;

//    black
    public static final int C_BLACK = 0;
//    white
    public static final int C_WHITE = 0xffffff;

    public boolean language1Visible = false;

    public boolean language2Visible = false;

    public ProgressBar progressBar = null;
    public Image[] matImages = null;
    public Image[] buffImages = null;
    public Image[] hpImages = null;
    public Image imgBuff2 = null;
    public Image[] boxImages3 = null;
    public Image[] magicImages = null;
    public Image imgMana = null;
    public Image[] iconImages = null;
    public Image panelImage = null;
    public int stepCount;
    public Image overlayImage = null;
    public Image coverImage = null;
    public Image[] frameImages = null;
    public int effectStep = 0;



public static final short GAME_RUN = 6;

    static {
        battleOffsetX = 0;
        battleOffsetY = 0;
        mirrorCache = new KeyedCache(140);
    }

    public GameCanvas(Tiandijie_Midlet midlet) {
        musicSetting = 0;
        screenWidth = 240;
        screenHeight = 320;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        talkCharsPerLine = 215 / font.stringWidth("\u795e");
        this.midlet = midlet;
        random = new Random();
        musicPlayer = new MidiPlayer();
        gameThread = new Thread(this);
        // 全屏模式，不显示系统状态条
        setFullScreenMode(true);
        controller = new GameMenu(this);
        messageBox = new TextWrapper();
        progressBar = new ProgressBar(screenWidth, screenHeight, true);
        controller.loadLogImage();
        controller.loadLoadingImages();
        stepCounter = 0;
        mode = 1;
    }

    // 按地图纵深排序绘制顺序（冒泡排序）
    private void sortMapDrawOrder() {
        for (int pass = 0; pass < activeUnits.length; pass++) {
            for (int idx = 0; idx < activeUnits.length - 1; idx++) {
                boolean swap = false;
                if (activeUnits[idx] < 3 && activeUnits[idx + 1] < 3) {
                    if (heroes[activeUnits[idx]].posY > heroes[activeUnits[idx + 1]].posY) {
                        swap = true;
                    }
                } else if (activeUnits[idx] < 3 && activeUnits[idx + 1] >= 3) {
                    if (heroes[activeUnits[idx]].posY > npcs[activeUnits[idx + 1] - 3].posY) {
                        swap = true;
                    }
                } else if (activeUnits[idx] >= 3 && activeUnits[idx + 1] < 3) {
                    if (npcs[activeUnits[idx] - 3].posY > heroes[activeUnits[idx + 1]].posY) {
                        swap = true;
                    }
                } else if (activeUnits[idx] >= 3 && activeUnits[idx + 1] >= 3
                        && npcs[activeUnits[idx] - 3].posY > npcs[activeUnits[idx + 1] - 3].posY) {
                    swap = true;
                }
                if (swap) {
                    int tmp = activeUnits[idx];
                    activeUnits[idx] = activeUnits[idx + 1];
                    activeUnits[idx + 1] = tmp;
                }
            }
        }
    }

    // 按战斗纵深排序绘制顺序（冒泡排序）
    private void sortBattleDrawOrder() {
        for (int pass = 0; pass < activeUnits.length; pass++) {
            for (int idx = 0; idx < activeUnits.length - 1; idx++) {
                boolean swap = false;
                if (activeUnits[idx] < 3 && activeUnits[idx + 1] < 3) {
                    if (heroes[activeUnits[idx]].homeY > heroes[activeUnits[idx + 1]].homeY) {
                        swap = true;
                    }
                } else if (activeUnits[idx] < 3 && activeUnits[idx + 1] >= 3) {
                    if (heroes[activeUnits[idx]].homeY > monsters[activeUnits[idx + 1] - 3].y) {
                        swap = true;
                    }
                } else if (activeUnits[idx] >= 3 && activeUnits[idx + 1] < 3) {
                    if (monsters[activeUnits[idx] - 3].y > heroes[activeUnits[idx + 1]].homeY) {
                        swap = true;
                    }
                } else if (activeUnits[idx] >= 3 && activeUnits[idx + 1] >= 3
                        && monsters[activeUnits[idx] - 3].y > monsters[activeUnits[idx + 1] - 3].y) {
                    swap = true;
                }
                if (swap) {
                    int tmp = activeUnits[idx];
                    activeUnits[idx] = activeUnits[idx + 1];
                    activeUnits[idx + 1] = tmp;
                }
            }
        }
    }

    public final void startThread() {
        gameThread.start();
    }

    public final void loadLevelData() {
        int uu = 0;
        try {
            ResourceParser resParser = new ResourceParser();
            resParser.loadResource("data/initAttribute.txt");
            resParser.parseHeader();
            GameData.initAttributes = new int[resParser.rowCount][resParser.colCount];
            resParser.copyIntGrid(GameData.initAttributes, resParser.colCount);
            uu++;
            resParser.loadResource("data/shape.txt");
            resParser.parseHeader();
            GameData.shapes = new int[resParser.rowCount][resParser.colCount];
            resParser.copyIntGrid(GameData.shapes, resParser.colCount);
            uu++;
            resParser.loadResource("data/heroXY.txt");
            resParser.parseHeader();
            GameData.heroXY = new int[resParser.rowCount];
            resParser.copyInts(GameData.heroXY);
            uu++;
            resParser.loadResource("data/heroActionOffXY.txt");
            resParser.parseHeader();
            GameData.heroActionOffXY = new int[resParser.rowCount][resParser.colCount];
            resParser.copyIntGrid(GameData.heroActionOffXY, resParser.colCount);
        } catch (Exception e) {
            System.out.println("uu: " + uu);
        }

        mapOffsetX = 0;
        mapOffsetY = -48;
        rainEnabled = false;
        if (items != null) {
            items.removeAllElements();
        }
        stageId = 0;
        npcCount = 0;
        boxCount = 1;
        mapId = 1;
        hyrX = 172;
        hyrY = 148;
        hyrVisible = false;
        hlzrX = 256;
        hlzrY = 236;
        hlzrVisible = false;
        battleWon = false;
        stVisible = true;
        snakeVisible = true;
        fishVisible = true;
        ginsengVisible = true;
        mapOgreVisible = false;
        // 复制各地图的初始数据
        boxLayout1 = new int[GameData.map1.length][GameData.map1[0].length];
        for (int i = 0; i < boxLayout1.length; i++)
            for (int j = 0; j < boxLayout1[0].length; j++)
                boxLayout1[i][j] = GameData.map1[i][j];

        boxLayout2 = new int[GameData.map2.length][GameData.map2[0].length];
        for (int i = 0; i < boxLayout2.length; i++)
            for (int j = 0; j < boxLayout2[0].length; j++)
                boxLayout2[i][j] = GameData.map2[i][j];

        boxLayout3 = new int[GameData.map3.length][GameData.map3[0].length];
        for (int i = 0; i < boxLayout3.length; i++)
            for (int j = 0; j < boxLayout3[0].length; j++)
                boxLayout3[i][j] = GameData.map3[i][j];

        boxLayout4 = new int[GameData.map4.length][GameData.map4[0].length];
        for (int i = 0; i < boxLayout4.length; i++)
            for (int j = 0; j < boxLayout4[0].length; j++)
                boxLayout4[i][j] = GameData.map4[i][j];

        boxLayout5 = new int[GameData.map5.length][GameData.map5[0].length];
        for (int i = 0; i < boxLayout5.length; i++)
            for (int j = 0; j < boxLayout5[0].length; j++)
                boxLayout5[i][j] = GameData.map5[i][j];

        boxLayout6 = new int[GameData.map6.length][GameData.map6[0].length];
        for (int i = 0; i < boxLayout6.length; i++)
            for (int j = 0; j < boxLayout6[0].length; j++)
                boxLayout6[i][j] = GameData.map6[i][j];

        boxLayout7 = new int[GameData.map7.length][GameData.map7[0].length];
        for (int i = 0; i < boxLayout7.length; i++)
            for (int j = 0; j < boxLayout7[0].length; j++)
                boxLayout7[i][j] = GameData.map7[i][j];

        boxLayout8 = new int[GameData.map8.length][GameData.map8[0].length];
        for (int i = 0; i < boxLayout8.length; i++)
            for (int j = 0; j < boxLayout8[0].length; j++)
                boxLayout8[i][j] = GameData.map8[i][j];

        boxLayout10 = new int[GameData.map9.length][GameData.map9[0].length];
        for (int i = 0; i < boxLayout10.length; i++)
            for (int j = 0; j < boxLayout10[0].length; j++)
                boxLayout10[i][j] = GameData.map9[i][j];

        boxLayout11 = new int[GameData.map10.length][GameData.map10[0].length];
        for (int i = 0; i < boxLayout11.length; i++)
            for (int j = 0; j < boxLayout11[0].length; j++)
                boxLayout11[i][j] = GameData.map10[i][j];

        boxLayout12 = new int[GameData.map11.length][GameData.map11[0].length];
        for (int i = 0; i < boxLayout12.length; i++)
            for (int j = 0; j < boxLayout12[0].length; j++)
                boxLayout12[i][j] = GameData.map11[i][j];

        boxLayout13 = new int[GameData.map12.length][GameData.map12[0].length];
        for (int i = 0; i < boxLayout13.length; i++)
            for (int j = 0; j < boxLayout13[0].length; j++)
                boxLayout13[i][j] = GameData.map12[i][j];

        boxLayout14 = new int[GameData.map13.length][GameData.map13[0].length];
        for (int i = 0; i < boxLayout14.length; i++)
            for (int j = 0; j < boxLayout14[0].length; j++)
                boxLayout14[i][j] = GameData.map13[i][j];

        boxLayout15 = new int[GameData.map14.length][GameData.map14[0].length];
        for (int i = 0; i < boxLayout15.length; i++)
            for (int j = 0; j < boxLayout15[0].length; j++)
                boxLayout15[i][j] = GameData.map14[i][j];

        boxLayout16 = new int[GameData.map15.length][GameData.map15[0].length];
        for (int i = 0; i < boxLayout16.length; i++)
            for (int j = 0; j < boxLayout16[0].length; j++)
                boxLayout16[i][j] = GameData.map15[i][j];

        boxLayout17 = new int[GameData.map16.length][GameData.map16[0].length];
        for (int i = 0; i < boxLayout17.length; i++)
            for (int j = 0; j < boxLayout17[0].length; j++)
                boxLayout17[i][j] = GameData.map16[i][j];

        boxLayout20 = new int[GameData.map17.length][GameData.map17[0].length];
        for (int i = 0; i < boxLayout20.length; i++)
            for (int j = 0; j < boxLayout20[0].length; j++)
                boxLayout20[i][j] = GameData.map17[i][j];
    }

    private static void loadCommonData() {
        int uu = 0;
        try {
            ResourceParser resParser = new ResourceParser();

            if (GameData.skillHurt == null) {
                resParser.loadResource("data/skillHurt.txt");
                resParser.parseHeader();
                GameData.skillHurt = new int[resParser.rowCount];
                resParser.copyInts(GameData.skillHurt);
                uu++;
            }
            if (GameData.skillExpend == null) {
                resParser.loadResource("data/skillExpend.txt");
                resParser.parseHeader();
                GameData.skillExpend = new int[resParser.rowCount];
                resParser.copyInts(GameData.skillExpend);
                uu++;
            }
            if (GameData.groceryDialog1 == null) {
                resParser.loadResource("data/grocerydialog1.txt");
                GameData.groceryDialog1 = new String[1];
                resParser.takeContent(GameData.groceryDialog1);
                uu++;
            }
            if (GameData.groceryDialog2 == null) {
                resParser.loadResource("data/grocerydialog2.txt");
                GameData.groceryDialog2 = new String[1];
                resParser.takeContent(GameData.groceryDialog2);
                uu++;
            }
            if (GameData.armDialog1 == null) {
                resParser.loadResource("data/armdialog1.txt");
                GameData.armDialog1 = new String[1];
                resParser.takeContent(GameData.armDialog1);
                uu++;
            }
            if (GameData.armDialog2 == null) {
                resParser.loadResource("data/armdialog2.txt");
                GameData.armDialog2 = new String[1];
                resParser.takeContent(GameData.armDialog2);
                uu++;
            }

            if (GameData.groceryShopData == null) {
                resParser.loadResource("data/groceryShopData.txt");
                resParser.parseHeader();
                GameData.groceryShopData = new int[resParser.rowCount];
                resParser.copyInts(GameData.groceryShopData);
                uu++;
            }

            if (GameData.armShopData == null) {
                resParser.loadResource("data/armShopData.txt");
                resParser.parseHeader();
                GameData.armShopData = new int[resParser.rowCount];
                resParser.copyInts(GameData.armShopData);
                uu++;
            }
            if (GameData.gemShopData == null) {
                resParser.loadResource("data/gemShopData.txt");
                resParser.parseHeader();
                GameData.gemShopData = new int[resParser.rowCount];
                resParser.copyInts(GameData.gemShopData);
                uu++;
            }

            if (GameData.veryArea == null) {
                resParser.loadResource("data/veryArea.txt");
                resParser.parseHeader();
                GameData.veryArea = new int[resParser.rowCount][resParser.colCount];
                resParser.copyIntGrid(GameData.veryArea, resParser.colCount);
                uu++;
            }
            if (GameTexts.dialogTable == null) {
                // 先加载出行数数组，再解析表
                resParser.loadResource("data/missTextRow.txt");
                resParser.parseHeader();
                int[] counts = new int[resParser.rowCount];
                resParser.copyInts(counts);
                resParser.loadResource("data/missText.txt");
                GameTexts.dialogTable = resParser.parseRecords(counts[0]);
                uu++;
            }
            if (GameData.mapSlopover == null) {
                resParser.loadResource("data/mapslopoverRow.txt");
                resParser.parseHeader();
                int[] counts = new int[resParser.rowCount];
                resParser.copyInts(counts);
                resParser.loadResource("data/mapslopover.txt");
                GameData.mapSlopover = resParser.parseRecords(counts[0]);
            }

            if (GameData.fleeStrings == null) {
                resParser.loadResource("data/fleeStr.txt");
                resParser.parseHeader();
                GameData.fleeStrings = new String[resParser.rowCount];
                resParser.copyStrings(GameData.fleeStrings);
                uu++;
            }
            if (GameData.besetGemStrings == null) {
                resParser.loadResource("data/besetGemStrRow.txt");
                resParser.parseHeader();
                int[] counts = new int[resParser.rowCount];
                resParser.copyInts(counts);
                resParser.loadResource("data/besetGemStr.txt");
                GameData.besetGemStrings = resParser.parseRecords(counts[0]);
                uu++;
            }

            if (GameData.besetGemExes == null) {
                resParser.loadResource("data/besetGemExes.txt");
                resParser.parseHeader();
                GameData.besetGemExes = new int[resParser.rowCount];
                resParser.copyInts(GameData.besetGemExes);
            }
        } catch (Exception e) {
            System.out.println("uu: " + uu);
        }
    }

    private static void loadBattleData() {
        int uu = 0;
        try {
            ResourceParser resParser = new ResourceParser();
            if (GameData.shapes == null) {
                resParser.loadResource("data/shape.txt");
                resParser.parseHeader();
                GameData.shapes = new int[resParser.rowCount][resParser.colCount];
                resParser.copyIntGrid(GameData.shapes, resParser.colCount);
                uu++;
            }
            if (GameData.skillNames == null) {
                resParser.loadResource("data/sikllName.txt");
                resParser.parseHeader();
                GameData.skillNames = new String[resParser.rowCount];
                resParser.copyStrings(GameData.skillNames);
                uu++;
            }
            if (GameData.skillHurt == null) {
                resParser.loadResource("data/skillHurt.txt");
                resParser.parseHeader();
                GameData.skillHurt = new int[resParser.rowCount];
                resParser.copyInts(GameData.skillHurt);
                uu++;
            }
            if (GameData.skillExpend == null) {
                resParser.loadResource("data/skillExpend.txt");
                resParser.parseHeader();
                GameData.skillExpend = new int[resParser.rowCount];
                resParser.copyInts(GameData.skillExpend);
                uu++;
            }
            if (GameData.ogreData == null) {
                resParser.loadResource("data/ogreData.txt");
                resParser.parseHeader();
                GameData.ogreData = new int[resParser.rowCount][resParser.colCount];
                resParser.copyIntGrid(GameData.ogreData, resParser.colCount);
                uu++;
            }
            if (GameData.heroFarAttack == null) {
                resParser.loadResource("data/heroFarAttack.txt");
                resParser.parseHeader();
                GameData.heroFarAttack = new int[resParser.rowCount];
                resParser.copyInts(GameData.heroFarAttack);
                uu++;
            }
            if (GameData.ogreY == null) {
                resParser.loadResource("data/ogreY.txt");
                resParser.parseHeader();
                GameData.ogreY = new int[resParser.rowCount];
                resParser.copyInts(GameData.ogreY);
                uu++;
            }
            if (GameData.ogreX == null) {
                resParser.loadResource("data/ogreX.txt");
                resParser.parseHeader();
                GameData.ogreX = new int[resParser.rowCount];
                resParser.copyInts(GameData.ogreX);
                uu++;
            }
            if (GameData.type1 == null) {
                resParser.loadResource("data/type1.txt");
                resParser.parseHeader();
                GameData.type1 = new int[resParser.rowCount];
                resParser.copyInts(GameData.type1);
                uu++;
            }

            if (GameData.type2 == null) {
                resParser.loadResource("data/type2.txt");
                resParser.parseHeader();
                GameData.type2 = new int[resParser.rowCount];
                resParser.copyInts(GameData.type2);
                uu++;
            }
            if (GameData.frost == null) {
                resParser.loadResource("data/frost.txt");
                resParser.parseHeader();
                GameData.frost = new int[resParser.rowCount];
                resParser.copyInts(GameData.frost);
                uu++;
            }
            if (GameData.bruise == null) {
                resParser.loadResource("data/bruise.txt");
                resParser.parseHeader();
                GameData.bruise = new int[resParser.rowCount];
                resParser.copyInts(GameData.bruise);
                uu++;
            }

            if (GameData.burn == null) {
                resParser.loadResource("data/burn.txt");
                resParser.parseHeader();
                GameData.burn = new int[resParser.rowCount];
                resParser.copyInts(GameData.burn);
                uu++;
            }

            if (GameData.palsy == null) {
                resParser.loadResource("data/palsy.txt");
                resParser.parseHeader();
                GameData.palsy = new int[resParser.rowCount];
                resParser.copyInts(GameData.palsy);
                uu++;
            }
            if (GameData.ogreActionOffXY == null) {
                resParser.loadResource("data/ogreActionOffXY.txt");
                resParser.parseHeader();
                GameData.ogreActionOffXY = new int[resParser.rowCount][resParser.colCount];
                resParser.copyIntGrid(GameData.ogreActionOffXY, resParser.colCount);
                uu++;
            }
            if (GameData.ogreFarAttack == null) {
                resParser.loadResource("data/ogreFarAttack.txt");
                resParser.parseHeader();
                GameData.ogreFarAttack = new int[resParser.rowCount];
                resParser.copyInts(GameData.ogreFarAttack);
                uu++;
            }

            if (GameData.fleeStrings == null) {
                resParser.loadResource("data/fleeStr.txt");
                resParser.parseHeader();
                GameData.fleeStrings = new String[resParser.rowCount];
                resParser.copyStrings(GameData.fleeStrings);
                uu++;
            }

            if (GameData.heroXY == null) {
                resParser.loadResource("data/heroXY.txt");
                resParser.parseHeader();
                GameData.heroXY = new int[resParser.rowCount];
                resParser.copyInts(GameData.heroXY);
            }
        } catch (Exception e) {
            System.out.println("uu: " + uu);
        }
    }

    // Runs one loading step, chosen by stepCounter; slots[step] becomes 1 on success and 2 on failure.
    private void initStage() {
        switch (stepCounter) {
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
                                    GameData.heroXY[k * 2], GameData.heroXY[k * 2 + 1],
                                    GameData.initAttributes[k], GameData.characterNames[k],
                                    GameData.heroActionOffXY[k]);
                            slots[2] = 5;
                        }
                        heroes[0].setAction(8);
                        heroes[1].setAction(8);
                        heroes[2].setAction(8);
                        heroes[2].active = true;
                        heroes[2].follower = true;
                        heroes[1].follower = true;
                        heroes[1].posX = heroes[0].posX;
                        heroes[1].posY = heroes[0].posY - 16;
                        heroes[2].posX = heroes[0].posX;
                        heroes[2].posY = heroes[0].posY + 16;
                        Creature.partyGold = GameData.heroLimit;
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
                    heroAnims = new AnimationPlayer[3];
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
                        heroAnims[k] = new AnimationPlayer(aniFile, images);
                        heroes[k].syncAnimation();
                    }
                    if (loadingSavedGame) {
                        SaveManager save;
                        if ((save = new SaveManager(this, controller.subMenuIndex)).hasExtendedSave()) {
                            save.loadGame(2);
                        }
                        loadingSavedGame = false;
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
                    if (npcCount != 0) {
                        npcs = new NpcActor[npcCount];
                        actorAnims = new AnimationPlayer[npcCount];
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
                    if (npcCount != 0) {
                        ResourceParser textLoader;
                        (textLoader = new ResourceParser()).loadResource(new StringBuffer("data/m").append(mapId).append("SceneNpcText.txt").toString());
                        String[][] npcTexts;
                        if (mapId == 6) {
                            npcTexts = textLoader.parseRecords(14);
                        } else {
                            npcTexts = textLoader.parseRecords(npcCount * 2);
                        }
                        for (int k = 0; k < npcCount; k++) {
                            switch (mapId) {
                                case 2:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap2[k], true, k, npcTexts);
                                    break;
                                case 3:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap3[k], true, k, npcTexts);
                                    break;
                                case 5:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap5[k], true, k, npcTexts);
                                    break;
                                case 6:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap6[k], true, k, npcTexts);
                                    break;
                                case 7:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap7[k], true, k, npcTexts);
                                    break;
                                case 9:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap9[k], true, k, npcTexts);
                                    break;
                                case 11:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap11[k], true, k, npcTexts);
                                    break;
                                case 12:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap12[k], true, k, npcTexts);
                                    break;
                                case 15:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap15[k], true, k, npcTexts);
                                    break;
                                case 16:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap16[k], true, k, npcTexts);
                                    break;
                                case 18:
                                    npcs[k] = new NpcActor(this, GameData.sceneNpcsMap18[k], true, k, npcTexts);
                                    break;
                                default:
                                    break;
                            }
                            if (npcs[k].kind != 1) {
                                aniReader = new BinaryDataReader();
                                aniReader.load(animationLoader.openStream(new StringBuffer("scenenpc").append(npcs[k].imageId).append("_").append(npcs[k].kind)
                                        .append(".ani").toString()));
                                Image[] images = new Image[aniReader.nameCount];
                                for (int frame = 0; frame < aniReader.nameCount; frame++) {
                                    images[frame] = Image.createImage(new StringBuffer("/npc/").append(aniReader.names[frame]).toString());
                                }
                                actorAnims[k] = new AnimationPlayer(aniReader, images);
                                aniReader = null;
                                System.gc();
                                if (mapId == 18) {
                                    actorAnims[k].setAnimation(3, 0);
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
                    if (stageId < 2 && mapId == 1 || stageId >= 44 && mapId == 3) {
                        aniReader = new BinaryDataReader();
                        aniReader.load(animationLoader.openStream("menInBlack.ani"));
                        Image[] images = new Image[aniReader.nameCount];
                        for (int frame = 0; frame < aniReader.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/npc/").append(aniReader.names[frame]).toString());
                        }
                        hyrAnim = new AnimationPlayer(aniReader, images);
                        aniReader = null;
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
                    if (stageId != 13 && stageId != 15 && stageId < 19 && (mapId == 1 || mapId == 4) || stageId == 30 && mapId == 4
                            || stageId >= 44 && mapId == 3) {
                        aniReader = new BinaryDataReader();
                        aniReader.load(animationLoader.openStream("head.ani"));
                        Image[] images = new Image[aniReader.nameCount];
                        for (int frame = 0; frame < aniReader.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/npc/").append(aniReader.names[frame]).toString());
                        }
                        hlzrAnim = new AnimationPlayer(aniReader, images);
                        aniReader = null;
                        System.gc();
                        if (stageId >= 44) {
                            hlzrAnim.setAnimation(4, 0);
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
                    if (mapId == 9 && stageId < 41) {
                        aniReader = new BinaryDataReader();
                        aniReader.load(animationLoader.openStream("st.ani"));
                        Image[] images = new Image[aniReader.nameCount];
                        for (int frame = 0; frame < aniReader.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/map/").append(aniReader.names[frame]).toString());
                        }
                        stAnim = new AnimationPlayer(aniReader, images);
                        aniReader = null;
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
                    aniReader = new BinaryDataReader();
                    aniReader.load(animationLoader.openStream("chuxue.ani"));
                    Image[] images = new Image[aniReader.nameCount];
                    for (int frame = 0; frame < aniReader.nameCount; frame++) {
                        images[frame] = Image.createImage(new StringBuffer("/map/").append(aniReader.names[frame]).toString());
                    }
                    bleedAnim = new AnimationPlayer(aniReader, images);
                    bleedAnim.setAnimation(0, 0);
                    aniReader = null;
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
                        language1Image = Image.createImage("/map/Language1.png");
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
                        language2Image = Image.createImage("/map/Language2.png");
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
                    if (mapId == 8 && stageId >= 35 && stageId < 38) {
                        aniReader = new BinaryDataReader();
                        aniReader.load(animationLoader.openStream("ogre_action_7.ani"));
                        Image[] images = new Image[aniReader.nameCount];
                        for (int frame = 0; frame < aniReader.nameCount; frame++) {
                            images[frame] = Image.createImage(new StringBuffer("/action/").append(aniReader.names[frame]).toString());
                        }
                        mapOgreAnim = new AnimationPlayer(aniReader, images);
                        aniReader = null;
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
                    if (stageId < 43 && mapId == 19) {
                        snakeImage = Image.createImage("/map/snake.png");
                    }
                    if (stageId > 27 && mapId == 10) {
                        fishImage = Image.createImage("/map/fish.png");
                    }
                    if (mapId == 8 && stageId >= 35 && stageId < 38) {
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
                    loadGoodsImages();
                    animationLoader.clearCache();
                    animationLoader = null;
                    System.gc();
                    slots[19] = 1;
                    return;
                } catch (Exception ex) {
                    slots[19] = 2;
                    System.out.println("init case 18");
                    return;
                }
            case 20:
                try {
                    activeUnits = new int[3 + npcCount];
                    for (int k = 0; k < activeUnits.length; k++) {
                        activeUnits[k] = k;
                    }
                    if (rainEnabled) {
                        overlay = new RainEffect(50, -2, 2, screenWidth * 2, 60, 0, screenHeight, -8, 8);
                    }
                    if (boxCount != 0) {
                        boxImage = Image.createImage("/map/box.png");
                        boxes = new MarkerSprite[boxCount];
                        switch (mapId) {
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
                    if (musicSetting != 0) {
                        if (mapId != 1 && mapId != 2 && mapId != 6 && mapId != 7 && mapId != 8 && mapId != 9 && mapId != 10 && mapId != 19) {
                            playMusic(1);
                        } else {
                            playMusic(2);
                        }
                        startMusic(true);
                    } else {
                        stopMusic();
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

    // Draws a framed label sized to the current map's location name, using addressImage as the border tiles.
    private void buildLabelImage() {
        if (this.mapId - 1 >= 0) {
            Image labelImage = Image.createImage(16 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]), 12 + this.font.getHeight());
            Graphics g = labelImage.getGraphics();
            g.setColor(68, 55, 37);
            g.fillRect(2, 2, 12 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]), 8 + this.font.getHeight());
            g.setClip(0, 0, 8, 6);
            g.drawImage(addressImage, 0, 0, 0);

            int k;
            for (k = 0; k < this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]); ++k) {
                g.setClip(8 + k, -1, 1, 3);
                g.drawImage(addressImage, 0 + k, -1, 0);
            }

            g.setClip(8 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]), 0, 8, 6);
            g.drawImage(addressImage, 8 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]) - 16, 0, 0);
            g.setClip(0, 6 + this.font.getHeight(), 8, 6);
            g.drawImage(addressImage, 0, 6 + this.font.getHeight() - 18, 0);

            for (k = 0; k < this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]); ++k) {
                g.setClip(8 + k, 9 + this.font.getHeight() + 1, 1, 3);
                g.drawImage(addressImage, 0 + k, 9 + this.font.getHeight() - 21 + 1, 0);
            }

            g.setClip(8 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]), 6 + this.font.getHeight(), 8, 6);
            g.drawImage(addressImage, 8 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]) - 16, 6 + this.font.getHeight() - 18, 0);

            for (k = 0; k < this.font.getHeight(); ++k) {
                g.setClip(0, 6 + k, 2, 1);
                g.drawImage(addressImage, 0, 6 + k - 6, 0);
            }

            for (k = 0; k < this.font.getHeight(); ++k) {
                g.setClip(16 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]) - 2, 6 + k, 2, 1);
                g.drawImage(addressImage, 16 + this.font.stringWidth(GameData.mapLocationNames[this.mapId - 1]) - 2 - 22, 6 + k - 6, 0);
            }

            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            addressImage = labelImage;
        }
    }

    public final void release() {
        boxCount = 0;
        npcCount = 0;
        npcs = null;
        heroAnims = null;
        bleedAnim = null;
        stAnim = null;
        activeUnits = null;
        overlay = null;
        boxes = null;
        mapImage = null;
        waterfallImage = null;
        layerA = null;
        rainEnabled = false;
        boxImage = null;
        decorImages = null;
        decorPositions = null;
        hyrAnim = null;
        hlzrAnim = null;
        addressImage = null;
        language1Image = null;
        language2Image = null;
        snakeImage = null;
        fishImage = null;
        ginsengImage = null;
        actorAnims = null;
        mapOgreAnim = null;
        controller.unloadRunMenu();
        releaseGoodsImages();
        mirrorCache.clear();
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
                        this.heroes[idx].savedAction = 2;
                        break;
                    case 3:
                    case 4:
                        this.heroes[idx].savedAction = 4;
                        break;
                    case 5:
                    case 6:
                        this.heroes[idx].savedAction = 6;
                        break;
                    case 7:
                    case 8:
                        this.heroes[idx].savedAction = 8;
                }
            }

            this.savedBoxCount = this.boxCount;
            this.savedNpcCount = this.npcCount;
        } else if (this.stageId == 28) {
            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(2);
            }

            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.npcCount = 0;
        } else if (this.stageId == 42 && this.mapId == 9) {
            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(8);
            }

            this.mapId = 19;
            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.npcCount = 0;
            this.mapOffsetX = 0;
            this.mapOffsetY = 40;
            this.heroes[0].posX = 28;
            this.heroes[0].posY = 168;
            this.heroes[1].posX = 28;
            this.heroes[1].posY = 152;
            this.heroes[2].posX = 28;
            this.heroes[2].posY = 184;
        } else if (this.stageId == 43) {
            this.snakeVisible = false;

            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(8);
            }

            this.heroes[0].active = true;
            this.heroes[1].active = true;
            this.heroes[2].active = true;
            this.boxCount = 0;
            this.npcCount = 0;
        } else if (this.stageId != 46 && this.stageId != 47 && this.stageId != 52) {
            for (idx = 0; idx < 3; ++idx) {
                this.heroes[idx].setAction(this.heroes[idx].savedAction);
            }

            this.heroes[0].active = true;
            this.heroes[1].active = false;
            this.heroes[2].active = false;
            this.boxCount = this.savedBoxCount;
            this.npcCount = this.savedNpcCount;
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
            this.npcCount = 0;
        }
    }

   // Loads the battle one step per call; stepCounter holds the current step.
   private void loadBattleStep(boolean randomBattle, int[] ogreTypes) {
      ++this.stepCounter;

      try {
         switch(this.stepCounter) {
         case 5:
            loadBattleData();
            break;
         case 6:
            this.randomBattle = randomBattle;
            this.heroQueue = null;
            this.monsterAttackCount = 0;
            this.expGain = 0;
            this.goldGain = 0;
            this.rewardHeroIndex = 0;
         case 4:
         case 9:
         case 10:
         default:
            break;
         case 7:
            this.animationLoader = new ResourcePack('f', 60);
            break;
         case 8:
            this.aliveHeroes = 0;
            this.heroAnims = new AnimationPlayer[3];

            for(int hero = 0; hero < 3; ++hero) {
               if (this.heroes[hero].visible) {
                  this.aliveHeroes = hero + 1;
                  if (this.heroes[hero].health == 0) {
                     this.heroes[hero].health = 1;
                  }

                  this.heroes[hero].actionGauge = 0;
                  this.heroes[hero].action = 8;
                  this.heroes[hero].active = true;
                  this.heroes[hero].resetHome();
                  this.heroes[hero].resetCounters();
                  this.aniFile = new BinaryDataReader();
                  this.aniFile.load(this.animationLoader.openStream(new StringBuffer("hero_action_" + (hero + 1) + ".ani").toString()));
                  Image[] heroImages = new Image[this.aniFile.nameCount];

                  for(int frame = 0; frame < this.aniFile.nameCount; ++frame) {
                     heroImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniFile.names[frame]).toString());
                  }

                  this.heroAnims[hero] = new AnimationPlayer(this.aniFile, heroImages);
                  this.heroes[hero].updateAnimByHealth();
                  this.aniFile = null;
                  System.gc();
               }
            }
            break;
         case 11:
            this.aliveMonsters = this.monsterCount;
            this.monsters = new Actor[this.monsterCount];
            this.actorAnims = new AnimationPlayer[this.monsterCount];

            for(int slot = 0; slot < this.monsterCount; ++slot) {
               int ogreType;
               if (randomBattle) {
                  if (this.stageId < 38) {
                     ogreType = GameData.type1[randomUpTo(GameData.type1.length) - 1];
                  } else {
                     ogreType = GameData.type2[randomUpTo(GameData.type2.length) - 1];
                  }
               } else {
                  ogreType = ogreTypes[slot];
               }

               this.monsters[slot] = new Actor(this, ogreType, GameData.ogreX[ogreType - 1], GameData.ogreY[slot], GameData.ogreData[ogreType - 1], slot);
               this.expGain += this.monsters[slot].expReward;
               this.goldGain += this.monsters[slot].goldReward;
               if (this.monsters[slot].kind != 15) {
                  this.aniReader = new BinaryDataReader();
                  this.aniReader.load(this.animationLoader.openStream(new StringBuffer("ogre_action_" + ogreType + ".ani").toString()));
                  Image[] ogreImages = new Image[this.aniReader.nameCount];

                  for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
                     ogreImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
                  }

                  this.actorAnims[slot] = new AnimationPlayer(this.aniReader, ogreImages);
                  this.aniReader = null;
                  System.gc();
               } else {
                  this.boarImage = Image.createImage("/action/yezhu.png");
               }

               this.monsters[slot].setFrame(1);
               System.out.println(new StringBuffer("i: " + slot + "   type: " + this.monsters[slot].kind + "   x: " + this.monsters[slot].x + "   y: " + this.monsters[slot].y + "   ogreAttack: " + this.monsters[slot].singleAttack + "   ogreLifeS: " + this.monsters[slot].maxHitPoints + "   ogreLife: " + this.monsters[slot].hitPoints + "   ogreCelerity: " + this.monsters[slot].actionSpeed + "   ogreExperience: " + this.monsters[slot].expReward + "   ogreMoney: " + this.monsters[slot].goldReward).toString());
            }
            break;
         case 12:
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("chuxue.ani"));
            Image[] aimImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               aimImages[frame] = Image.createImage(new StringBuffer("/map/" + this.aniReader.names[frame]).toString());
            }

            this.bleedAnim = new AnimationPlayer(this.aniReader, aimImages);
            this.bleedAnim.setAnimation(0, 0);
            this.aniReader = null;
            System.gc();
            break;
         case 13:
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("zhiliao.ani"));
            Image[] attackImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               attackImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.healAnim = new AnimationPlayer(this.aniReader, attackImages);
            this.aniReader = null;
            System.gc();
            break;
         case 14:
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_1_0_1.ani"));
            Image[] effect1Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect1Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind1Skill9 = new AnimationPlayer(this.aniReader, effect1Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_1_1_1.ani"));
            Image[] bodyImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               bodyImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind1Skill10 = new AnimationPlayer(this.aniReader, bodyImages);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_1_2_1.ani"));
            Image[] effect3Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect3Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind1Skill11 = new AnimationPlayer(this.aniReader, effect3Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_1_3_1.ani"));
            Image[] effect4Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect4Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind1Skill12 = new AnimationPlayer(this.aniReader, effect4Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_1_4_1.ani"));
            Image[] effect5Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect5Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind1Skill13 = new AnimationPlayer(this.aniReader, effect5Images);
            this.aniReader = null;
            System.gc();
            break;
         case 15:
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_2_0_1.ani"));
            Image[] effect6Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect6Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind2Skill9 = new AnimationPlayer(this.aniReader, effect6Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_2_1_1.ani"));
            Image[] effect7Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect7Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind2Skill10 = new AnimationPlayer(this.aniReader, effect7Images);
            this.effectKind2Skill10Second = new AnimationPlayer(this.aniReader, effect7Images);
            this.effectKind2Skill10Third = new AnimationPlayer(this.aniReader, effect7Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_2_2_1.ani"));
            Image[] boltImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               boltImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind2Skill11 = new AnimationPlayer(this.aniReader, boltImages);
            this.effectKind2Skill11Second = new AnimationPlayer(this.aniReader, boltImages);
            this.effectKind2Skill11Third = new AnimationPlayer(this.aniReader, boltImages);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_2_3_1.ani"));
            Image[] coilImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               coilImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind2Skill12 = new AnimationPlayer(this.aniReader, coilImages);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_2_4_1.ani"));
            Image[] effect10Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect10Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind2Skill13 = new AnimationPlayer(this.aniReader, effect10Images);
            this.aniReader = null;
            System.gc();
            break;
         case 16:
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_3_0_1.ani"));
            Image[] effect11Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect11Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind3Skill9 = new AnimationPlayer(this.aniReader, effect11Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_3_1_1.ani"));
            Image[] effect12Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect12Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind3Skill10 = new AnimationPlayer(this.aniReader, effect12Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_3_2_1.ani"));
            Image[] effect13Images = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               effect13Images[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind3Skill11 = new AnimationPlayer(this.aniReader, effect13Images);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_3_3_1.ani"));
            Image[] clawImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               clawImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.effectKind3Skill12 = new AnimationPlayer(this.aniReader, clawImages);
            this.aniReader = null;
            System.gc();
            this.aniReader = new BinaryDataReader();
            this.aniReader.load(this.animationLoader.openStream("skill_3_4_1.ani"));
            Image[] beamImages = new Image[this.aniReader.nameCount];

            for(int frame = 0; frame < this.aniReader.nameCount; ++frame) {
               beamImages[frame] = Image.createImage(new StringBuffer("/action/" + this.aniReader.names[frame]).toString());
            }

            this.beamSprite = new AnimationPlayer(this.aniReader, beamImages);
            this.aniReader = null;
            System.gc();
            loadGoodsImages();
            this.animationLoader.clearCache();
            this.animationLoader = null;
            System.gc();
            break;
         case 17:
            switch(this.mapId) {
            case 1:
            case 2:
            case 8:
            case 9:
               this.battleBackgroundImage = Image.createImage("/action/bejing2.png");
               break;
            case 3:
            case 19:
               this.battleBackgroundImage = Image.createImage("/action/bejing2.png");
               break;
            case 6:
            case 7:
            case 10:
               this.battleBackgroundImage = Image.createImage("/action/bejing1.png");
               break;
            default:
               break;
            }

            this.partyPanelImage = Image.createImage("/action/ui1.png");
            this.charIcons = new Image[this.aliveHeroes * 3];

            for(byte icon = 0; icon < this.charIcons.length; ++icon) {
               this.charIcons[icon] = Image.createImage(new StringBuffer("/action/head" + (icon + 1) + ".png").toString());
            }
            break;
         case 18:
            this.activeUnits = new int[3 + this.monsterCount];

            for(int unit = 0; unit < this.activeUnits.length; ++unit) {
               this.activeUnits[unit] = unit;
            }

            this.num1Image = Image.createImage("/ui/num1.png");
            this.actionNumImage = Image.createImage("/action/num.png");
            this.actionNum2Image = Image.createImage("/action/num2.png");
            this.mark1Image = Image.createImage("/action/mark1.png");
            this.mark2Image = Image.createImage("/action/mark2.png");
            this.partyNumImage = Image.createImage("/ui/num.png");
            this.missImage = Image.createImage("/action/miss.png");
            this.targetArrowImage = Image.createImage("/ui/arrow.png");
            this.gameOverImage = Image.createImage("/ui/gameOverText.png");
            break;
         case 19:
            this.gaugeParts = new Image[4];

            for(byte part = 0; part < this.gaugeParts.length; ++part) {
               this.gaugeParts[part] = Image.createImage(new StringBuffer("/ui/kernel" + (part + 1) + ".png").toString());
            }

            this.statusIcons = new Image[8];

            for(byte chest = 0; chest < this.statusIcons.length; ++chest) {
               this.statusIcons[chest] = Image.createImage(new StringBuffer("/ui/plus" + (chest + 1) + ".png").toString());
            }
            break;
         case 20:
            this.controller.loadActionMenu(true);
            this.controller.loadActionSkill(true);
            break;
         case 21:
            if (this.musicSetting != 0) {
               playMusic(3);
               startMusic(true);
            } else {
               stopMusic();
            }

            this.stepCounter = 0;
            this.mode = 15;
         }

         this.slots[this.stepCounter] = 10;
      } catch (Exception exception) {
         System.out.println(new StringBuffer().append(exception).toString());
      }

   }

   private void releaseResources() {
      this.heroAnims = null;
      this.actorAnims = null;
      this.effectKind1Skill9 = null;
      this.effectKind1Skill10 = null;
      this.effectKind1Skill11 = null;
      this.effectKind1Skill12 = null;
      this.effectKind1Skill13 = null;
      this.effectKind2Skill9 = null;
      this.effectKind2Skill10 = null;
      this.effectKind2Skill11 = null;
      this.effectKind2Skill12 = null;
      this.effectKind2Skill13 = null;
      this.effectKind3Skill9 = null;
      this.effectKind3Skill10 = null;
      this.effectKind3Skill11 = null;
      this.effectKind3Skill12 = null;
      this.beamSprite = null;
      this.effectKind2Skill10Second = null;
      this.effectKind2Skill10Third = null;
      this.effectKind2Skill11Second = null;
      this.effectKind2Skill11Third = null;
      this.bleedAnim = null;
      this.monsters = null;
      this.battleBackgroundImage = null;
      this.partyPanelImage = null;
      this.activeUnits = null;
      this.num1Image = null;
      this.missImage = null;
      this.boarImage = null;
      this.charIcons = null;
      this.partyNumImage = null;
      this.gaugeParts = null;
      this.actionNumImage = null;
      this.actionNum2Image = null;
      this.mark1Image = null;
      this.mark2Image = null;
      this.statusIcons = null;
      this.gameOverImage = null;
      this.targetArrowImage = null;
      this.healAnim = null;
      releaseGoodsImages();
      this.controller.unloadActionMenu();
      this.controller.unloadActionSkill();
      mirrorCache.clear();
      System.gc();
      releaseStaticData();
   }

   private static void releaseStaticData() {
      GameData.initAttributes = null;
      GameData.shapes = null;
      GameData.skillNames = null;
      GameData.skillHurt = null;
      GameData.skillExpend = null;
      GameData.ogreData = null;
      GameData.heroFarAttack = null;
      GameData.heroActionOffXY = null;
      GameData.heroXY = null;
      GameData.ogreY = null;
      GameData.ogreX = null;
      GameData.type1 = null;
      GameData.type2 = null;
      GameData.groceryDialog1 = null;
      GameData.groceryDialog2 = null;
      GameData.armDialog1 = null;
      GameData.armDialog2 = null;
      GameData.groceryShopData = null;
      GameData.armShopData = null;
      GameData.gemShopData = null;
      GameData.veryArea = null;
      GameTexts.dialogTable = null;
      GameData.frost = null;
      GameData.bruise = null;
      GameData.burn = null;
      GameData.palsy = null;
      GameData.ogreActionOffXY = null;
      GameData.ogreFarAttack = null;
      GameData.mapSlopover = null;
      GameData.fleeStrings = null;
      GameData.besetGemStrings = null;
      GameData.besetGemExes = null;
      System.gc();
   }

   private void selectNextOgre() {
      if (!this.monsters[this.activeTargetEnemyIndex].visible) {
         ++this.activeTargetEnemyIndex;
         this.selectNextOgre();
      }

   }

   private void selectPreviousOgre() {
      --this.activeTargetEnemyIndex;
      if (this.activeTargetEnemyIndex < 0) {
         this.activeTargetEnemyIndex = this.monsterCount - 1;
      }

      if (!this.monsters[this.activeTargetEnemyIndex].visible) {
         this.selectPreviousOgre();
      }

   }

   private void selectNextOgreCyclic() {
      ++this.activeTargetEnemyIndex;
      if (this.activeTargetEnemyIndex > this.monsterCount - 1) {
         this.activeTargetEnemyIndex = 0;
      }

      if (!this.monsters[this.activeTargetEnemyIndex].visible) {
         this.selectNextOgreCyclic();
      }

   }

   private void selectPreviousHero() {
      --this.activeTargetIndex;
      if (this.activeTargetIndex < 0) {
         this.activeTargetIndex = 2;
      }

      if (this.heroes[this.activeTargetIndex].action == 16 || !this.heroes[this.activeTargetIndex].visible) {
         this.selectPreviousHero();
      }

   }

   private void selectNextHero() {
      ++this.activeTargetIndex;
      if (this.activeTargetIndex > 2) {
         this.activeTargetIndex = 0;
      }

      if (this.heroes[this.activeTargetIndex].action == 16 || !this.heroes[this.activeTargetIndex].visible) {
         this.selectNextHero();
      }

   }

   private void selectRandomHero() {
      this.activeTargetIndex = randomUpTo(3) - 1;
      if (this.heroes[this.activeTargetIndex].action == 16 || !this.heroes[this.activeTargetIndex].visible) {
         this.selectRandomHero();
      }

   }

   private void selectPreviousSlot(int start) {
      if (start < 0) {
         start = this.colCount - 1;
      }

      for(int slot = start; slot > -1; --slot) {
         if (slot == 0 && this.heroes[this.activeHeroIndex].skillIds[slot] == 80) {
            this.selectPreviousSlot(this.colCount - 1);
            break;
         }

         if (this.heroes[this.activeHeroIndex].skillIds[slot] != 80) {
            this.selectedSlot = slot;
            break;
         }
      }

   }

   private void selectNextSlot(int start) {
      if (start > this.colCount - 1) {
         start = 0;
      }

      for(int slot = start; slot < this.colCount; ++slot) {
         if (slot == this.colCount - 1 && this.heroes[this.activeHeroIndex].skillIds[slot] == 80) {
            this.selectNextSlot(0);
            break;
         }

         if (this.heroes[this.activeHeroIndex].skillIds[slot] != 80) {
            this.selectedSlot = slot;
            break;
         }
      }

   }

   private void computeAttackDamage() {
      this.effectOffsetY = 0;
      int bonus;
      switch(this.attackMode) {
      case 0:
         if (this.attackHit) {
            this.monsters[this.activeTargetEnemyIndex].offsetX = 2;
            bonus = 0;
            if (this.heroes[this.activeHeroIndex].effectType == 2 && this.heroes[this.activeHeroIndex].effectDuration != 0) {
               bonus = this.heroes[this.activeHeroIndex].effectValue;
            }

            if (this.attackType == 9) {
               if (this.monsters[this.activeTargetEnemyIndex].kind != 8 && this.monsters[this.activeTargetEnemyIndex].kind != 9 && this.monsters[this.activeTargetEnemyIndex].kind != 10 && this.monsters[this.activeTargetEnemyIndex].kind != 11) {
                  this.actionValues[0] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + bonus) / 2;
               } else {
                  this.actionValues[0] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + bonus;
               }
            } else if (this.heroes[this.activeHeroIndex].kind != 1 || this.selectedSlot != 0 && this.selectedSlot != 3) {
               if (this.heroes[this.activeHeroIndex].kind != 2 || this.selectedSlot != 0 && this.selectedSlot != 3) {
                  if (this.heroes[this.activeHeroIndex].kind != 3 || this.selectedSlot != 1) {
                     if (this.monsters[this.activeTargetEnemyIndex].kind != 8 && this.monsters[this.activeTargetEnemyIndex].kind != 9 && this.monsters[this.activeTargetEnemyIndex].kind != 10 && this.monsters[this.activeTargetEnemyIndex].kind != 11) {
                        this.actionValues[0] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus;
                     } else {
                        this.actionValues[0] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus) / 2;
                     }
                  } else if (this.monsters[this.activeTargetEnemyIndex].kind != 8 && this.monsters[this.activeTargetEnemyIndex].kind != 9 && this.monsters[this.activeTargetEnemyIndex].kind != 10 && this.monsters[this.activeTargetEnemyIndex].kind != 11) {
                     this.actionValues[0] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus) / 2;
                  } else {
                     this.actionValues[0] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus;
                  }
               } else if (this.monsters[this.activeTargetEnemyIndex].kind != 8 && this.monsters[this.activeTargetEnemyIndex].kind != 9 && this.monsters[this.activeTargetEnemyIndex].kind != 10 && this.monsters[this.activeTargetEnemyIndex].kind != 11) {
                  this.actionValues[0] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus) / 2;
               } else {
                  this.actionValues[0] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus;
               }
            } else if (this.monsters[this.activeTargetEnemyIndex].kind != 8 && this.monsters[this.activeTargetEnemyIndex].kind != 9 && this.monsters[this.activeTargetEnemyIndex].kind != 10 && this.monsters[this.activeTargetEnemyIndex].kind != 11) {
               this.actionValues[0] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus) / 2;
            } else {
               this.actionValues[0] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus;
            }
         }
         break;
      case 1:
         if (this.attackHit) {
            bonus = 0;
            if (this.heroes[this.activeHeroIndex].effectType == 2 && this.heroes[this.activeHeroIndex].effectDuration != 0) {
               bonus = this.heroes[this.activeHeroIndex].effectValue;
            }

            int ogre = 0;

            while(true) {
               if (ogre >= this.monsterCount) {
                  if (this.heroes[this.activeHeroIndex].kind == 1 && (this.selectedSlot == 0 || this.selectedSlot == 3) || this.heroes[this.activeHeroIndex].kind == 2 && (this.selectedSlot == 0 || this.selectedSlot == 3) || this.heroes[this.activeHeroIndex].kind == 3 && this.selectedSlot == 1) {
                     for(int target = 0; target < this.monsterCount; ++target) {
                        if (this.monsters[target].kind != 8 && this.monsters[target].kind != 9 && this.monsters[target].kind != 10 && this.monsters[target].kind != 11) {
                           this.actionValues[target] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus) / 2;
                        } else {
                           this.actionValues[target] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus;
                        }
                     }
                  } else {
                     for(int target = 0; target < this.monsterCount; ++target) {
                        if (this.monsters[target].kind != 8 && this.monsters[target].kind != 9 && this.monsters[target].kind != 10 && this.monsters[target].kind != 11) {
                           this.actionValues[target] = this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus;
                        } else {
                           this.actionValues[target] = (this.heroes[this.activeHeroIndex].attackStat + this.heroes[this.activeHeroIndex].attackBuff + GameData.skillHurt[(this.heroes[this.activeHeroIndex].kind - 1) * 4 + this.selectedSlot] + (this.heroes[this.activeHeroIndex].skillStat + this.heroes[this.activeHeroIndex].skillBuff) * 3 + bonus) / 2;
                        }
                     }
                  }
                  break;
               }

               if (this.monsters[ogre].visible) {
                  this.monsters[ogre].offsetX = 2;
               }

               ++ogre;
            }
         }
         break;
      case 2:
         bonus = 0;
         if (this.monsters[this.actingMonster].effectType == 2 && this.monsters[this.actingMonster].effectTime != 0) {
            bonus = this.monsters[this.actingMonster].effectValue;
         }

         this.heroes[this.activeTargetIndex].shakeOffsetX = 2;
         this.actionValues[0] = this.monsters[this.actingMonster].singleAttack - this.heroes[this.activeTargetIndex].defenseStat - this.heroes[this.activeTargetIndex].defenseBuff + bonus;
         if (this.actionValues[0] <= 0) {
            this.actionValues[0] = 1;
         }
         break;
      case 3:
         bonus = 0;
         if (this.monsters[this.actingMonster].effectType == 2 && this.monsters[this.actingMonster].effectTime != 0) {
            bonus = this.monsters[this.actingMonster].effectValue;
         }

         for(int hero = 0; hero < 3; ++hero) {
            if (this.heroes[hero].visible && this.heroes[hero].action != 16) {
               this.heroes[hero].shakeOffsetX = 2;
               this.actionValues[hero] = this.monsters[this.actingMonster].groupAttack - this.heroes[hero].defenseStat - this.heroes[hero].defenseBuff + bonus;
               if (this.actionValues[hero] <= 0) {
                  this.actionValues[hero] = 1;
               }
            }
         }
      }

   }

    private void processBattleTurn() {
        switch (attackMode) {
            case 0:
                if (attackHit) {
                    monsters[activeTargetEnemyIndex].offsetX = 0;
                    monsters[activeTargetEnemyIndex].hitPoints -= actionValues[0];

                    if (stageId >= 27) {
                        if ((heroes[activeHeroIndex].skillLevels[selectedSlot] == 1 && randomUpTo(100) < 3) || (heroes[activeHeroIndex].skillLevels[selectedSlot] == 2 && randomUpTo(100) < 6) || (heroes[activeHeroIndex].skillLevels[selectedSlot] == 3 && randomUpTo(100) < 8)) {
                            monsters[activeTargetEnemyIndex].setEffect(heroes[activeHeroIndex].strikeEffect, 2, 2);
                        }
                    }
                    if (monsters[activeTargetEnemyIndex].hitPoints <= 0) {
                        monsters[activeTargetEnemyIndex].visible = false;
                        monsters[activeTargetEnemyIndex].effectType = 0;
                        aliveMonsters--;
                    }
                }
                heroes[activeHeroIndex].updateAnimByHealth();
                break;
            case 1:
                if (attackHit) {
                    for (int n = 0; n < monsterCount; n++) {
                        if (monsters[n].visible) {
                            monsters[n].offsetX = 0;
                            monsters[n].hitPoints -= actionValues[n];

                            if (stageId >= 27) {
                                if ((heroes[activeHeroIndex].skillLevels[selectedSlot] == 1 && randomUpTo(100) < 3) || (heroes[activeHeroIndex].skillLevels[selectedSlot] == 2 && randomUpTo(100) < 6) || (heroes[activeHeroIndex].skillLevels[selectedSlot] == 3 && randomUpTo(100) < 8)) {
                                    monsters[n].setEffect(heroes[activeHeroIndex].strikeEffect, 2, 2);
                                }
                            }
                            if (monsters[n].hitPoints <= 0) {
                                monsters[n].visible = false;
                                monsters[n].effectType = 0;
                                aliveMonsters--;
                            }
                        }
                    }
                }
                heroes[activeHeroIndex].updateAnimByHealth();
                break;
            case 2:
                heroes[activeTargetIndex].shakeOffsetX = 0;
                heroes[activeTargetIndex].health -= actionValues[0];

                if (heroes[activeTargetIndex].health <= 0) {
                    heroes[activeTargetIndex].health = 0;
                    heroes[activeTargetIndex].effectType = 0;
                    aliveHeroes--;
                }
                if (randomUpTo(100) < Actor.effectChance && monsters[actingMonster].state == 3) {
                    heroes[activeTargetIndex].setEffect(monsters[actingMonster].hitEffectType, monsters[actingMonster].hitEffectLevel - 1, monsters[actingMonster].hitEffectTime);
                }
                heroes[activeTargetIndex].updateAnimByHealth();
                monsters[actingMonster].setFrameAndPosition(1, monsters[actingMonster].originX, monsters[actingMonster].originY);
                break;
            case 3:
                for (int n = 0; n < 3; n++) {
                    if (heroes[n].action != 16 && heroes[n].visible) {
                        heroes[n].shakeOffsetX = 0;
                        heroes[n].health -= actionValues[n];

                        if (heroes[n].health <= 0) {
                            heroes[n].health = 0;
                            heroes[n].effectType = 0;
                            aliveHeroes--;
                        }
                        if (randomUpTo(100) < Actor.effectChance && monsters[actingMonster].state == 3) {
                            heroes[n].setEffect(monsters[actingMonster].hitEffectType, monsters[actingMonster].hitEffectLevel - 1, monsters[actingMonster].hitEffectTime);
                        }
                        heroes[n].updateAnimByHealth();
                    }
                }
                monsters[actingMonster].setFrameAndPosition(1, monsters[actingMonster].originX, monsters[actingMonster].originY);
                break;
        }
    }

    private boolean upgradeSkill() {
        for (int i = 0; i < 4; i++) {
            if ((heroes[heroQueue[rewardHeroIndex]].skillIds[i] != 80)) {
                if ((heroes[heroQueue[rewardHeroIndex]].skillExp[i] >= 20 && heroes[heroQueue[rewardHeroIndex]].skillLevels[i] == 1)
                        || (heroes[heroQueue[rewardHeroIndex]].skillExp[i] >= 50 && heroes[heroQueue[rewardHeroIndex]].skillLevels[i] == 2)) {
                    heroes[heroQueue[rewardHeroIndex]].skillLevels[i]++;
                    heroes[heroQueue[rewardHeroIndex]].skillExp[i] = 0;
                    System.out.println("**技能升级");

                    String label = new StringBuffer(String.valueOf(GameData.skillNames[(heroes[heroQueue[rewardHeroIndex]].kind - 1) * 4 + i])).append(GameData.skillUpgradeText).append(GameData.skillNames[(heroes[heroQueue[rewardHeroIndex]].kind - 1) * 4 + i]).toString();
                    messageBox.layout(label, font, 0, 0, 0, 0, 16, 16);
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean advanceText() {
        boolean done = false;

        if (stepCounter == talkSpriteFrames) {
            if (charIndex + pageIndex * talkCharsPerLine == textChars.size()) {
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
                if (charIndex < talkCharsPerLine * talkLinesPerPage && charIndex + talkCharsPerLine * pageIndex < textChars.size()) {
                    while (charIndex < talkCharsPerLine * talkLinesPerPage && charIndex + talkCharsPerLine * pageIndex < textChars.size()) {
                        shownText.append((String) textChars.elementAt(charIndex + talkCharsPerLine * pageIndex));
                        charIndex++;
                    }
                } else {
                    charIndex = 0;
                    pageIndex += talkLinesPerPage;
                    shownText = null;
                    shownText = new StringBuffer();
                }
            }
        }

        return done;
    }

    public static int centerOffsetX(int container, int content) {
        return (container - content) / 2;
    }

    public static int centerOffsetY(int container, int content) {
        return (container - content) / 2;
    }

    private static void clearScreen(Graphics g) {
        g.setColor(C_BLACK);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private void loadMap() {
        ResourceParser parser = new ResourceParser();

        try {
            MapLoader mapLoader = new MapLoader(this);
            mapLoader.loadMap();

            try {
                parser.loadResource("data/estopsName" + mapId + ".txt");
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

                parser.loadResource("data/estopsData" + mapId + ".txt");
                parser.parseHeader();
                decorPositions = new int[parser.rowCount];
                parser.copyInts(decorPositions);
            } catch (Exception e) {
                System.out.println("没有遮罩层~~~~~~~~~~~~~");
            }

            switch (mapId) {
                case 1:
                case 2:
                    waterfallImage = Image.createImage("/map/pubu" + mapId + ".png");
                    if (mapId == 1) {
                        waterfallX = 44;
                        waterfallY = 124;
                    } else {
                        waterfallX = 0;
                        waterfallY = 218;
                    }
                    break;
            }
            mapWidth = layerA[0].length;
            mapHeight = layerA.length;
            System.out.println("w" + mapWidth + ",h" + mapHeight);

            switch (mapId) {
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
                    mapImage = Image.createImage("/map/map" + mapId + ".png");
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    mapImage = Image.createImage("/map/di3.png");
                    break;
            }
            mapPixelWidth = mapImage.getWidth();
            mapPixelHeight = mapImage.getHeight();
        } catch (Exception e) {
            System.out.println("Load Map");
        }
    }

    private void enterStage(int mapId, int mapOffsetX, int mapOffsetY, int heroX, int heroY, int stepStart, short gameMode, int npcCount, int boxCount, boolean rainEnabled) {
        release();
        this.mapId = mapId;
        stepCounter = stepStart - 5;
        this.mode = gameMode;
        this.mapOffsetX = mapOffsetX;
        this.mapOffsetY = mapOffsetY;
        heroes[0].posX = heroX;
        heroes[0].posY = heroY;
        heroes[0].stopWalking();
        this.npcCount = npcCount;
        this.boxCount = boxCount;
        this.rainEnabled = rainEnabled;
    }

    private static int placeValue(int exponent) {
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

    private void setHighlightColor(Graphics g, int lineLength, int colIdx, int activeColor, int normalColor) {
        if ((colorStart1 != -1 && colIdx + lineLength * pageIndex >= colorStart1 && colIdx + lineLength * pageIndex <= colorEnd1)
                || (colorStart2 != -1 && colIdx + lineLength * pageIndex >= colorStart2 && colIdx + lineLength * pageIndex <= colorEnd2)
                || (colorStart3 != -1 && colIdx + lineLength * pageIndex >= colorStart3 && colIdx + lineLength * pageIndex <= colorEnd3)
                || (colorStart4 != -1 && colIdx + lineLength * pageIndex >= colorStart4 && colIdx + lineLength * pageIndex <= colorEnd4)
                || (colorStart5 != -1 && colIdx + lineLength * pageIndex >= colorStart5 && colIdx + lineLength * pageIndex <= colorEnd5)
                || (colorStart6 != -1 && colIdx + lineLength * pageIndex >= colorStart6 && colIdx + lineLength * pageIndex <= colorEnd6)) {
            g.setColor(activeColor);
        } else {
            g.setColor(normalColor);
        }
    }

    private void loadGoodsImages() {
        try {
            duanzaotiaoImage = Image.createImage("/ui/duanzaotiao.png");
            numImage = Image.createImage("/ui/num.png");
            num1Image = Image.createImage("/ui/num1.png");
            propsSelectImage = Image.createImage("/ui/propsSelectImg.png");

            goodsImages = new Image[54];
            for (byte i = 0; i < goodsImages.length; i++) {
                goodsImages[i] = Image.createImage("/ui/goods" + (i + 1) + ".png");
            }
            buyModeImages = new Image[9];
            for (byte i = 0; i < buyModeImages.length; i++) {
                buyModeImages[i] = Image.createImage("/ui/buyMode" + (i + 1) + ".png");
            }
            shopMenuImages = new Image[7];
            for (byte i = 0; i < shopMenuImages.length; i++) {
                shopMenuImages[i] = Image.createImage("/ui/shopMenu" + (i + 1) + ".png");
            }
            shopBackgroundImage = Image.createImage("/ui/shopBackground.png");
            showCoteImage = Image.createImage("/ui/showCote.png");
            propsCoteImage = Image.createImage("/ui/propsCote.png");
            ingotImage = Image.createImage("/ui/ingot.png");
            smithingImage = Image.createImage("/ui/smithing.png");
            pointerImage = Image.createImage("/ui/bowlder.png");
            runKeyNameImage = Image.createImage("/ui/runKeyName.png");

            coteX = centerOffsetX(screenWidth, shopBackgroundImage.getWidth());
            coteY = centerOffsetY(screenHeight, shopBackgroundImage.getHeight());
            showCoteX = coteX + centerOffsetX(shopBackgroundImage.getWidth(), showCoteImage.getWidth());
            showCoteY = coteY + (shopBackgroundImage.getHeight() - showCoteImage.getHeight()) - 10;
            propsCoteX = coteX + centerOffsetX(shopBackgroundImage.getWidth(), propsCoteImage.getWidth() * propsPerRow);
            propsCoteY = coteY + 50;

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
        numImage = null;
        num1Image = null;
        propsSelectImage = null;
        goodsImages = null;
        buyModeImages = null;
        shopMenuImages = null;
        shopBackgroundImage = null;
        showCoteImage = null;
        propsCoteImage = null;
        ingotImage = null;
        smithingImage = null;
        pointerImage = null;
        runKeyNameImage = null;
        goodsAnimation = null;
        System.gc();
    }

    public final void loadInfoText(int param) {
        currentItem = null;
        textScrollY = 0;

        if (param == 1) {
            switch (shopScreen.mode) {
                case 1: {
                    currentItem = new Unit(this, shopScreen.shopList[selectedItemIndex], GameData.itemStatTable[shopScreen.shopList[selectedItemIndex] - 1], GameData.itemDescriptions[shopScreen.shopList[selectedItemIndex] - 1], GameData.itemNames[shopScreen.shopList[selectedItemIndex] - 1]);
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
            if (heroes[controller.heroIndex].slots[controller.armCursor] != null) {
                currentItem = heroes[controller.heroIndex].slots[controller.armCursor];
            }
        } else if (param == 4) {
            String skillInfo = "";
            messageBox.lines = null;

            if (heroes[controller.heroIndex].skillIds[controller.skillCursor] != 80) {
                skillInfo = new StringBuffer(String.valueOf(GameData.attackLabel)).append(GameData.skillHurt[controller.heroIndex * 4 + controller.skillCursor]).toString();
                skillInfo = new StringBuffer(String.valueOf(skillInfo)).append("\n").append(GameData.mpCostLabel).append(GameData.skillExpend[controller.heroIndex * 4 + controller.skillCursor]).toString();

                if (heroes[controller.heroIndex].kind == 1) {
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
                } else if (heroes[controller.heroIndex].kind == 2) {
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
                } else if (heroes[controller.heroIndex].kind == 3) {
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

            if (heroes[activeHeroIndex].skillIds[selectedSlot] != 80) {
                itemInfo = new StringBuffer(String.valueOf(GameData.attackLabel)).append(GameData.skillHurt[activeHeroIndex * 4 + selectedSlot]).toString();
                itemInfo = new StringBuffer(String.valueOf(itemInfo)).append(",").append(GameData.mpCostLabel).append(GameData.skillExpend[activeHeroIndex * 4 + selectedSlot]).toString();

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

    public final void setTexts(String[] texts) {
        this.textLines = texts;
        this.lineIndex = this.charIndex = this.pageIndex = 0;
        this.shownText = null;
        this.shownText = new StringBuffer();
        this.colorStart2 = this.colorStart3 = this.colorStart4 = this.colorStart5 = this.colorStart1 = this.colorStart6 = -1;
        this.colorEnd3 = this.colorEnd4 = this.colorEnd5 = this.colorEnd2 = this.colorEnd1 = this.colorEnd6 = 100;
        this.parseText(this.textLines);
    }

    /*
     * Splits the current line into one-letter strings and strips the markup:
     * a leading "[name]" picks the name image, a following "/head/" picks the
     * head image, and a trailing digit selects the talk sprite row.
     */
    private void parseText(String[] lines) {
        try {
            this.talkSpriteRow = -1;
            this.stepCounter = this.talkSpriteFrames;
            String headName = "";
            String speakerName = "";

            String ch;
            int i;
            for (i = 0; i < lines[this.lineIndex].length(); ++i) {
                ch = (new StringBuffer()).append(lines[this.lineIndex].charAt(i)).toString();
                this.textChars.addElement(ch);
            }

            for (i = 0; i < this.textChars.size() && (("[".equals(this.textChars.elementAt(i))) || i != 0); ++i) {
                if (!"]".equals(this.textChars.elementAt(i)) && i != 0) {
                    speakerName = (new StringBuffer(String.valueOf(speakerName))).append((String) this.textChars.elementAt(i)).toString();
                } else if ("]".equals(this.textChars.elementAt(i))) {
                    for (; i > -1; --i) {
                        this.textChars.removeElementAt(i);
                    }
                    break;
                }
            }

            if (speakerName != "") {
                this.loadNameImage(speakerName);
            }

            for (i = 0; i < this.textChars.size() && ("/".equals(this.textChars.elementAt(i)) || i != 0); ++i) {
                if (!"/".equals(this.textChars.elementAt(i)) && i != 0) {
                    headName = (new StringBuffer(String.valueOf(headName))).append((String) this.textChars.elementAt(i)).toString();
                } else if ("/".equals(this.textChars.elementAt(i)) && i != 0) {
                    for (; i > -1; --i) {
                        this.textChars.removeElementAt(i);
                    }
                    break;
                }
            }

            if (headName != "") {
                this.loadHeadImage(headName);
            }

            if (((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("0") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("1") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("2") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("3") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("4") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("5") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("6") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("7") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("8") || ((String) this.textChars.elementAt(this.textChars.size() - 1)).equals("9")) {
                this.talkSpriteRow = Integer.parseInt((String) this.textChars.elementAt(this.textChars.size() - 1));
                this.textChars.removeElementAt(this.textChars.size() - 1);
                this.talkSpriteImage = Image.createImage("/head/ts.png");
                this.stepCounter = 0;
                if (speakerName.equals("tianlong")) {
                    this.talkSpriteX = this.heroes[0].posX;
                    this.talkSpriteY = this.heroes[0].posY - 24;
                } else if (speakerName.equals("yr")) {
                    this.talkSpriteX = this.heroes[1].posX;
                    this.talkSpriteY = this.heroes[1].posY - 24;
                } else if (speakerName.equals("xz")) {
                    this.talkSpriteX = this.heroes[2].posX;
                    this.talkSpriteY = this.heroes[2].posY - 24;
                } else if (speakerName.equals("ych")) {
                    this.talkSpriteX = this.heroes[1].posX;
                    this.talkSpriteY = this.heroes[1].posY - 24;
                } else if (speakerName.equals("hyr")) {
                    this.talkSpriteX = this.hyrX;
                    this.talkSpriteY = this.hyrY - 24;
                } else if (speakerName.equals("hlzr")) {
                    if (this.stageId >= 13 && this.stageId <= 15) {
                        if (this.stageId == 14) {
                            this.talkSpriteX = this.heroes[1].posX;
                            this.talkSpriteY = this.heroes[1].posY - 24;
                        }
                    } else {
                        this.talkSpriteX = this.hlzrX;
                        this.talkSpriteY = this.hlzrY - 24;
                    }
                }
            }

            for (i = 0; i < this.textChars.size(); ++i) {
                if ("*".equals(this.textChars.elementAt(i)) || "#".equals(this.textChars.elementAt(i))) {
                    String marker = (String) this.textChars.elementAt(i);
                    this.recordColorMarker(marker, i);
                    this.textChars.removeElementAt(i);
                    --i;
                }
            }

            this.loadTalkCote();
        } catch (Exception e) {
            System.out.println("createTextVector");
        }

    }

    public final void unloadImages() {
        this.talkSpriteImage = null;
        this.unloadHeadImage();
        this.unloadNameImage();
        this.unloadTalkCote();
        this.textChars.removeAllElements();
        System.gc();
    }

    public final void loadTalkCote() {
        try {
            this.talkCoteImage = Image.createImage("/head/talkCote.png");
            this.nameCoteImage = Image.createImage("/head/nameCote.png");
        } catch (Exception e) {
            System.out.println("createTalkCote");
        }

    }

    private void unloadTalkCote() {
        this.talkCoteImage = null;
        this.nameCoteImage = null;
        System.gc();
    }

    private void loadNameImage(String name) {
        try {
            this.nameImage = Image.createImage((new StringBuffer("/name/")).append(name).append(".png").toString());
        } catch (Exception e) {
        }

    }

    private void unloadNameImage() {
        this.nameImage = null;
        System.gc();
    }

    private void loadHeadImage(String name) {
        try {
            this.headImage = Image.createImage((new StringBuffer("/head/")).append(name).append(".png").toString());
        } catch (Exception e) {
        }

    }

    private void unloadHeadImage() {
        this.headImage = null;
        System.gc();
    }

    private void drawTalkCote(Graphics g, int x, int y) {
        g.drawImage(this.talkCoteImage, x, y, 0);
    }

    private void drawNameCote(Graphics g, int x, int y) {
        g.drawImage(this.nameCoteImage, x, y, 0);
    }

    private void drawHeadImage(Graphics g, int x, int y) {
        if (this.headImage != null && this.stepCounter == this.talkSpriteFrames) {
            g.drawImage(this.headImage, x, y, 0);
        }

    }

    private void drawNameImage(Graphics g, int x, int y) {
        if (this.nameImage != null && this.stepCounter == this.talkSpriteFrames) {
            g.drawImage(this.nameImage, x, y, 0);
        }

    }

    private void drawText(Graphics g, int x, int y, int charsPerLine, int charStep, int lineHeight, int maxLines) {
        if (this.textChars != null && this.textChars.size() != 0) {
            String shown;

            // reveal one more character per frame
            if (this.charIndex < charsPerLine * maxLines && this.charIndex + charsPerLine * this.pageIndex < this.textChars.size() && this.stepCounter == this.talkSpriteFrames) {
                this.shownText.append((String) this.textChars.elementAt(this.charIndex + charsPerLine * this.pageIndex));
                ++this.charIndex;
            }

            if ((shown = new String(this.shownText)).length() < charsPerLine) {
                for (int i = 0; i < shown.length(); ++i) {
                    this.setHighlightColor(g, charsPerLine, i, 16711680, C_WHITE);
                    g.drawSubstring(shown, i, 1, x + i * charStep, y, 0);
                }
            } else {
                for (int i = 0; i < charsPerLine; ++i) {
                    this.setHighlightColor(g, charsPerLine, i, 16711680, C_WHITE);
                    g.drawSubstring(shown, i, 1, x + i * charStep, y, 0);
                }
            }

            int j;
            if (shown.length() > charsPerLine) {
                for (j = charsPerLine; j < shown.length(); ++j) {
                    this.setHighlightColor(g, charsPerLine, j, 16711680, C_WHITE);
                    g.drawSubstring(shown, j, 1, x + j % charsPerLine * charStep, y + lineHeight, 0);
                }
            }

            if (this.talkSpriteRow != -1) {
                this.drawTalkSprite(g, this.talkSpriteImage, this.talkSpriteX + this.mapOffsetX, this.talkSpriteY + this.mapOffsetY, this.talkSpriteImage.getWidth() / 5, this.talkSpriteImage.getHeight() / 6, -this.talkSpriteImage.getWidth() / 5, -this.talkSpriteImage.getHeight() / 6, this.talkSpriteFrames, 2);
            }

        }
    }

    private void drawTalkSprite(Graphics g, Image image, int x, int y, int frameWidth, int frameHeight, int stepX, int stepY, int lastFrame, int frameDivisor) {
        if (this.stepCounter != lastFrame) {
            ++this.stepCounter;
            g.setClip(x, y, frameWidth, frameHeight);
            g.drawImage(image, x + this.stepCounter / frameDivisor * stepX, y + this.talkSpriteRow * stepY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

    }

    public final void drawDialog(Graphics g) {
        if (this.talkCoteImage != null && this.stepCounter == this.talkSpriteFrames) {
            this.drawTalkCote(g, centerOffsetX(screenWidth, this.talkCoteImage.getWidth()), screenHeight - this.talkCoteImage.getHeight());
        }

        if (this.talkCoteImage != null && this.nameCoteImage != null && this.stepCounter == this.talkSpriteFrames) {
            this.drawNameCote(g, centerOffsetX(screenWidth, this.talkCoteImage.getWidth()) + this.talkCoteImage.getWidth() - this.nameCoteImage.getWidth(), screenHeight - this.talkCoteImage.getHeight() - this.nameCoteImage.getHeight());
        }

        if (this.talkCoteImage != null && this.headImage != null && this.stepCounter == this.talkSpriteFrames) {
            this.drawHeadImage(g, centerOffsetX(screenWidth, this.talkCoteImage.getWidth()), screenHeight - this.talkCoteImage.getHeight() - this.headImage.getHeight());
        }

        if (this.talkCoteImage != null && this.nameCoteImage != null && this.nameImage != null && this.stepCounter == this.talkSpriteFrames) {
            this.drawNameImage(g, centerOffsetX(screenWidth, this.talkCoteImage.getWidth()) + this.talkCoteImage.getWidth() - this.nameCoteImage.getWidth() + (this.nameCoteImage.getWidth() - this.nameImage.getWidth()) / 2, screenHeight - this.talkCoteImage.getHeight() - this.nameCoteImage.getHeight() + (this.nameCoteImage.getHeight() - this.nameImage.getHeight()) / 2);
        }

        this.drawText(g, centerOffsetX(screenWidth, this.talkCoteImage.getWidth()) + (this.talkCoteImage.getWidth() - this.font.stringWidth("神") * this.talkCharsPerLine) / 2, screenHeight - this.talkCoteImage.getHeight() + (this.talkCoteImage.getHeight() - this.font.getHeight() * 2) / 2, this.talkCharsPerLine, this.font.stringWidth("神"), this.font.getHeight(), this.talkLinesPerPage);
    }

    // draws a number from a 10-digit strip image, growing to the right of startX
    public final void drawNumberLeft(Graphics g, int number, int startX, int startY, Image sprite) {
        String digits = "" + number;
        int drawnAbove = 0;
        for (int i = digits.length() - 1; i > -1; --i) {
            g.setClip(startX + (digits.length() - 1 - i) * sprite.getWidth() / 10, startY, sprite.getWidth() / 10, sprite.getHeight());
            int digit = (number - drawnAbove) / placeValue(i - 1);
            g.drawImage(sprite, startX - digit * sprite.getWidth() / 10 + (digits.length() - 1 - i) * sprite.getWidth() / 10, startY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            drawnAbove += digit * placeValue(i - 1);
        }

    }

    // draws a number from a 10-digit strip image, growing to the left of startX
    public final void drawNumberRight(Graphics g, int number, int startX, int startY, Image sprite) {
        String digits = "" + number;
        int drawnAbove = 0;

        for (int i = digits.length() - 1; i > -1; --i) {
            g.setClip(startX - i * sprite.getWidth() / 10, startY, sprite.getWidth() / 10, sprite.getHeight());
            int digit = (number - drawnAbove) / placeValue(i - 1);
            g.drawImage(sprite, startX - digit * sprite.getWidth() / 10 - i * sprite.getWidth() / 10, startY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            drawnAbove += digit * placeValue(i - 1);
        }

    }

    private void drawMapImage(Graphics g) {
        g.drawImage(this.mapImage, this.mapOffsetX, this.mapOffsetY, 0);
    }

    private void drawWaterfall(Graphics g) {
        if (this.waterfallImage != null && this.waterfallTick > 3) {
            g.drawImage(this.waterfallImage, this.mapOffsetX + this.waterfallX, this.mapOffsetY + this.waterfallY, 0);
        }

    }

    private static void drawLabelBox(Graphics g, String text, int fillColor, int textColor, int textX, int textY, int boxX, int boxY, int boxWidth, int boxHeight) {
        g.setColor(fillColor);
        g.fillRect(boxX, boxY, boxWidth, boxHeight);
        g.setColor(255, 210, 0);
        g.drawRect(boxX, boxY, boxWidth, boxHeight);
        g.setColor(textColor);
        g.drawSubstring(text, 0, text.length(), textX, textY, 0);
    }

    private void drawSceneSprites(Graphics g) {
        if (this.hyrAnim != null && this.hyrVisible) {
            this.hyrAnim.update();
            this.hyrAnim.drawAt(g, this.hyrX + 8 + this.mapOffsetX, this.hyrY + 1 + this.mapOffsetY);
        }

        if (this.hlzrAnim != null && this.hlzrVisible) {
            this.hlzrAnim.update();
            this.hlzrAnim.drawAt(g, this.hlzrX + this.mapOffsetX + 8, this.hlzrY + this.mapOffsetY);
        }

        if (this.stAnim != null && this.stVisible) {
            this.stAnim.update();
            this.stAnim.drawAt(g, this.stX + this.mapOffsetX + 8, this.stY + this.mapOffsetY - 21);
        }

        if (this.fishImage != null && this.fishVisible) {
            g.drawImage(this.fishImage, this.mapOffsetX + this.fishX, this.mapOffsetY + this.fishY, 0);
        }

        if (this.ginsengImage != null && this.ginsengVisible) {
            g.drawImage(this.ginsengImage, this.mapOffsetX + this.ginsengX, this.mapOffsetY + this.ginsengY, 0);
        }

        if (this.snakeImage != null && this.snakeVisible) {
            g.drawImage(this.snakeImage, this.mapOffsetX + this.snakeX, this.mapOffsetY + this.snakeY, 0);
        }

        if (this.mapOgreAnim != null && this.mapOgreVisible) {
            this.mapOgreAnim.drawAt(g, this.mapOffsetX + this.mapOgreX + 1, this.mapOffsetY + this.mapOgreY + 4);
        }

    }

    private void drawPartyStatus(Graphics g) {
        g.drawImage(this.partyPanelImage, centerOffsetX(screenWidth, this.partyPanelImage.getWidth()), screenHeight - this.partyPanelImage.getHeight(), 0);
        ++this.animFrame;
        if (this.animFrame >= 8) {
            this.animFrame = 0;
        }

        for (int i = 0; i < 3; ++i) {
            if (this.heroes[i].visible) {
                g.drawImage(this.charIcons[i * 3 + this.heroes[i].healthTier], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 7, 0);
                g.setClip(centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + 1, screenHeight - this.partyPanelImage.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.statusIcons[1].getHeight() - 1), this.statusIcons[1].getWidth() / 2, this.statusIcons[1].getHeight());
                if (this.heroes[i].attackBuff != 0) {
                    g.drawImage(this.statusIcons[1], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + 1 - this.animFrame / 4 * this.statusIcons[1].getWidth() / 2, screenHeight - this.partyPanelImage.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.statusIcons[1].getHeight() - 1), 0);
                } else if (this.heroes[i].agilityBuff != 0) {
                    g.drawImage(this.statusIcons[2], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + 1 - this.animFrame / 4 * this.statusIcons[1].getWidth() / 2, screenHeight - this.partyPanelImage.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.statusIcons[1].getHeight() - 1), 0);
                } else if (this.heroes[i].skillBuff != 0) {
                    g.drawImage(this.statusIcons[3], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + 1 - this.animFrame / 4 * this.statusIcons[1].getWidth() / 2, screenHeight - this.partyPanelImage.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.statusIcons[1].getHeight() - 1), 0);
                } else if (this.heroes[i].defenseBuff != 0) {
                    g.drawImage(this.statusIcons[0], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + 1 - this.animFrame / 4 * this.statusIcons[1].getWidth() / 2, screenHeight - this.partyPanelImage.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.statusIcons[1].getHeight() - 1), 0);
                }

                g.setClip(0, 0, screenWidth, screenHeight);

                byte w;
                for (w = 0; w < this.heroes[i].actionGauge * (this.gaugeParts[3].getWidth() / 2) / 100; ++w) {
                    g.drawImage(this.gaugeParts[0], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + w * this.gaugeParts[0].getWidth(), screenHeight - this.partyPanelImage.getHeight() + 43, 0);
                }

                g.drawImage(this.gaugeParts[3], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 42, 0);
                g.drawString("/", centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + (this.partyStatusX + this.gaugeParts[3].getWidth() / 2 - 2) + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 50, 0);
                this.drawNumberRight(g, this.heroes[i].health, centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + (this.partyStatusX + this.gaugeParts[3].getWidth() / 2 - 2 - 5) + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 50, this.partyNumImage);
                this.drawNumberLeft(g, this.heroes[i].maxHealth, centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + (this.partyStatusX + this.gaugeParts[3].getWidth() / 2 - 2 + 5) + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 50, this.partyNumImage);

                for (w = 0; w < this.heroes[i].health * (this.gaugeParts[3].getWidth() / 2) / this.heroes[i].maxHealth; ++w) {
                    g.drawImage(this.gaugeParts[2], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + w * this.gaugeParts[2].getWidth(), screenHeight - this.partyPanelImage.getHeight() + 58, 0);
                }

                g.drawImage(this.gaugeParts[3], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 57, 0);
                g.drawString("/", centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + (this.partyStatusX + this.gaugeParts[3].getWidth() / 2 - 2) + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 64, 0);
                this.drawNumberRight(g, this.heroes[i].mana, centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + (this.partyStatusX + this.gaugeParts[3].getWidth() / 2 - 2 - 5) + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 64, this.partyNumImage);
                this.drawNumberLeft(g, this.heroes[i].maxMana, centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + (this.partyStatusX + this.gaugeParts[3].getWidth() / 2 - 2 + 5) + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 64, this.partyNumImage);

                for (w = 0; w < this.heroes[i].mana * (this.gaugeParts[3].getWidth() / 2) / this.heroes[i].maxMana; ++w) {
                    g.drawImage(this.gaugeParts[1], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth + w * this.gaugeParts[1].getWidth(), screenHeight - this.partyPanelImage.getHeight() + 72, 0);
                }

                g.drawImage(this.gaugeParts[3], centerOffsetX(screenWidth, this.partyPanelImage.getWidth()) + this.partyStatusX + i * this.partyColumnWidth, screenHeight - this.partyPanelImage.getHeight() + 71, 0);
            }
        }

    }

    public final void drawSelectHighlight(Graphics g, int startX, int startY, int frameWidth, int frameHeight) {
        ++this.selectFrame;
        if (this.selectFrame >= 10) {
            this.selectFrame = 0;
        }

        g.setClip(startX, startY, frameWidth, frameHeight);
        g.drawImage(this.propsSelectImage, startX - this.selectFrame / 2 * frameWidth, startY, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private void drawScene(Graphics g){
        GameCanvas.clearScreen(g);

        g.setFont(font);

        switch(mode)
        {
            case 1:
                controller.drawLogImage(g);
                break;
            case 2:
                controller.drawMusic(g);
                break;
            case 3:
                controller.drawMainMenu(g);
                break;
            case 4:
                break;
            case 5:
            case 12:
                controller.drawLoading(g);
                break;
            case GAME_RUN:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 32:
            case 37:

                drawMapImage(g);
                drawWaterfall(g);
                drawSceneSprites(g);

                // decor whose bottom lies above the hero's line is drawn behind the units
                if (decorImages != null) {
                    for (int n = 0; n < decorImages.length; n++) {
                        if (decorPositions[n * 2 + 1] + decorImages[n].getHeight() <= heroes[0].posY + 16) {
                            g.drawImage(decorImages[n],
                                    mapOffsetX + decorPositions[n * 2],
                                    mapOffsetY + decorPositions[n * 2 + 1], 0);
                        }
                    }
                }

                if (0 != boxCount) {

                    for (int n = 0; n < boxCount; n++) {

                        boxes[n].draw(g);
                    }
                }

                for (int n = 0; n < activeUnits.length; n++) {
                    if (activeUnits[n] < 3)
                        heroes[activeUnits[n]].drawOnMap(g);
                    else if (0 != npcCount && npcs[activeUnits[n] - 3].visible) {
                        if (npcs[activeUnits[n] - 3].posX <= GameCanvas.screenWidth + heroes[0].posX
                                && npcs[activeUnits[n] - 3].posX >= heroes[0].posX - GameCanvas.screenWidth - 16
                                && npcs[activeUnits[n] - 3].posY <= GameCanvas.screenHeight + heroes[0].posY
                                && npcs[activeUnits[n] - 3].posY >= heroes[0].posY - GameCanvas.screenHeight - 16) {
                            npcs[activeUnits[n] - 3].draw(g);
                        }
                    }
                }

                // the remaining decor is drawn in front of the units
                if (decorImages != null) {
                    for (int n = 0; n < decorImages.length; n++) {
                        if (decorPositions[n * 2 + 1]  + decorImages[n].getHeight() > heroes[0].posY + 16) {
                            g.drawImage(decorImages[n],
                                    mapOffsetX + decorPositions[n * 2],
                                    mapOffsetY + decorPositions[n * 2 + 1], 0);
                        }
                    }
                }

                if (overlay != null) {
                    overlay.draw(g);
                }

                if ((mapId - 1) >= 0) {
                    g.drawImage(addressImage, 0, 0, 0);
                    g.setColor(C_WHITE);
                    g.drawSubstring(GameData.mapLocationNames[mapId - 1], 0, GameData.mapLocationNames[mapId - 1].length(), 8, 6, 0);
                }


                if (battleWon) {
                    GameCanvas.clearScreen(g);
                }

                if ((mode == 7) || (mode == 8)
                        || (mode == 22) || (mode == 23)
                        || (mode == 25) || (mode == 26)
                        || (mode == 32)) {

                    if (nameImage != null) {
                        drawDialog(g);
                    } else {
                        drawTalkCote(g, centerOffsetX(screenWidth, talkCoteImage.getWidth()), 0);
                        int baseX = centerOffsetX(screenWidth, talkCoteImage.getWidth())
                                + centerOffsetX(talkCoteImage.getWidth(), font.stringWidth("\u795e") * talkCharsPerLine);
                        int baseY = centerOffsetY(talkCoteImage.getHeight(), font.getHeight() * 2);
                        drawText(g, baseX, baseY, talkCharsPerLine, font.stringWidth("\u795e"), font.getHeight(), talkLinesPerPage);
                    }

                }
                else if (mode == 9) {

                    drawTalkCote(g, centerOffsetX(screenWidth, talkCoteImage.getWidth()), centerOffsetY(screenHeight, talkCoteImage.getHeight()));
                    int baseX = centerOffsetX(screenWidth, talkCoteImage.getWidth())
                            + centerOffsetX(talkCoteImage.getWidth(), font.stringWidth("\u795e") * talkCharsPerLine);
                    int baseY = centerOffsetY(screenHeight, talkCoteImage.getHeight())
                            + centerOffsetY(talkCoteImage.getHeight(), font.getHeight() * 2);
                    drawText(g, baseX, baseY, talkCharsPerLine, font.stringWidth("\u795e"), font.getHeight(), talkLinesPerPage);
                }
                else if ((mode == 10) || (mode == 11)) {
                    progressBar.drawBars(g);
                } else if ((mode == 24) || (mode == 27)) {

                    shopScreen.paint(g);

                } else if (mode == 37) {

                    controller.drawRunMenu(g);

                } else if ((null != talkCoteImage) && (mode == 28)) {

                    if (language1Visible) {

                        drawTalkCote(g, centerOffsetX(screenWidth, talkCoteImage.getWidth()), screenHeight - talkCoteImage.getHeight());

                        int baseX = centerOffsetX(screenWidth, talkCoteImage.getWidth())
                                + centerOffsetX(talkCoteImage.getWidth(), language1Image.getWidth());
                        int baseY = screenHeight - talkCoteImage.getHeight()
                                + centerOffsetX(talkCoteImage.getHeight(), language1Image.getHeight());
                        g.drawImage(language1Image, baseX, baseY, 0);
                    } else {
                        if (language2Visible) {
                            drawTalkCote(g, centerOffsetX(screenWidth, talkCoteImage.getWidth()), screenHeight - talkCoteImage.getHeight());
                            int baseX = centerOffsetX(screenWidth, talkCoteImage.getWidth())
                                    + centerOffsetX(talkCoteImage.getWidth(), language1Image.getWidth());
                            int baseY = screenHeight - talkCoteImage.getHeight()
                                    + centerOffsetX(talkCoteImage.getHeight(), language1Image.getHeight());
                            g.drawImage(language2Image, baseX, baseY, 0);

                        }
                    }
                }
                break;
            case 14:
                g.setColor(C_WHITE);
                g.drawSubstring(GameData.bottomPrompt, 0, GameData.bottomPrompt.length(),
                        (screenWidth - font.stringWidth(GameData.bottomPrompt)) / 2, screenHeight - font.getHeight(), 0);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 31:
            case 33:
            case 34:
            case 35:
            case 36:
            case 39:
            case 41:
                g.drawImage(battleBackgroundImage,0+GameCanvas.battleOffsetX,0+GameCanvas.battleOffsetY,0);
                for (int n = 0; n < activeUnits.length; n++) {
                    if (activeUnits[n] < 3) {
                        heroes[activeUnits[n]].drawInBattle(g);
                    } else if (0 != monsterCount
                            && monsters[activeUnits[n] - 3].visible) {

                        monsters[activeUnits[n] - 3].draw(g);
                    }
                }

                if (mode == 34) {

                    switch(heroes[activeTargetIndex].kind)
                    {
                        case 1:

                            g.setClip(heroes[activeTargetIndex].homeX + 4 - 16, heroes[activeTargetIndex].homeY - 42 - 32,
                                    targetArrowImage.getWidth() / 4, targetArrowImage.getHeight());
                            g.drawImage(targetArrowImage, heroes[activeTargetIndex].homeX + 4 - 16 - (targetArrowFrame / 2 * (targetArrowImage.getWidth() / 4)),
                                    heroes[activeTargetIndex].homeY - 42 - 32, 0);

                            break;
                        case 2:

                            g.setClip(heroes[activeTargetIndex].homeX + 5 - 16, heroes[activeTargetIndex].homeY - 44 - 32,
                                    targetArrowImage.getWidth() / 4, targetArrowImage.getHeight());
                            g.drawImage(targetArrowImage, heroes[activeTargetIndex].homeX + 5 - 16 - (targetArrowFrame / 2 * (targetArrowImage.getWidth() / 4)),
                                    heroes[activeTargetIndex].homeY - 44 - 32, 0);

                            break;
                        case 3:

                            g.setClip(heroes[activeTargetIndex].homeX + 7 - 16, heroes[activeTargetIndex].homeY - 43 - 32,
                                    targetArrowImage.getWidth() / 4, targetArrowImage.getHeight());
                            g.drawImage(targetArrowImage, heroes[activeTargetIndex].homeX + 7 - 16 - (targetArrowFrame / 2 * (targetArrowImage.getWidth() / 4)),
                                    heroes[activeTargetIndex].homeY - 43 - 32, 0);
                            break;
                        default:
                            break;
                    }
                }
                else if (mode == 17) {

                    g.setClip(monsters[activeTargetEnemyIndex].x + monsters[activeTargetEnemyIndex].drawX - 16, monsters[activeTargetEnemyIndex].y + monsters[activeTargetEnemyIndex].drawY - 32,
                            targetArrowImage.getWidth() / 4, targetArrowImage.getHeight());
                    g.drawImage(targetArrowImage, monsters[activeTargetEnemyIndex].x + monsters[activeTargetEnemyIndex].drawX - 16 - (targetArrowFrame / 2 * (targetArrowImage.getWidth() / 4)),
                            monsters[activeTargetEnemyIndex].y + monsters[activeTargetEnemyIndex].drawY - 32, 0);
                }
                targetArrowFrame++;
                if (targetArrowFrame >= 8) {
                    targetArrowFrame = 0;
                }
                g.setClip(0, 0, screenWidth, screenHeight);

                if (effectKind1Skill9 != null) {

                    effectKind1Skill9.draw(g);

                }

                if (effectKind1Skill10 != null) {

                    effectKind1Skill10.draw(g);
                }
                if (effectKind1Skill11 != null) {

                    effectKind1Skill11.draw(g);
                }

                if (effectKind1Skill12 != null) {

                    effectKind1Skill12.draw(g);

                }
                if (effectKind1Skill13 != null) {

                    effectKind1Skill13.draw(g);

                }
                if (effectKind2Skill9 != null) {

                    effectKind2Skill9.draw(g);
                }
                if (effectKind2Skill10 != null) {

                    effectKind2Skill10.draw(g);

                }

                if (effectKind2Skill11 != null) {

                    effectKind2Skill11.draw(g);
                }

                if (effectKind2Skill12 != null) {

                    effectKind2Skill12.draw(g);

                }

                if (effectKind2Skill13 != null) {

                    effectKind2Skill13.draw(g);
                }

                if (effectKind3Skill9 != null) {

                    effectKind3Skill9.draw(g);
                }
                if (effectKind3Skill10 != null) {

                    effectKind3Skill10.draw(g);
                }

                if (effectKind3Skill11 != null) {

                    effectKind3Skill11.draw(g);
                }

                if (effectKind3Skill12 != null) {

                    effectKind3Skill12.draw(g);

                }

                if (beamSprite != null) {

                    beamSprite.draw(g);
                }

                if (effectKind2Skill10Second != null) {

                    effectKind2Skill10Second.draw(g);
                }

                if (effectKind2Skill10Third != null) {

                    effectKind2Skill10Third.draw(g);
                }

                if (effectKind2Skill11Second != null) {

                    effectKind2Skill11Second.draw(g);
                }

                if (effectKind2Skill11Third != null) {

                    effectKind2Skill11Third.draw(g);
                }

                drawPartyStatus(g);

                if (mode == 31) {
                    drawDialog(g);
                } else if (mode == 41) {
                    String temp = caption;
                    drawLabelBox(g, temp, 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth(temp)), 0, 0, 0, screenWidth, font.getHeight());
                } else if (mode == 16) {

                    String temp = new StringBuffer(String.valueOf(heroes[activeHeroIndex].name)).append(GameData.heroTurnSuffix).toString();
                    drawLabelBox(g, temp, 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth(temp)), 0, 0, 0, screenWidth, font.getHeight());

                    controller.drawActionMenu(g);
                } else if (mode == 17) {

                    String temp = new StringBuffer(String.valueOf(GameData.targetPrefix)).append(GameData.monsterNames[monsters[activeTargetEnemyIndex].kind - 1]).toString();
                    drawLabelBox(g, temp, 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth(temp)), 0, 0, 0, screenWidth, font.getHeight());
                } else if (mode == 21) {

                    // scrolls the first message line from right to left
                    infoScroll -= 2;
                    int width = font.stringWidth((String) messageBox.lines.elementAt(0));
                    if (infoScroll <= -width) {
                        infoScroll = screenWidth;
                    }
                    drawLabelBox(g, (String) messageBox.lines.elementAt(0), 0, C_WHITE, infoScroll, 0, 0, 0, screenWidth, font.getHeight());


                    controller.drawActionSkill(g);
                } else if (mode == 19) {
                    if (aliveHeroes != 0) {
                        switch (attackMode) {

                            case 0:

                                if (attackHit) {

                                    monsters[activeTargetEnemyIndex].offsetX *= -1;

                                    drawNumberLeft(g,
                                            actionValues[0],
                                            (monsters[activeTargetEnemyIndex].x
                                                    + monsters[activeTargetEnemyIndex].numberOffsetX
                                                    + GameCanvas.battleOffsetX),
                                            (monsters[activeTargetEnemyIndex].y
                                                    + monsters[activeTargetEnemyIndex].numberOffsetY
                                                    + effectOffsetY
                                                    + GameCanvas.battleOffsetY), actionNumImage);

                                    bleedAnim.upright = false;
                                    bleedAnim.update();
                                    bleedAnim.drawAt(
                                            g,
                                            (monsters[activeTargetEnemyIndex].x
                                                    + monsters[activeTargetEnemyIndex].offsetX
                                                    + GameCanvas.battleOffsetX
                                                    + monsters[activeTargetEnemyIndex].bleedOffsetX),
                                            (monsters[activeTargetEnemyIndex].y
                                                    + GameCanvas.battleOffsetY + monsters[activeTargetEnemyIndex].bleedOffsetY));
                                } else {

                                    g.drawImage(missImage, (monsters[activeTargetEnemyIndex].x
                                            + GameCanvas.battleOffsetX + monsters[activeTargetEnemyIndex].missOffsetX),
                                            (monsters[activeTargetEnemyIndex].y + effectOffsetY + GameCanvas.battleOffsetY + monsters[activeTargetEnemyIndex].missOffsetY),
                                            0);
                                }
                                break;
                            case 1:


                                if (attackHit) {
                                    for (int n = 0; n < monsterCount; n++) {
                                        if (monsters[n].visible) {
                                            monsters[n].offsetX *= -1;

                                            drawNumberLeft(g,
                                                    actionValues[n],
                                                    (monsters[n].x
                                                            + monsters[n].numberOffsetX
                                                            + GameCanvas.battleOffsetX),
                                                    (monsters[n].y
                                                            + monsters[n].numberOffsetY
                                                            + effectOffsetY
                                                            + GameCanvas.battleOffsetY), actionNumImage);

                                            bleedAnim.upright = false;
                                            bleedAnim.update();
                                            bleedAnim.drawAt(
                                                    g,
                                                    (monsters[n].x
                                                            + monsters[n].offsetX
                                                            + GameCanvas.battleOffsetX
                                                            + monsters[n].bleedOffsetX),
                                                    (monsters[n].y
                                                            + GameCanvas.battleOffsetY + monsters[n].bleedOffsetY));
                                        }
                                    }
                                } else {
                                    for (int n = 0; n < monsterCount; n++) {
                                        if (monsters[n].visible) {

                                            g.drawImage(missImage, (monsters[n].x
                                                    + GameCanvas.battleOffsetX + monsters[n].missOffsetX),
                                                    (monsters[n].y + effectOffsetY + GameCanvas.battleOffsetY + monsters[n].missOffsetY),
                                                    0);
                                        }
                                    }
                                }
                                break;
                            case 2:


                                heroes[activeTargetIndex].shakeOffsetX *= -1;

                                drawNumberLeft(g,
                                        actionValues[0],
                                        (heroes[activeTargetIndex].homeX
                                                + heroes[activeTargetIndex].numberOffsetX
                                                + GameCanvas.battleOffsetX),
                                        (heroes[activeTargetIndex].homeY
                                                + heroes[activeTargetIndex].numberOffsetY
                                                + effectOffsetY
                                                + GameCanvas.battleOffsetY), actionNumImage);

                                bleedAnim.upright = true;
                                bleedAnim.update();
                                bleedAnim.drawAt(g,
                                        (heroes[activeTargetIndex].homeX
                                                + heroes[activeTargetIndex].shakeOffsetX
                                                + GameCanvas.battleOffsetX
                                                + heroes[activeTargetIndex].bleedOffsetX),
                                        (heroes[activeTargetIndex].homeY
                                                + GameCanvas.battleOffsetY + heroes[activeTargetIndex].bleedOffsetY));
                                break;
                            case 3:


                                for (int n = 0; n < 3; n++) {
                                    if ((heroes[n].action != 16) && (heroes[n].visible)) {

                                        heroes[n].shakeOffsetX *= -1;

                                        drawNumberLeft(g,
                                                actionValues[n],
                                                (heroes[n].homeX
                                                        + heroes[n].numberOffsetX
                                                        + GameCanvas.battleOffsetX),
                                                (heroes[n].homeY + heroes[n].numberOffsetY
                                                        + effectOffsetY + GameCanvas.battleOffsetY), actionNumImage);

                                        bleedAnim.upright = true;
                                        bleedAnim.update();
                                        bleedAnim.drawAt(
                                                g,
                                                (heroes[n].homeX
                                                        + heroes[n].shakeOffsetX
                                                        + GameCanvas.battleOffsetX
                                                        + heroes[n].bleedOffsetX),
                                                (heroes[n].homeY + GameCanvas.battleOffsetY + heroes[n].bleedOffsetY));
                                    }
                                }
                                break;
                            default:

                                break;
                        }
                    }
                } else if (mode == 20) {

                    drawLabelBox(g, (String) messageBox.lines.elementAt(0), 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth((String) messageBox.lines.elementAt(0))), 0, 0, 0, screenWidth, font.getHeight());
                } else if (mode == 33) {

                    shopScreen.paintShop(g);
                } else if (mode == 35) {

                    drawLabelBox(g, GameData.fleeStrings[fleeResult], 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth(GameData.fleeStrings[fleeResult])), 0, 0, 0, screenWidth, font.getHeight());
                } else if (mode == 36) {
                    switch (attackMode) {

                        case 4:


                            if (healAnim.frameIndex != (healAnim.spriteData.sequences[healAnim.animIndex].length - 1)) {
                                healAnim.drawAt(g,
                                        (heroes[activeTargetIndex].homeX + 13),
                                        (heroes[activeTargetIndex].homeY - 23));
                            } else if (0 != damageOffsetY) {
                                if (damageNumbers[(activeTargetIndex * 2)] != 0) {
                                    if (currentItem.typeId != 2
                                            && currentItem.typeId != 4
                                            && currentItem.typeId != 6) {

                                        g.drawImage(mark1Image,
                                                (heroes[activeTargetIndex].homeX
                                                        - mark1Image.getWidth()), (heroes[activeTargetIndex].homeY + damageOffsetY), 0);
                                        drawNumberLeft(g,
                                                (damageNumbers[(activeTargetIndex * 2)]),
                                                heroes[activeTargetIndex].homeX,
                                                (heroes[activeTargetIndex].homeY + damageOffsetY), actionNumImage);
                                    } else {
                                        g.drawImage(mark2Image,
                                                (heroes[activeTargetIndex].homeX - mark2Image.getWidth()),
                                                (heroes[activeTargetIndex].homeY + damageOffsetY), 0);
                                        drawNumberLeft(g,
                                                (damageNumbers[(activeTargetIndex * 2)]),
                                                heroes[activeTargetIndex].homeX,
                                                (heroes[activeTargetIndex].homeY + damageOffsetY), actionNum2Image);
                                    }
                                }

                                if (damageNumbers[(activeTargetIndex * 2) + 1] != 0) {
                                    g.drawImage(mark2Image,
                                            (heroes[activeTargetIndex].homeX
                                                    - mark2Image.getWidth()),
                                            ((heroes[activeTargetIndex].homeY + damageOffsetY) + 20), 0);
                                    drawNumberLeft(g,
                                            damageNumbers[(activeTargetIndex * 2) + 1],
                                            heroes[activeTargetIndex].homeX,
                                            ((heroes[activeTargetIndex].homeY + damageOffsetY) + 20), actionNum2Image);
                                }
                            }

                            break;
                        case 5:

                            for (int n = 0; n < 3; n++) {
                                if (heroes[n].action != 16) {
                                    if (healAnim.frameIndex != (healAnim.spriteData.sequences[healAnim.animIndex].length - 1)) {
                                        healAnim.drawAt(g,
                                                (heroes[n].homeX
                                                        + 13),
                                                (heroes[n].homeY
                                                        - 23));
                                    } else if (0 != damageOffsetY) {
                                        if (damageNumbers[(n * 2)] != 0) {

                                            g.drawImage(mark1Image,
                                                    (heroes[n].homeX
                                                            - mark1Image.getWidth()),
                                                    (heroes[n].homeY + damageOffsetY), 0);
                                            drawNumberLeft(g,
                                                    damageNumbers[(n * 2)],
                                                    heroes[n].homeX,
                                                    (heroes[n].homeY + damageOffsetY), actionNumImage);
                                        }

                                        if (damageNumbers[(n * 2) + 1] != 0) {

                                            g.drawImage(mark2Image,
                                                    (heroes[n].homeX
                                                            - mark2Image.getWidth()),
                                                    ((heroes[n].homeY + damageOffsetY) + 20), 0);

                                            drawNumberLeft(g,
                                                    damageNumbers[(n * 2) + 1],
                                                    heroes[n].homeX,
                                                    ((heroes[n].homeY + damageOffsetY) + 20), actionNum2Image);
                                        }
                                    }
                                }
                            }
                            break;
                        default:

                            break;
                    }
                }
                if (mode == 39) {
                    // reveals the image from the left as fadeFrame grows to 20
                    g.setClip(centerOffsetX(screenWidth, gameOverImage.getWidth()),
                            centerOffsetX(screenHeight - partyPanelImage.getHeight(),
                                    gameOverImage.getHeight()),
                            gameOverImage.getWidth() * fadeFrame / 20,
                            gameOverImage.getHeight());

                    g.drawImage(gameOverImage,
                            centerOffsetX(screenWidth, gameOverImage.getWidth()),
                            centerOffsetX(screenHeight - partyPanelImage.getHeight(),
                                    gameOverImage.getHeight()),
                            0);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setColor(C_BLACK);
                    g.drawSubstring(GameData.softKeyLabel, 0, 4, screenWidth - font.stringWidth(GameData.softKeyLabel) + 1, screenHeight - font.getHeight() + 1, 0);
                    g.setColor(C_WHITE);
                    g.drawSubstring(GameData.softKeyLabel, 0, 4, screenWidth - font.stringWidth(GameData.softKeyLabel), screenHeight - font.getHeight(), 0);

                    if (fadeFrame < 20) {
                        fadeFrame++;
                    }
                }
                break;
            case 40:

                g.setColor(C_BLACK);
                g.fillRect(0, 0, screenWidth, screenHeight);


                g.drawSubstring(GameData.softKeyLabel, 0, 4, screenWidth - font.stringWidth(GameData.softKeyLabel) + 1, screenHeight - font.getHeight() + 1, 0);

                g.setColor(C_WHITE);
                for (byte i12 = 0; i12 < messageBox.lines.size(); i12++) {
                    g.drawSubstring((String) messageBox.lines.elementAt(i12),
                            0,
                            ((String) messageBox.lines.elementAt(i12)).length(),
                            centerOffsetX(screenWidth, font.stringWidth((String) messageBox.lines.elementAt(i12))),
                            centerOffsetX(screenHeight,
                                    messageBox.lines.size() * font.getHeight()) + (i12 * font.getHeight()),
                            0);
                }

                g.drawSubstring(GameData.softKeyLabel, 0, 4, screenWidth - font.stringWidth(GameData.softKeyLabel), screenHeight - font.getHeight(), 0);

                break;
            case 42:

                controller.drawListPanel(g);

                break;
            case 43:

                g.setColor(C_WHITE);

                g.setClip(0, 0, screenWidth, screenHeight - font.getHeight());

                for (int n = 0; n < messageBox.lines.size(); n++) {
                    String temp = (String) messageBox.lines.elementAt(n);
                    g.drawSubstring(temp, 0, temp.length(),
                            centerOffsetY(screenWidth, font.stringWidth(temp)),
                            GameData.storyScrollY + (n * font.getHeight()), 0);
                }

                g.setClip(0, 0, screenWidth, screenHeight);


                g.drawSubstring(GameData.continuePrompt, 0, GameData.continuePrompt.length(), centerOffsetY(screenWidth, font.stringWidth(GameData.continuePrompt)), screenHeight - font.getHeight(), 0);

                GameData.storyScrollY -= 2;


                // restart the scroll once all lines have left the top
                if (GameData.storyScrollY < -messageBox.lines.size() * font.getHeight()) {

                    GameData.storyScrollY = screenHeight - font.getHeight();
                }

                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g)
    {
        drawScene(g);
    }

    public final void run() {
        synchronized (gameThread) {
            while (true) {
                switch (mode) {
                    case 1: {
                        ++stepCounter;
                        if (stepCounter == 5) {
                            controller.logImage = null;
                            System.gc();
                            try {
                                controller.logImage = Image.createImage("/log1.png");
                            } catch (Exception ex) {
                                System.out.println("e: " + ex);
                            }
                        }
                        if (stepCounter > 15) {
                            controller.unloadLogImage();
                            mode = 2;
                            controller.loadMusicImages();
                            break;
                        }
                        break;
                    }
                    case 2: {
                        ++stepCounter;
                        if (stepCounter % 2 == 0 && stepCounter <= 8) {
                            controller.musicCoords[1] += 2; // 向下移.
                            break;
                        }
                        if (stepCounter % 2 == 0 && stepCounter >= 8) {
                            controller.musicCoords[1] -= 2; // 向上移.
                            if (stepCounter == 16) {
                                stepCounter = 0;
                            }
                            break;
                        }
                        break;
                    }
                    case 5: {
                        this.initStage();
                        ++stepCounter;
                        if (stepCounter > 20) {
                            stepCounter = 0;
                            if (stageId == 28 || stageId == 0 || stageId == 43 || stageId == 46 || stageId == 47 || stageId == 52) {
                                this.setTexts(GameTexts.dialogTable[stageId]);
                                mode = 7;
                                break;
                            }
                            if (stageId == 42) {
                                mode = 28;
                                break;
                            }
                            System.out.println("GAME_LOAD--->GAME_RUN");
                            mode = GAME_RUN;
                            break;
                        }
                        break;
                    }
                    case GAME_RUN:
                    case 7:
                    case 8:
                    case 9:
                    case 28:
                    case 29:
                    case 30: {
                        if (waterfallTick >= 6) {
                            waterfallTick = 0;
                        } // 用于动画.
                        ++waterfallTick;

                        if (mode == 28 || mode == 29 || mode == 30) {
                            if (mode == 28) {
                                this.battleController.runScript();
                            } else if (mode == 30) {
                                this.battleController.runSceneEvent();
                            } else if (this.battleController.moveCharacter(1, heroes[0].posX, heroes[0].posY)) {
                                mode = GAME_RUN;
                            }
                        } else {
                            heroes[0].moveOneStep();
                        }

                        if (npcs != null) {
                            for (int i = 0; i < npcCount; ++i) {
                                if (i != heroes[0].targetIndex && mode == 8 || mode == GAME_RUN || mode == 9) {
                                    npcs[i].update();
                                    npcs[i].act();
                                }
                            }
                        }

                        this.sortMapDrawOrder();
                        if (overlay != null) {
                            overlay.update();
                        }
                        if (mode == GAME_RUN) {
                            // 角色碰到地图上的其他标记.
                            heroes[0].checkTileEvent();

                            for (int i = 0; i < GameData.veryArea.length; ++i) {
                                battleController.checkTrigger(GameData.veryArea[i], heroes[0]);
                            }

                            // 随机遇敌.
                            if (randomUpTo(150) == 1 & heroes[0].action != 4 & heroes[0].action != 2
                                    & heroes[0].action != 6 & heroes[0].action != 8
                                    & (mapId == 1 || mapId == 2 || mapId == 6 || mapId == 7 || mapId == 8 || mapId == 9)
                                    & mode == GAME_RUN & stageId != 1) {
                                this.backupOrRestore(true);
                                this.release();
                                stepCounter = 0;
                                nextBattleRandom = true;
                                monsterCount = randomUpTo(3);
                                mode = 14;
                            }
                        }
                        break;
                    }

                    case 10: {
                        progressBar.advance((byte) 0);
                        // 到达终点, 切换地图.
                        if (progressBar.segments[progressBar.segmentCount - 1] == progressBar.segmentSize) {
                            switch (mapId) {
                                case 1: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            enterStage(2, 0, -20, 100, 320, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            heroes[0].setAction(8);
                                            enterStage(6, 0, -80, 4, 348, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 2: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            enterStage(1, -16, 0, 148, 16, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            if (stageId == 15) {
                                                heroes[0].setAction(4);
                                                heroes[2].setAction(4);
                                                heroes[1].active = false;
                                                heroes[2].posX = 136;
                                                heroes[2].posY = 148;
                                                enterStage(3, 0, 0, 104, 148, 0, (short) 12, 4, 2, false);
                                                break;
                                            }
                                            if (stageId != 20 && stageId != 21 && stageId != 32) {
                                                if (stageId >= 44) {
                                                    hlzrVisible = true;
                                                    hlzrX = 112;
                                                    hlzrY = 104;
                                                    hyrVisible = true;
                                                    hyrX = 112;
                                                    hyrY = 72;
                                                    heroes[2].active = false;
                                                    heroes[1].active = false;
                                                    enterStage(3, 0, -80, 188, 380, 0, (short) 12, 0, 2, false);
                                                    break;
                                                }
                                                enterStage(3, 0, -80, 188, 380, 0, (short) 12, 4, 2, false);
                                                break;
                                            }
                                            heroes[1].active = true;
                                            heroes[1].posX = 28;
                                            heroes[1].posY = 372;
                                            heroes[1].setAction(2);
                                            heroes[0].active = true;
                                            enterStage(3, 0, 0, 112, 60, 0, (short) 12, 4, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 3: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            if (stageId == 13) {
                                                heroes[1].posX = 80;
                                                heroes[1].posY = 148;
                                                heroes[1].setAction(4);
                                                heroes[2].posX = 112;
                                                heroes[2].posY = 164;
                                                hlzrX = 80;
                                                hlzrY = 148;
                                                hlzrAnim.setAnimation(0, 0);
                                                heroes[1].active = true;
                                                enterStage(4, 29, 41, 80, 164, 0, (short) 12, 0, 0, false);
                                                break;
                                            }
                                            if (stageId == 16) {
                                                heroes[1].posX = 20;
                                                heroes[1].posY = 80;
                                                hlzrX = 80;
                                                hlzrY = 148;
                                                enterStage(4, 29, 41, 80, 216, 0, (short) 12, 0, 0, false);
                                                break;
                                            }
                                            if (stageId == 30) {
                                                hlzrVisible = true;
                                                heroes[2].active = false;
                                                heroes[1].active = false;
                                                hlzrX = 80;
                                                hlzrY = 148;
                                                enterStage(4, 29, 41, 80, 216, 0, (short) 12, 0, 0, false);
                                                break;
                                            }
                                            enterStage(4, 29, 41, 80, 216, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                        case 9: {
                                            enterStage(2, -20, 0, 144, 20, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 4: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            enterStage(3, 0, 0, 112, 60, 0, (short) 12, 4, 2, false);
                                            break;
                                        }
                                        case 9: {
                                            heroes[0].setAction(6);
                                            enterStage(13, 32, 50, 152, 164, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                        case 10: {
                                            heroes[0].setAction(8);
                                            enterStage(5, 32, 50, 1, 168, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 5: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(4);
                                            enterStage(4, 29, 41, 144, 80, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 6: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(8);
                                            enterStage(1, 0, -48, 4, 316, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            if (stageId == 23) {
                                                heroes[2].active = false;
                                                heroes[1].active = false;
                                            }
                                            enterStage(11, 0, 0, 4, 216, 0, (short) 12, 3, 1, false);
                                            break;
                                        }
                                        case 11: {
                                            enterStage(7, -100, 0, 220, 300, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 7: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(8);
                                            enterStage(8, 0, -8, 4, 292, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            enterStage(6, 0, 0, 204, 20, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                        case 11: {
                                            heroes[0].setAction(2);
                                            enterStage(10, 0, 0, 104, 300, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 8: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(2);
                                            enterStage(9, 0, 0, 112, 300, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                        case 9: {
                                            heroes[0].setAction(4);
                                            enterStage(7, -100, 0, 236, 16, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 9: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(6);
                                            enterStage(8, -108, 0, 328, 104, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            heroes[0].setAction(8);
                                            enterStage(19, 0, 40, 8, 176, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 10: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(6);
                                            enterStage(7, -100, 0, 320, 268, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 11: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            enterStage(12, -60, 0, 188, 300, 0, (short) 12, 4, 2, false);
                                            break;
                                        }
                                        case 10: {
                                            enterStage(14, 29, 41, 76, 216, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                        case 11: {
                                            enterStage(15, 29, 41, 76, 216, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 12: {
                                            if (stageId == 25) {
                                                heroes[2].active = false;
                                                heroes[1].active = false;
                                            }
                                            enterStage(6, 0, -80, 220, 336, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 12: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            enterStage(16, 29, 41, 76, 216, 0, (short) 12, 1, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            enterStage(11, -32, 0, 152, 16, 0, (short) 12, 3, 1, false);
                                            break;
                                        }
                                        case 10: {
                                            enterStage(17, 29, 41, 76, 216, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 11: {
                                            enterStage(18, 29, 41, 76, 216, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 13: {
                                    switch (heroes[0].pathTile) {
                                        case 8: {
                                            heroes[0].setAction(4);
                                            enterStage(4, 29, 41, 20, 80, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 14: {
                                    enterStage(11, 0, 0, 60, 152, 0, (short) 12, 3, 1, false);
                                    break;
                                }
                                case 15: {
                                    enterStage(11, -40, 0, 260, 180, 0, (short) 12, 3, 1, false);
                                    break;
                                }
                                case 16: {
                                    enterStage(12, -60, 0, 252, 228, 0, (short) 12, 4, 2, false);
                                    break;
                                }
                                case 17: {
                                    enterStage(12, -60, 0, 248, 56, 0, (short) 12, 4, 2, false);
                                    break;
                                }
                                case 18: {
                                    enterStage(12, 0, 0, 72, 68, 0, (short) 12, 4, 2, false);
                                    break;
                                }
                                case 19: {
                                    heroes[0].setAction(4);
                                    enterStage(9, 0, 0, 64, 44, 0, (short) 12, 0, 0, false);
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 11: {
                        progressBar.advance((byte) 1);
                        if (progressBar.segments[progressBar.segmentCount - 1] == 0) {
                            if (stageId == 13 || stageId == 15 || stageId == 20 || stageId == 32) {
                                this.setTexts(GameTexts.dialogTable[stageId]);
                                mode = 7;
                                break;
                            }
                            if (!(stageId == 23 && mapId == 11)
                                    && !(stageId == 34 && mapId == 14)
                                    && !(stageId == 25 && mapId == 6)
                                    && !(stageId == 26 && mapId == 10)
                                    && !(stageId == 30 && mapId == 4)) {
                                System.out.println("GAME_LOADNEXT--->GAME_RUN");
                                mode = GAME_RUN;
                                break;
                            }
                            mode = 28;
                        }
                        break;
                    }

                    case 12: {
                        this.initStage();
                        ++stepCounter;
                        if (stepCounter > 20) {
                            stepCounter = 0;
                            mode = 11;
                        }
                        break;
                    }

                    case 14: { // -> mode = 15.
                        this.loadBattleStep(nextBattleRandom, nextMonsterTypes);
                        break;
                    }

                    case 15: {
                        this.sortBattleDrawOrder();
                        if (monsterAttackCount == 0 && stageId == 41) {
                            stageId = 42;
                            break;
                        }
                        if (monsterAttackCount == 0 && stageId == 51) {
                            stageId = 52;
                            break;
                        }
                        if (monsterAttackCount == 3 && (stageId == 5 || stageId == 21)) {
                            this.releaseResources();
                            this.backupOrRestore(false);
                            stepCounter = -5;
                            mode = 5;
                            break;
                        }

                        for (int k = 0; k < activeUnits.length; ++k) {
                            int speedBonus = 0;
                            if (activeUnits[k] < 3) {
                                if (heroes[activeUnits[k]].action != 16 && heroes[activeUnits[k]].visible) {
                                    heroAnims[activeUnits[k]].update();

                                    if (heroes[activeUnits[k]].effectType == 1 && heroes[activeUnits[k]].effectDuration != 0) { // 减速.
                                        speedBonus = heroes[activeUnits[k]].effectValue;
                                    }
                                    heroes[activeUnits[k]].actionGauge += heroes[activeUnits[k]].agilityStat + heroes[activeUnits[k]].agilityBuff + speedBonus;
                                    if (heroes[activeUnits[k]].actionGauge >= 100) { // 行动值满100时出手.
                                        heroes[activeUnits[k]].actionGauge = 100;

                                        if ((heroes[activeUnits[k]].effectType == 2 || heroes[activeUnits[k]].effectType == 3)
                                                && heroes[activeUnits[k]].effectDuration != 0) { // 持续掉血, 持续加血.
                                            heroes[activeUnits[k]].health += heroes[activeUnits[k]].effectValue;
                                            if (heroes[activeUnits[k]].health <= 0) {
                                                heroes[activeUnits[k]].health = 1; // HP最少是1.
                                            } else if (heroes[activeUnits[k]].health > heroes[activeUnits[k]].maxHealth) {
                                                heroes[activeUnits[k]].health = heroes[activeUnits[k]].maxHealth;
                                            }
                                            heroes[activeUnits[k]].updateAnimByHealth();
                                            System.out.println("掉血==============" + heroes[activeUnits[k]].health + " / " + heroes[activeUnits[k]].maxHealth);
                                        }

                                        if (heroes[activeUnits[k]].effectType == 4 && heroes[activeUnits[k]].effectDuration != 0) { // 休息.
                                            heroes[activeUnits[k]].actionGauge = 0;
                                            System.out.println("休息中========================");
                                        } else {
                                            this.activeHeroIndex = activeUnits[k];
                                            controller.loadActionMenu(false);
                                            mode = 16;
                                            System.out.println("进入战斗菜单");
                                            System.out.println("出手的角色: " + heroes[activeHeroIndex].name);
                                        }

                                        if (heroes[activeUnits[k]].effectDuration != 0) {
                                            heroes[activeUnits[k]].effectDuration--; // 持续N次.
                                        }
                                        if (heroes[activeUnits[k]].effectDuration == 0) { // 效果清空.
                                            heroes[activeUnits[k]].effectType = 0;
                                            heroes[activeUnits[k]].effectValue = 0;
                                        }
                                        break;
                                    }
                                }
                            } else if (monsterCount != 0 && monsters[activeUnits[k] - 3].visible) {
                                if (monsters[activeUnits[k] - 3].effectType == 1 && monsters[activeUnits[k] - 3].effectTime != 0) { // 减速.
                                    speedBonus = monsters[activeUnits[k] - 3].effectValue;
                                    System.out.println("减速=========================");
                                }
                                if (monsters[activeUnits[k] - 3].kind != 15) {
                                    actorAnims[monsters[activeUnits[k] - 3].spriteIndex].update();
                                }
                                monsters[activeUnits[k] - 3].actionGauge += monsters[activeUnits[k] - 3].actionSpeed + speedBonus;
                                if (monsters[activeUnits[k] - 3].actionGauge >= 100) { // 行动值满100时出手.
                                    if ((monsters[activeUnits[k] - 3].effectType == 2 || monsters[activeUnits[k] - 3].effectType == 3)
                                            && monsters[activeUnits[k] - 3].effectTime != 0) { // 持续掉血, 持续加血.
                                        monsters[activeUnits[k] - 3].hitPoints += monsters[activeUnits[k] - 3].effectValue;
                                        if (monsters[activeUnits[k] - 3].hitPoints <= 0) {
                                            monsters[activeUnits[k] - 3].hitPoints = 1; // HP最少是1.
                                        } else if (monsters[activeUnits[k] - 3].hitPoints > monsters[activeUnits[k] - 3].maxHitPoints) {
                                            monsters[activeUnits[k] - 3].hitPoints = monsters[activeUnits[k] - 3].maxHitPoints;
                                        }
                                    }
                                    monsters[activeUnits[k] - 3].actionGauge = 0;

                                    if (monsters[activeUnits[k] - 3].effectType == 4 && monsters[activeUnits[k] - 3].effectTime != 0) { // 休息.
                                        System.out.println("休息中========================");
                                    } else {
                                        actingMonster = activeUnits[k] - 3;
                                        selectRandomHero();

                                        if (monsters[actingMonster].kind == 13) {
                                            if (randomUpTo(100) < 60) { // 60%概率.
                                                monsters[actingMonster].setFrameAndPosition(3, monsters[actingMonster].x, monsters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                            } else {
                                                monsters[actingMonster].setFrameAndPosition(2, monsters[actingMonster].x, monsters[actingMonster].y);
                                                attackMode = 2;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                            }
                                        } else if (monsters[actingMonster].kind == 12) {
                                            if (randomUpTo(100) < 60) { // 60%概率.
                                                monsters[actingMonster].setFrameAndPosition(3, monsters[actingMonster].x, monsters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                            } else {
                                                monsters[actingMonster].setFrameAndPosition(2, monsters[actingMonster].x, monsters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                            }
                                        } else if (monsters[actingMonster].kind == 15) {
                                            if (randomUpTo(100) < 60) { // 60%概率.
                                                monsters[actingMonster].setFrameAndPosition(3, monsters[actingMonster].x, monsters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                            } else {
                                                monsters[actingMonster].setFrameAndPosition(2, monsters[actingMonster].x, monsters[actingMonster].y);
                                                attackMode = 2;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                            }
                                        } else if (monsters[actingMonster].kind != 1 && monsters[actingMonster].kind != 6
                                                && monsters[actingMonster].kind != 9 && monsters[actingMonster].kind != 10
                                                && monsters[actingMonster].kind != 11) {
                                            monsters[actingMonster].setFrameAndPosition(2, GameData.ogreFarAttack[activeTargetIndex * 2], GameData.ogreFarAttack[activeTargetIndex * 2 + 1] + 1);
                                            attackMode = 2;
                                            mode = 41;
                                            caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                        } else {
                                            monsters[actingMonster].setFrameAndPosition(2, GameData.ogreFarAttack[activeTargetIndex * 2], GameData.ogreFarAttack[activeTargetIndex * 2 + 1] + 1);
                                            attackMode = 2;
                                            mode = 41;
                                            caption = String.valueOf(GameData.monsterNames[monsters[actingMonster].kind - 1]) + GameData.attackText;
                                        }

                                        monsterAttackCount++;
                                        System.out.println("怪物攻击");
                                    }

                                    if (monsters[activeUnits[k] - 3].effectTime != 0) {
                                        monsters[activeUnits[k] - 3].effectTime--; // 持续N次.
                                    }
                                    if (monsters[activeUnits[k] - 3].effectTime == 0) { // 效果清空.
                                        monsters[activeUnits[k] - 3].effectType = 0;
                                        monsters[activeUnits[k] - 3].effectValue = 0;
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 18: {
                        this.sortBattleDrawOrder();

                        switch (attackMode) {
                            case 0:
                            case 1: {
                                if (heroAnims[activeHeroIndex].frameIndex != heroAnims[activeHeroIndex].spriteData.sequences[heroAnims[activeHeroIndex].animIndex].length - 1) {
                                    heroAnims[activeHeroIndex].update();
                                    break;
                                }
                                if (updateHeroAttackEffect()) {
                                    computeAttackDamage();
                                    mode = 19;
                                }
                                break;
                            }

                            case 2:
                            case 3: {
                                if (monsters[actingMonster].kind != 15) {
                                    if (actorAnims[monsters[actingMonster].spriteIndex].frameIndex != actorAnims[monsters[actingMonster].spriteIndex].spriteData.sequences[actorAnims[monsters[actingMonster].spriteIndex].animIndex].length - 1) {
                                        actorAnims[monsters[actingMonster].spriteIndex].update();
                                        break;
                                    }
                                    if (updateMonsterAttackEffect()) {
                                        computeAttackDamage();
                                        mode = 19;
                                    }
                                    break;
                                }
                                if (updateMonsterAttackEffect()) {
                                    computeAttackDamage();
                                    mode = 19;
                                }
                                break;
                            }
                        }
                        break;
                    }

                    case 19: {
                        if (this.effectOffsetY != -32) {
                            this.effectOffsetY -= 4;
                            break;
                        }
                        this.processBattleTurn();
                        if (this.aliveMonsters != 0 && this.aliveHeroes != 0) {
                            mode = 15;
                            break;
                        }
                        if (this.aliveMonsters == 0) {
                            this.expGain *= rewardMultiplier;
                            int n = 0;
                            this.heroQueue = new int[this.aliveHeroes];

                            for (int i = 0; i < 3; ++i) {
                                if (heroes[i].action != 16 && heroes[i].visible) {
                                    heroes[i].exp += this.expGain; // 加经验.
                                    this.heroQueue[n] = i;
                                    n++;
                                }
                            }

                            messageBox.layout(heroes[this.heroQueue[rewardHeroIndex]].name
                                    + GameData.expGainedLabel + this.expGain, font, 0, 0, 0, 0, 16, 16);
                            if (musicSetting != 0) {
                                playMusic(4);
                                startMusic(false);
                            } else {
                                this.stopMusic();
                            }
                            mode = 20;
                            System.out.println("游戏胜利");
                            System.out.println("显示获得经验");
                            break;
                        }
                        if (aliveHeroes == 0) {
                            fadeFrame = 0;
                            if (musicSetting != 0) {
                                playMusic(5);
                                startMusic(false);
                            } else {
                                this.stopMusic();
                            }
                            mode = 39;
                        }
                        break;
                    }

                    case 35: {
                        ++delayTick;
                        if (delayTick > 10) {
                            delayTick = 0;
                            switch (fleeResult) {
                                case 0: {
                                    stepCounter = -5;
                                    mode = 38;
                                    nextState = 5;
                                    break;
                                }
                                case 1: {
                                    mode = 15;
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 36: {
                        if (healAnim.frameIndex != healAnim.spriteData.sequences[healAnim.animIndex].length - 1) {
                            healAnim.update();
                            break;
                        }
                        if (damageOffsetY == 0) {
                            battleController.applyItem(heroes[activeTargetIndex]);
                        }

                        damageOffsetY--;
                        if (damageOffsetY < damageRiseLimit) {
                            damageOffsetY = 0;
                            mode = 15;
                        }
                        break;
                    }

                    case 38: {
                        ++delayTick;
                        if (delayTick > 5) {
                            delayTick = 0;
                            switch (nextState) {
                                case 5: {
                                    this.releaseResources();
                                    this.backupOrRestore(false);
                                    stepCounter = -5;
                                    mode = 5;
                                    break;
                                }
                                case 14: {
                                    this.backupOrRestore(true);
                                    this.release();
                                    stepCounter = 0;
                                    mode = 14;
                                    break;
                                }
                                case 40: {
                                    new SaveManager(this, 4).saveGame();
                                    heroes = null;
                                    items = null;
                                    this.release();
                                    messageBox.layout(GameData.victoryMessage, font, 0, 0, 0, 0, 8, 8);
                                    if (musicSetting != 0) {
                                        playMusic(6);
                                        startMusic(true);
                                    } else {
                                        this.stopMusic();
                                    }
                                    mode = 40;
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 41: {
                        stepCounter++;
                        if (stepCounter >= 10) {
                            stepCounter = 0;
                            caption = "";
                            mode = 18;
                        }
                        break;
                    }

                    default:
                        break;
                }
                this.repaint();
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    // Moves the sprite left and down by step until it reaches the target; returns true on arrival.
    private static boolean stepTowardLeftDown(AnimationPlayer sprite, int targetX, int targetY, int step) {
        boolean arrived = false;
        if (sprite.posX > targetX) {
            sprite.posX -= step;
        }
        if (sprite.posY < targetY) {
            sprite.posY += step;
        }
        if (sprite.posX <= targetX && sprite.posY >= targetY) {
            sprite.moving = false;
            arrived = true;
        }
        sprite.update();
        return arrived;
    }

    // Moves the sprite right and up by step until it reaches the target; returns true on arrival.
    private static boolean stepTowardRightUp(AnimationPlayer sprite, int targetX, int targetY, int step) {
        boolean arrived = false;
        if (sprite.posX < targetX) {
            sprite.posX += step;
        }
        if (sprite.posY > targetY) {
            sprite.posY -= step;
        }
        if (sprite.posX >= targetX && sprite.posY <= targetY) {
            sprite.moving = false;
            arrived = true;
        }
        sprite.update();
        return arrived;
    }

    // Advances the attacker's skill effect by one step; returns true when the effect has finished.
    private boolean updateHeroAttackEffect() {
        boolean advance = true;
        boolean finished = false;
        switch (heroes[activeHeroIndex].kind) {
            case 1:
                switch (attackType) {
                    case 9:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill9.setAnimation(0, 0);
                                effectKind1Skill9.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, true, 23, 2);
                                advance = true;
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill9, monsters[activeTargetEnemyIndex].x - 26, monsters[activeTargetEnemyIndex].y, 2);
                                break;
                            case 2:
                                effectKind1Skill9.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, false, 0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill10.setAnimation(0, 0);
                                effectKind1Skill10.setPosition(heroes[activeHeroIndex].homeX - 10, heroes[activeHeroIndex].homeY, true, -5, -17);
                                advance = true;
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill10, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 6);
                                effectKind1Skill10.moving = true;
                                break;
                            case 2:
                                effectKind1Skill10.setAnimation(1, 0);
                                effectKind1Skill10.update();
                                advance = true;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                effectKind1Skill10.update();
                                advance = true;
                                break;
                            case 7:
                                effectKind1Skill10.setPosition(-100, heroes[activeHeroIndex].homeY, false, 19, -29);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill11.setAnimation(0, 0);
                                effectKind1Skill11.setPosition(monsters[activeTargetEnemyIndex].x, -16, true, 7, -20);
                                advance = true;
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill11, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 12);
                                effectKind1Skill11.moving = true;
                                break;
                            case 2:
                                effectKind1Skill11.setAnimation(1, 0);
                                effectKind1Skill11.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, true, 8, 1);
                                advance = true;
                                break;
                            case 3:
                                advance = false;
                                if (effectKind1Skill11.frameIndex != effectKind1Skill11.spriteData.sequences[effectKind1Skill11.animIndex].length - 1) {
                                    effectKind1Skill11.update();
                                    break;
                                }
                                effectKind1Skill11.setPosition(-100, 0, false, 0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 12:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill12.setAnimation(0, 1);
                                effectKind1Skill12.setPosition(heroes[activeHeroIndex].homeX - 16, heroes[activeHeroIndex].homeY, true, 7, 2);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill12, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 12);
                                break;
                            case 2:
                                effectKind1Skill12.setPosition(-100, 0, false, 0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 13:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill13.setAnimation(0, 0);
                                effectKind1Skill13.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, true, 32, -8);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind1Skill13.frameIndex != effectKind1Skill13.spriteData.sequences[effectKind1Skill13.animIndex].length - 1) {
                                    effectKind1Skill13.update();
                                    break;
                                }
                                effectKind1Skill13.setPosition(-100, 0, false, 0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (attackType) {
                    case 9:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill9.setAnimation(0, 0);
                                effectKind2Skill9.setPosition(heroes[activeHeroIndex].homeX - 16, heroes[activeHeroIndex].homeY, true, 5, -4);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill9.frameIndex != effectKind2Skill9.spriteData.sequences[effectKind2Skill9.animIndex].length - 1) {
                                    effectKind2Skill9.update();
                                    break;
                                }
                                effectKind2Skill9.setPosition(effectKind2Skill9.posX, effectKind2Skill9.posY, true, 5, -4);
                                effectKind2Skill9.setAnimation(1, 0);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (finished = stepTowardLeftDown(effectKind2Skill9, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 12)) {
                                    effectKind2Skill9.setPosition(-100, 0, false, 0, 0);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill10.setAnimation(0, 0);
                                effectKind2Skill10.setPosition(heroes[activeHeroIndex].homeX, heroes[activeHeroIndex].homeY, true, 2, -8);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind2Skill10, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 10);
                                break;
                            case 2:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill11.setAnimation(0, 0);
                                effectKind2Skill11.setPosition(heroes[activeHeroIndex].homeX - 16, heroes[activeHeroIndex].homeY, true, 19, -9);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill11.frameIndex != effectKind2Skill11.spriteData.sequences[effectKind2Skill11.animIndex].length - 1) {
                                    effectKind2Skill11.update();
                                    break;
                                }
                                effectKind2Skill11.setPosition(effectKind2Skill11.posX, effectKind2Skill11.posY, true, 19, -9);
                                effectKind2Skill11.setAnimation(1, 0);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (finished = stepTowardLeftDown(effectKind2Skill11, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 10)) {
                                    effectKind2Skill11.setPosition(0, 0, false, 0, 0);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 12:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill12.setAnimation(0, 0);
                                effectKind2Skill12.setPosition(heroes[activeHeroIndex].homeX - 16, heroes[activeHeroIndex].homeY, true, 8, -14);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill12.frameIndex != effectKind2Skill12.spriteData.sequences[effectKind2Skill12.animIndex].length - 1) {
                                    effectKind2Skill12.update();
                                    break;
                                }
                                effectKind2Skill12.setPosition(effectKind2Skill12.posX, effectKind2Skill12.posY, true, 8, -14);
                                effectKind2Skill12.setAnimation(1, 0);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (finished = stepTowardLeftDown(effectKind2Skill12, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 10)) {
                                    effectKind2Skill12.setPosition(0, 0, false, 0, 0);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 13:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill13.setAnimation(0, 0);
                                effectKind2Skill13.setPosition(120, 160, true, 8, -39);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill13.frameIndex != effectKind2Skill13.spriteData.sequences[effectKind2Skill13.animIndex].length - 1) {
                                    effectKind2Skill13.update();
                                    break;
                                }
                                effectKind2Skill13.setPosition(120, 160, false, 8, -39);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (attackType) {
                    case 9:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill9.setAnimation(0, 0);
                                effectKind3Skill9.setPosition(heroes[activeHeroIndex].homeX - 16, heroes[activeHeroIndex].homeY, true, 3, -1);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind3Skill9, monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, 12);
                                break;
                            case 2:
                                effectKind3Skill9.setPosition(-100, 0, false, 0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill10.setAnimation(0, 0);
                                effectKind3Skill10.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, true, 24, -8);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill10.frameIndex != effectKind3Skill10.spriteData.sequences[effectKind3Skill10.animIndex].length - 1) {
                                    effectKind3Skill10.update();
                                    break;
                                }
                                effectKind3Skill10.setPosition(effectKind3Skill10.posX, effectKind3Skill10.posY, true, 4, -8);
                                effectKind3Skill10.setAnimation(1, 1);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (effectKind3Skill10.frameIndex != effectKind3Skill10.spriteData.sequences[effectKind3Skill10.animIndex].length - 1) {
                                    effectKind3Skill10.update();
                                    break;
                                }
                                effectKind3Skill10.setPosition(-100, effectKind3Skill10.posY, false, 4, -8);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill11.setAnimation(0, 0);
                                effectKind3Skill11.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, true, 4, -6);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill11.frameIndex != effectKind3Skill11.spriteData.sequences[effectKind3Skill11.animIndex].length - 1) {
                                    effectKind3Skill11.update();
                                    break;
                                }
                                effectKind3Skill11.setPosition(-100, effectKind3Skill11.posY, false, 4, -6);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 12:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill12.setAnimation(0, 0);
                                effectKind3Skill12.setPosition(monsters[activeTargetEnemyIndex].x, monsters[activeTargetEnemyIndex].y, true, 1, -16);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill12.frameIndex != effectKind3Skill12.spriteData.sequences[effectKind3Skill12.animIndex].length - 1) {
                                    effectKind3Skill12.update();
                                    break;
                                }
                                effectKind3Skill12.setPosition(-100, effectKind3Skill12.posY, false, 1, -16);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 13:
                        switch (effectStep) {
                            case 0:
                                beamSprite.setAnimation(0, 0);
                                beamSprite.setPosition(GameData.ogreX[1] + 200, GameData.ogreY[1] - 200, true, 22, -18);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(beamSprite, GameData.ogreX[1], GameData.ogreY[1], 10);
                                break;
                            case 2:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        if (advance) {
            effectStep++;
        }
        if (finished) {
            effectStep = 0;
        }
        return finished;
    }

    // Advances the acting monster's attack by one step; returns true when it has finished.
    private boolean updateMonsterAttackEffect() {
        boolean advance = true;
        boolean finished = false;
        switch (monsters[actingMonster].kind) {
            case 1:
                switch (monsters[actingMonster].state) {
                    case 2:
                        switch (effectStep) {
                            case 1:
                                monsters[actingMonster].x += 5;
                                monsters[actingMonster].y += 5;
                                break;
                            case 2:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (effectStep) {
                            case 1:
                                monsters[actingMonster].x += 5;
                                monsters[actingMonster].y += 5;
                                break;
                            case 14:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                finished = true;
                break;
            case 3:
                finished = true;
                break;
            case 4:
                finished = true;
                break;
            case 5:
                finished = true;
                break;
            case 6:
                switch (monsters[actingMonster].state) {
                    case 2:
                        switch (effectStep) {
                            case 0:
                                actorAnims[monsters[actingMonster].spriteIndex].setAnimation(1, 0);
                                break;
                            case 4:
                                actorAnims[monsters[actingMonster].spriteIndex].setAnimation(2, 0);
                                break;
                            case 6:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                actorAnims[monsters[actingMonster].spriteIndex].setAnimation(1, 0);
                                break;
                            case 4:
                                actorAnims[monsters[actingMonster].spriteIndex].setAnimation(2, 0);
                                break;
                            case 6:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                finished = true;
                break;
            case 8:
                finished = true;
                break;
            case 9:
                switch (monsters[actingMonster].state) {
                    case 2:
                        finished = true;
                        break;
                    case 3:
                        switch (effectStep) {
                            case 2:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 10:
                switch (monsters[actingMonster].state) {
                    case 2:
                        finished = true;
                        break;
                    case 3:
                        switch (effectStep) {
                            case 12:
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 11:
                switch (monsters[actingMonster].state) {
                    case 2:
                        finished = true;
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill12.upright = !effectKind2Skill11.upright;
                                effectKind3Skill12.setPosition(heroes[activeTargetIndex].homeX, heroes[activeTargetIndex].homeY, true, 1, -6);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill12.frameIndex != effectKind3Skill12.spriteData.sequences[effectKind3Skill12.animIndex].length - 1) {
                                    effectKind3Skill12.update();
                                    break;
                                }
                                finished = true;
                                effectKind3Skill12.setPosition(heroes[activeTargetIndex].homeX, heroes[activeTargetIndex].homeY, false, 1, -6);
                                effectKind3Skill12.upright = !effectKind2Skill11.upright;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 12:
                switch (monsters[actingMonster].state) {
                    case 2:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill10.upright = !effectKind2Skill10.upright;
                                effectKind2Skill10Second.upright = !effectKind2Skill10Second.upright;
                                effectKind2Skill10Third.upright = !effectKind2Skill10Third.upright;
                                effectKind2Skill10.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[0], true, 13, -8);
                                effectKind2Skill10Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], true, 13, -8);
                                effectKind2Skill10Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], true, 13, -8);
                                break;
                            case 1:
                                // non-short-circuit so that all three sprites move every step
                                advance = stepTowardRightUp(effectKind2Skill10, GameData.heroXY[0], GameData.heroXY[1], 10)
                                        & stepTowardRightUp(effectKind2Skill10Second, GameData.heroXY[2], GameData.heroXY[3], 10)
                                        & stepTowardRightUp(effectKind2Skill10Third, GameData.heroXY[4], GameData.heroXY[5], 10);
                                break;
                            case 2:
                                effectKind2Skill10.setPosition(monsters[actingMonster].x + 16, monsters[actingMonster].y, false, 13, -8);
                                effectKind2Skill10Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], false, 13, -8);
                                effectKind2Skill10Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], false, 13, -8);
                                effectKind2Skill10.upright = !effectKind2Skill10.upright;
                                effectKind2Skill10Second.upright = !effectKind2Skill10Second.upright;
                                effectKind2Skill10Third.upright = !effectKind2Skill10Third.upright;
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill10.upright = !effectKind2Skill10.upright;
                                effectKind2Skill10Second.upright = !effectKind2Skill10Second.upright;
                                effectKind2Skill10Third.upright = !effectKind2Skill10Third.upright;
                                effectKind2Skill10.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[0], true, 13, -8);
                                effectKind2Skill10Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], true, 13, -8);
                                effectKind2Skill10Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], true, 13, -8);
                                break;
                            case 1:
                                advance = stepTowardRightUp(effectKind2Skill10, GameData.heroXY[0], GameData.heroXY[1], 10)
                                        & stepTowardRightUp(effectKind2Skill10Second, GameData.heroXY[2], GameData.heroXY[3], 10)
                                        & stepTowardRightUp(effectKind2Skill10Third, GameData.heroXY[4], GameData.heroXY[5], 10);
                                break;
                            case 2:
                                effectKind2Skill10.setPosition(monsters[actingMonster].x + 16, monsters[actingMonster].y, false, 13, -8);
                                effectKind2Skill10Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], false, 13, -8);
                                effectKind2Skill10Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], false, 13, -8);
                                effectKind2Skill10.upright = !effectKind2Skill10.upright;
                                effectKind2Skill10Second.upright = !effectKind2Skill10Second.upright;
                                effectKind2Skill10Third.upright = !effectKind2Skill10Third.upright;
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 13:
                switch (monsters[actingMonster].state) {
                    case 2:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill11.upright = !effectKind2Skill11.upright;
                                effectKind2Skill11Second.upright = !effectKind2Skill11Second.upright;
                                effectKind2Skill11Third.upright = !effectKind2Skill11Third.upright;
                                effectKind2Skill11.setAnimation(1, 0);
                                effectKind2Skill11Second.setAnimation(1, 0);
                                effectKind2Skill11Third.setAnimation(1, 0);
                                effectKind2Skill11.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[0], true, 7, -10);
                                effectKind2Skill11Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], true, 7, -10);
                                effectKind2Skill11Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], true, 7, -10);
                                break;
                            case 1:
                                advance = stepTowardRightUp(effectKind2Skill11, GameData.heroXY[0], GameData.heroXY[1], 10)
                                        & stepTowardRightUp(effectKind2Skill11Second, GameData.heroXY[2], GameData.heroXY[3], 10)
                                        & stepTowardRightUp(effectKind2Skill11Third, GameData.heroXY[4], GameData.heroXY[5], 10);
                                break;
                            case 2:
                                effectKind2Skill11.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[0], false, 7, -10);
                                effectKind2Skill11Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], false, 7, -10);
                                effectKind2Skill11Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], false, 7, -10);
                                effectKind2Skill11.upright = !effectKind2Skill11.upright;
                                effectKind2Skill11Second.upright = !effectKind2Skill11Second.upright;
                                effectKind2Skill11Third.upright = !effectKind2Skill11Third.upright;
                                effectKind2Skill11.setAnimation(0, 0);
                                effectKind2Skill11Second.setAnimation(0, 0);
                                effectKind2Skill11Third.setAnimation(0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill11.upright = !effectKind2Skill11.upright;
                                effectKind2Skill11Second.upright = !effectKind2Skill11Second.upright;
                                effectKind2Skill11Third.upright = !effectKind2Skill11Third.upright;
                                effectKind2Skill11.setAnimation(1, 0);
                                effectKind2Skill11Second.setAnimation(1, 0);
                                effectKind2Skill11Third.setAnimation(1, 0);
                                effectKind2Skill11.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[0], true, 7, -10);
                                effectKind2Skill11Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], true, 7, -10);
                                effectKind2Skill11Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], true, 7, -10);
                                break;
                            case 1:
                                advance = stepTowardRightUp(effectKind2Skill11, GameData.heroXY[0], GameData.heroXY[1], 10)
                                        & stepTowardRightUp(effectKind2Skill11Second, GameData.heroXY[2], GameData.heroXY[3], 10)
                                        & stepTowardRightUp(effectKind2Skill11Third, GameData.heroXY[4], GameData.heroXY[5], 10);
                                break;
                            case 2:
                                effectKind2Skill11.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[0], false, 7, -10);
                                effectKind2Skill11Second.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[1], false, 7, -10);
                                effectKind2Skill11Third.setPosition(monsters[actingMonster].x + 16, GameData.ogreY[2], false, 7, -10);
                                effectKind2Skill11.upright = !effectKind2Skill11.upright;
                                effectKind2Skill11Second.upright = !effectKind2Skill11Second.upright;
                                effectKind2Skill11Third.upright = !effectKind2Skill11Third.upright;
                                effectKind2Skill11.setAnimation(0, 0);
                                effectKind2Skill11Second.setAnimation(0, 0);
                                effectKind2Skill11Third.setAnimation(0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 14:
            case 15:
                finished = true;
                break;
            default:
                break;
        }
        if (advance) {
            effectStep++;
        }
        if (finished) {
            effectStep = 0;
        }
        return finished;
    }

    // Draws the region (srcX, srcY, width, height) of the image at (x, y).
    public static void drawClipped(Graphics graphics, Image image, int x, int y, int srcX, int srcY, int width, int height) {
        graphics.setClip(x, y, width, height);
        graphics.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    // Returns a horizontally mirrored copy of the image region, cached under the given key.
    public static Image createMirroredImage(Image image, int srcX, int srcY, int width, int height, String key) {
        Image cached;
        if ((cached = (Image) mirrorCache.get(new StringBuffer("TI").append(key).toString())) != null) {
            return cached;
        }
        try {
            int[] pixels = new int[width * height];
            image.getRGB(pixels, 0, width, srcX, srcY, width, height);
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width / 2; col++) {
                    int pixel = pixels[row * width + col];
                    pixels[row * width + col] = pixels[row * width + (width - col) - 1];
                    pixels[row * width + (width - col) - 1] = pixel;
                }
            }
            Image mirrored = Image.createRGBImage(pixels, width, height, true);
            mirrorCache.put(mirrored, new StringBuffer("TI").append(key).toString());
            return mirrored;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    @Override
    public final void keyPressed(int keyCode) {


        if (controller != null && controller.saveNoteState == 2) {
            controller.saveNoteState = 0;
            controller.delayCounter = 0;
            return;
        }
        switch (Math.abs(keyCode)) {
            case 1: // 上
            case Canvas.KEY_NUM2:
                switch (mode) {
                    case GAME_RUN:
                        heroes[0].setAction(1);
                        break;
                    case 3:
                        controller.moveMenuUpWrap();
                        break;
                    case 17:
                        selectPreviousOgre();
                        System.out.println("要攻击的怪物下标: " + activeTargetEnemyIndex);
                        break;
                    case 16:
                        battleMenuIndex--;
                        if (battleMenuIndex < 0) {
                            battleMenuIndex = battleMenuSize - 1;
                        }
                        System.out.println("战斗时菜单选项: " + battleMenuIndex);
                        break;
                    case 24:
                    case 27:
                        shopScreen.moveUp();
                        break;
                    case 33:
                        if (selectedItemIndex - propsPerRow >= 0) {
                            selectedItemIndex -= propsPerRow;
                            loadInfoText(2);
                            System.out.println("buySuffix: " + selectedItemIndex);
                            break;
                        }
                        break;
                    case 34:
                        selectPreviousHero();
                        break;
                    case 21:
                        selectedSlot--;
                        selectPreviousSlot(selectedSlot);
                        loadInfoText(5);
                        System.out.println("技能下标: " + selectedSlot);
                        break;
                    case 37:
                        controller.moveUp();
                        break;
                    case 42:
                        controller.previousListPage();
                        break;
                }
                break;
            case 2: // 下
            case Canvas.KEY_NUM8:
                switch (mode) {
                    case GAME_RUN:
                        heroes[0].setAction(3);
                        break;
                    case 3:
                        controller.moveMenuDown();
                        break;
                    case 17:
                        selectNextOgreCyclic();
                        System.out.println("要攻击的怪物下标: " + activeTargetEnemyIndex);
                        break;
                    case 16:
                        battleMenuIndex++;
                        if (battleMenuIndex > battleMenuSize - 1) {
                            battleMenuIndex = 0;
                        }
                        System.out.println("战斗时菜单选项: " + battleMenuIndex);
                        break;
                    case 24:
                    case 27:
                        shopScreen.moveDown();
                        break;
                    case 33:
                        if (selectedItemIndex + propsPerRow <= items.size() - 1) {
                            selectedItemIndex += propsPerRow;
                            loadInfoText(2);
                            System.out.println("buySuffix: " + selectedItemIndex);
                            break;
                        }
                        break;
                    case 34:
                        selectNextHero();
                        break;
                    case 21:
                        selectedSlot++;
                        selectNextSlot(selectedSlot);
                        loadInfoText(5);
                        System.out.println("技能下标: " + selectedSlot);
                        break;
                    case 37:
                        controller.moveDown();
                        break;
                    case 42:
                        controller.nextListPage();
                        break;
                }
                break;
            case 3: // 左
            case Canvas.KEY_NUM4:
                switch (mode) {
                    case GAME_RUN:
                        heroes[0].setAction(5);
                        break;
                    case 2:
                        soundOption--;
                        if (soundOption < 0) {
                            soundOption = 1;
                            break;
                        }
                        break;
                    case 3:
                        controller.moveMenuUp();
                        break;
                    case 24:
                    case 27:
                        shopScreen.moveLeft();
                        break;
                    case 33:
                        if (selectedItemIndex > 0) {
                            selectedItemIndex--;
                            loadInfoText(2);
                            System.out.println("buySuffix: " + selectedItemIndex);
                            break;
                        }
                        break;
                    case 37:
                        controller.moveLeft();
                        break;
                }
                break;
            case 4: // 右
            case Canvas.KEY_NUM6:
                switch (mode) {
                    case GAME_RUN:
                        heroes[0].setAction(7);
                        break;
                    case 2:
                        soundOption++;
                        if (soundOption > 1) {
                            soundOption = 0;
                            break;
                        }
                        break;
                    case 3:
                        controller.moveMenuDownWrap();
                        break;
                    case 24:
                    case 27:
                        shopScreen.moveRight();
                        break;
                    case 33:
                        if (selectedItemIndex < items.size() - 1) {
                            selectedItemIndex++;
                            loadInfoText(2);
                            System.out.println("buySuffix: " + selectedItemIndex);
                            break;
                        }
                        break;
                    case 37:
                        controller.moveRight();
                        break;
                }
                break;
            case 5:
            case Canvas.KEY_NUM5:
            case 6:
                switch (mode) { // 确认
                    case 2:
                        switch (soundOption) {
                            case 0:
                                if (musicSetting == 0) {
                                    musicSetting = 50;
                                    playMusic(0);
                                    startMusic(true);
                                    break;
                                }
                                break;
                            case 1:
                                if (musicSetting != 0) {
                                    musicSetting = 0;
                                    stopMusic();
                                    break;
                                }
                                break;
                        }
                        controller.unloadMusicImages();
                        controller.loadMenuImages();
                        stepCounter = 0;
                        mode = 3;
                        break;
                    case 3:
                        controller.confirmMenuSelection();
                        break;
                    case GAME_RUN:
                        if (npcCount == 0 || heroes[0].isClearOfNpcs()) {
                            if (boxCount == 0 || !heroes[0].facesChestTile()) {
                                if (heroes[0].facesShopTile()) {
                                    heroes[0].stopWalking();
                                    heroes[0].syncAnimation();
                                    switch (heroes[0].pathTile) {
                                        case 16: // 药店
                                            System.out.println("切换到药店");
                                            break;
                                        case 17: // 武器店
                                            System.out.println("切换到武器店");
                                            setTexts(GameData.armDialog1);
                                            mode = 25;
                                            break;
                                        case 18: // 杂货店
                                            setTexts(GameData.groceryDialog1);
                                            mode = 22;
                                            System.out.println("切换到杂货店");
                                            break;
                                    }
                                }

                            } else {
                                chestEmptied = true;
                                heroes[0].stopWalking();
                                int boxIndex = 0;
                                while (true) {
                                    if (boxIndex < boxes.length) {
                                        if (boxes[boxIndex].triggerTile == heroes[0].pathTile) { // 找到宝箱

                                            if (boxes[boxIndex].looted == 0) {
                                                if (items.size() < maxItems) {
                                                    for (int j2 = 0; j2 < boxes[boxIndex].itemCount; j2++) {
                                                        addItem(new Unit(this, boxes[boxIndex].itemId, GameData.itemStatTable[boxes[boxIndex].itemId - 1], GameData.itemDescriptions[boxes[boxIndex].itemId - 1], GameData.itemNames[boxes[boxIndex].itemId - 1]));
                                                    }
                                                    boxes[boxIndex].looted = 1;
                                                    switch (mapId) {
                                                        case 1:
                                                            boxLayout1[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 2:
                                                            boxLayout2[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 3:
                                                            boxLayout3[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 4:
                                                            boxLayout4[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 5:
                                                            boxLayout5[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 6:
                                                            boxLayout6[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 7:
                                                            boxLayout7[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 8:
                                                            boxLayout8[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 10:
                                                            boxLayout10[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 11:
                                                            boxLayout11[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 12:
                                                            boxLayout12[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 13:
                                                            boxLayout13[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 14:
                                                            boxLayout14[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 15:
                                                            boxLayout15[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 16:
                                                            boxLayout16[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 17:
                                                            boxLayout17[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;
                                                        case 20:
                                                            boxLayout20[boxIndex][1] = boxes[boxIndex].looted;
                                                            break;

                                                    }

                                                    setTexts(new String[]{GameTexts.fromPrefix + boxes[boxIndex].label + GameTexts.gotSuffix + boxes[boxIndex].itemCount + GameTexts.countSuffix + GameData.itemNames[boxes[boxIndex].itemId - 1] + "#"});
                                                    mode = 9;
                                                    break;
                                                } else {
                                                    setTexts(new String[]{GameTexts.inventoryFullMessage});
                                                    mode = 9;
                                                    chestEmptied = false;
                                                    unlootedChestIndex = boxIndex;
                                                    boxes[unlootedChestIndex].looted = 1;
                                                    break;
                                                }
                                            } else {
                                                setTexts(new String[]{GameTexts.fromPrefix + boxes[boxIndex].label + GameTexts.notGotSuffix});
                                                mode = 9;
                                                break;
                                            }

                                        } else {
                                            boxIndex++;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                        } else {
                            if (npcs[heroes[0].targetIndex].kind == 2 || npcs[heroes[0].targetIndex].kind == 5) {
                                switch (randomUpTo(2)) {
                                    case 1:
                                        setTexts(npcs[heroes[0].targetIndex].lineSetA);
                                        break;
                                    case 2:
                                        setTexts(npcs[heroes[0].targetIndex].lineSetB);
                                        break;

                                }
                                switch (heroes[0].action) {
                                    case 1:
                                    case 2:

                                        heroes[0].setAction(2);
                                        npcs[heroes[0].targetIndex].setState(8);
                                        if (mapId == 18) {
                                            actorAnims[heroes[0].targetIndex].setAnimation(3, 0);
                                        }
                                        break;
                                    case 3:
                                    case 4:
                                        heroes[0].setAction(4);
                                        npcs[heroes[0].targetIndex].setState(5);
                                        break;
                                    case 5:
                                    case 6:
                                        heroes[0].setAction(6);
                                        npcs[heroes[0].targetIndex].setState(7);
                                        break;
                                    case 7:
                                    case 8:
                                        heroes[0].setAction(8);
                                        npcs[heroes[0].targetIndex].setState(6);
                                        break;
                                }
                                mode = 8;
                                break;
                            } else if (npcs[heroes[0].targetIndex].kind == 1 && !heroes[0].canPassUnit()) {
                                switch (randomUpTo(2)) {
                                    case 1:
                                        setTexts(npcs[heroes[0].targetIndex].lineSetA);
                                        break;
                                    case 2:
                                        setTexts(npcs[heroes[0].targetIndex].lineSetB);
                                        break;

                                }

                                heroes[0].setAction(npcs[heroes[0].targetIndex].talkAction);
                                mode = 8;
                            }

                        }
                        break;
                    case 7:
                    case 31:
                        if (advanceText() == true) {
                            switch (stageId) {
                                case 0:
                                    mode = 29;
                                    break;
                                case 1:
                                    hyrVisible = true;
                                    mode = 28;
                                    break;
                                case 2:
                                    mode = 28;
                                    break;
                                case 3:
                                    mode = 28;
                                    break;
                                case 4:
                                    mode = 28;
                                    break;
                                case 5:
                                    mode = 28;
                                    break;
                                case 6:
                                    mode = 28;
                                    break;
                                case 7:
                                    mode = 28;
                                    break;
                                case 8:
                                    mode = 28;
                                    break;
                                case 9:
                                    mode = 28;
                                    break;
                                case 10:
                                    mode = 28;
                                    break;
                                case 11:
                                    mode = 28;
                                    break;
                                case 12:
                                    mapId = 3;
                                    heroes[0].pathTile = 8;
                                    mode = 10;
                                    break;
                                case 13:
                                    mode = 28;
                                    break;
                                case 14:
                                    mapId = 2;
                                    heroes[0].pathTile = 9;
                                    mode = 10;
                                    break;
                                case 15:
                                    battleWon = false;
                                    mode = 28;
                                    break;
                                case 16:
                                    mode = 28;
                                    break;
                                case 17:
                                    mode = 28;
                                    break;
                                case 18:
                                    mode = 28;
                                    break;
                                case 19:
                                    mode = 28;
                                    break;
                                case 20:
                                    mode = GAME_RUN;
                                    break;
                                case 21:
                                    mode = 28;
                                    break;
                                case 22:
                                    mode = 29;
                                    break;
                                case 23:
                                    mode = 29;
                                    break;
                                case 24:
                                    mode = 29;
                                    break;
                                case 25:
                                    mode = 29;
                                    break;
                                case 26:
                                    mode = 29;
                                    break;
                                case 27:
                                    stepCounter = 0;
                                    nextBattleRandom = false;
                                    monsterCount = 1;
                                    nextMonsterTypes[0] = 11;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 28:
                                    mode = 28;
                                    break;
                                case 29:
                                    mode = 29;
                                    break;
                                case 30:
                                    mode = 28;
                                    break;
                                case 31:
                                    mode = 28;
                                    break;
                                case 32:
                                    mode = GAME_RUN;
                                    break;
                                case 33:
                                    mode = 29;
                                    break;
                                case 34:
                                    mode = 29;
                                    break;
                                case 35:
                                    mode = 29;
                                    break;
                                case 36:
                                    mode = 28;
                                    break;
                                case 37:
                                    mapOgreVisible = false;
                                    ginsengVisible = false;
                                    stepCounter = 0;
                                    nextBattleRandom = false;
                                    monsterCount = 3;
                                    nextMonsterTypes[0] = 7;
                                    nextMonsterTypes[1] = 7;
                                    nextMonsterTypes[2] = 7;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 38:
                                    mode = 28;
                                    break;
                                case 39:
                                    mode = 28;
                                    break;
                                case 40:
                                    mode = 28;
                                    break;
                                case 41:
                                    mode = 15;
                                    break;
                                case 42:
                                    stepCounter = 0;
                                    nextBattleRandom = false;
                                    monsterCount = 1;
                                    nextMonsterTypes[0] = 12;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 43:
                                    mode = 29;
                                    break;
                                case 44:
                                    mode = 29;
                                    break;
                                case 45:
                                    stepCounter = 0;
                                    nextBattleRandom = false;
                                    monsterCount = 3;
                                    nextMonsterTypes[0] = 14;
                                    nextMonsterTypes[1] = 14;
                                    nextMonsterTypes[2] = 14;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 46:
                                    stepCounter = 0;
                                    nextBattleRandom = false;
                                    monsterCount = 3;
                                    nextMonsterTypes[0] = 14;
                                    nextMonsterTypes[1] = 14;
                                    nextMonsterTypes[2] = 14;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 47:
                                    mode = 28;
                                    break;
                                case 48:
                                    mode = 28;
                                    break;
                                case 49:
                                    mode = 28;
                                    break;
                                case 50:
                                    stepCounter = 0;
                                    nextBattleRandom = false;
                                    monsterCount = 1;
                                    nextMonsterTypes[0] = 13;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 51:
                                    mode = 15;
                                    break;
                                case 52:
                                    mode = 28;
                                    break;
                                case 53:
                                    System.out.println("游戏结束");
                                    mode = 38;
                                    nextState = 40;
                                    break;
                            }
                            stageId++;
                            System.out.println("当前下标::" + stageId);
                        }
                        break;
                    case 8:
                        if (advanceText() == true) {
                            mode = GAME_RUN;
                            break;
                        }
                        break;
                    case 9:
                        if (advanceText() == true) {
                            if (!chestEmptied) {
                                boxes[unlootedChestIndex].looted = 0;
                            }
                            mode = GAME_RUN;
                            break;
                        }
                        break;
                    case 13:
                        break;
                    case 16:
                        switch (battleMenuIndex) {
                            case 0:
                                try {
                                    activeTargetEnemyIndex = 0;
                                    attackType = 9;
                                    selectNextOgre();
                                    mode = 17;
                                    System.out.println("by: " + activeTargetEnemyIndex);
                                    System.out.println("进入选择要攻击的怪物状态");
                                    break;
                                } catch (Exception e) {
                                    System.out.println("wokaowokaowokaowokaowokaowokaowokaowokaowokaowokao");
                                }

                                break;
                            case 1:
                                controller.loadActionSkill(false);
                                mode = 21;
                                loadInfoText(5); // 打开技能菜单栏
                                System.out.println("进入技能选项栏");
                                break;
                            case 2:
                                selectedItemIndex = 0;
                                loadInfoText(2);
                                mode = 33;
                                break;
                            case 3:
                                if (randomBattle) {
                                    heroes[activeHeroIndex].actionGauge = 0;
                                    fleeResult = 0;
                                    mode = 35;
                                    break;
                                }
                                break;

                        }
                        break;
                    case 17:
                        attackMode = 0;
                        heroes[activeHeroIndex].actionGauge = 0;
                        attackHit = randomUpTo(100) <= heroes[activeHeroIndex].hitRate;
                        if (attackType == 9) { // 普通攻击
                            heroes[activeHeroIndex].placeAt(attackType, GameData.heroFarAttack[activeTargetEnemyIndex * 2], GameData.heroFarAttack[(activeTargetEnemyIndex * 2) + 1]);
                            mode = 18;
                            System.out.println("普通攻击怪物");
                            break;
                        } else { // 技能攻击
                            heroes[activeHeroIndex].placeAt(attackType, GameData.heroFarAttack[activeTargetEnemyIndex * 2], GameData.heroFarAttack[(activeTargetEnemyIndex * 2) + 1]);
                            heroes[activeHeroIndex].spendSkillMana();
                            mode = 18;
                            System.out.println("技能攻击怪物");
                            break;
                        }
                    case 20:
                        if (rewardHeroIndex != aliveHeroes) { // 有英雄还没有结算经验
                            System.out.println("0000000000000000noteBeingHeroid[Beingsuffix]: " + heroQueue[rewardHeroIndex]);

                            if (heroes[heroQueue[rewardHeroIndex]].exp >= heroes[heroQueue[rewardHeroIndex]].levelUpExp) {
                                heroes[heroQueue[rewardHeroIndex]].heroLevel++;
                                heroes[heroQueue[rewardHeroIndex]].applyLevelUp();
                                messageBox.layout(GameData.levelUpLabel + heroes[heroQueue[rewardHeroIndex]].name + GameData.congratsLabel, font, 0, 0, 0, 0, 16, 16);
                                break;
                            } else {
                                if (upgradeSkill()) {
                                    for (int i = 0; i < 4 + 1; i++) {
                                        if (i == 4) {
                                            rewardHeroIndex++;
                                            if (rewardHeroIndex == aliveHeroes) { // 英雄结算完所有经验
                                                Creature.partyGold += goldGain * rewardMultiplier;
                                                messageBox.layout(GameData.goldGainedLabel + (goldGain * rewardMultiplier), font, 0, 0, 0, 0, 16, 16);
                                            } else {
                                                messageBox.layout(heroes[heroQueue[rewardHeroIndex]].name + GameData.expGainedLabel + expGain, font, 0, 0, 0, 0, 16, 16);
                                            }
                                        } else {
                                            if (heroes[heroQueue[rewardHeroIndex]].skillIds[i] == 80 && heroes[heroQueue[rewardHeroIndex]].heroLevel >= 10 * i) {
                                                heroes[heroQueue[rewardHeroIndex]].skillIds[i] = i; // 给英雄加技能
                                                System.out.println("获得新技能");
                                                messageBox.layout(GameData.newSkillLabel + GameData.skillNames[((heroes[heroQueue[rewardHeroIndex]].kind - 1) * 4) + i], font, 0, 0, 0, 0, 16, 16);
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        } else {
                            releaseResources();
                            backupOrRestore(false);
                            stepCounter = -5;
                            mode = 5;
                            System.out.println("8888888888888888888888888888888888888888");
                            break;
                        }
                    case 21:

                        if (heroes[activeHeroIndex].skillIds[selectedSlot] == 80 || heroes[activeHeroIndex].mana < GameData.skillExpend[((heroes[activeHeroIndex].kind - 1) * 4) + selectedSlot]) {
                            System.out.println("MP不足或人物技能不够");
                            break;
                        } else if ((heroes[activeHeroIndex].kind == 1) || (heroes[activeHeroIndex].kind == 2 && (selectedSlot == 0 || selectedSlot == 1 || selectedSlot == 2)) || (heroes[activeHeroIndex].kind == 3 && (selectedSlot == 0 || selectedSlot == 2 || selectedSlot == 1))) {
                            // 需要先选择目标
                            attackType = 10 + heroes[activeHeroIndex].skillIds[selectedSlot];
                            activeTargetEnemyIndex = 0;
                            selectNextOgre();
                            mode = 17;
                        } else {
                            heroes[activeHeroIndex].actionGauge = 0;
                            attackHit = randomUpTo(100) <= heroes[activeHeroIndex].hitRate;

                            attackType = 10 + heroes[activeHeroIndex].skillIds[selectedSlot];
                            attackMode = 1;
                            heroes[activeHeroIndex].spendSkillMana();
                            mode = 18;
                            heroes[activeHeroIndex].placeAt(attackType, heroes[activeHeroIndex].homeX, heroes[activeHeroIndex].homeY);
                        }

                        break;
                    case 22:
                        if (advanceText() == true) {
                            mode = 24;
                        }
                        if (mode == 24) {
                            selectedItemIndex = 0;
                            shopScreen.cursor = 0;
                            System.out.println("进入商店");
                            break;
                        }
                        break;
                    case 23:
                    case 26:
                        if (advanceText() == true) {
                            mode = GAME_RUN;
                            break;
                        }
                        break;
                    case 24:
                    case 27:
                        shopScreen.confirm();
                        break;
                    case 25:
                        if (advanceText() == true) {
                            mode = 27;
                        }
                        if (mode == 27) {
                            selectedItemIndex = 0;
                            shopScreen.cursor = 0;
                            System.out.println("进入商店");
                            break;
                        }
                        break;

                    case 32:
                        if (advanceText() == true) {
                            mode = GAME_RUN;
                            break;
                        }
                        break;
                    case 33:
                        if (currentItem != null) {
                            if (currentItem.category == 1) {
                                activeTargetIndex = activeHeroIndex;
                                mode = 34;
                                break;
                            } else if (currentItem.category == 11) {
                                heroes[activeHeroIndex].actionGauge = 0;
                                healAnim.setAnimation(0, 0);
                                mode = 36;
                                attackMode = 5;
                                break;
                            }
                        }
                        break;
                    case 34: // 道具
                        heroes[activeHeroIndex].actionGauge = 0;
                        healAnim.setAnimation(0, 0);
                        mode = 36;
                        attackMode = 4;
                        break;
                    case 37:
                        controller.confirmRunMenu(Math.abs(keyCode));
                        break;
                    case 43:
                        SaveManager saveManager = new SaveManager(this, 4);
                        if (saveManager.hasSaveData()) {
                            saveManager.loadCoins();
                        }
                        loadLevelData();
                        shopScreen = new ShopScreen(this);
                        battleController = new BattleController(this);

                        stepCounter = -5;
                        mode = 5;
                        break;

                }
                break;
            case 7: // 返回
                switch (mode) {
                    case 3:
                        controller.backToMainMenu();
                        break;
                    case GAME_RUN:
                        heroes[0].stopWalking();
                        heroes[0].syncAnimation();
                        controller.loadRunMenu(false);
                        mode = 37;
                        break;
                    case 21:
                    case 17:
                        controller.loadActionMenu(false);
                        mode = 16;
                        System.out.println("返回战斗菜单");
                        break;
                    case 24:
                    case 27:
                        shopScreen.back();
                        break;
                    case 33:
                        mode = 15;
                        break;
                    case 34:
                        mode = 33;
                        break;
                    case 37:
                        controller.cancelMenu();
                        break;
                    case 39:
                        if (fadeFrame == 20) {
                            releaseResources();
                            heroes = null;
                            items = null;

                            System.gc();
                            controller.loadMenuImages();
                            if (musicSetting != 0) {
                                playMusic(0);
                                startMusic(true);
                            } else {
                                stopMusic();
                            }
                            mode = 3;
                            break;
                        }
                        break;
                    case 40:
                        controller.loadMenuImages();
                        if (musicSetting != 0) {
                            playMusic(0);
                            startMusic(true);
                        } else {
                            stopMusic();
                        }
                        mode = 3;
                        break;
                    case 42:
                        controller.closeList();
                        break;
                }
                break;
        }
    }
	public void addItem(Unit item)
	{
		if(items.size()==0)
		{
			items.addElement(item);
			shopScreen.popupState = 1;
			
		}
		// categories 1, 10 and 11 stack up to 9 per slot
		else if((item.category == 1)||(item.category == 10)||(item.category == 11))
		{
			for(int i=0;i<items.size();i++)
			{
				
				if(((Unit)items.elementAt(i)).typeId == item.typeId && ((Unit)items.elementAt(i)).quantity<9)
				{
					((Unit)items.elementAt(i)).quantity++;
					shopScreen.popupState = 1;
					break;
				}
				if(i==items.size()-1)
				{
					if(items.size()<maxItems)
					{
						items.addElement(item);
						shopScreen.popupState = 1;
					}
					else
					{
						shopScreen.popupState = 2;
					}
					break;
				}
				
			}
		}
		else if(items.size()<maxItems)
		{
			items.addElement(item);
			shopScreen.popupState = 1;
		}
		else
		{
			shopScreen.popupState = 2;
		}
	}
	
	public final void keyReleased(int keyCode)
	{
		if(controller!=null)
			controller.menuKeyHeld = false;
		// small values are the magnitudes of the device's negative direction and fire key codes
		switch (Math.abs(keyCode))
		{
			case 1:
			case KEY_NUM2:
			case 2:
			case KEY_NUM8:
			case 3:
			case KEY_NUM4:
			case 4:
			case KEY_NUM6:
				if(mode == GAME_RUN)
				{
					heroes[0].stopWalking();
				}
				return;
			case 5:
			case 6:
			case KEY_NUM5:
				if(shopScreen!=null)
				{
					shopScreen.clearPopup();
					return;
				}
				break;
			default:
				break;
		}
	}
	public final void startMusic(boolean repeat)
	{
		musicPlayer.play(repeat);
	}

public final void stopMusic(){

	musicPlayer.stop();
}
public final void playMusic(int music)
{
	stopMusic();
	musicPlayer.load(musicFiles[music]);
}
}
