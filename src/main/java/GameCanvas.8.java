import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public boolean ready = false;
    public int[] states = new int[25];
    public Image backImage = null;
    public Image overlayImage = null;
    public Image coverImage = null;
    public Image[] frameImages = null;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public int attackerIndex = 0;
    public int hitUnitIndex = 0;
    public int defenderIndex = 0;
    public int targetIndex = 0;
    public int attackType = 0;
    public int effectStep = 0;
    public EffectSprite[] effectSprites;
    public EffectSprite effectKind1Skill9;
    public EffectSprite effectKind1Skill10;
    public EffectSprite effectKind1Skill11;
    public EffectSprite effectKind1Skill12;
    public EffectSprite effectKind1Skill13;
    public EffectSprite effectKind2Skill9;
    public EffectSprite effectKind2Skill10;
    public EffectSprite effectKind2Skill11;
    public EffectSprite effectKind2Skill12;
    public EffectSprite effectKind2Skill13;
    public EffectSprite effectKind3Skill9;
    public EffectSprite effectKind3Skill10;
    public EffectSprite effectKind3Skill11;
    public EffectSprite effectKind3Skill12;
    public EffectSprite effectKind3Skill13;
    public EffectSprite effectKind2Skill10Second;
    public EffectSprite effectKind2Skill10Third;
    public EffectSprite effectKind2Skill11Second;
    public EffectSprite effectKind2Skill11Third;
    public Fighter[] fighters;
    public Unit[] units;
    private static ImageCache imageCache;

    // Moves the sprite left and down by step until it reaches the target; returns true on arrival.
    private static boolean stepTowardLeftDown(EffectSprite sprite, int targetX, int targetY, int step) {
        boolean arrived = false;
        if (sprite.x > targetX) {
            sprite.x -= step;
        }
        if (sprite.y < targetY) {
            sprite.y += step;
        }
        if (sprite.x <= targetX && sprite.y >= targetY) {
            sprite.moving = false;
            arrived = true;
        }
        sprite.nextFrame();
        return arrived;
    }

    // Moves the sprite right and up by step until it reaches the target; returns true on arrival.
    private static boolean stepTowardRightUp(EffectSprite sprite, int targetX, int targetY, int step) {
        boolean arrived = false;
        if (sprite.x < targetX) {
            sprite.x += step;
        }
        if (sprite.y > targetY) {
            sprite.y -= step;
        }
        if (sprite.x >= targetX && sprite.y <= targetY) {
            sprite.moving = false;
            arrived = true;
        }
        sprite.nextFrame();
        return arrived;
    }

    // Advances the attacker's skill effect by one step; returns true when the effect has finished.
    private boolean updateAttackEffect() {
        boolean advance = true;
        boolean finished = false;
        switch (fighters[attackerIndex].type) {
            case 1:
                switch (attackType) {
                    case 9:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill9.setAction(0, 0);
                                effectKind1Skill9.setPosition(units[targetIndex].x, units[targetIndex].y, true, 23, 2);
                                advance = true;
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill9, units[targetIndex].x - 26, units[targetIndex].y, 2);
                                break;
                            case 2:
                                effectKind1Skill9.setPosition(units[targetIndex].x, units[targetIndex].y, false, 0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill10.setAction(0, 0);
                                effectKind1Skill10.setPosition(fighters[attackerIndex].x - 10, fighters[attackerIndex].y, true, -5, -17);
                                advance = true;
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill10, units[targetIndex].x, units[targetIndex].y, 6);
                                effectKind1Skill10.moving = true;
                                break;
                            case 2:
                                effectKind1Skill10.setAction(1, 0);
                                effectKind1Skill10.nextFrame();
                                advance = true;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                effectKind1Skill10.nextFrame();
                                advance = true;
                                break;
                            case 7:
                                effectKind1Skill10.setPosition(-100, fighters[attackerIndex].y, false, 19, -29);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11:
                        switch (effectStep) {
                            case 0:
                                effectKind1Skill11.setAction(0, 0);
                                effectKind1Skill11.setPosition(units[targetIndex].x, -16, true, 7, -20);
                                advance = true;
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill11, units[targetIndex].x, units[targetIndex].y, 12);
                                effectKind1Skill11.moving = true;
                                break;
                            case 2:
                                effectKind1Skill11.setAction(1, 0);
                                effectKind1Skill11.setPosition(units[targetIndex].x, units[targetIndex].y, true, 8, 1);
                                advance = true;
                                break;
                            case 3:
                                advance = false;
                                if (effectKind1Skill11.frame != effectKind1Skill11.animation.sequences[effectKind1Skill11.action].length - 1) {
                                    effectKind1Skill11.nextFrame();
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
                                effectKind1Skill12.setAction(0, 1);
                                effectKind1Skill12.setPosition(fighters[attackerIndex].x - 16, fighters[attackerIndex].y, true, 7, 2);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind1Skill12, units[targetIndex].x, units[targetIndex].y, 12);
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
                                effectKind1Skill13.setAction(0, 0);
                                effectKind1Skill13.setPosition(units[targetIndex].x, units[targetIndex].y, true, 32, -8);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind1Skill13.frame != effectKind1Skill13.animation.sequences[effectKind1Skill13.action].length - 1) {
                                    effectKind1Skill13.nextFrame();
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
                                effectKind2Skill9.setAction(0, 0);
                                effectKind2Skill9.setPosition(fighters[attackerIndex].x - 16, fighters[attackerIndex].y, true, 5, -4);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill9.frame != effectKind2Skill9.animation.sequences[effectKind2Skill9.action].length - 1) {
                                    effectKind2Skill9.nextFrame();
                                    break;
                                }
                                effectKind2Skill9.setPosition(effectKind2Skill9.x, effectKind2Skill9.y, true, 5, -4);
                                effectKind2Skill9.setAction(1, 0);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (finished = stepTowardLeftDown(effectKind2Skill9, units[targetIndex].x, units[targetIndex].y, 12)) {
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
                                effectKind2Skill10.setAction(0, 0);
                                effectKind2Skill10.setPosition(fighters[attackerIndex].x, fighters[attackerIndex].y, true, 2, -8);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind2Skill10, units[targetIndex].x, units[targetIndex].y, 10);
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
                                effectKind2Skill11.setAction(0, 0);
                                effectKind2Skill11.setPosition(fighters[attackerIndex].x - 16, fighters[attackerIndex].y, true, 19, -9);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill11.frame != effectKind2Skill11.animation.sequences[effectKind2Skill11.action].length - 1) {
                                    effectKind2Skill11.nextFrame();
                                    break;
                                }
                                effectKind2Skill11.setPosition(effectKind2Skill11.x, effectKind2Skill11.y, true, 19, -9);
                                effectKind2Skill11.setAction(1, 0);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (finished = stepTowardLeftDown(effectKind2Skill11, units[targetIndex].x, units[targetIndex].y, 10)) {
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
                                effectKind2Skill12.setAction(0, 0);
                                effectKind2Skill12.setPosition(fighters[attackerIndex].x - 16, fighters[attackerIndex].y, true, 8, -14);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill12.frame != effectKind2Skill12.animation.sequences[effectKind2Skill12.action].length - 1) {
                                    effectKind2Skill12.nextFrame();
                                    break;
                                }
                                effectKind2Skill12.setPosition(effectKind2Skill12.x, effectKind2Skill12.y, true, 8, -14);
                                effectKind2Skill12.setAction(1, 0);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (finished = stepTowardLeftDown(effectKind2Skill12, units[targetIndex].x, units[targetIndex].y, 10)) {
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
                                effectKind2Skill13.setAction(0, 0);
                                effectKind2Skill13.setPosition(120, 160, true, 8, -39);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind2Skill13.frame != effectKind2Skill13.animation.sequences[effectKind2Skill13.action].length - 1) {
                                    effectKind2Skill13.nextFrame();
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
                                effectKind3Skill9.setAction(0, 0);
                                effectKind3Skill9.setPosition(fighters[attackerIndex].x - 16, fighters[attackerIndex].y, true, 3, -1);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind3Skill9, units[targetIndex].x, units[targetIndex].y, 12);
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
                                effectKind3Skill10.setAction(0, 0);
                                effectKind3Skill10.setPosition(units[targetIndex].x, units[targetIndex].y, true, 24, -8);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill10.frame != effectKind3Skill10.animation.sequences[effectKind3Skill10.action].length - 1) {
                                    effectKind3Skill10.nextFrame();
                                    break;
                                }
                                effectKind3Skill10.setPosition(effectKind3Skill10.x, effectKind3Skill10.y, true, 4, -8);
                                effectKind3Skill10.setAction(1, 1);
                                advance = true;
                                break;
                            case 2:
                                advance = false;
                                if (effectKind3Skill10.frame != effectKind3Skill10.animation.sequences[effectKind3Skill10.action].length - 1) {
                                    effectKind3Skill10.nextFrame();
                                    break;
                                }
                                effectKind3Skill10.setPosition(-100, effectKind3Skill10.y, false, 4, -8);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 11:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill11.setAction(0, 0);
                                effectKind3Skill11.setPosition(units[targetIndex].x, units[targetIndex].y, true, 4, -6);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill11.frame != effectKind3Skill11.animation.sequences[effectKind3Skill11.action].length - 1) {
                                    effectKind3Skill11.nextFrame();
                                    break;
                                }
                                effectKind3Skill11.setPosition(-100, effectKind3Skill11.y, false, 4, -6);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 12:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill12.setAction(0, 0);
                                effectKind3Skill12.setPosition(units[targetIndex].x, units[targetIndex].y, true, 1, -16);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill12.frame != effectKind3Skill12.animation.sequences[effectKind3Skill12.action].length - 1) {
                                    effectKind3Skill12.nextFrame();
                                    break;
                                }
                                effectKind3Skill12.setPosition(-100, effectKind3Skill12.y, false, 1, -16);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 13:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill13.setAction(0, 0);
                                effectKind3Skill13.setPosition(BattleLayout.slotX[1] + 200, BattleLayout.slotY[1] - 200, true, 22, -18);
                                break;
                            case 1:
                                advance = stepTowardLeftDown(effectKind3Skill13, BattleLayout.slotX[1], BattleLayout.slotY[1], 10);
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

    // Advances the effect shown on the unit that is hit by one step; returns true when it has finished.
    private boolean updateHitEffect() {
        boolean advance = true;
        boolean finished = false;
        switch (units[hitUnitIndex].skillId) {
            case 1:
                switch (units[hitUnitIndex].state) {
                    case 2:
                        switch (effectStep) {
                            case 1:
                                units[hitUnitIndex].x += 5;
                                units[hitUnitIndex].y += 5;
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
                                units[hitUnitIndex].x += 5;
                                units[hitUnitIndex].y += 5;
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
                switch (units[hitUnitIndex].state) {
                    case 2:
                        switch (effectStep) {
                            case 0:
                                effectSprites[units[hitUnitIndex].effectIndex].setAction(1, 0);
                                break;
                            case 4:
                                effectSprites[units[hitUnitIndex].effectIndex].setAction(2, 0);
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
                                effectSprites[units[hitUnitIndex].effectIndex].setAction(1, 0);
                                break;
                            case 4:
                                effectSprites[units[hitUnitIndex].effectIndex].setAction(2, 0);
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
                switch (units[hitUnitIndex].state) {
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
                switch (units[hitUnitIndex].state) {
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
                switch (units[hitUnitIndex].state) {
                    case 2:
                        finished = true;
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                effectKind3Skill12.mirrored = !effectKind2Skill11.mirrored;
                                effectKind3Skill12.setPosition(fighters[defenderIndex].x, fighters[defenderIndex].y, true, 1, -6);
                                break;
                            case 1:
                                advance = false;
                                if (effectKind3Skill12.frame != effectKind3Skill12.animation.sequences[effectKind3Skill12.action].length - 1) {
                                    effectKind3Skill12.nextFrame();
                                    break;
                                }
                                finished = true;
                                effectKind3Skill12.setPosition(fighters[defenderIndex].x, fighters[defenderIndex].y, false, 1, -6);
                                effectKind3Skill12.mirrored = !effectKind2Skill11.mirrored;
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
                switch (units[hitUnitIndex].state) {
                    case 2:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill10.mirrored = !effectKind2Skill10.mirrored;
                                effectKind2Skill10Second.mirrored = !effectKind2Skill10Second.mirrored;
                                effectKind2Skill10Third.mirrored = !effectKind2Skill10Third.mirrored;
                                effectKind2Skill10.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[0], true, 13, -8);
                                effectKind2Skill10Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], true, 13, -8);
                                effectKind2Skill10Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], true, 13, -8);
                                break;
                            case 1:
                                // non-short-circuit so that all three sprites move every step
                                advance = stepTowardRightUp(effectKind2Skill10, BattleLayout.gatherPoints[0], BattleLayout.gatherPoints[1], 10)
                                        & stepTowardRightUp(effectKind2Skill10Second, BattleLayout.gatherPoints[2], BattleLayout.gatherPoints[3], 10)
                                        & stepTowardRightUp(effectKind2Skill10Third, BattleLayout.gatherPoints[4], BattleLayout.gatherPoints[5], 10);
                                break;
                            case 2:
                                effectKind2Skill10.setPosition(units[hitUnitIndex].x + 16, units[hitUnitIndex].y, false, 13, -8);
                                effectKind2Skill10Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], false, 13, -8);
                                effectKind2Skill10Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], false, 13, -8);
                                effectKind2Skill10.mirrored = !effectKind2Skill10.mirrored;
                                effectKind2Skill10Second.mirrored = !effectKind2Skill10Second.mirrored;
                                effectKind2Skill10Third.mirrored = !effectKind2Skill10Third.mirrored;
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill10.mirrored = !effectKind2Skill10.mirrored;
                                effectKind2Skill10Second.mirrored = !effectKind2Skill10Second.mirrored;
                                effectKind2Skill10Third.mirrored = !effectKind2Skill10Third.mirrored;
                                effectKind2Skill10.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[0], true, 13, -8);
                                effectKind2Skill10Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], true, 13, -8);
                                effectKind2Skill10Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], true, 13, -8);
                                break;
                            case 1:
                                advance = stepTowardRightUp(effectKind2Skill10, BattleLayout.gatherPoints[0], BattleLayout.gatherPoints[1], 10)
                                        & stepTowardRightUp(effectKind2Skill10Second, BattleLayout.gatherPoints[2], BattleLayout.gatherPoints[3], 10)
                                        & stepTowardRightUp(effectKind2Skill10Third, BattleLayout.gatherPoints[4], BattleLayout.gatherPoints[5], 10);
                                break;
                            case 2:
                                effectKind2Skill10.setPosition(units[hitUnitIndex].x + 16, units[hitUnitIndex].y, false, 13, -8);
                                effectKind2Skill10Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], false, 13, -8);
                                effectKind2Skill10Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], false, 13, -8);
                                effectKind2Skill10.mirrored = !effectKind2Skill10.mirrored;
                                effectKind2Skill10Second.mirrored = !effectKind2Skill10Second.mirrored;
                                effectKind2Skill10Third.mirrored = !effectKind2Skill10Third.mirrored;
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
                switch (units[hitUnitIndex].state) {
                    case 2:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill11.mirrored = !effectKind2Skill11.mirrored;
                                effectKind2Skill11Second.mirrored = !effectKind2Skill11Second.mirrored;
                                effectKind2Skill11Third.mirrored = !effectKind2Skill11Third.mirrored;
                                effectKind2Skill11.setAction(1, 0);
                                effectKind2Skill11Second.setAction(1, 0);
                                effectKind2Skill11Third.setAction(1, 0);
                                effectKind2Skill11.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[0], true, 7, -10);
                                effectKind2Skill11Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], true, 7, -10);
                                effectKind2Skill11Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], true, 7, -10);
                                break;
                            case 1:
                                advance = stepTowardRightUp(effectKind2Skill11, BattleLayout.gatherPoints[0], BattleLayout.gatherPoints[1], 10)
                                        & stepTowardRightUp(effectKind2Skill11Second, BattleLayout.gatherPoints[2], BattleLayout.gatherPoints[3], 10)
                                        & stepTowardRightUp(effectKind2Skill11Third, BattleLayout.gatherPoints[4], BattleLayout.gatherPoints[5], 10);
                                break;
                            case 2:
                                effectKind2Skill11.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[0], false, 7, -10);
                                effectKind2Skill11Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], false, 7, -10);
                                effectKind2Skill11Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], false, 7, -10);
                                effectKind2Skill11.mirrored = !effectKind2Skill11.mirrored;
                                effectKind2Skill11Second.mirrored = !effectKind2Skill11Second.mirrored;
                                effectKind2Skill11Third.mirrored = !effectKind2Skill11Third.mirrored;
                                effectKind2Skill11.setAction(0, 0);
                                effectKind2Skill11Second.setAction(0, 0);
                                effectKind2Skill11Third.setAction(0, 0);
                                finished = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (effectStep) {
                            case 0:
                                effectKind2Skill11.mirrored = !effectKind2Skill11.mirrored;
                                effectKind2Skill11Second.mirrored = !effectKind2Skill11Second.mirrored;
                                effectKind2Skill11Third.mirrored = !effectKind2Skill11Third.mirrored;
                                effectKind2Skill11.setAction(1, 0);
                                effectKind2Skill11Second.setAction(1, 0);
                                effectKind2Skill11Third.setAction(1, 0);
                                effectKind2Skill11.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[0], true, 7, -10);
                                effectKind2Skill11Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], true, 7, -10);
                                effectKind2Skill11Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], true, 7, -10);
                                break;
                            case 1:
                                advance = stepTowardRightUp(effectKind2Skill11, BattleLayout.gatherPoints[0], BattleLayout.gatherPoints[1], 10)
                                        & stepTowardRightUp(effectKind2Skill11Second, BattleLayout.gatherPoints[2], BattleLayout.gatherPoints[3], 10)
                                        & stepTowardRightUp(effectKind2Skill11Third, BattleLayout.gatherPoints[4], BattleLayout.gatherPoints[5], 10);
                                break;
                            case 2:
                                effectKind2Skill11.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[0], false, 7, -10);
                                effectKind2Skill11Second.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[1], false, 7, -10);
                                effectKind2Skill11Third.setPosition(units[hitUnitIndex].x + 16, BattleLayout.slotY[2], false, 7, -10);
                                effectKind2Skill11.mirrored = !effectKind2Skill11.mirrored;
                                effectKind2Skill11Second.mirrored = !effectKind2Skill11Second.mirrored;
                                effectKind2Skill11Third.mirrored = !effectKind2Skill11Third.mirrored;
                                effectKind2Skill11.setAction(0, 0);
                                effectKind2Skill11Second.setAction(0, 0);
                                effectKind2Skill11Third.setAction(0, 0);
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
        graphics.drawImage(image, x - srcX, y - srcY, 20);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    // Returns a horizontally mirrored copy of the image region, cached under the given key.
    public static Image createMirroredImage(Image image, int srcX, int srcY, int width, int height, String key) {
        Image cached;
        if ((cached = (Image) imageCache.get(new StringBuffer("TI").append(key).toString())) != null) {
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
            imageCache.put(mirrored, new StringBuffer("TI").append(key).toString());
            return mirrored;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
