import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// 游戏主画布，运行游戏主循环
public final class GameCanvas extends Canvas implements Runnable {
    public boolean paused = false;// 游戏暂停标记
    public int[] flags = new int[25];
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
    public Image imgHud = null;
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
    public int gameLevel = 1;
    public int chapter = 1;
    // 游戏界面风格
    public short mode = 0;
    public int lastState = 0;
    public int battleMenuIndex = 0;
    public int selectedSlot = 0;
    public int nextState = 0;
    public static int frameTime = 20;// 动画播放频率
    // 屏幕尺寸
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    // 音乐资源
    public final String[] musicFiles = {"menu.mid", "city.mid", "map.mid", "action.mid", "actionwin.mid", "over.mid",
            "gamewin.mid"};
    public static int musicIndex = 0;
    public int castleNum = 0;
    public boolean isDrawBack = true;
    // 绘制顺序：小于3为英雄，其余为其他角色
    public int[] drawOrder = null;
    public int maxOgreNum = 3;
    public int enemyNum = 2;
    public int cameraType;
    public int mapNumber = 1;
    public int mapX;
    public int mapY;
    // 屏幕绝对坐标
    public int offsetX = 0;
    public int offsetY = 0;
    public int fontSize = 34;
    public int fadeTimer = 0;
    public int fadeAlpha = 255;
    // 地图数据
    public int[][] mapArr = null;
    public int scrollX = 0;
    public int scrollY = 0;
    public int gameState = 0;
    public int tileSize = 32;
    public boolean needRepaint = true;
    public int repaintTimer = 0;
    public int[][] mapState1 = null;
    public int[][] mapState2 = null;
    public int[][] mapState3 = null;
    public int[][] mapState4 = null;
    public int[][] mapState5 = null;
    public int[][] mapState6 = null;
    public int[][] mapState7 = null;
    public int[][] mapState8 = null;
    public int[][] extraMapState = null;
    public int[][] mapState9 = null;
    public int[][] mapState10 = null;
    public int[][] mapState11 = null;
    public int[][] mapState12 = null;
    public int[][] mapState13 = null;
    public int[][] mapState14 = null;
    public int[][] mapState15 = null;
    public int[][] mapState16 = null;
    public int[][] mapState17 = null;
    public int[] mapSelect = null;
    public boolean mapLoaded = false;
    public int mapNum = 0;
    public int mapIndex = 0;
    public int cursorX = 172;
    public int cursorY = 148;
    public boolean cursorLocked = false;
    public int cameraFocusX = 256;
    public int cameraFocusY = 236;
    public boolean backPaint = false;
    public boolean doorOpen = false;
    public boolean mapRolling = false;
    public boolean mapRollDown = false;
    public boolean showAnimation = true;
    public AnimationPlayer mapSprite = null;
    public int mapSpriteX = 71;
    public int mapSpriteY = 49;
    public Image gradeImg = null;
    public Image meImage = null;
    public Image enemyImage = null;
    public Image imageSword = null;
    public Image imageMagicLamp = null;
    public boolean showMenu = true;
    public boolean isShopService = true;
    public boolean canMove = true;
    public int panelX = 103;
    public int panelY = 72;
    public int panelWidth = 246;
    public int panelHeight = 49;
    public int panPlayX = 226;
    public int panPlayY = 53;
    public AnimationPlayer spriteHead = null;
    public boolean showHead = false;
    public int bottomBubbleX = 200;
    public int bottomBubbleY = 80;
    public StringBuffer textBuffer = new StringBuffer();
    public String[] curTips = null;
    private int textSerial = 0;
    private int textLine = 0;
    private int textColumn = 0;
    private int inkStyle = 2;// 印章风格
    private int rangeStart0 = -1;
    private int rangeEnd0 = 100;
    private int rangeStart1 = -1;
    private int rangeEnd1 = 100;
    private int rangeStart2 = -1;
    private int rangeEnd2 = 100;
    private int rangeStart3 = -1;
    private int rangeEnd3 = 100;
    private int rangeStart4 = -1;
    private int rangeEnd4 = 100;
    private int rangeStart5 = -1;
    private int rangeEnd5 = 100;
    public int charsPerLine = 8;// 每行可显示的字数
    private int dayNightSwitch = -1;
    private int flagPos = 0;
    private int flagSerial = 0;
    private int dayNightLimit = 20;
    public Vector messageList = new Vector();
    public int battleTimer = 0;
    public boolean isNewPlot = true;
    public int[] heroList = new int[3];
    public int turnTag = 0;
    public int actionTimer = 0;
    public int enemyTotal = 0;
    public int enemyNo = 0;
    public int usefulEnergy = 0;
    public int survivor = 0;
    public int attackTarget = 0;
    public int actionHeroNo = 0;
    public int targetHero = 0;
    public int beatSize = 4;
    public int acSize = 4;
    public int attackType = 0;
    public int seriesRival = 0;
    public int[] proportion = new int[3];
    public int addEnergy = 0;
    public int rivalX = 0;
    public int rivalY = 0;
    public int[] attackHeroList = null;
    public int movePower = 0;
    public boolean attacking = true;
    public static int offsetA;
    public static int offsetB;
    public int heroSummon = 0;
    private boolean battleFlag = false;
    private int campLine = 0;
    private int onceTrap = 0;
    public int[] partyPos = new int[6];
    public int drawEnergy = 0;
    public int bowX = -20;
    public int bowY = 27;
    public int bowX2 = 66;
    public byte chestImage = 0;
    public int skillPosX = 0;
    public int skillPosY = 0;
    public byte chestStep = 0;
    public String shopName = "";
    public int txtTmp = 0;
    public int itemsPerPage = 8;
    public int lineIndex = 0;
    public int columnIndex = 0;
    public int infoIndex = 0;
    public int showInfoX = 0;
    public int showInfoY = 0;
    public int propsCoteX = 0;
    public int effInterval = 0;
    public int effLayer = -2;
    public int effFlagForever = 0;
    public Font font;
    // 游戏主循环的线程
    public Thread gameThread;
    public static Random random;
    public MidiPlayer clock;
    public ShopScreen dialogBox;
    public ResourcePack animationLoader;
    public BinaryDataReader aniFile;
    public AnimationPlayer[] enemySprites;
    public BinaryDataReader battleMenu;
    public AnimationPlayer[] effects;
    public AnimationPlayer aimEffect;
    public AnimationPlayer effect1;
    public AnimationPlayer bodySprite;
    public AnimationPlayer effect3;
    public AnimationPlayer effect4;
    public AnimationPlayer effect5;
    public AnimationPlayer effect6;
    public AnimationPlayer effect7;
    public AnimationPlayer boltSprite;
    public AnimationPlayer coilSprite;
    public AnimationPlayer effect10;
    public AnimationPlayer effect11;
    public AnimationPlayer effect12;
    public AnimationPlayer effect13;
    public AnimationPlayer clawSprite;
    public AnimationPlayer beamSprite;
    public AnimationPlayer attackAnim;
    public AnimationPlayer goodsAnimation;
    public AnimationPlayer leftBubble;
    public AnimationPlayer cameraAnim;
    public AnimationPlayer effect16;
    public AnimationPlayer effect17;
    public AnimationPlayer chainSprite;
    public AnimationPlayer anchorSprite;
    public GameMenu controller;
    public Creature[] heroes;
    public NpcActor[] allies;
    public MarkerSprite[] boxes;
    public Actor[] characters;
    public TextWrapper messageBox;
    public Vector items = null;
    private static ObjectCache cache;
    public Tiandijie_Midlet midlet;
    public SceneController sceneController;
    public StoryPlayer storyPlayer = null;
    public BattleSystem battleSystem = null;
    public RainEffect overlay = null;

    static {
        new StringBuffer();
        offsetA = 0;
        offsetB = 0;
        cache = new ObjectCache(140);
    }

    public GameCanvas(Tiandijie_Midlet midlet) {
        cameraType = 0;
        SCREEN_WIDTH = 240;
        SCREEN_HEIGHT = 320;
        font = Font.getFont(64, 1, 8);
        charsPerLine = 215 / font.stringWidth("\u795e");
        this.midlet = midlet;
        random = new Random();
        clock = new MidiPlayer();
        gameThread = new Thread(this);
        // 全屏模式，不显示系统状态条
        setFullScreenMode(true);
        controller = new GameMenu(this);
        messageBox = new TextWrapper();
        overlay = new RainEffect(SCREEN_WIDTH, SCREEN_HEIGHT, true);
        controller.loadLogImage();
        controller.loadLoadingImages();
        gameState = 0;
        mode = 1;
    }

    // 按地图纵深排序绘制顺序（冒泡排序）
    private void sortMapDrawOrder() {
        for (int pass = 0; pass < drawOrder.length; pass++) {
            for (int idx = 0; idx < drawOrder.length - 1; idx++) {
                boolean swap = false;
                if (drawOrder[idx] < 3 && drawOrder[idx + 1] < 3) {
                    if (heroes[drawOrder[idx]].mapDepth > heroes[drawOrder[idx + 1]].mapDepth) {
                        swap = true;
                    }
                } else if (drawOrder[idx] < 3 && drawOrder[idx + 1] >= 3) {
                    if (heroes[drawOrder[idx]].mapDepth > allies[drawOrder[idx + 1] - 3].depth) {
                        swap = true;
                    }
                } else if (drawOrder[idx] >= 3 && drawOrder[idx + 1] < 3) {
                    if (allies[drawOrder[idx] - 3].depth > heroes[drawOrder[idx + 1]].mapDepth) {
                        swap = true;
                    }
                } else if (drawOrder[idx] >= 3 && drawOrder[idx + 1] >= 3
                        && allies[drawOrder[idx] - 3].depth > allies[drawOrder[idx + 1] - 3].depth) {
                    swap = true;
                }
                if (swap) {
                    int tmp = drawOrder[idx];
                    drawOrder[idx] = drawOrder[idx + 1];
                    drawOrder[idx + 1] = tmp;
                }
            }
        }
    }

    // 按战斗纵深排序绘制顺序（冒泡排序）
    private void sortBattleDrawOrder() {
        for (int pass = 0; pass < drawOrder.length; pass++) {
            for (int idx = 0; idx < drawOrder.length - 1; idx++) {
                boolean swap = false;
                if (drawOrder[idx] < 3 && drawOrder[idx + 1] < 3) {
                    if (heroes[drawOrder[idx]].battleDepth > heroes[drawOrder[idx + 1]].battleDepth) {
                        swap = true;
                    }
                } else if (drawOrder[idx] < 3 && drawOrder[idx + 1] >= 3) {
                    if (heroes[drawOrder[idx]].battleDepth > characters[drawOrder[idx + 1] - 3].depth) {
                        swap = true;
                    }
                } else if (drawOrder[idx] >= 3 && drawOrder[idx + 1] < 3) {
                    if (characters[drawOrder[idx] - 3].depth > heroes[drawOrder[idx + 1]].battleDepth) {
                        swap = true;
                    }
                } else if (drawOrder[idx] >= 3 && drawOrder[idx + 1] >= 3
                        && characters[drawOrder[idx] - 3].depth > characters[drawOrder[idx + 1] - 3].depth) {
                    swap = true;
                }
                if (swap) {
                    int tmp = drawOrder[idx];
                    drawOrder[idx] = drawOrder[idx + 1];
                    drawOrder[idx + 1] = tmp;
                }
            }
        }
    }

    public final void StartThread() {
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

        offsetX = 0;
        offsetY = -48;
        isDrawBack = false;
        if (items != null) {
            items.removeAllElements();
        }
        castleNum = 0;
        maxOgreNum = 0;
        enemyNum = 1;
        mapNumber = 1;
        cursorX = 172;
        cursorY = 148;
        cursorLocked = false;
        cameraFocusX = 256;
        cameraFocusY = 236;
        backPaint = false;
        doorOpen = false;
        showAnimation = true;
        showMenu = true;
        isShopService = true;
        canMove = true;
        showHead = false;
        // 复制各地图的初始数据
        mapState1 = new int[GameData.map1.length][GameData.map1[0].length];
        for (int i = 0; i < mapState1.length; i++)
            for (int j = 0; j < mapState1[0].length; j++)
                mapState1[i][j] = GameData.map1[i][j];

        mapState2 = new int[GameData.map2.length][GameData.map2[0].length];
        for (int i = 0; i < mapState2.length; i++)
            for (int j = 0; j < mapState2[0].length; j++)
                mapState2[i][j] = GameData.map2[i][j];

        mapState3 = new int[GameData.map3.length][GameData.map3[0].length];
        for (int i = 0; i < mapState3.length; i++)
            for (int j = 0; j < mapState3[0].length; j++)
                mapState3[i][j] = GameData.map3[i][j];

        mapState4 = new int[GameData.map4.length][GameData.map4[0].length];
        for (int i = 0; i < mapState4.length; i++)
            for (int j = 0; j < mapState4[0].length; j++)
                mapState4[i][j] = GameData.map4[i][j];

        mapState5 = new int[GameData.map5.length][GameData.map5[0].length];
        for (int i = 0; i < mapState5.length; i++)
            for (int j = 0; j < mapState5[0].length; j++)
                mapState5[i][j] = GameData.map5[i][j];

        mapState6 = new int[GameData.map6.length][GameData.map6[0].length];
        for (int i = 0; i < mapState6.length; i++)
            for (int j = 0; j < mapState6[0].length; j++)
                mapState6[i][j] = GameData.map6[i][j];

        mapState7 = new int[GameData.map7.length][GameData.map7[0].length];
        for (int i = 0; i < mapState7.length; i++)
            for (int j = 0; j < mapState7[0].length; j++)
                mapState7[i][j] = GameData.map7[i][j];

        mapState8 = new int[GameData.map8.length][GameData.map8[0].length];
        for (int i = 0; i < mapState8.length; i++)
            for (int j = 0; j < mapState8[0].length; j++)
                mapState8[i][j] = GameData.map8[i][j];

        mapState9 = new int[GameData.map9.length][GameData.map9[0].length];
        for (int i = 0; i < mapState9.length; i++)
            for (int j = 0; j < mapState9[0].length; j++)
                mapState9[i][j] = GameData.map9[i][j];

        mapState10 = new int[GameData.map10.length][GameData.map10[0].length];
        for (int i = 0; i < mapState10.length; i++)
            for (int j = 0; j < mapState10[0].length; j++)
                mapState10[i][j] = GameData.map10[i][j];

        mapState11 = new int[GameData.map11.length][GameData.map11[0].length];
        for (int i = 0; i < mapState11.length; i++)
            for (int j = 0; j < mapState11[0].length; j++)
                mapState11[i][j] = GameData.map11[i][j];

        mapState12 = new int[GameData.map12.length][GameData.map12[0].length];
        for (int i = 0; i < mapState12.length; i++)
            for (int j = 0; j < mapState12[0].length; j++)
                mapState12[i][j] = GameData.map12[i][j];

        mapState13 = new int[GameData.map13.length][GameData.map13[0].length];
        for (int i = 0; i < mapState13.length; i++)
            for (int j = 0; j < mapState13[0].length; j++)
                mapState13[i][j] = GameData.map13[i][j];

        mapState14 = new int[GameData.map14.length][GameData.map14[0].length];
        for (int i = 0; i < mapState14.length; i++)
            for (int j = 0; j < mapState14[0].length; j++)
                mapState14[i][j] = GameData.map14[i][j];

        mapState15 = new int[GameData.map15.length][GameData.map15[0].length];
        for (int i = 0; i < mapState15.length; i++)
            for (int j = 0; j < mapState15[0].length; j++)
                mapState15[i][j] = GameData.map15[i][j];

        mapState16 = new int[GameData.map16.length][GameData.map16[0].length];
        for (int i = 0; i < mapState16.length; i++)
            for (int j = 0; j < mapState16[0].length; j++)
                mapState16[i][j] = GameData.map16[i][j];

        mapState17 = new int[GameData.map17.length][GameData.map17[0].length];
        for (int i = 0; i < mapState17.length; i++)
            for (int j = 0; j < mapState17[0].length; j++)
                mapState17[i][j] = GameData.map17[i][j];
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
            if (MissionData.missText == null) {
                // 先加载出行数数组，再解析表
                resParser.loadResource("data/missTextRow.txt");
                resParser.parseHeader();
                int[] counts = new int[resParser.rowCount];
                resParser.copyInts(counts);
                resParser.loadResource("data/missText.txt");
                MissionData.missText = resParser.parseRecords(counts[0]);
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
}
