/*
 * Keeps one party member's stats, level growth, status effect and animation state, and drives its
 * movement and tile and NPC checks on the map as well as its drawing on the map and in battle. The
 * integer action field ties it together: setAction turns it into an animation id, a frame offset
 * from frameTable and a strike effect, and the walking codes 1, 3, 5 and 7 (up, down, left, right)
 * decide which 4px cells of game.layerA and which NPC boxes the probe methods test. A map step
 * tests NPCs, then tiles, then moves or scrolls, and then calls syncAnimation, which pushes the
 * chosen id into the shared game.heroAnims entry for this kind. The probes leave what they found
 * in pathTile, targetIndex and the four clear flags; canPassUnit reads targetIndex back, and
 * checkTileEvent turns a matched tile into a change of game.mode.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Every instance works on the game's shared map, NPC and animation arrays, and each one drives
 * heroAnims[kind - 1], so two instances of the same kind would drive the same animation object.
 */
public final class Creature {
    /**
     * Owning canvas; every map, NPC, animation, text and mode access in these methods goes through
     * it.
     */
    public GameCanvas game;
    /**
     * One-based kind: kind - 1 indexes heroAnims, the growth rows of GameData.shapes and the
     * four-entry block of GameData.skillExpend, and setAction and drawInBattle branch on the
     * values 1, 2 and 3.
     */
    public int kind = 0;
    public boolean visible = false;
    /**
     * Only drawOnMap checks this flag; drawInBattle ignores it, so an inactive but visible
     * creature still draws in battle.
     */
    public boolean active = true;
    public boolean follower = false;

    /**
     * Static, so one gold total is shared by every instance rather than kept per creature.
     */
    public static int partyGold = 0;
    public int health = 0;
    /**
     * Also the base for the 30 percent low-health threshold in updateAnimByHealth, and the value
     * health is refilled to by applyLevelUp.
     */
    public int maxHealth = 0;
    public int mana = 0;
    public int maxMana = 0;

    public int attackStat = 0;
    public int defenseStat = 0;
    public int agilityStat = 0;
    public int skillStat = 0;
    /**
     * Buffs are kept apart from the base stats that applyLevelUp grows; resetCounters zeroes all
     * four of them together with the status effect.
     */
    public int attackBuff = 0;
    public int defenseBuff = 0;

    public int agilityBuff = 0;
    public int skillBuff = 0;
    public int exp = 0;
    /**
     * Replaced by stats[8] in the constructor and raised by 350 for every level applyLevelUp
     * applies.
     */
    public int levelUpExp = 350;
    /**
     * heroLevel is the target level and appliedLevel the level whose growth is already in the
     * stats; applyLevelUp adds growth for the gap between them and then closes it.
     */
    public int heroLevel = 1;

    public int appliedLevel = 1;
    public int hitRate = 95;
    public int[] skillIds = new int[]{0, 1, 2, 3};
    public int[] skillLevels = new int[]{1, 1, 1, 1};

    public int[] skillExp = new int[4];
    public int actionGauge = 0;

    public String name = "";

    public int numberOffsetX = 0;
    public int numberOffsetY = 0;
    public int frameOffsetX = 0;

    public int frameOffsetY = 0;
    /**
     * Pairs of x/y frame offsets read by setAction: entries 0-1 for action 14, 2-3 for 15, 4-5 for
     * 16, 6-7 for 10 to 13, 8-9 for 9 and 10-11 for action 12 on kind 1, so it needs at least 12
     * entries before any battle action is set.
     */
    public int[] frameTable = null;

    /**
     * Added to the x of both the battle sprite and its status icon; the y positions have no
     * matching shake term.
     */
    public int shakeOffsetX = 0;
    /**
     * Only slots[0] is read here: its typeId picks one of four animation variants in setAction,
     * and a null slot falls back to variant 0.
     */
    public Unit[] slots = new Unit[4];

    /**
     * Set by setAction from the skill effect byte that matches actions 10 to 13, and to 0 for
     * action 9; every other action leaves it as it was.
     */
    public int strikeEffect = 0;
    /**
     * 0 means no status effect; 1 to 4 choose the value table in setEffect and the icon
     * statusIcons[3 + effectType] in drawEffect.
     */
    public int effectType = 0;
    public int effectValue = 0;
    public int effectDuration = 0;
    public int bleedOffsetX = 0;
    public int bleedOffsetY = -10;

    /**
     * 0 above 30 percent health, 1 at or below it, 2 at zero or less; written only by
     * updateAnimByHealth together with the matching action 14, 15 or 16.
     */
    public int healthTier = 0;
    /**
     * Filled from stats[11] to stats[14] through a byte cast, so values outside -128 to 127 wrap;
     * setAction copies them in order into strikeEffect for actions 10, 11, 12 and 13.
     */
    public byte skillEffect0 = 0;
    public byte skillEffect1 = 0;
    public byte skillEffect2 = 0;
    public byte skillEffect3 = 0;

    public int savedAction = 0;
    /**
     * Screen-space scroll thresholds: moveOneStep compares the on-screen position (posX +
     * mapOffsetX or posY + mapOffsetY) with these to decide between moving the creature and
     * scrolling the map.
     */
    public int limitX = 0;
    public int limitY = 0;

    // Position on the map
    public int posX = 0;
    /**
     * Both map coordinates are pixels and are divided by 4 to reach layerA cells; the body spans
     * 16 pixels, four cells, from this top-left corner.
     */
    public int posY = 0;
    // Position on the battle screen and the place it returns to
    public int homeX = 0;
    /**
     * setAction resets home to the spawn point for actions 14 and 15, so a moved home point lasts
     * only until one of those codes is set.
     */
    public int homeY = 0;

    /**
     * Copied from the constructor's home arguments and never written again here; resetHome
     * restores homeX and homeY from them.
     */
    public int spawnHomeX = 0;
    public int spawnHomeY = 0;
    /**
     * Index into game.npcs of the last NPC isClearOfNpcs found in the way; canPassUnit reads it
     * back with no bounds check, so it relies on that call having run against the current NPC
     * list.
     */
    public int targetIndex = 0;
    /**
     * The layerA value matched by the last successful facesChestTile, checkTileEvent or
     * facesShopTile; a check that fails leaves it unchanged.
     */
    public int pathTile = 0;

    /**
     * Added to the map draw position only; the battle position does not use it.
     */
    public int drawOffsetX = 8;
    public int drawOffsetY = 0;
    /**
     * animId reaches heroAnims only when updateAnimByHealth, placeAt or syncAnimation passes it
     * on. animLooping is copied to that animation's upright field by syncAnimation, and setAction
     * sets it false only for the right-facing codes 7 and 8.
     */
    public int animId = 0;
    public boolean animLooping = true;
    /**
     * Per-direction flags written by isClearOfNpcs and canPassUnit; a flag becomes false only when
     * an NPC stands exactly aligned in front in that direction.
     */
    public boolean clearUp = true;
    public boolean clearLeft = true;
    public boolean clearRight = true;
    public boolean clearDown = true;

    /**
     * Codes 1, 3, 5 and 7 walk up, down, left and right; 2, 4, 6 and 8 stand facing the same ways;
     * 9 to 16 are battle poses, with 14, 15 and 16 picked by health in updateAnimByHealth.
     */
    public int action = 0;

    /**
     * stats needs at least 15 entries: 0 to 3 health, max health, mana and max mana, 4 attack, 5
     * defense, then index 6 feeds skillStat and 7 feeds agilityStat, 8 the level-up threshold, 9
     * and 10 the bleed offsets and 11 to 14 the skill effect bytes.
     */
    public Creature(GameCanvas game, int kind, int posX, int posY,
                    int limitX, int limitY, boolean visible, int homeX, int homeY,
                    int[] stats, String name, int[] table) {
        this.game = game;
        this.kind = kind;
        this.posX = posX;
        this.posY = posY;
        this.limitX = limitX;
        this.limitY = limitY;
        this.visible = visible;
        this.homeX = homeX;
        this.spawnHomeX = homeX;
        this.homeY = homeY;
        this.spawnHomeY = homeY;
        this.health = stats[0];
        this.maxHealth = stats[1];
        this.mana = stats[2];
        this.maxMana = stats[3];
        this.attackStat = stats[4];
        this.defenseStat = stats[5];
        this.agilityStat = stats[7];
        this.skillStat = stats[6];
        this.levelUpExp = stats[8];
        this.bleedOffsetX = stats[9];
        this.bleedOffsetY = stats[10];
        this.skillEffect0 = (byte) stats[11];
        this.skillEffect1 = (byte) stats[12];
        this.skillEffect2 = (byte) stats[13];
        this.skillEffect3 = (byte) stats[14];
        this.name = name;
        // With appliedLevel still 1, level 25 makes applyLevelUp add 24 levels of growth at once,
        // but only for a creature created visible; action is still 0, so the down-pose test
        // passes. Example: stats[1] = 100 and a growth of 10 give maxHealth 100 + 24 * 10 = 340,
        // health refilled to 340 and levelUpExp raised by 24 * 350 = 8400. A hidden creature keeps
        // its raw stats and the 24-level gap until a later applyLevelUp passes.
        this.heroLevel = 25;
        applyLevelUp();
        // Only setAction reads the frame table, and the constructor never calls it, so assigning
        // the table last is enough.
        this.frameTable = table;
    }

    /**
     * setAction calls this for actions 14 and 15, which also discards a home point that placeAt
     * set just before.
     */
    public final void resetHome() {
        this.homeX = this.spawnHomeX;
        this.homeY = this.spawnHomeY;
    }

    /**
     * Clears the status effect and all four buffs but leaves health, mana, base stats, action and
     * home untouched.
     */
    public final void resetCounters() {
        this.effectDuration = 0;
        this.effectType = 0;
        this.effectValue = 0;
        this.attackBuff = 0;
        this.defenseBuff = 0;
        this.agilityBuff = 0;
        this.skillBuff = 0;
    }

    /**
     * Picks action 16, 15 or 14 from health and restarts that animation at frame 0 at once instead
     * of waiting for syncAnimation. The threshold is integer maths: with maxHealth 340, 340 * 30 /
     * 100 = 102, so health 102 gives tier 1 and 103 gives tier 0. Actions 14 and 15 also move home
     * back to the spawn point through setAction.
     */
    public final void updateAnimByHealth() {
        if (this.health <= 0) {
            setAction(16);
            this.healthTier = 2;
        } else if (this.health <= this.maxHealth * 30 / 100) {
            setAction(15);
            this.healthTier = 1;
        } else {
            setAction(14);
            this.healthTier = 0;
        }
        this.game.heroAnims[this.kind - 1].setAnimation(this.animId, 0);
    }

    /**
     * Sets the home point, then the action, then restarts the animation at frame 0. Because
     * setAction resets home for actions 14 and 15, the given coordinates only stay in place for
     * the other codes.
     */
    public final void placeAt(int action, int homeX, int homeY) {
        this.homeX = homeX;
        this.homeY = homeY;
        setAction(action);
        this.game.heroAnims[this.kind - 1].setAnimation(this.animId, 0);
    }

    /**
     * Stores the code and derives animId, plus the frame offset and strikeEffect for battle codes;
     * it never touches heroAnims, so callers follow it with setAnimation or syncAnimation. An
     * unknown code is stored but leaves every derived field as it was, and codes 9 to 16 leave
     * animLooping unchanged.
     */
    public final void setAction(int action) {
        this.action = action;
        switch (this.action) {
            case 1:
                this.animId = 2;
                this.animLooping = true;
                break;
            case 2:
                this.animId = 4;
                this.animLooping = true;
                break;
            case 3:
                this.animId = 3;
                this.animLooping = true;
                break;
            case 4:
                this.animId = 0;
                this.animLooping = true;
                break;
            case 5:
                this.animId = 1;
                this.animLooping = true;
                break;
            case 6:
                // Kind 3 before stage 5 stands facing left with animation 3, the same id that
                // walking down uses.
                if (this.kind == 3 && this.game.stageId < 5) {
                    this.animId = 3;
                } else {
                    this.animId = 5;
                }
                this.animLooping = true;
                break;
            // Right-facing codes reuse the left-facing ids 1 and 5 and differ only by animLooping
            // false, which syncAnimation copies into the animation's upright field.
            case 7:
                this.animId = 1;
                this.animLooping = false;
                break;
            case 8:
                this.animId = 5;
                this.animLooping = false;
                break;
            case 9:
                // The weapon variant (typeId - 14) % 4 is added to a base id: typeId 14 gives 0
                // and typeId 17 gives 3, so this case picks 4 or 7. Java keeps the sign of a
                // remainder, so a typeId below 14 gives a negative variant.
                if (this.slots[0] != null) {
                    this.animId = 4 + (this.slots[0].typeId - 14) % 4;
                } else {
                    this.animId = 4;
                }
                this.frameOffsetX = this.frameTable[8];
                this.frameOffsetY = this.frameTable[9];
                this.strikeEffect = 0;
                break;
            case 10:
                if (this.slots[0] != null) {
                    this.animId = 4 + (this.slots[0].typeId - 14) % 4;
                } else {
                    this.animId = 4;
                }
                this.frameOffsetX = this.frameTable[6];
                this.frameOffsetY = this.frameTable[7];
                this.strikeEffect = this.skillEffect0;
                break;
            case 11:
                // Action 11 uses base 8 for kind 2 and base 4 for the others; actions 12 and 13
                // change which kind keeps base 4 (kind 3 and kind 1 respectively).
                if (this.kind != 2) {
                    if (this.slots[0] != null) {
                        this.animId = 4 + (this.slots[0].typeId - 14) % 4;
                    } else {
                        this.animId = 4;
                    }
                    this.frameOffsetX = this.frameTable[6];
                    this.frameOffsetY = this.frameTable[7];
                } else {
                    if (this.slots[0] != null) {
                        this.animId = 8 + (this.slots[0].typeId - 14) % 4;
                    } else {
                        this.animId = 8;
                    }
                    this.frameOffsetX = this.frameTable[6];
                    this.frameOffsetY = this.frameTable[7];
                }
                this.strikeEffect = this.skillEffect1;
                break;
            case 12:
                if (this.kind == 3) {
                    if (this.slots[0] != null) {
                        this.animId = 4 + (this.slots[0].typeId - 14) % 4;
                    } else {
                        this.animId = 4;
                    }
                    this.frameOffsetX = this.frameTable[6];
                    this.frameOffsetY = this.frameTable[7];
                } else {
                    if (this.slots[0] != null) {
                        this.animId = 8 + (this.slots[0].typeId - 14) % 4;
                    } else {
                        this.animId = 8;
                    }
                    this.frameOffsetX = this.frameTable[6];
                    this.frameOffsetY = this.frameTable[7];
                    // Kind 1 replaces the 6-7 offset pair it just loaded with entries 10 and 11
                    // for this action only.
                    if (this.kind == 1) {
                        this.frameOffsetX = this.frameTable[10];
                        this.frameOffsetY = this.frameTable[11];
                    }
                }
                this.strikeEffect = this.skillEffect2;
                break;
            case 13:
                if (this.kind == 1) {
                    if (this.slots[0] != null) {
                        this.animId = 4 + (this.slots[0].typeId - 14) % 4;
                    } else {
                        this.animId = 4;
                    }
                    this.frameOffsetX = this.frameTable[6];
                    this.frameOffsetY = this.frameTable[7];
                } else {
                    if (this.slots[0] != null) {
                        this.animId = 8 + (this.slots[0].typeId - 14) % 4;
                    } else {
                        this.animId = 8;
                    }
                    this.frameOffsetX = this.frameTable[6];
                    this.frameOffsetY = this.frameTable[7];
                }
                this.strikeEffect = this.skillEffect3;
                break;
            case 14:
                if (this.slots[0] != null) {
                    // The healthy pose adds the weapon variant to base 0, so it uses ids 0 to 3.
                    this.animId = (this.slots[0].typeId - 14) % 4;
                } else {
                    this.animId = 0;
                }
                resetHome();
                this.frameOffsetX = this.frameTable[0];
                this.frameOffsetY = this.frameTable[1];
                break;
            case 15:
                if (this.slots[0] != null) {
                    this.animId = 12 + (this.slots[0].typeId - 14) % 4;
                } else {
                    this.animId = 12;
                }
                resetHome();
                this.frameOffsetX = this.frameTable[2];
                this.frameOffsetY = this.frameTable[3];
                break;
            case 16:
                if (this.kind == 3) {
                    // The down pose has no weapon variant: kind 3 uses id 13 and the others 16.
                    this.animId = 13;
                } else {
                    this.animId = 16;
                }
                this.frameOffsetX = this.frameTable[4];
                this.frameOffsetY = this.frameTable[5];
                break;
        }
    }

    /**
     * Turns a walking code into the standing code for the same direction (1 to 2, 3 to 4, 5 to 6,
     * 7 to 8); standing and battle codes stay as they are. Only action and animId change, so
     * callers sync the animation afterwards, as checkTileEvent does.
     */
    public final void stopWalking() {
        switch (this.action) {
            case 1:
                setAction(2);
                break;
            case 3:
                setAction(4);
                break;
            case 5:
                setAction(6);
                break;
            case 7:
                setAction(8);
                break;
        }
    }

    // Checks the row or column of 4px cells just ahead of the 16px body in the walking direction.
    private boolean isPathClearForAction() {
        // True only when all four front cells are 0; every non-walking code returns false, which
        // keeps moveOneStep from moving a standing creature. Cells past the right or bottom edge
        // are clamped to the last column or row, and only the side walked toward in the up and
        // left cases is clamped at 0.
        boolean result = false;
        int row0, row1, row2, row3;
        int col0, col1, col2, col3;

        switch (this.action) {
            case 1:
                // Up example: posX 20, posY 40 checks row (40 - 4) / 4 = 9 across columns 5 to 8.
                // At posY 0 the row is -1 and is clamped to 0; division truncates toward zero, so
                // posY 1 to 3 also give row 0.
                row0 = (this.posY - 4) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 < 0) row0 = 0;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if (this.game.layerA[row0][col0] == 0 && this.game.layerA[row0][col1] == 0
                        && this.game.layerA[row0][col2] == 0 && this.game.layerA[row0][col3] == 0) {
                    result = true;
                }
                break;
            case 3:
                // Down checks the row just below the 16px body, e.g. posY 40 gives row 56 / 4 =
                // 14.
                row0 = (this.posY + 16) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if (this.game.layerA[row0][col0] == 0 && this.game.layerA[row0][col1] == 0
                        && this.game.layerA[row0][col2] == 0 && this.game.layerA[row0][col3] == 0) {
                    result = true;
                }
                break;
            case 5:
                // Left checks the column 4px left of posX across the four rows the body covers;
                // right below uses the column at posX + 16.
                col0 = (this.posX - 4) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 < 0) col0 = 0;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if (this.game.layerA[row0][col0] == 0 && this.game.layerA[row1][col0] == 0
                        && this.game.layerA[row2][col0] == 0 && this.game.layerA[row3][col0] == 0) {
                    result = true;
                }
                break;
            case 7:
                col0 = (this.posX + 16) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if (this.game.layerA[row0][col0] == 0 && this.game.layerA[row1][col0] == 0
                        && this.game.layerA[row2][col0] == 0 && this.game.layerA[row3][col0] == 0) {
                    result = true;
                }
                break;
        }
        return result;
    }

    /**
     * Uses the same front cells as isPathClearForAction but also accepts the standing codes, so it
     * works while the creature stands still. It succeeds only when all four cells hold the same
     * value from 2 to 7 and then stores that value in pathTile; mixed cells such as 2, 2, 3, 3
     * fail. Battle codes return false without touching pathTile.
     */
    public final boolean facesChestTile() {
        int row0, row1, row2, row3;
        int col0, col1, col2, col3;

        switch (this.action) {
            case 1:
            case 2:
                row0 = (this.posY - 4) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 < 0) row0 = 0;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if ((this.game.layerA[row0][col0] == 2 && this.game.layerA[row0][col1] == 2
                        && this.game.layerA[row0][col2] == 2 && this.game.layerA[row0][col3] == 2)
                        || (this.game.layerA[row0][col0] == 3 && this.game.layerA[row0][col1] == 3
                        && this.game.layerA[row0][col2] == 3 && this.game.layerA[row0][col3] == 3)
                        || (this.game.layerA[row0][col0] == 4 && this.game.layerA[row0][col1] == 4
                        && this.game.layerA[row0][col2] == 4 && this.game.layerA[row0][col3] == 4)
                        || (this.game.layerA[row0][col0] == 5 && this.game.layerA[row0][col1] == 5
                        && this.game.layerA[row0][col2] == 5 && this.game.layerA[row0][col3] == 5)
                        || (this.game.layerA[row0][col0] == 6 && this.game.layerA[row0][col1] == 6
                        && this.game.layerA[row0][col2] == 6 && this.game.layerA[row0][col3] == 6)
                        || (this.game.layerA[row0][col0] == 7 && this.game.layerA[row0][col1] == 7
                        && this.game.layerA[row0][col2] == 7 && this.game.layerA[row0][col3] == 7)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    return true;
                }
                return false;
            case 3:
            case 4:
                row0 = (this.posY + 16) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if ((this.game.layerA[row0][col0] == 2 && this.game.layerA[row0][col1] == 2
                        && this.game.layerA[row0][col2] == 2 && this.game.layerA[row0][col3] == 2)
                        || (this.game.layerA[row0][col0] == 3 && this.game.layerA[row0][col1] == 3
                        && this.game.layerA[row0][col2] == 3 && this.game.layerA[row0][col3] == 3)
                        || (this.game.layerA[row0][col0] == 4 && this.game.layerA[row0][col1] == 4
                        && this.game.layerA[row0][col2] == 4 && this.game.layerA[row0][col3] == 4)
                        || (this.game.layerA[row0][col0] == 5 && this.game.layerA[row0][col1] == 5
                        && this.game.layerA[row0][col2] == 5 && this.game.layerA[row0][col3] == 5)
                        || (this.game.layerA[row0][col0] == 6 && this.game.layerA[row0][col1] == 6
                        && this.game.layerA[row0][col2] == 6 && this.game.layerA[row0][col3] == 6)
                        || (this.game.layerA[row0][col0] == 7 && this.game.layerA[row0][col1] == 7
                        && this.game.layerA[row0][col2] == 7 && this.game.layerA[row0][col3] == 7)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    return true;
                }
                return false;
            case 5:
            case 6:
                col0 = (this.posX - 4) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 < 0) col0 = 0;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if ((this.game.layerA[row0][col0] == 2 && this.game.layerA[row1][col0] == 2
                        && this.game.layerA[row2][col0] == 2 && this.game.layerA[row3][col0] == 2)
                        || (this.game.layerA[row0][col0] == 3 && this.game.layerA[row1][col0] == 3
                        && this.game.layerA[row2][col0] == 3 && this.game.layerA[row3][col0] == 3)
                        || (this.game.layerA[row0][col0] == 4 && this.game.layerA[row1][col0] == 4
                        && this.game.layerA[row2][col0] == 4 && this.game.layerA[row3][col0] == 4)
                        || (this.game.layerA[row0][col0] == 5 && this.game.layerA[row1][col0] == 5
                        && this.game.layerA[row2][col0] == 5 && this.game.layerA[row3][col0] == 5)
                        || (this.game.layerA[row0][col0] == 6 && this.game.layerA[row1][col0] == 6
                        && this.game.layerA[row2][col0] == 6 && this.game.layerA[row3][col0] == 6)
                        || (this.game.layerA[row0][col0] == 7 && this.game.layerA[row1][col0] == 7
                        && this.game.layerA[row2][col0] == 7 && this.game.layerA[row3][col0] == 7)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    return true;
                }
                return false;
            case 7:
            case 8:
                col0 = (this.posX + 16) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if ((this.game.layerA[row0][col0] == 2 && this.game.layerA[row1][col0] == 2
                        && this.game.layerA[row2][col0] == 2 && this.game.layerA[row3][col0] == 2)
                        || (this.game.layerA[row0][col0] == 3 && this.game.layerA[row1][col0] == 3
                        && this.game.layerA[row2][col0] == 3 && this.game.layerA[row3][col0] == 3)
                        || (this.game.layerA[row0][col0] == 4 && this.game.layerA[row1][col0] == 4
                        && this.game.layerA[row2][col0] == 4 && this.game.layerA[row3][col0] == 4)
                        || (this.game.layerA[row0][col0] == 5 && this.game.layerA[row1][col0] == 5
                        && this.game.layerA[row2][col0] == 5 && this.game.layerA[row3][col0] == 5)
                        || (this.game.layerA[row0][col0] == 6 && this.game.layerA[row1][col0] == 6
                        && this.game.layerA[row2][col0] == 6 && this.game.layerA[row3][col0] == 6)
                        || (this.game.layerA[row0][col0] == 7 && this.game.layerA[row1][col0] == 7
                        && this.game.layerA[row2][col0] == 7 && this.game.layerA[row3][col0] == 7)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Only the walking codes are scanned, for four equal front cells valued 8 to 15; a match is
     * stored in pathTile before the outcome is chosen, and a failed scan changes nothing. Value 9
     * on some map and stage pairs shows lines from GameData.mapSlopover, stops the walk and sets
     * mode 32; value 9 on map 9 before stage 41 does nothing; every other match sets mode 10.
     */
    public final void checkTileEvent() {
        boolean found = false;
        int row0, row1, row2, row3;
        int col0, col1, col2, col3;

        switch (this.action) {
            case 1:
                row0 = (this.posY - 4) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 < 0) row0 = 0;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if ((this.game.layerA[row0][col0] == 8 && this.game.layerA[row0][col1] == 8
                        && this.game.layerA[row0][col2] == 8 && this.game.layerA[row0][col3] == 8)
                        || (this.game.layerA[row0][col0] == 9 && this.game.layerA[row0][col1] == 9
                        && this.game.layerA[row0][col2] == 9 && this.game.layerA[row0][col3] == 9)
                        || (this.game.layerA[row0][col0] == 10 && this.game.layerA[row0][col1] == 10
                        && this.game.layerA[row0][col2] == 10 && this.game.layerA[row0][col3] == 10)
                        || (this.game.layerA[row0][col0] == 11 && this.game.layerA[row0][col1] == 11
                        && this.game.layerA[row0][col2] == 11 && this.game.layerA[row0][col3] == 11)
                        || (this.game.layerA[row0][col0] == 12 && this.game.layerA[row0][col1] == 12
                        && this.game.layerA[row0][col2] == 12 && this.game.layerA[row0][col3] == 12)
                        || (this.game.layerA[row0][col0] == 13 && this.game.layerA[row0][col1] == 13
                        && this.game.layerA[row0][col2] == 13 && this.game.layerA[row0][col3] == 13)
                        || (this.game.layerA[row0][col0] == 14 && this.game.layerA[row0][col1] == 14
                        && this.game.layerA[row0][col2] == 14 && this.game.layerA[row0][col3] == 14)
                        || (this.game.layerA[row0][col0] == 15 && this.game.layerA[row0][col1] == 15
                        && this.game.layerA[row0][col2] == 15 && this.game.layerA[row0][col3] == 15)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    found = true;
                }
                break;
            case 3:
                row0 = (this.posY + 16) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if ((this.game.layerA[row0][col0] == 8 && this.game.layerA[row0][col1] == 8
                        && this.game.layerA[row0][col2] == 8 && this.game.layerA[row0][col3] == 8)
                        || (this.game.layerA[row0][col0] == 9 && this.game.layerA[row0][col1] == 9
                        && this.game.layerA[row0][col2] == 9 && this.game.layerA[row0][col3] == 9)
                        || (this.game.layerA[row0][col0] == 10 && this.game.layerA[row0][col1] == 10
                        && this.game.layerA[row0][col2] == 10 && this.game.layerA[row0][col3] == 10)
                        || (this.game.layerA[row0][col0] == 11 && this.game.layerA[row0][col1] == 11
                        && this.game.layerA[row0][col2] == 11 && this.game.layerA[row0][col3] == 11)
                        || (this.game.layerA[row0][col0] == 12 && this.game.layerA[row0][col1] == 12
                        && this.game.layerA[row0][col2] == 12 && this.game.layerA[row0][col3] == 12)
                        || (this.game.layerA[row0][col0] == 13 && this.game.layerA[row0][col1] == 13
                        && this.game.layerA[row0][col2] == 13 && this.game.layerA[row0][col3] == 13)
                        || (this.game.layerA[row0][col0] == 14 && this.game.layerA[row0][col1] == 14
                        && this.game.layerA[row0][col2] == 14 && this.game.layerA[row0][col3] == 14)
                        || (this.game.layerA[row0][col0] == 15 && this.game.layerA[row0][col1] == 15
                        && this.game.layerA[row0][col2] == 15 && this.game.layerA[row0][col3] == 15)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    found = true;
                }
                break;
            case 5:
                col0 = (this.posX - 4) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 < 0) col0 = 0;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if ((this.game.layerA[row0][col0] == 8 && this.game.layerA[row1][col0] == 8
                        && this.game.layerA[row2][col0] == 8 && this.game.layerA[row3][col0] == 8)
                        || (this.game.layerA[row0][col0] == 9 && this.game.layerA[row1][col0] == 9
                        && this.game.layerA[row2][col0] == 9 && this.game.layerA[row3][col0] == 9)
                        || (this.game.layerA[row0][col0] == 10 && this.game.layerA[row1][col0] == 10
                        && this.game.layerA[row2][col0] == 10 && this.game.layerA[row3][col0] == 10)
                        || (this.game.layerA[row0][col0] == 11 && this.game.layerA[row1][col0] == 11
                        && this.game.layerA[row2][col0] == 11 && this.game.layerA[row3][col0] == 11)
                        || (this.game.layerA[row0][col0] == 12 && this.game.layerA[row1][col0] == 12
                        && this.game.layerA[row2][col0] == 12 && this.game.layerA[row3][col0] == 12)
                        || (this.game.layerA[row0][col0] == 13 && this.game.layerA[row1][col0] == 13
                        && this.game.layerA[row2][col0] == 13 && this.game.layerA[row3][col0] == 13)
                        || (this.game.layerA[row0][col0] == 14 && this.game.layerA[row1][col0] == 14
                        && this.game.layerA[row2][col0] == 14 && this.game.layerA[row3][col0] == 14)
                        || (this.game.layerA[row0][col0] == 15 && this.game.layerA[row1][col0] == 15
                        && this.game.layerA[row2][col0] == 15 && this.game.layerA[row3][col0] == 15)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    found = true;
                }
                break;
            case 7:
                col0 = (this.posX + 16) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if ((this.game.layerA[row0][col0] == 8 && this.game.layerA[row1][col0] == 8
                        && this.game.layerA[row2][col0] == 8 && this.game.layerA[row3][col0] == 8)
                        || (this.game.layerA[row0][col0] == 9 && this.game.layerA[row1][col0] == 9
                        && this.game.layerA[row2][col0] == 9 && this.game.layerA[row3][col0] == 9)
                        || (this.game.layerA[row0][col0] == 10 && this.game.layerA[row1][col0] == 10
                        && this.game.layerA[row2][col0] == 10 && this.game.layerA[row3][col0] == 10)
                        || (this.game.layerA[row0][col0] == 11 && this.game.layerA[row1][col0] == 11
                        && this.game.layerA[row2][col0] == 11 && this.game.layerA[row3][col0] == 11)
                        || (this.game.layerA[row0][col0] == 12 && this.game.layerA[row1][col0] == 12
                        && this.game.layerA[row2][col0] == 12 && this.game.layerA[row3][col0] == 12)
                        || (this.game.layerA[row0][col0] == 13 && this.game.layerA[row1][col0] == 13
                        && this.game.layerA[row2][col0] == 13 && this.game.layerA[row3][col0] == 13)
                        || (this.game.layerA[row0][col0] == 14 && this.game.layerA[row1][col0] == 14
                        && this.game.layerA[row2][col0] == 14 && this.game.layerA[row3][col0] == 14)
                        || (this.game.layerA[row0][col0] == 15 && this.game.layerA[row1][col0] == 15
                        && this.game.layerA[row2][col0] == 15 && this.game.layerA[row3][col0] == 15)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    found = true;
                }
                break;
        }

        if (!found) {
            return;
        }

        // The three text cases do not overlap. Example: map 3, tile 9, stage 20 matches none of
        // them, since 20 is neither below 20 nor 21 or 33, so it falls through to mode 10.
        if (this.game.mapId == 3 && this.pathTile == 9 && this.game.stageId < 20) {
            this.game.setTexts(GameData.mapSlopover[0]);
            // stopWalking comes before syncAnimation so the animation pushed is the standing pose
            // rather than the walk cycle.
            stopWalking();
            syncAnimation();
            this.game.mode = 32;
            return;
        }
        if (this.game.mapId == 1 && this.pathTile == 9 && this.game.stageId == 1) {
            this.game.setTexts(GameData.mapSlopover[1]);
            stopWalking();
            syncAnimation();
            this.game.mode = 32;
            return;
        }
        if (this.game.mapId == 3 && this.pathTile == 9
                && (this.game.stageId == 21 || this.game.stageId == 33)) {
            this.game.setTexts(GameData.mapSlopover[2]);
            stopWalking();
            syncAnimation();
            this.game.mode = 32;
            return;
        }
        // Tile 9 on map 9 before stage 41 is ignored; tile 9 in any other case and each matched
        // value other than 9 set mode 10.
        if (this.game.mapId == 9 && this.pathTile == 9 && this.game.stageId < 41) {
            // no-op
        } else {
            this.game.mode = 10;
        }
    }

    public final boolean isClearOfNpcs() {
        if (this.game.npcCount == 0) {
            return true;
        }
        if (this.action == 1 || this.action == 2) {
            for (int i = 0; i < this.game.npcCount; i++) {
                // Example facing up at posX 20, posY 40: the probe is y 36. An NPC at (24, 24)
                // spans y 24 to 40 and x 24 to 40; 36 lies inside, and the right edge 36 lies
                // between 24 and 40, so the step is blocked.
                if (this.posY - 4 < this.game.npcs[i].posY + 16
                        && this.posY - 4 > this.game.npcs[i].posY
                        && ((this.posX > this.game.npcs[i].posX
                        && this.posX < this.game.npcs[i].posX + 16)
                        || (this.posX + 16 > this.game.npcs[i].posX
                        && this.posX + 16 < this.game.npcs[i].posX + 16))) {
                    this.targetIndex = i;
                    return false;
                }
                // An NPC at the same x, e.g. (20, 24), fails both edge tests above because they
                // are strict, so alignment is caught here and also marks clearUp false for
                // canPassUnit.
                if (this.posY - 4 < this.game.npcs[i].posY + 16
                        && this.posY - 4 > this.game.npcs[i].posY
                        && this.posX == this.game.npcs[i].posX) {
                    this.targetIndex = i;
                    this.clearUp = false;
                    return this.clearUp;
                }
                this.clearUp = true;
            }
            return true;
        }
        if (this.action == 5 || this.action == 6) {
            for (int i = 0; i < this.game.npcCount; i++) {
                if (this.posX - 4 < this.game.npcs[i].posX + 16
                        && this.posX - 4 > this.game.npcs[i].posX
                        && ((this.posY > this.game.npcs[i].posY
                        && this.posY < this.game.npcs[i].posY + 16)
                        || (this.posY + 16 > this.game.npcs[i].posY
                        && this.posY + 16 < this.game.npcs[i].posY + 16))) {
                    this.targetIndex = i;
                    return false;
                }
                if (this.posX - 4 < this.game.npcs[i].posX + 16
                        && this.posX - 4 > this.game.npcs[i].posX
                        && this.posY == this.game.npcs[i].posY) {
                    this.targetIndex = i;
                    this.clearLeft = false;
                    return this.clearLeft;
                }
                this.clearLeft = true;
            }
            return true;
        }
        if (this.action == 7 || this.action == 8) {
            for (int i = 0; i < this.game.npcCount; i++) {
                // The right probe is x posX + 20, 4px past the right edge of the body.
                if (this.posX + 16 + 4 > this.game.npcs[i].posX
                        && this.posX + 16 + 4 < this.game.npcs[i].posX + 16
                        && ((this.posY > this.game.npcs[i].posY
                        && this.posY < this.game.npcs[i].posY + 16)
                        || (this.posY + 16 > this.game.npcs[i].posY
                        && this.posY + 16 < this.game.npcs[i].posY + 16))) {
                    this.targetIndex = i;
                    return false;
                }
                if (this.posX + 16 + 4 > this.game.npcs[i].posX
                        && this.posX + 16 + 4 < this.game.npcs[i].posX + 16
                        && this.posY == this.game.npcs[i].posY) {
                    this.targetIndex = i;
                    this.clearRight = false;
                    return this.clearRight;
                }
                this.clearRight = true;
            }
            return true;
        }
        if (this.action == 3 || this.action == 4) {
            for (int i = 0; i < this.game.npcCount; i++) {
                // The down probe is y posY + 20, 4px below the body.
                if (this.posY + 16 + 4 > this.game.npcs[i].posY
                        && this.posY + 16 + 4 < this.game.npcs[i].posY + 16
                        && ((this.posX > this.game.npcs[i].posX
                        && this.posX < this.game.npcs[i].posX + 16)
                        || (this.posX + 16 > this.game.npcs[i].posX
                        && this.posX + 16 < this.game.npcs[i].posX + 16))) {
                    this.targetIndex = i;
                    return false;
                }
                if (this.posY + 16 + 4 > this.game.npcs[i].posY
                        && this.posY + 16 + 4 < this.game.npcs[i].posY + 16
                        && this.posX == this.game.npcs[i].posX) {
                    this.targetIndex = i;
                    this.clearDown = false;
                    return this.clearDown;
                }
                this.clearDown = true;
            }
            return true;
        }
        return true;
    }

    /**
     * Rechecks only the NPC at targetIndex, and only for exact alignment in the facing direction.
     * When aligned it returns false if that NPC's talkAction equals the standing code for this
     * facing (2 up, 6 left, 8 right, 4 down) and true otherwise; when not aligned it sets that
     * direction's flag true. With no NPCs, or for any other code, only clearDown is set.
     */
    public final boolean canPassUnit() {
        if (this.game.npcCount == 0) {
            this.clearDown = true;
            return true;
        }
        if (this.action == 1 || this.action == 2) {
            if (this.posY - 4 < this.game.npcs[this.targetIndex].posY + 16
                    && this.posY - 4 > this.game.npcs[this.targetIndex].posY
                    && this.posX == this.game.npcs[this.targetIndex].posX) {
                return this.game.npcs[this.targetIndex].talkAction != 2;
            }
            this.clearUp = true;
            return true;
        }
        if (this.action == 5 || this.action == 6) {
            if (this.posX - 4 < this.game.npcs[this.targetIndex].posX + 16
                    && this.posX - 4 > this.game.npcs[this.targetIndex].posX
                    && this.posY == this.game.npcs[this.targetIndex].posY) {
                return this.game.npcs[this.targetIndex].talkAction != 6;
            }
            this.clearLeft = true;
            return true;
        }
        if (this.action == 7 || this.action == 8) {
            if (this.posX + 16 + 4 > this.game.npcs[this.targetIndex].posX
                    && this.posX + 16 + 4 < this.game.npcs[this.targetIndex].posX + 16
                    && this.posY == this.game.npcs[this.targetIndex].posY) {
                return this.game.npcs[this.targetIndex].talkAction != 8;
            }
            this.clearRight = true;
            return true;
        }
        if (this.action == 3 || this.action == 4) {
            if (this.posY + 16 + 4 > this.game.npcs[this.targetIndex].posY
                    && this.posY + 16 + 4 < this.game.npcs[this.targetIndex].posY + 16
                    && this.posX == this.game.npcs[this.targetIndex].posX) {
                return this.game.npcs[this.targetIndex].talkAction != 4;
            }
            this.clearDown = true;
            return true;
        }
        this.clearDown = true;
        return true;
    }

    /**
     * Same probe cells as facesChestTile for both walking and standing codes, but it matches four
     * equal cells valued 16 to 18 and stores that value in pathTile. Other codes return false.
     */
    public final boolean facesShopTile() {
        boolean result = false;
        int row0, row1, row2, row3;
        int col0, col1, col2, col3;

        switch (this.action) {
            case 1:
            case 2:
                row0 = (this.posY - 4) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 < 0) row0 = 0;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if ((this.game.layerA[row0][col0] == 16 && this.game.layerA[row0][col1] == 16
                        && this.game.layerA[row0][col2] == 16 && this.game.layerA[row0][col3] == 16)
                        || (this.game.layerA[row0][col0] == 17 && this.game.layerA[row0][col1] == 17
                        && this.game.layerA[row0][col2] == 17 && this.game.layerA[row0][col3] == 17)
                        || (this.game.layerA[row0][col0] == 18 && this.game.layerA[row0][col1] == 18
                        && this.game.layerA[row0][col2] == 18 && this.game.layerA[row0][col3] == 18)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    result = true;
                }
                break;
            case 3:
            case 4:
                row0 = (this.posY + 16) / 4;
                col0 = this.posX / 4;
                col1 = this.posX / 4 + 1;
                col2 = this.posX / 4 + 2;
                col3 = this.posX / 4 + 3;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (col1 >= this.game.mapWidth) col1 = this.game.mapWidth - 1;
                if (col2 >= this.game.mapWidth) col2 = this.game.mapWidth - 1;
                if (col3 >= this.game.mapWidth) col3 = this.game.mapWidth - 1;
                if ((this.game.layerA[row0][col0] == 16 && this.game.layerA[row0][col1] == 16
                        && this.game.layerA[row0][col2] == 16 && this.game.layerA[row0][col3] == 16)
                        || (this.game.layerA[row0][col0] == 17 && this.game.layerA[row0][col1] == 17
                        && this.game.layerA[row0][col2] == 17 && this.game.layerA[row0][col3] == 17)
                        || (this.game.layerA[row0][col0] == 18 && this.game.layerA[row0][col1] == 18
                        && this.game.layerA[row0][col2] == 18 && this.game.layerA[row0][col3] == 18)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    result = true;
                }
                break;
            case 5:
            case 6:
                col0 = (this.posX - 4) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 < 0) col0 = 0;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if ((this.game.layerA[row0][col0] == 16 && this.game.layerA[row1][col0] == 16
                        && this.game.layerA[row2][col0] == 16 && this.game.layerA[row3][col0] == 16)
                        || (this.game.layerA[row0][col0] == 17 && this.game.layerA[row1][col0] == 17
                        && this.game.layerA[row2][col0] == 17 && this.game.layerA[row3][col0] == 17)
                        || (this.game.layerA[row0][col0] == 18 && this.game.layerA[row1][col0] == 18
                        && this.game.layerA[row2][col0] == 18 && this.game.layerA[row3][col0] == 18)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    result = true;
                }
                break;
            case 7:
            case 8:
                col0 = (this.posX + 16) / 4;
                row0 = this.posY / 4;
                row1 = this.posY / 4 + 1;
                row2 = this.posY / 4 + 2;
                row3 = this.posY / 4 + 3;
                if (col0 >= this.game.mapWidth) col0 = this.game.mapWidth - 1;
                if (row0 >= this.game.mapHeight) row0 = this.game.mapHeight - 1;
                if (row1 >= this.game.mapHeight) row1 = this.game.mapHeight - 1;
                if (row2 >= this.game.mapHeight) row2 = this.game.mapHeight - 1;
                if (row3 >= this.game.mapHeight) row3 = this.game.mapHeight - 1;
                if ((this.game.layerA[row0][col0] == 16 && this.game.layerA[row1][col0] == 16
                        && this.game.layerA[row2][col0] == 16 && this.game.layerA[row3][col0] == 16)
                        || (this.game.layerA[row0][col0] == 17 && this.game.layerA[row1][col0] == 17
                        && this.game.layerA[row2][col0] == 17 && this.game.layerA[row3][col0] == 17)
                        || (this.game.layerA[row0][col0] == 18 && this.game.layerA[row1][col0] == 18
                        && this.game.layerA[row2][col0] == 18 && this.game.layerA[row3][col0] == 18)) {
                    this.pathTile = this.game.layerA[row0][col0];
                    result = true;
                }
                break;
        }
        return result;
    }

    // Moves 4px when the way is free, scrolling the map instead while away from its edges.
    public final void moveOneStep() {
        // isClearOfNpcs runs first and the tile test only when no NPC is in the way, so the NPC
        // test runs on every walking step. An allowed step always changes posX or posY by 4; when
        // the map scrolls, its offset moves 4 the other way, so the on-screen position stays put.
        // syncAnimation runs even when nothing moved, so the walk cycle keeps playing against an
        // obstacle.
        switch (this.action) {
            case 1:
                if (isClearOfNpcs() && isPathClearForAction()) {
                    // Up keeps mapOffsetY at 0 or below. Example: offset -40, limitY 60, posY 100
                    // puts the creature at screen y 60; 100 is not above 60 + 40 and -36 is not
                    // above 0, so the map scrolls to -36 and posY drops to 96, keeping screen y at
                    // 60. With offset 0, 0 + 4 > 0 holds and only the creature moves.
                    if (this.game.mapOffsetY + 4 > 0 || this.posY > this.limitY - this.game.mapOffsetY) {
                        this.posY -= 4;
                    } else {
                        this.game.mapOffsetY += 4;
                        this.posY -= 4;
                    }
                }
                break;
            case 3:
                if (isClearOfNpcs() && isPathClearForAction()) {
                    // Down keeps mapOffsetY at or above screenHeight - mapPixelHeight; the
                    // creature moves on screen while above limitY or once the map has reached its
                    // bottom.
                    if (this.game.mapOffsetY - 4 < GameCanvas.screenHeight - this.game.mapPixelHeight
                            || this.posY < this.limitY - this.game.mapOffsetY) {
                        this.posY += 4;
                    } else {
                        this.game.mapOffsetY -= 4;
                        this.posY += 4;
                    }
                }
                break;
            case 5:
                if (isClearOfNpcs() && isPathClearForAction()) {
                    // Left and right mirror up and down with mapOffsetX, limitX, screenWidth and
                    // mapPixelWidth.
                    if (this.game.mapOffsetX + 4 > 0 || this.posX > this.limitX - this.game.mapOffsetX) {
                        this.posX -= 4;
                    } else {
                        this.game.mapOffsetX += 4;
                        this.posX -= 4;
                    }
                }
                break;
            case 7:
                if (isClearOfNpcs() && isPathClearForAction()) {
                    if (this.game.mapOffsetX - 4 < GameCanvas.screenWidth - this.game.mapPixelWidth
                            || this.posX < this.limitX - this.game.mapOffsetX) {
                        this.posX += 4;
                    } else {
                        this.game.mapOffsetX -= 4;
                        this.posX += 4;
                    }
                }
                break;
        }
        syncAnimation();
    }

    /**
     * Moves 4px in the walking direction with no NPC or tile test and never scrolls: whichever
     * branch the offset test takes, only posX or posY changes, so the sprite moves on screen.
     * Non-walking codes do not move but still advance the animation through syncAnimation.
     */
    public final void stepWithoutCheck() {
        switch (this.action) {
            case 1:
                if (this.game.mapOffsetY + 4 > 0 || this.posY > this.limitY - this.game.mapOffsetY) {
                    this.posY -= 4;
                } else {
                    this.posY -= 4;
                }
                break;
            case 3:
                if (this.game.mapOffsetY - 4 < GameCanvas.screenHeight - this.game.mapPixelHeight
                        || this.posY < this.limitY - this.game.mapOffsetY) {
                    this.posY += 4;
                } else {
                    this.posY += 4;
                }
                break;
            case 5:
                if (this.game.mapOffsetX + 4 > 0 || this.posX > this.limitX - this.game.mapOffsetX) {
                    this.posX -= 4;
                } else {
                    this.posX -= 4;
                }
                break;
            case 7:
                if (this.game.mapOffsetX - 4 < GameCanvas.screenWidth - this.game.mapPixelWidth
                        || this.posX < this.limitX - this.game.mapOffsetX) {
                    this.posX += 4;
                } else {
                    this.posX += 4;
                }
                break;
        }
        syncAnimation();
    }

    /**
     * Screen position is map position plus the map scroll offset plus drawOffset, so a scroll
     * applied by moveOneStep shifts every map-drawn creature together.
     */
    public final void drawOnMap(Graphics g) {
        if (this.active && this.visible) {
            this.game.heroAnims[this.kind - 1].drawAt(g,
                    this.posX + this.game.mapOffsetX + this.drawOffsetX,
                    this.posY + this.game.mapOffsetY + this.drawOffsetY);
        }
    }

    /**
     * Draws at the home point rather than the map position, adding shake, the frame offset from
     * setAction and the shared battle offset. The status icon is skipped in the down pose (action
     * 16) and for kinds other than 1 to 3.
     */
    public final void drawInBattle(Graphics g) {
        if (this.visible) {
            this.game.heroAnims[this.kind - 1].drawAt(g,
                    this.homeX + this.shakeOffsetX + this.frameOffsetX + GameCanvas.battleOffsetX,
                    this.homeY + this.frameOffsetY + GameCanvas.battleOffsetY);
            if (this.action != 16) {
                switch (this.kind) {
                    case 1:
                        drawEffect(g, 4, -42);
                        break;
                    case 2:
                        drawEffect(g, 5, -44);
                        break;
                    case 3:
                        drawEffect(g, 7, -43);
                        break;
                }
            }
        }
    }

    /**
     * Places the icon by its bottom edge: subtracting the icon height from homeY + battleOffsetY +
     * yOffset puts the bottom on that line, since anchor 0 means top-left in MIDP. Its x follows
     * home and shake but not the frame offset, and effectType 1 to 4 maps to statusIcons 4 to 7.
     */
    private void drawEffect(Graphics g, int xOffset, int yOffset) {
        if (this.effectType != 0) {
            g.drawImage(this.game.statusIcons[4 + this.effectType - 1],
                    this.homeX + this.shakeOffsetX + GameCanvas.battleOffsetX + xOffset,
                    this.homeY + GameCanvas.battleOffsetY + yOffset
                            - this.game.statusIcons[4 + this.effectType - 1].getHeight(), 0);
        }
    }

    /**
     * Adds (heroLevel - appliedLevel) times the kind's growth row from GameData.shapes to each
     * stat, in the row order max health, max mana, attack, defense, skill, agility, then refills
     * health and mana, zeroes exp and adds 350 to levelUpExp per level. In the down pose or while
     * hidden nothing happens and the gap is kept, e.g. appliedLevel 3 and heroLevel 5 apply two
     * levels on the next call that passes.
     */
    public final void applyLevelUp() {
        if (this.action != 16 && this.visible) {
            this.maxHealth += (this.heroLevel - this.appliedLevel)
                    * GameData.shapes[this.kind - 1][0];
            this.maxMana += (this.heroLevel - this.appliedLevel)
                    * GameData.shapes[this.kind - 1][1];
            this.attackStat += (this.heroLevel - this.appliedLevel)
                    * GameData.shapes[this.kind - 1][2];
            this.defenseStat += (this.heroLevel - this.appliedLevel)
                    * GameData.shapes[this.kind - 1][3];
            this.skillStat += (this.heroLevel - this.appliedLevel)
                    * GameData.shapes[this.kind - 1][4];
            this.agilityStat += (this.heroLevel - this.appliedLevel)
                    * GameData.shapes[this.kind - 1][5];
            this.health = this.maxHealth;
            this.mana = this.maxMana;
            this.exp = 0;
            this.levelUpExp += (this.heroLevel - this.appliedLevel) * 350;
            // Closing the gap last means each level is applied once; a repeat call with an
            // unchanged heroLevel adds no growth but still refills health and mana and zeroes exp.
            this.appliedLevel = this.heroLevel;
        }
    }

    /**
     * GameData.skillExpend holds four costs per kind, so kind 2 with selectedSlot 3 reads index (2
     * - 1) * 4 + 3 = 7; selectedSlot must be 0 to 3 for the cost to belong to this kind. Mana is
     * not floored at zero here.
     */
    public final void spendSkillMana() {
        this.mana -= GameData.skillExpend[(this.kind - 1) * 4 + this.game.selectedSlot];
    }

    /**
     * Restarts the animation only when the id changed, so calling this every tick lets a running
     * animation advance through update instead of jumping back to frame 0 each time.
     */
    public final void syncAnimation() {
        this.game.heroAnims[this.kind - 1].upright = this.animLooping;
        if (this.game.heroAnims[this.kind - 1].animIndex != this.animId) {
            this.game.heroAnims[this.kind - 1].setAnimation(this.animId, 0);
        }
        this.game.heroAnims[this.kind - 1].update();
    }

    /**
     * Types 1 to 4 read effectValue from GameData.frost, bruise, burn or palsy at index; any other
     * type, 0 included, keeps the old effectValue. The duration is stored as given, and unlike
     * resetCounters this leaves the buffs alone.
     */
    public final void setEffect(int effectType, int index, int duration) {
        this.effectType = effectType;
        if (this.effectType == 1) {
            this.effectValue = GameData.frost[index];
        } else if (this.effectType == 2) {
            this.effectValue = GameData.bruise[index];
        } else if (this.effectType == 3) {
            this.effectValue = GameData.burn[index];
        } else if (this.effectType == 4) {
            this.effectValue = GameData.palsy[index];
        }
        this.effectDuration = duration;
    }
}
