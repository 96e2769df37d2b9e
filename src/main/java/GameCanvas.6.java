import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

//    black
    public static final int C_BLACK = 0;
//    white
    public static final int C_WHITE = 0xffffff;

    public boolean isinitializ = false;

    public int[] slots = new int[25] ;

    // images

    public Image backgroundImage = null;
    public Image frameImage = null;
    public Image frameImage2 = null;
    public Image backImage = null;
    public Image imgHud = null;
    public Image cursorImage = null;
    public Image arrowImage2 = null;
    public Image bannerImage = null;
    public Image imgCharacter = null;
    public Image cursorImage2 = null;
    public Image backgroundImage2 = null;
    public Image boxImage2 = null;
    public Image[] decorImages = null;
    public Image arrowImage3 = null;
    public Image animSheet = null;
    public Image gameOverImage = null;
    public Image addressImage = null;

    public short mode = 0 ;

    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public int[] activeUnits = null;

    public int enemyCount = 3;

    public int boxCount = 2;

    public int chapter = 1;

    public int mapOffsetX = 0;

    public int mapOffsetY = 0;

    public int[] collisionMap = null;

    public boolean battleWon = false;

    public boolean paused2 = false;

    public boolean showSpellB = false;

    public Image imgHeroFace = null;

    public Image imgEnemyFace = null;

    private int barStyle = 2;

    public int charSpacing = 8;

    public int activeItemCount = 0;

    public int aliveFoes = 0;

    public int activeHeroIndex = 0;

    public int activeTargetIndex = 0;

    public int activeTargetEnemyIndex = 0;

    public int attackMode = 0;

    public int[] actionValues = new int[3];

    public int effectOffsetY = 0;

    public boolean canAct = true;

    public static int cameraX3;

    public static int cameraY3;

    private int lastKey = 0;

    public int[] damageNumbers = new int[6];

    public int damageOffsetY = 0;

    public int infoScroll = 0;

    public int fadeFrame = 0;

    public byte animFrame2 = 0;

    public String caption = "";

    public Font font;

    public ShopScreen dialogBox ;

    public GameMenu controller ;

    public AnimationPlayer  aimEffect;
    public AnimationPlayer  effect1 ;
    public AnimationPlayer bodySprite;
    public AnimationPlayer effect3 ;
    public AnimationPlayer effect4 ;
    public AnimationPlayer effect5 ;
    public AnimationPlayer effect6 ;
    public AnimationPlayer effect7 ;
    public AnimationPlayer boltSprite;
    public AnimationPlayer coilSprite;
    public AnimationPlayer effect10 ;
    public AnimationPlayer effect11 ;
    public AnimationPlayer effect12 ;
    public AnimationPlayer effect13 ;
    public AnimationPlayer clawSprite;
    public AnimationPlayer beamSprite;
    public AnimationPlayer attackAnim;
    public AnimationPlayer effect16;
    public AnimationPlayer effect17 ;
    public AnimationPlayer chainSprite;
    public AnimationPlayer anchorSprite;

    public Creature[] heroes ;
    public NpcActor[] allies ;
    public MarkerSprite[] boxes ;
    public Actor[] characters;

    public TextWrapper messageBox ;

    public RainEffect overlay ;

    public Unit currentItem = null;

    public ProgressBar buffer = null;

    private void drawScene(Graphics g){
        GameCanvas.clearScreen(g);

        g.setFont(font);

        switch(mode)
        {
            case 1:
                controller.drawTitle(g);
                break;
            case 2:
                controller.drawInit(g);
                break;
            case 3:
                controller.drawMain(g);
                break;
            case 4:
                break;
            case 5:
            case 12:
                controller.drawTalkEvent(g);
                break;
            case 6:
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

                drawPortrait(g);
                drawFrame(g);
                drawBubbles(g);

                // decor whose bottom lies above the hero's line is drawn behind the units
                if (decorImages != null) {
                    for (int n = 0; n < decorImages.length; n++) {
                        if (collisionMap[n * 2 + 1] + decorImages[n].getHeight() <= heroes[0].posY + 16) {
                            g.drawImage(decorImages[n],
                                    mapOffsetX + collisionMap[n * 2],
                                    mapOffsetY + collisionMap[n * 2 + 1], 0);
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
                        heroes[activeUnits[n]].drawShadow(g);
                    else if (0 != enemyCount && allies[activeUnits[n] - 3].visible) {
                        if (allies[activeUnits[n] - 3].posX <= GameCanvas.screenWidth + heroes[0].posX
                                && allies[activeUnits[n] - 3].posX >= heroes[0].posX - GameCanvas.screenWidth - 16
                                && allies[activeUnits[n] - 3].posY <= GameCanvas.screenHeight + heroes[0].posY
                                && allies[activeUnits[n] - 3].posY >= heroes[0].posY - GameCanvas.screenHeight - 16) {
                            allies[activeUnits[n] - 3].draw(g);
                        }
                    }
                }

                // the remaining decor is drawn in front of the units
                if (decorImages != null) {
                    for (int n = 0; n < decorImages.length; n++) {
                        if (collisionMap[n * 2 + 1]  + decorImages[n].getHeight() > heroes[0].posY + 16) {
                            g.drawImage(decorImages[n],
                                    mapOffsetX + collisionMap[n * 2],
                                    mapOffsetY + collisionMap[n * 2 + 1], 0);
                        }
                    }
                }

                if (overlay != null) {
                    overlay.draw(g);
                }

                if ((chapter - 1) >= 0) {
                    g.drawImage(addressImage, 0, 0, 0);
                    g.setColor(C_WHITE);
                    g.drawSubstring(GameData.chapterNames[chapter - 1], 0, GameData.chapterNames[chapter - 1].length(), 8, 6, 0);
                }


                if (battleWon) {
                    GameCanvas.clearScreen(g);
                }

                if ((mode == 7) || (mode == 8)
                        || (mode == 22) || (mode == 23)
                        || (mode == 25) || (mode == 26)
                        || (mode == 32)) {

                    if (imgCharacter != null) {
                        drawDialog(g);
                    } else {
                        drawTalkCote(g, centerOffsetX(screenWidth, cursorImage2.getWidth()), 0);
                        int baseX = centerOffsetX(screenWidth, cursorImage2.getWidth())
                                + centerOffsetX(cursorImage2.getWidth(), font.stringWidth("\u795e") * charSpacing);
                        int baseY = centerOffsetY(cursorImage2.getHeight(), font.getHeight() * 2);
                        drawText(g, baseX, baseY, charSpacing, font.stringWidth("\u795e"), font.getHeight(), barStyle);
                    }

                }
                else if (mode == 9) {

                    drawTalkCote(g, centerOffsetX(screenWidth, cursorImage2.getWidth()), centerOffsetY(screenHeight, cursorImage2.getHeight()));
                    int baseX = centerOffsetX(screenWidth, cursorImage2.getWidth())
                            + centerOffsetX(cursorImage2.getWidth(), font.stringWidth("\u795e") * charSpacing);
                    int baseY = centerOffsetY(screenHeight, cursorImage2.getHeight())
                            + centerOffsetY(cursorImage2.getHeight(), font.getHeight() * 2);
                    drawText(g, baseX, baseY, charSpacing, font.stringWidth("\u795e"), font.getHeight(), barStyle);
                }
                else if ((mode == 10) || (mode == 11)) {
                    buffer.drawBars(g);
                } else if ((mode == 24) || (mode == 27)) {

                    dialogBox.paint(g);

                } else if (mode == 37) {

                    controller.drawProgress(g);

                } else if ((null != cursorImage2) && (mode == 28)) {

                    if (paused2) {

                        drawTalkCote(g, centerOffsetX(screenWidth, cursorImage2.getWidth()), screenHeight - cursorImage2.getHeight());

                        int baseX = centerOffsetX(screenWidth, cursorImage2.getWidth())
                                + centerOffsetX(cursorImage2.getWidth(), imgHeroFace.getWidth());
                        int baseY = screenHeight - cursorImage2.getHeight()
                                + centerOffsetX(cursorImage2.getHeight(), imgHeroFace.getHeight());
                        g.drawImage(imgHeroFace, baseX, baseY, 0);
                    } else {
                        if (showSpellB) {
                            drawTalkCote(g, centerOffsetX(screenWidth, cursorImage2.getWidth()), screenHeight - cursorImage2.getHeight());
                            int baseX = centerOffsetX(screenWidth, cursorImage2.getWidth())
                                    + centerOffsetX(cursorImage2.getWidth(), imgHeroFace.getWidth());
                            int baseY = screenHeight - cursorImage2.getHeight()
                                    + centerOffsetX(cursorImage2.getHeight(), imgHeroFace.getHeight());
                            g.drawImage(imgEnemyFace, baseX, baseY, 0);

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
                g.drawImage(backgroundImage2,0+GameCanvas.cameraX3,0+GameCanvas.cameraY3,0);
                for (int n = 0; n < activeUnits.length; n++) {
                    if (activeUnits[n] < 3) {
                        heroes[activeUnits[n]].drawBody(g);
                    } else if (0 != activeItemCount
                            && characters[activeUnits[n] - 3].visible) {

                        characters[activeUnits[n] - 3].draw(g);
                    }
                }

                if (mode == 34) {

                    switch(heroes[activeTargetIndex].kind)
                    {
                        case 1:

                            g.setClip(heroes[activeTargetIndex].homeX + 4 - 16, heroes[activeTargetIndex].homeY - 42 - 32,
                                    animSheet.getWidth() / 4, animSheet.getHeight());
                            g.drawImage(animSheet, heroes[activeTargetIndex].homeX + 4 - 16 - (animFrame2 / 2 * (animSheet.getWidth() / 4)),
                                    heroes[activeTargetIndex].homeY - 42 - 32, 0);

                            break;
                        case 2:

                            g.setClip(heroes[activeTargetIndex].homeX + 5 - 16, heroes[activeTargetIndex].homeY - 44 - 32,
                                    animSheet.getWidth() / 4, animSheet.getHeight());
                            g.drawImage(animSheet, heroes[activeTargetIndex].homeX + 5 - 16 - (animFrame2 / 2 * (animSheet.getWidth() / 4)),
                                    heroes[activeTargetIndex].homeY - 44 - 32, 0);

                            break;
                        case 3:

                            g.setClip(heroes[activeTargetIndex].homeX + 7 - 16, heroes[activeTargetIndex].homeY - 43 - 32,
                                    animSheet.getWidth() / 4, animSheet.getHeight());
                            g.drawImage(animSheet, heroes[activeTargetIndex].homeX + 7 - 16 - (animFrame2 / 2 * (animSheet.getWidth() / 4)),
                                    heroes[activeTargetIndex].homeY - 43 - 32, 0);
                            break;
                        default:
                            break;
                    }
                }
                else if (mode == 17) {

                    g.setClip(characters[activeTargetEnemyIndex].drawX + characters[activeTargetEnemyIndex].anchorX - 16, characters[activeTargetEnemyIndex].drawY + characters[activeTargetEnemyIndex].anchorY - 32,
                            animSheet.getWidth() / 4, animSheet.getHeight());
                    g.drawImage(animSheet, characters[activeTargetEnemyIndex].drawX + characters[activeTargetEnemyIndex].anchorX - 16 - (animFrame2 / 2 * (animSheet.getWidth() / 4)),
                            characters[activeTargetEnemyIndex].drawY + characters[activeTargetEnemyIndex].anchorY - 32, 0);
                }
                animFrame2++;
                if (animFrame2 >= 8) {
                    animFrame2 = 0;
                }
                g.setClip(0, 0, screenWidth, screenHeight);

                if (effect1 != null) {

                    effect1.draw(g);

                }

                if (bodySprite != null) {

                    bodySprite.draw(g);
                }
                if (effect3 != null) {

                    effect3.draw(g);
                }

                if (effect4 != null) {

                    effect4.draw(g);

                }
                if (effect5 != null) {

                    effect5.draw(g);

                }
                if (effect6 != null) {

                    effect6.draw(g);
                }
                if (effect7 != null) {

                    effect7.draw(g);

                }

                if (boltSprite != null) {

                    boltSprite.draw(g);
                }

                if (coilSprite != null) {

                    coilSprite.draw(g);

                }

                if (effect10 != null) {

                    effect10.draw(g);
                }

                if (effect11 != null) {

                    effect11.draw(g);
                }
                if (effect12 != null) {

                    effect12.draw(g);
                }

                if (effect13 != null) {

                    effect13.draw(g);
                }

                if (clawSprite != null) {

                    clawSprite.draw(g);

                }

                if (beamSprite != null) {

                    beamSprite.draw(g);
                }

                if (effect16 != null) {

                    effect16.draw(g);
                }

                if (effect17 != null) {

                    effect17.draw(g);
                }

                if (chainSprite != null) {

                    chainSprite.draw(g);
                }

                if (anchorSprite != null) {

                    anchorSprite.draw(g);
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

                    controller.drawTown(g);
                } else if (mode == 17) {

                    String temp = new StringBuffer(String.valueOf(GameData.targetPrefix)).append(GameData.enemyNames[characters[activeTargetEnemyIndex].kind - 1]).toString();
                    drawLabelBox(g, temp, 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth(temp)), 0, 0, 0, screenWidth, font.getHeight());
                } else if (mode == 21) {

                    // scrolls the first message line from right to left
                    infoScroll -= 2;
                    int width = font.stringWidth((String) messageBox.lines.elementAt(0));
                    if (infoScroll <= -width) {
                        infoScroll = screenWidth;
                    }
                    drawLabelBox(g, (String) messageBox.lines.elementAt(0), 0, C_WHITE, infoScroll, 0, 0, 0, screenWidth, font.getHeight());


                    controller.drawPlayerAction(g);
                } else if (mode == 19) {
                    if (aliveFoes != 0) {
                        switch (attackMode) {

                            case 0:

                                if (canAct) {

                                    characters[activeTargetEnemyIndex].offsetX *= -1;

                                    drawNumberLeft(g,
                                            actionValues[0],
                                            (characters[activeTargetEnemyIndex].drawX
                                                    + characters[activeTargetEnemyIndex].frameIndex
                                                    + GameCanvas.cameraX3),
                                            (characters[activeTargetEnemyIndex].drawY
                                                    + characters[activeTargetEnemyIndex].animTick
                                                    + effectOffsetY
                                                    + GameCanvas.cameraY3), backImage);

                                    aimEffect.upright = false;
                                    aimEffect.update();
                                    aimEffect.drawAt(
                                            g,
                                            (characters[activeTargetEnemyIndex].drawX
                                                    + characters[activeTargetEnemyIndex].offsetX
                                                    + GameCanvas.cameraX3
                                                    + characters[activeTargetEnemyIndex].hp),
                                            (characters[activeTargetEnemyIndex].drawY
                                                    + GameCanvas.cameraY3 + characters[activeTargetEnemyIndex].maxHp));
                                } else {

                                    g.drawImage(arrowImage3, (characters[activeTargetEnemyIndex].drawX
                                            + GameCanvas.cameraX3 + characters[activeTargetEnemyIndex].attackPower),
                                            (characters[activeTargetEnemyIndex].drawY + effectOffsetY + GameCanvas.cameraY3 + characters[activeTargetEnemyIndex].defense),
                                            0);
                                }
                                break;
                            case 1:


                                if (canAct) {
                                    for (int n = 0; n < activeItemCount; n++) {
                                        if (characters[n].visible) {
                                            characters[n].offsetX *= -1;

                                            drawNumberLeft(g,
                                                    actionValues[n],
                                                    (characters[n].drawX
                                                            + characters[n].frameIndex
                                                            + GameCanvas.cameraX3),
                                                    (characters[n].drawY
                                                            + characters[n].animTick
                                                            + effectOffsetY
                                                            + GameCanvas.cameraY3), backImage);

                                            aimEffect.upright = false;
                                            aimEffect.update();
                                            aimEffect.drawAt(
                                                    g,
                                                    (characters[n].drawX
                                                            + characters[n].offsetX
                                                            + GameCanvas.cameraX3
                                                            + characters[n].hp),
                                                    (characters[n].drawY
                                                            + GameCanvas.cameraY3 + characters[n].maxHp));
                                        }
                                    }
                                } else {
                                    for (int n = 0; n < activeItemCount; n++) {
                                        if (characters[n].visible) {

                                            g.drawImage(arrowImage3, (characters[n].drawX
                                                    + GameCanvas.cameraX3 + characters[n].attackPower),
                                                    (characters[n].drawY + effectOffsetY + GameCanvas.cameraY3 + characters[n].defense),
                                                    0);
                                        }
                                    }
                                }
                                break;
                            case 2:


                                heroes[activeTargetIndex].baseOffsetX *= -1;

                                drawNumberLeft(g,
                                        actionValues[0],
                                        (heroes[activeTargetIndex].homeX
                                                + heroes[activeTargetIndex].group
                                                + GameCanvas.cameraX3),
                                        (heroes[activeTargetIndex].homeY
                                                + heroes[activeTargetIndex].slot
                                                + effectOffsetY
                                                + GameCanvas.cameraY3), backImage);

                                aimEffect.upright = true;
                                aimEffect.update();
                                aimEffect.drawAt(g,
                                        (heroes[activeTargetIndex].homeX
                                                + heroes[activeTargetIndex].baseOffsetX
                                                + GameCanvas.cameraX3
                                                + heroes[activeTargetIndex].hitRadius),
                                        (heroes[activeTargetIndex].homeY
                                                + GameCanvas.cameraY3 + heroes[activeTargetIndex].floorOffset));
                                break;
                            case 3:


                                for (int n = 0; n < 3; n++) {
                                    if ((heroes[n].action != 16) && (heroes[n].visible)) {

                                        heroes[n].baseOffsetX *= -1;

                                        drawNumberLeft(g,
                                                actionValues[n],
                                                (heroes[n].homeX
                                                        + heroes[n].group
                                                        + GameCanvas.cameraX3),
                                                (heroes[n].homeY + heroes[n].slot
                                                        + effectOffsetY + GameCanvas.cameraY3), backImage);

                                        aimEffect.upright = true;
                                        aimEffect.update();
                                        aimEffect.drawAt(
                                                g,
                                                (heroes[n].homeX
                                                        + heroes[n].baseOffsetX
                                                        + GameCanvas.cameraX3
                                                        + heroes[n].hitRadius),
                                                (heroes[n].homeY + GameCanvas.cameraY3 + heroes[n].floorOffset));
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

                    dialogBox.paintShop(g);
                } else if (mode == 35) {

                    drawLabelBox(g, GameData.infoTexts[lastKey], 0, C_WHITE, centerOffsetX(screenWidth, font.stringWidth(GameData.infoTexts[lastKey])), 0, 0, 0, screenWidth, font.getHeight());
                } else if (mode == 36) {
                    switch (attackMode) {

                        case 4:


                            if (attackAnim.frameIndex != (attackAnim.spriteData.sequences[attackAnim.animIndex].length - 1)) {
                                attackAnim.drawAt(g,
                                        (heroes[activeTargetIndex].homeX + 13),
                                        (heroes[activeTargetIndex].homeY - 23));
                            } else if (0 != damageOffsetY) {
                                if (damageNumbers[(activeTargetIndex * 2)] != 0) {
                                    if (currentItem.typeId != 2
                                            && currentItem.typeId != 4
                                            && currentItem.typeId != 6) {

                                        g.drawImage(cursorImage,
                                                (heroes[activeTargetIndex].homeX
                                                        - arrowImage2.getWidth()), (heroes[activeTargetIndex].homeY + damageOffsetY), 0);
                                        drawNumberLeft(g,
                                                (damageNumbers[(activeTargetIndex * 2)]),
                                                heroes[activeTargetIndex].homeX,
                                                (heroes[activeTargetIndex].homeY + damageOffsetY), backImage);
                                    } else {
                                        g.drawImage(arrowImage2,
                                                (heroes[activeTargetIndex].homeX - arrowImage2.getWidth()),
                                                (heroes[activeTargetIndex].homeY + damageOffsetY), 0);
                                        drawNumberLeft(g,
                                                (damageNumbers[(activeTargetIndex * 2)]),
                                                heroes[activeTargetIndex].homeX,
                                                (heroes[activeTargetIndex].homeY + damageOffsetY), imgHud);
                                    }
                                }

                                if (damageNumbers[(activeTargetIndex * 2) + 1] != 0) {
                                    g.drawImage(arrowImage2,
                                            (heroes[activeTargetIndex].homeX
                                                    - arrowImage2.getWidth()),
                                            ((heroes[activeTargetIndex].homeY + damageOffsetY) + 20), 0);
                                    drawNumberLeft(g,
                                            damageNumbers[(activeTargetIndex * 2) + 1],
                                            heroes[activeTargetIndex].homeX,
                                            ((heroes[activeTargetIndex].homeY + damageOffsetY) + 20), imgHud);
                                }
                            }

                            break;
                        case 5:

                            for (int n = 0; n < 3; n++) {
                                if (heroes[n].action != 16) {
                                    if (attackAnim.frameIndex != (attackAnim.spriteData.sequences[attackAnim.animIndex].length - 1)) {
                                        attackAnim.drawAt(g,
                                                (heroes[n].homeX
                                                        + 13),
                                                (heroes[n].homeY
                                                        - 23));
                                    } else if (0 != damageOffsetY) {
                                        if (damageNumbers[(n * 2)] != 0) {

                                            g.drawImage(cursorImage,
                                                    (heroes[n].homeX
                                                            - cursorImage.getWidth()),
                                                    (heroes[n].homeY + damageOffsetY), 0);
                                            drawNumberLeft(g,
                                                    damageNumbers[(n * 2)],
                                                    heroes[n].homeX,
                                                    (heroes[n].homeY + damageOffsetY), backImage);
                                        }

                                        if (damageNumbers[(n * 2) + 1] != 0) {

                                            g.drawImage(arrowImage2,
                                                    (heroes[n].homeX
                                                            - arrowImage2.getWidth()),
                                                    ((heroes[n].homeY + damageOffsetY) + 20), 0);

                                            drawNumberLeft(g,
                                                    damageNumbers[(n * 2) + 1],
                                                    heroes[n].homeX,
                                                    ((heroes[n].homeY + damageOffsetY) + 20), imgHud);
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
                            centerOffsetX(screenHeight - boxImage2.getHeight(),
                                    gameOverImage.getHeight()),
                            gameOverImage.getWidth() * fadeFrame / 20,
                            gameOverImage.getHeight());

                    g.drawImage(gameOverImage,
                            centerOffsetX(screenWidth, gameOverImage.getWidth()),
                            centerOffsetX(screenHeight - boxImage2.getHeight(),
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

                controller.drawOpening(g);

                break;
            case 43:

                g.setColor(C_WHITE);

                g.setClip(0, 0, screenWidth, screenHeight - font.getHeight());

                for (int n = 0; n < messageBox.lines.size(); n++) {
                    String temp = (String) messageBox.lines.elementAt(n);
                    g.drawSubstring(temp, 0, temp.length(),
                            centerOffsetY(screenWidth, font.stringWidth(temp)),
                            GameData.creditsScrollY + (n * font.getHeight()), 0);
                }

                g.setClip(0, 0, screenWidth, screenHeight);


                g.drawSubstring(GameData.continuePrompt, 0, GameData.continuePrompt.length(), centerOffsetY(screenWidth, font.stringWidth(GameData.continuePrompt)), screenHeight - font.getHeight(), 0);

                GameData.creditsScrollY -= 2;


                // restart the scroll once all lines have left the top
                if (GameData.creditsScrollY < -messageBox.lines.size() * font.getHeight()) {

                    GameData.creditsScrollY = screenHeight - font.getHeight();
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
}
