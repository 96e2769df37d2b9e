import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// GameCanvas类定义游戏场景
public final class GameCanvas extends Canvas implements Runnable {
    public boolean initialized = false;
    public int[] slots = new int[25];

    public Image backgroundImage = null;
    public Image frameImage = null;
    public Image frameImage2 = null;
    public Image backImage = null;
    public Image imgHud = null;
    public Image cursorImage = null;
    public Image arrowImage2 = null;
    public Image bannerImage = null;
    public Image[] matImages = null;
    public Image cursorImage2 = null;
    public Image boxImage = null;
    public Image imgHpBar = null;
    public Image[] buffImages = null;
    public Image boxImage2 = null;
    public Image[] hpImages = null;
    public Image arrowImage3 = null;
    public Image bannerImage2 = null;
    public Image arrowImage = null;
    public Image imgBuff2 = null;
    public Image[] boxImages3 = null;
    public Image[] magicImages = null;
    public Image imgMana = null;
    public Image[] iconImages = null;
    public Image panelImage = null;
    public int level = 1;
    public short mode = 0;
    public int subState = 0;
    public int nextState = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public int stageId = 0;
    // 行动顺序: 小于 3 为主角, 其余减 3 为怪物序号.
    public int[] activeUnits = null;
    public int npcCount = 3;
    public int soundMode;
    public int chapter = 1;
    public int stepCount;
    public int fadeStep = 0;
    public int stateTimer = 0;
    public int[][] boxLayout9 = null;
    public int[][] boxLayout10 = null;
    public int[][] boxLayout11 = null;
    public int hyrX = 172;
    public int gravityLimit = 148;
    public boolean cameraLocked = false;
    public int cameraX = 256;
    public int cameraY = 236;
    public boolean battleOver = false;
    public int battleTimer = 0;
    public boolean firstFrame = true;
    public int[] heroStats = new int[3];
    public int monsterCount = 0;
    public int aliveMonsters = 0;
    public int aliveHeroes = 0;
    public int activeHeroIndex = 0;
    public int actingMonster = 0;
    public int activeTargetIndex = 0;
    public int attackMode = 0;
    public int effectOffsetY = 0;
    public int expGain = 0;
    public int[] heroQueue = null;
    public int leaderIndex = 0;
    private int lastKey = 0;
    private int delayTick = 0;
    public int damageOffsetY = 0;
    public int offscreenX = -20;
    public int fadeFrame = 0;
    public String caption = "";
    public Font font;
    public Thread gameThread;
    public AnimSprite[] heroSprites;
    public AnimSprite[] monsterSprites;
    public AnimSprite itemAnim;
    public AnimSprite cameraAnim;
    public GameMenu menu;
    public Hero[] heroes;
    public NpcActor[] npcs;
    public Monster[] characters;
    public Build2 messageBox;
    public Vector items = null;
    public SceneEffect sceneEffect;
    public BattleController battleMenu2 = null;
    public ProgressBar buffer = null;

    public final void run() {
        synchronized (gameThread) {
            while (true) {
                switch (mode) {
                    case 1: {
                        ++stateTimer;
                        if (stateTimer == 5) {
                            menu.logImage = null;
                            System.gc();
                            try {
                                menu.logImage = Image.createImage("/log1.png");
                            } catch (Exception ex) {
                                System.out.println("e: " + ex);
                            }
                        }
                        if (stateTimer > 15) {
                            menu.unloadLogImage();
                            mode = 2;
                            menu.refresh();
                            break;
                        }
                        break;
                    }
                    case 2: {
                        ++stateTimer;
                        if (stateTimer % 2 == 0 && stateTimer <= 8) {
                            menu.musicCoords[1] += 2; // 向下移.
                            break;
                        }
                        if (stateTimer % 2 == 0 && stateTimer >= 8) {
                            menu.musicCoords[1] -= 2; // 向上移.
                            if (stateTimer == 16) {
                                stateTimer = 0;
                            }
                            break;
                        }
                        break;
                    }
                    case 5: {
                        this.initStage();
                        ++stateTimer;
                        if (stateTimer > 20) {
                            stateTimer = 0;
                            if (stageId == 28 || stageId == 0 || stageId == 43 || stageId == 46 || stageId == 47 || stageId == 52) {
                                this.loadNameImage(GameTexts.dialogTable[stageId]);
                                mode = 7;
                                break;
                            }
                            if (stageId == 42) {
                                mode = 28;
                                break;
                            }
                            System.out.println("GAME_LOAD--->GAME_RUN");
                            mode = 6;
                            break;
                        }
                        break;
                    }
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 28:
                    case 29:
                    case 30: {
                        if (fadeStep >= 6) {
                            fadeStep = 0;
                        } // 用于动画.
                        ++fadeStep;

                        if (mode == 28 || mode == 29 || mode == 30) {
                            if (mode == 28) {
                                this.battleMenu2.runScript();
                            } else if (mode == 30) {
                                this.battleMenu2.runSceneEvent();
                            } else if (this.battleMenu2.moveCharacter(1, heroes[0].x, heroes[0].y)) {
                                mode = 6;
                            }
                        } else {
                            heroes[0].moveOneStep();
                        }

                        if (npcs != null) {
                            for (int i = 0; i < npcCount; ++i) {
                                if (i != heroes[0].followerIndex && mode == 8 || mode == 6 || mode == 9) {
                                    npcs[i].update();
                                    npcs[i].act();
                                }
                            }
                        }

                        this.sortActors();
                        if (sceneEffect != null) {
                            sceneEffect.update();
                        }
                        if (mode == 6) {
                            // 角色碰到地图上的其他标记.
                            heroes[0].checkTileEvent();

                            for (int i = 0; i < GameData.triggers.length; ++i) {
                                battleMenu2.checkTrigger(GameData.triggers[i], heroes[0]);
                            }

                            // 随机遇敌.
                            if (randomUpTo(150) == 1 & heroes[0].action != 4 & heroes[0].action != 2
                                    & heroes[0].action != 6 & heroes[0].action != 8
                                    & (chapter == 1 || chapter == 2 || chapter == 6 || chapter == 7 || chapter == 8 || chapter == 9)
                                    & mode == 6 & stageId != 1) {
                                this.backupOrRestore(true);
                                this.release();
                                stateTimer = 0;
                                firstFrame = true;
                                monsterCount = randomUpTo(3);
                                mode = 14;
                            }
                        }
                        break;
                    }

                    case 10: {
                        buffer.advance((byte) 0);
                        // 到达终点, 切换地图.
                        if (buffer.segments[buffer.segmentCount - 1] == buffer.segmentSize) {
                            switch (chapter) {
                                case 1: {
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
                                        case 8: {
                                            enterStage(1, -16, 0, 148, 16, 0, (short) 12, 0, 1, false);
                                            break;
                                        }
                                        case 9: {
                                            if (stageId == 15) {
                                                heroes[0].setAction(4);
                                                heroes[2].setAction(4);
                                                heroes[1].active = false;
                                                heroes[2].x = 136;
                                                heroes[2].y = 148;
                                                enterStage(3, 0, 0, 104, 148, 0, (short) 12, 4, 2, false);
                                                break;
                                            }
                                            if (stageId != 20 && stageId != 21 && stageId != 32) {
                                                if (stageId >= 44) {
                                                    battleOver = true;
                                                    cameraX = 112;
                                                    cameraY = 104;
                                                    cameraLocked = true;
                                                    hyrX = 112;
                                                    gravityLimit = 72;
                                                    heroes[2].active = false;
                                                    heroes[1].active = false;
                                                    enterStage(3, 0, -80, 188, 380, 0, (short) 12, 0, 2, false);
                                                    break;
                                                }
                                                enterStage(3, 0, -80, 188, 380, 0, (short) 12, 4, 2, false);
                                                break;
                                            }
                                            heroes[1].active = true;
                                            heroes[1].x = 28;
                                            heroes[1].y = 372;
                                            heroes[1].setAction(2);
                                            heroes[0].active = true;
                                            enterStage(3, 0, 0, 112, 60, 0, (short) 12, 4, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 3: {
                                    switch (heroes[0].exitId) {
                                        case 8: {
                                            if (stageId == 13) {
                                                heroes[1].x = 80;
                                                heroes[1].y = 148;
                                                heroes[1].setAction(4);
                                                heroes[2].x = 112;
                                                heroes[2].y = 164;
                                                cameraX = 80;
                                                cameraY = 148;
                                                cameraAnim.setAnimation(0, 0);
                                                heroes[1].active = true;
                                                enterStage(4, 29, 41, 80, 164, 0, (short) 12, 0, 0, false);
                                                break;
                                            }
                                            if (stageId == 16) {
                                                heroes[1].x = 20;
                                                heroes[1].y = 80;
                                                cameraX = 80;
                                                cameraY = 148;
                                                enterStage(4, 29, 41, 80, 216, 0, (short) 12, 0, 0, false);
                                                break;
                                            }
                                            if (stageId == 30) {
                                                battleOver = true;
                                                heroes[2].active = false;
                                                heroes[1].active = false;
                                                cameraX = 80;
                                                cameraY = 148;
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
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
                                        case 8: {
                                            heroes[0].setAction(4);
                                            enterStage(4, 29, 41, 144, 80, 0, (short) 12, 0, 0, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 6: {
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
                                        case 8: {
                                            heroes[0].setAction(6);
                                            enterStage(7, -100, 0, 320, 268, 0, (short) 12, 0, 2, false);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 11: {
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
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
                                    switch (heroes[0].exitId) {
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
                        buffer.advance((byte) 1);
                        if (buffer.segments[buffer.segmentCount - 1] == 0) {
                            if (stageId == 13 || stageId == 15 || stageId == 20 || stageId == 32) {
                                this.loadNameImage(GameTexts.dialogTable[stageId]);
                                mode = 7;
                                break;
                            }
                            if (!(stageId == 23 && chapter == 11)
                                    && !(stageId == 34 && chapter == 14)
                                    && !(stageId == 25 && chapter == 6)
                                    && !(stageId == 26 && chapter == 10)
                                    && !(stageId == 30 && chapter == 4)) {
                                System.out.println("GAME_LOADNEXT--->GAME_RUN");
                                mode = 6;
                                break;
                            }
                            mode = 28;
                        }
                        break;
                    }

                    case 12: {
                        this.initStage();
                        ++stateTimer;
                        if (stateTimer > 20) {
                            stateTimer = 0;
                            mode = 11;
                        }
                        break;
                    }

                    case 14: { // -> mode = 15.
                        this.loadStage(firstFrame, heroStats);
                        break;
                    }

                    case 15: {
                        this.sortByZ();
                        if (battleTimer == 0 && stageId == 41) {
                            stageId = 42;
                            break;
                        }
                        if (battleTimer == 0 && stageId == 51) {
                            stageId = 52;
                            break;
                        }
                        if (battleTimer == 3 && (stageId == 5 || stageId == 21)) {
                            this.releaseResources();
                            this.backupOrRestore(false);
                            stateTimer = -5;
                            mode = 5;
                            break;
                        }

                        for (int k = 0; k < activeUnits.length; ++k) {
                            int speedBonus = 0;
                            if (activeUnits[k] < 3) {
                                if (heroes[activeUnits[k]].action != 16 && heroes[activeUnits[k]].visible) {
                                    heroSprites[activeUnits[k]].update();

                                    if (heroes[activeUnits[k]].effectType == 1 && heroes[activeUnits[k]].effectDuration != 0) { // 减速.
                                        speedBonus = heroes[activeUnits[k]].effectValue;
                                    }
                                    heroes[activeUnits[k]].bonus += heroes[activeUnits[k]].evasion + heroes[activeUnits[k]].hitTicks + speedBonus;
                                    if (heroes[activeUnits[k]].bonus >= 100) { // 行动值满100时出手.
                                        heroes[activeUnits[k]].bonus = 100;

                                        if ((heroes[activeUnits[k]].effectType == 2 || heroes[activeUnits[k]].effectType == 3)
                                                && heroes[activeUnits[k]].effectDuration != 0) { // 持续掉血, 持续加血.
                                            heroes[activeUnits[k]].health += heroes[activeUnits[k]].effectValue;
                                            if (heroes[activeUnits[k]].health <= 0) {
                                                heroes[activeUnits[k]].health = 1; // HP最少是1.
                                            }
                                            heroes[activeUnits[k]].updateAnimByHealth();
                                            System.out.println("掉血==============" + heroes[activeUnits[k]].health + " / " + heroes[activeUnits[k]].fullHealth);
                                        }

                                        if (heroes[activeUnits[k]].effectType == 4 && heroes[activeUnits[k]].effectDuration != 0) { // 休息.
                                            heroes[activeUnits[k]].bonus = 0;
                                            System.out.println("休息中========================");
                                        } else {
                                            this.activeHeroIndex = activeUnits[k];
                                            menu.loadActionMenu(false);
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
                            } else if (monsterCount != 0 && characters[activeUnits[k] - 3].visible) {
                                if (characters[activeUnits[k] - 3].effectType == 1 && characters[activeUnits[k] - 3].effectTime != 0) { // 减速.
                                    speedBonus = characters[activeUnits[k] - 3].effectValue;
                                    System.out.println("减速=========================");
                                }
                                if (characters[activeUnits[k] - 3].kind != 15) {
                                    monsterSprites[characters[activeUnits[k] - 3].spriteIndex].update();
                                }
                                characters[activeUnits[k] - 3].luckStat += characters[activeUnits[k] - 3].dexterity + speedBonus;
                                if (characters[activeUnits[k] - 3].luckStat >= 100) { // 行动值满100时出手.
                                    if ((characters[activeUnits[k] - 3].effectType == 2 || characters[activeUnits[k] - 3].effectType == 3)
                                            && characters[activeUnits[k] - 3].effectTime != 0) { // 持续掉血, 持续加血.
                                        characters[activeUnits[k] - 3].wisdomStat += characters[activeUnits[k] - 3].effectValue;
                                        if (characters[activeUnits[k] - 3].wisdomStat <= 0) {
                                            characters[activeUnits[k] - 3].wisdomStat = 1; // HP最少是1.
                                        }
                                    }
                                    characters[activeUnits[k] - 3].luckStat = 0;

                                    if (characters[activeUnits[k] - 3].effectType == 4 && characters[activeUnits[k] - 3].effectTime != 0) { // 休息.
                                        System.out.println("休息中========================");
                                    } else {
                                        actingMonster = activeUnits[k] - 3;
                                        selectRandomHero();

                                        if (characters[actingMonster].kind == 13) {
                                            if (randomUpTo(100) < 60) { // 60%概率.
                                                characters[actingMonster].setFrameAndPosition(3, characters[actingMonster].x, characters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                            } else {
                                                characters[actingMonster].setFrameAndPosition(2, characters[actingMonster].x, characters[actingMonster].y);
                                                attackMode = 2;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                            }
                                        } else if (characters[actingMonster].kind == 12) {
                                            if (randomUpTo(100) < 60) { // 60%概率.
                                                characters[actingMonster].setFrameAndPosition(3, characters[actingMonster].x, characters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                            } else {
                                                characters[actingMonster].setFrameAndPosition(2, characters[actingMonster].x, characters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                            }
                                        } else if (characters[actingMonster].kind == 15) {
                                            if (randomUpTo(100) < 60) { // 60%概率.
                                                characters[actingMonster].setFrameAndPosition(3, characters[actingMonster].x, characters[actingMonster].y);
                                                attackMode = 3;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                            } else {
                                                characters[actingMonster].setFrameAndPosition(2, characters[actingMonster].x, characters[actingMonster].y);
                                                attackMode = 2;
                                                mode = 41;
                                                caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                            }
                                        } else if (characters[actingMonster].kind != 1 && characters[actingMonster].kind != 6
                                                && characters[actingMonster].kind != 9 && characters[actingMonster].kind != 10
                                                && characters[actingMonster].kind != 11) {
                                            characters[actingMonster].setFrameAndPosition(2, GameData.coordTable[activeTargetIndex * 2], GameData.coordTable[activeTargetIndex * 2 + 1] + 1);
                                            attackMode = 2;
                                            mode = 41;
                                            caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                        } else {
                                            characters[actingMonster].setFrameAndPosition(2, GameData.coordTable[activeTargetIndex * 2], GameData.coordTable[activeTargetIndex * 2 + 1] + 1);
                                            attackMode = 2;
                                            mode = 41;
                                            caption = String.valueOf(GameData.monsterNames[characters[actingMonster].kind - 1]) + GameData.attackText;
                                        }

                                        battleTimer++;
                                        System.out.println("怪物攻击");
                                    }

                                    if (characters[activeUnits[k] - 3].effectTime != 0) {
                                        characters[activeUnits[k] - 3].effectTime--; // 持续N次.
                                    }
                                    if (characters[activeUnits[k] - 3].effectTime == 0) { // 效果清空.
                                        characters[activeUnits[k] - 3].effectType = 0;
                                        characters[activeUnits[k] - 3].effectValue = 0;
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 18: {
                        this.sortByZ();

                        switch (attackMode) {
                            case 0:
                            case 1: {
                                if (heroSprites[activeHeroIndex].frameIndex != heroSprites[activeHeroIndex].spriteData.frames[heroSprites[activeHeroIndex].animIndex].length - 1) {
                                    heroSprites[activeHeroIndex].update();
                                    break;
                                }
                                if (computeAttackDamage()) {
                                    processBattleTurn();
                                    mode = 19;
                                }
                                break;
                            }

                            case 2:
                            case 3: {
                                if (characters[actingMonster].kind != 15) {
                                    if (monsterSprites[characters[actingMonster].spriteIndex].frameIndex != monsterSprites[characters[actingMonster].spriteIndex].spriteData.frames[monsterSprites[characters[actingMonster].spriteIndex].animIndex].length - 1) {
                                        monsterSprites[characters[actingMonster].spriteIndex].update();
                                        break;
                                    }
                                    if (runActorStage()) {
                                        processBattleTurn();
                                        mode = 19;
                                    }
                                    break;
                                }
                                if (runActorStage()) {
                                    processBattleTurn();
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
                        this.runHeroStage();
                        if (this.aliveMonsters != 0 && this.aliveHeroes != 0) {
                            mode = 15;
                            break;
                        }
                        if (this.aliveMonsters == 0) {
                            this.expGain *= level;
                            int n = 0;
                            this.heroQueue = new int[this.aliveHeroes];

                            for (int i = 0; i < 3; ++i) {
                                if (heroes[i].action != 16 && heroes[i].visible) {
                                    heroes[i].experience += this.expGain; // 加经验.
                                    this.heroQueue[n] = i;
                                    n++;
                                }
                            }

                            final String message = String.valueOf(heroes[this.heroQueue[leaderIndex]].name)
                                    + GameData.expText + this.expGain;
                            messageBox.layout(message, font, 0, 0, 0, 0, 16, 16);
                            if (soundMode != 0) {
                                playMusic(4);
                                setPaused(false);
                            } else {
                                this.refresh();
                            }
                            mode = 20;
                            System.out.println("游戏胜利");
                            System.out.println("显示获得经验");
                            break;
                        }
                        if (aliveHeroes == 0) {
                            fadeFrame = 0;
                            if (soundMode != 0) {
                                playMusic(5);
                                setPaused(false);
                            } else {
                                this.refresh();
                            }
                            mode = 39;
                        }
                        break;
                    }

                    case 35: {
                        ++delayTick;
                        if (delayTick > 10) {
                            delayTick = 0;
                            switch (lastKey) {
                                case 0: {
                                    stateTimer = -5;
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
                        if (itemAnim.frameIndex != itemAnim.spriteData.frames[itemAnim.animIndex].length - 1) {
                            itemAnim.update();
                            break;
                        }
                        if (damageOffsetY == 0) {
                            battleMenu2.applyItem(heroes[activeTargetIndex]);
                        }

                        damageOffsetY--;
                        if (damageOffsetY < offscreenX) {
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
                                    stateTimer = -5;
                                    mode = 5;
                                    break;
                                }
                                case 14: {
                                    this.backupOrRestore(true);
                                    this.release();
                                    stateTimer = 0;
                                    mode = 14;
                                    break;
                                }
                                case 40: {
                                    new SaveManager(this, 4).saveGame();
                                    heroes = null;
                                    items = null;
                                    this.release();
                                    messageBox.layout(GameData.victoryMessage, font, 0, 0, 0, 0, 8, 8);
                                    if (soundMode != 0) {
                                        playMusic(6);
                                        setPaused(true);
                                    } else {
                                        this.refresh();
                                    }
                                    mode = 40;
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    case 41: {
                        stateTimer++;
                        if (stateTimer >= 10) {
                            stateTimer = 0;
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
}
