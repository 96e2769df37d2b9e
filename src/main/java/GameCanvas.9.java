import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    public boolean paused = false; // 是否暂停
    public int[] slots = new int[25];
    public Image backgroundImage = null;
    public Image frameImage = null;
    public Image backImage = null;
    public Image bannerImage = null;
    public Image[] digitImages = null;
    public Image cursorImage2 = null;
    public Image cursorImage3 = null;
    public Image boxImage = null;
    public Image imgHpBar = null;
    public Image backgroundImage2 = null;
    public Image arrowImage3 = null;
    public int ambientLevel = 1;
    public short mode = 0;  // 状态
    public int soundOption = 0;
    public int battleMenuIndex = 0;
    public int selectedSlot = 0;
    public int nextState = 0;
    public int stageId = 0;
    public int enemyCount = 3;
    public int boxCount = 2;
    public int cameraMode;
    public int chapter = 1;
    public int fadeOffset = 0;
    public int maxItems = 32;
    public boolean canSpawn = true;
    public int actionState = 0;
    public int[][] boxLayout1 = null;
    public int[][] boxLayout2 = null;
    public int[][] boxLayout3 = null;
    public int[][] boxLayout4 = null;
    public int[][] boxLayout5 = null;
    public int[][] boxLayout6 = null;
    public int[][] boxLayout7 = null;
    public int[][] boxLayout8 = null;
    public int[][] boxLayout10 = null;
    public int[][] boxLayout11 = null;
    public int[][] boxLayout12 = null;
    public int[][] boxLayout13 = null;
    public int[][] boxLayout14 = null;
    public int[][] boxLayout15 = null;
    public int[][] boxLayout16 = null;
    public int[][] boxLayout17 = null;
    public int[][] boxLayout20 = null;
    public boolean cameraLocked = false;
    public boolean battleWon = false;
    public boolean battleFieldVisible = true;
    public boolean hasEnemySkill = false;
    public boolean firstFrame = true;
    public int[] heroStats = new int[3];
    public int activeItemCount = 0;
    public int aliveFoes = 0;
    public int activeHeroIndex = 0;
    public int activeTargetIndex = 0;
    public int activeTargetEnemyIndex = 0;
    public int battleMenuSize = 4;
    public int attackType = 0;
    public int attackMode = 0;
    public int actionCount = 0;
    public int expGain = 0;
    public int[] heroQueue = null;
    public int leaderIndex = 0;
    public boolean canAct = true;
    private boolean isPrepared = false;
    private int lastKey = 0;
    public int screenTimer = 0;
    public int selectedItemIndex = 0;

    public int lineSpacing = 8;

    public Font font;

    public ShopScreen dialogBox;

    public AnimationPlayer[] effects;
    public AnimationPlayer attackAnim;
    public GameMenu controller;
    public Creature[] heroes;
    public NpcActor[] allies;
    public MarkerSprite[] boxes;
    public TextWrapper messageBox;

    public Vector items = null;

    public Unit currentItem = null;

    public BattleController battleMenu2 = null;


    @Override // javax.microedition.lcdui.Canvas
    public final void keyPressed(int keyCode) {


        if (controller != null && controller.popupState == 2) {
            controller.popupState = 0;
            controller.popupStep = 0;
            return;
        }
        switch (Math.abs(keyCode)) {
            case 1: // 上
            case Canvas.KEY_NUM2:
                switch (mode) {
                    case 6:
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
                        dialogBox.moveUp();
                        break;
                    case 33:
                        if (selectedItemIndex - lineSpacing >= 0) {
                            selectedItemIndex -= lineSpacing;
                            openSubMenu(2);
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
                        openSubMenu(5);
                        System.out.println("技能下标: " + selectedSlot);
                        break;
                    case 37:
                        controller.moveLeft();
                        break;
                    case 42:
                        controller.previousListItem();
                        break;
                }
                break;
            case 2: // 下
            case Canvas.KEY_NUM8:
                switch (mode) {
                    case 6:
                        heroes[0].setAction(3);
                        break;
                    case 3:
                        controller.moveMenuDown();
                        break;
                    case 17:
                        selectNextOgre();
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
                        dialogBox.moveDown();
                        break;
                    case 33:
                        if (selectedItemIndex + lineSpacing <= items.size() - 1) {
                            selectedItemIndex += lineSpacing;
                            openSubMenu(2);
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
                        openSubMenu(5);
                        System.out.println("技能下标: " + selectedSlot);
                        break;
                    case 37:
                        controller.moveDown();
                        break;
                    case 42:
                        controller.nextListItem();
                        break;
                }
                break;
            case 3: // 左
            case Canvas.KEY_NUM4:
                switch (mode) {
                    case 6:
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
                        dialogBox.moveLeft();
                        break;
                    case 33:
                        if (selectedItemIndex > 0) {
                            selectedItemIndex--;
                            openSubMenu(2);
                            System.out.println("buySuffix: " + selectedItemIndex);
                            break;
                        }
                        break;
                    case 37:
                        controller.moveLeftAlt();
                        break;
                }
                break;
            case 4: // 右
            case Canvas.KEY_NUM6:
                switch (mode) {
                    case 6:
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
                        dialogBox.moveRight();
                        break;
                    case 33:
                        if (selectedItemIndex < items.size() - 1) {
                            selectedItemIndex++;
                            openSubMenu(2);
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
                                if (cameraMode == 0) {
                                    cameraMode = Canvas.KEY_NUM2;
                                    playMusic(0);
                                    setPaused(true);
                                    break;
                                }
                                break;
                            case 1:
                                if (cameraMode != 0) {
                                    cameraMode = 0;
                                    refresh();
                                    break;
                                }
                                break;
                        }
                        controller.unloadMusicImages();
                        controller.loadMenuImages();
                        fadeOffset = 0;
                        mode = 3;
                        break;
                    case 3:
                        controller.confirmMenuSelection();
                        break;
                    case 6:
                        if (enemyCount == 0 || heroes[0].isBlockedByUnit()) {
                            if (boxCount == 0 || !heroes[0].hasUniformTileRun()) {
                                if (heroes[0].hasSpecialTileRun()) {
                                    heroes[0].flipAction();
                                    heroes[0].syncAnimation();
                                    switch (heroes[0].pathTile) {
                                        case 16: // 药店
                                            System.out.println("切换到药店");
                                            break;
                                        case 17: // 武器店
                                            System.out.println("切换到武器店");
                                            setTexts(GameData.weaponShopTexts);
                                            mode = 25;
                                            break;
                                        case 18: // 杂货店
                                            setTexts(GameData.groceryShopTexts);
                                            mode = 22;
                                            System.out.println("切换到杂货店");
                                            break;
                                    }
                                }

                            } else {
                                canSpawn = true;
                                heroes[0].flipAction();
                                int boxIndex = 0;
                                while (true) {
                                    if (boxIndex < boxes.length) {
                                        if (boxes[boxIndex].styleC == heroes[0].pathTile) { // 找到宝箱

                                            if (boxes[boxIndex].mirrored == 0) {
                                                if (items.size() < maxItems) {
                                                    for (int j2 = 0; j2 < boxes[boxIndex].styleA; j2++) {
                                                        addItem(new Unit(this, boxes[boxIndex].styleB, GameData.itemStatTable[boxes[boxIndex].styleB - 1], GameData.itemDescriptions[boxes[boxIndex].styleB - 1], GameData.itemNames[boxes[boxIndex].styleB - 1]));
                                                    }
                                                    boxes[boxIndex].mirrored = 1;
                                                    switch (chapter) {
                                                        case 1:
                                                            boxLayout1[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 2:
                                                            boxLayout2[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 3:
                                                            boxLayout3[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 4:
                                                            boxLayout4[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 5:
                                                            boxLayout5[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 6:
                                                            boxLayout6[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 7:
                                                            boxLayout7[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 8:
                                                            boxLayout8[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 10:
                                                            boxLayout10[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 11:
                                                            boxLayout11[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 12:
                                                            boxLayout12[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 13:
                                                            boxLayout13[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 14:
                                                            boxLayout14[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 15:
                                                            boxLayout15[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 16:
                                                            boxLayout16[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 17:
                                                            boxLayout17[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;
                                                        case 20:
                                                            boxLayout20[boxIndex][1] = boxes[boxIndex].mirrored;
                                                            break;

                                                    }

                                                    setTexts(new String[]{GameTexts.fromPrefix + boxes[boxIndex].label + GameTexts.gotSuffix + boxes[boxIndex].styleA + GameTexts.countSuffix + GameData.itemNames[boxes[boxIndex].styleB - 1] + "#"});
                                                    mode = 9;
                                                    break;
                                                } else {
                                                    setTexts(new String[]{GameTexts.inventoryFullMessage});
                                                    mode = 9;
                                                    canSpawn = false;
                                                    actionState = boxIndex;
                                                    boxes[actionState].mirrored = 1;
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
                            if (allies[heroes[0].targetIndex].kind == 2 || allies[heroes[0].targetIndex].kind == 5) {
                                switch (randomUpTo(2)) {
                                    case 1:
                                        setTexts(allies[heroes[0].targetIndex].lineSetA);
                                        break;
                                    case 2:
                                        setTexts(allies[heroes[0].targetIndex].lineSetB);
                                        break;

                                }
                                switch (heroes[0].action) {
                                    case 1:
                                    case 2:

                                        heroes[0].setAction(2);
                                        allies[heroes[0].targetIndex].setState(8);
                                        if (chapter == 18) {
                                            effects[heroes[0].targetIndex].setAnimation(3, 0);
                                        }
                                        break;
                                    case 3:
                                    case 4:
                                        heroes[0].setAction(4);
                                        allies[heroes[0].targetIndex].setState(5);
                                        break;
                                    case 5:
                                    case 6:
                                        heroes[0].setAction(6);
                                        allies[heroes[0].targetIndex].setState(7);
                                        break;
                                    case 7:
                                    case 8:
                                        heroes[0].setAction(8);
                                        allies[heroes[0].targetIndex].setState(6);
                                        break;
                                }
                                mode = 8;
                                break;
                            } else if (allies[heroes[0].targetIndex].kind == 1 && !heroes[0].canPassUnit()) {
                                switch (randomUpTo(2)) {
                                    case 1:
                                        setTexts(allies[heroes[0].targetIndex].lineSetA);
                                        break;
                                    case 2:
                                        setTexts(allies[heroes[0].targetIndex].lineSetB);
                                        break;

                                }

                                heroes[0].setAction(allies[heroes[0].targetIndex].speed);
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
                                    cameraLocked = true;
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
                                    chapter = 3;
                                    heroes[0].pathTile = 8;
                                    mode = 10;
                                    break;
                                case 13:
                                    mode = 28;
                                    break;
                                case 14:
                                    chapter = 2;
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
                                    mode = 6;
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
                                    fadeOffset = 0;
                                    firstFrame = false;
                                    activeItemCount = 1;
                                    heroStats[0] = 11;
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
                                    mode = 6;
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
                                    hasEnemySkill = false;
                                    battleFieldVisible = false;
                                    fadeOffset = 0;
                                    firstFrame = false;
                                    activeItemCount = 3;
                                    heroStats[0] = 7;
                                    heroStats[1] = 7;
                                    heroStats[2] = 7;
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
                                    fadeOffset = 0;
                                    firstFrame = false;
                                    activeItemCount = 1;
                                    heroStats[0] = 12;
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
                                    fadeOffset = 0;
                                    firstFrame = false;
                                    activeItemCount = 3;
                                    heroStats[0] = 14;
                                    heroStats[1] = 14;
                                    heroStats[2] = 14;
                                    nextState = 14;
                                    mode = 38;
                                    break;
                                case 46:
                                    fadeOffset = 0;
                                    firstFrame = false;
                                    activeItemCount = 3;
                                    heroStats[0] = 14;
                                    heroStats[1] = 14;
                                    heroStats[2] = 14;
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
                                    fadeOffset = 0;
                                    firstFrame = false;
                                    activeItemCount = 1;
                                    heroStats[0] = 13;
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
                            mode = 6;
                            break;
                        }
                        break;
                    case 9:
                        if (advanceText() == true) {
                            if (!canSpawn) {
                                boxes[actionState].mirrored = 0;
                            }
                            mode = 6;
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
                                    aiBattleSetup();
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
                                openSubMenu(5); // 打开技能菜单栏
                                System.out.println("进入技能选项栏");
                                break;
                            case 2:
                                selectedItemIndex = 0;
                                openSubMenu(2);
                                mode = 33;
                                break;
                            case 3:
                                if (isPrepared) {
                                    heroes[activeHeroIndex].bonus = 0;
                                    lastKey = 0;
                                    mode = 35;
                                    break;
                                }
                                break;

                        }
                        break;
                    case 17:
                        attackMode = 0;
                        heroes[activeHeroIndex].bonus = 0;
                        canAct = randomUpTo(100) <= heroes[activeHeroIndex].rangeLimit;
                        if (attackType == 9) { // 普通攻击
                            heroes[activeHeroIndex].placeAt(attackType, GameData.targetPositions[activeTargetEnemyIndex * 2], GameData.targetPositions[(activeTargetEnemyIndex * 2) + 1]);
                            mode = 18;
                            System.out.println("普通攻击怪物");
                            break;
                        } else { // 技能攻击
                            heroes[activeHeroIndex].placeAt(attackType, GameData.targetPositions[activeTargetEnemyIndex * 2], GameData.targetPositions[(activeTargetEnemyIndex * 2) + 1]);
                            heroes[activeHeroIndex].decayHeight();
                            mode = 18;
                            System.out.println("技能攻击怪物");
                            break;
                        }
                    case 20:
                        if (leaderIndex != aliveFoes) { // 有英雄还没有结算经验
                            System.out.println("0000000000000000noteBeingHeroid[Beingsuffix]: " + heroQueue[leaderIndex]);

                            if (heroes[heroQueue[leaderIndex]].hurtTicks >= heroes[heroQueue[leaderIndex]].moveSpeed) {
                                heroes[heroQueue[leaderIndex]].targetLevel++;
                                heroes[heroQueue[leaderIndex]].applyLevelUp();
                                String suffix = GameData.levelUpLabel + heroes[heroQueue[leaderIndex]].name + GameData.congratsLabel;


                                messageBox.layout(suffix, font, 0, 0, 0, 0, 16, 16);
                                break;
                            } else {
                                if (tallyStepDone()) {
                                    for (int i = 0; i < 4 + 1; i++) {
                                        if (i == 4) {
                                            leaderIndex++;
                                            if (leaderIndex == aliveFoes) { // 英雄结算完所有经验
                                                Creature.created += actionCount * ambientLevel;
                                                String suffix = GameData.goldGainedLabel + (actionCount * ambientLevel);
                                                messageBox.layout(suffix, font, 0, 0, 0, 0, 16, 16);
                                            } else {
                                                String suffix = heroes[heroQueue[leaderIndex]].name + GameData.expGainedLabel + expGain;
                                                messageBox.layout(suffix, font, 0, 0, 0, 0, 16, 16);
                                            }
                                        } else {
                                            if (heroes[heroQueue[leaderIndex]].statSlots[i] == 80 && heroes[heroQueue[leaderIndex]].targetLevel >= 10 * i) {
                                                heroes[heroQueue[leaderIndex]].statSlots[i] = i; // 给英雄加技能
                                                System.out.println("获得新技能");
                                                String suffix = GameData.newSkillLabel + GameData.skillNames[((heroes[heroQueue[leaderIndex]].kind - 1) * 4) + i];
                                                messageBox.layout(suffix, font, 0, 0, 0, 0, 16, 16);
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
                            fadeOffset = -5;
                            mode = 5;
                            System.out.println("8888888888888888888888888888888888888888");
                            break;
                        }
                    case 21:

                        if (heroes[activeHeroIndex].statSlots[selectedSlot] == 80 || heroes[activeHeroIndex].health < GameData.skillCosts[((heroes[activeHeroIndex].kind - 1) * 4) + selectedSlot]) {
                            System.out.println("MP不足或人物技能不够");
                            break;
                        } else if ((heroes[activeHeroIndex].kind == 1) || (heroes[activeHeroIndex].kind == 2 && (selectedSlot == 0 || selectedSlot == 1 || selectedSlot == 2)) || (heroes[activeHeroIndex].kind == 3 && (selectedSlot == 0 || selectedSlot == 2 || selectedSlot == 1))) {
                            // 需要先选择目标
                            attackType = 10 + heroes[activeHeroIndex].statSlots[selectedSlot];
                            activeTargetEnemyIndex = 0;
                            aiBattleSetup();
                            mode = 17;
                        } else {
                            heroes[activeHeroIndex].bonus = 0;
                            canAct = randomUpTo(100) <= heroes[activeHeroIndex].rangeLimit;

                            attackType = 10 + heroes[activeHeroIndex].statSlots[selectedSlot];
                            attackMode = 1;
                            heroes[activeHeroIndex].decayHeight();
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
                            dialogBox.cursor = 0;
                            System.out.println("进入商店");
                            break;
                        }
                        break;
                    case 23:
                    case 26:
                        if (advanceText() == true) {
                            mode = 6;
                            break;
                        }
                        break;
                    case 24:
                    case 27:
                        dialogBox.confirm();
                        break;
                    case 25:
                        if (advanceText() == true) {
                            mode = 27;
                        }
                        if (mode == 27) {
                            selectedItemIndex = 0;
                            dialogBox.cursor = 0;
                            System.out.println("进入商店");
                            break;
                        }
                        break;

                    case 32:
                        if (advanceText() == true) {
                            mode = 6;
                            break;
                        }
                        break;
                    case 33:
                        if (currentItem != null) {
                            if (currentItem.tier == 1) {
                                activeTargetIndex = activeHeroIndex;
                                mode = 34;
                                break;
                            } else if (currentItem.tier == 11) {
                                heroes[activeHeroIndex].bonus = 0;
                                attackAnim.setAnimation(0, 0);
                                mode = 36;
                                attackMode = 5;
                                break;
                            }
                        }
                        break;
                    case 34: // 道具
                        heroes[activeHeroIndex].bonus = 0;
                        attackAnim.setAnimation(0, 0);
                        mode = 36;
                        attackMode = 4;
                        break;
                    case 37:
                        controller.handleKey(Math.abs(keyCode));
                        break;
                    case 43:
                        SaveManager saveManager = new SaveManager(this, 4);
                        if (saveManager.hasSaveData()) {
                            saveManager.loadCoins();
                        }
                        loadLevelData();
                        dialogBox = new ShopScreen(this);
                        battleMenu2 = new BattleController(this);

                        fadeOffset = -5;
                        mode = 5;
                        break;

                }
                break;
            case 7: // 返回
                switch (mode) {
                    case 3:
                        controller.backToMainMenu();
                        break;
                    case 6:
                        heroes[0].flipAction();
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
                        dialogBox.back();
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
                        if (screenTimer == 20) {
                            releaseResources();
                            heroes = null;
                            items = null;

                            System.gc();
                            controller.loadMenuImages();
                            if (cameraMode != 0) {
                                playMusic(0);
                                setPaused(true);
                            } else {
                                refresh();
                            }
                            mode = 3;
                            break;
                        }
                        break;
                    case 40:
                        controller.loadMenuImages();
                        if (cameraMode != 0) {
                            playMusic(0);
                            setPaused(true);
                        } else {
                            refresh();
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

}
