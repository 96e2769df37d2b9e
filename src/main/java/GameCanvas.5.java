import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public boolean paused = false;
    public int[] stateValues = new int[25];
    public Image cloudImage = null;
    public Image backgroundImage = null;
    public Image frameImage = null;
    public Image frameImage2 = null;
    public Image headImage = null;
    public Image bannerImage = null;
    public Image imgCharacter = null;
    public Image imgShadow = null;
    public Image cursorImage2 = null;
    public Image cursorImage3 = null;
    public Image[] chestImages = null;
    public Image boxImage2 = null;
    public Image bridgeImage = null;
    public Image coinImage = null;
    public Image heartImage = null;
    public Image[] charIcons = null;
    public Image gaugeImage = null;
    public Image[] gaugeParts = null;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public int stageId = 0;
    public int mapOffsetX = 0;
    public int mapOffsetY = 0;
    public int fontSize = 34;
    public int fadeStep = 0;
    public int alpha = 255;
    public int fadeOffset = 0;
    public int hyrX = 172;
    public int gravityLimit = 148;
    public boolean cameraLocked = false;
    public int cameraX = 256;
    public int cameraY = 236;
    public boolean battleOver = false;
    public boolean ready = true;
    public AnimationPlayer heroSprite = null;
    public int heroX = 71;
    public int heroY = 49;
    public Image badgeImage = null;
    public Image fishImage = null;
    public Image ginsengImage = null;
    public boolean hasSaveData = true;
    public boolean showOrnamentA = true;
    public boolean battleFieldVisible = true;
    public int menuX = 103;
    public int menuY = 72;
    public int menuWidth = 246;
    public int menuHeight = 49;
    public int badgeX = 226;
    public int badgeY = 53;
    public AnimationPlayer bottomBubble = null;
    public boolean hasEnemySkill = false;
    public int bottomBubbleX = 200;
    public int bottomBubbleY = 80;
    public StringBuffer shownText = new StringBuffer();
    public String[] textLines = null;
    private int lineIndex = 0;
    private int charIndex = 0;
    private int pageIndex = 0;
    private int barStyle = 2;
    private int colorRange1Start = -1;
    private int colorRange1End = 100;
    private int colorRange2Start = -1;
    private int colorRange2End = 100;
    private int colorRange3Start = -1;
    private int colorRange3End = 100;
    private int colorRange4Start = -1;
    private int colorRange4End = 100;
    private int colorRange5Start = -1;
    private int colorRange5End = 100;
    private int colorRange6Start = -1;
    private int colorRange6End = 100;
    public int charSpacing = 8;
    private int pendingIndexA = -1;
    private int pendingIndexB = 0;
    private int pendingIndexC = 0;
    private int pendingCount = 20;
    public Vector messages = new Vector();
    public int offscreenY = 27;
    public int offscreenW = 66;
    public byte animFrame = 0;
    public int effectFlags = 0;
    public Font font;
    public AnimationPlayer leftBubble;
    public AnimationPlayer cameraAnim;
    public Creature[] heroes;

    public final void setTexts(String[] texts) {
        this.textLines = texts;
        this.lineIndex = this.charIndex = this.pageIndex = 0;
        this.shownText = null;
        this.shownText = new StringBuffer();
        this.colorRange2Start = this.colorRange3Start = this.colorRange4Start = this.colorRange5Start = this.colorRange1Start = this.colorRange6Start = -1;
        this.colorRange3End = this.colorRange4End = this.colorRange5End = this.colorRange2End = this.colorRange1End = this.colorRange6End = 100;
        this.parseText(this.textLines);
    }

    /*
     * Splits the current line into single characters and strips the markup:
     * a leading "[name]" picks the name image, a following "/head/" picks the
     * head image, and a trailing digit selects the talk sprite row.
     */
    private void parseText(String[] lines) {
        try {
            this.pendingIndexA = -1;
            this.fadeOffset = this.pendingCount;
            String headName = "";
            String speakerName = "";

            String ch;
            int i;
            for (i = 0; i < lines[this.lineIndex].length(); ++i) {
                ch = (new StringBuffer()).append(lines[this.lineIndex].charAt(i)).toString();
                this.messages.addElement(ch);
            }

            for (i = 0; i < this.messages.size() && (("[".equals((String) this.messages.elementAt(i))) || i != 0); ++i) {
                if (!"]".equals((String) this.messages.elementAt(i)) && i != 0) {
                    speakerName = (new StringBuffer(String.valueOf(speakerName))).append((String) this.messages.elementAt(i)).toString();
                } else if ("]".equals((String) this.messages.elementAt(i))) {
                    for (; i > -1; --i) {
                        this.messages.removeElementAt(i);
                    }
                    break;
                }
            }

            if (speakerName != "") {
                this.loadNameImage(speakerName);
            }

            for (i = 0; i < this.messages.size() && ("/".equals((String) this.messages.elementAt(i)) || i != 0); ++i) {
                if (!"/".equals((String) this.messages.elementAt(i)) && i != 0) {
                    headName = (new StringBuffer(String.valueOf(headName))).append((String) this.messages.elementAt(i)).toString();
                } else if ("/".equals((String) this.messages.elementAt(i)) && i != 0) {
                    for (; i > -1; --i) {
                        this.messages.removeElementAt(i);
                    }
                    break;
                }
            }

            if (headName != "") {
                this.loadHeadImage(headName);
            }

            if (((String) this.messages.elementAt(this.messages.size() - 1)).equals("0") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("1") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("2") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("3") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("4") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("5") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("6") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("7") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("8") || ((String) this.messages.elementAt(this.messages.size() - 1)).equals("9")) {
                this.pendingIndexA = Integer.parseInt((String) this.messages.elementAt(this.messages.size() - 1));
                this.messages.removeElementAt(this.messages.size() - 1);
                this.bannerImage = Image.createImage("/head/ts.png");
                this.fadeOffset = 0;
                if (speakerName.equals("tianlong")) {
                    this.pendingIndexB = this.heroes[0].posX;
                    this.pendingIndexC = this.heroes[0].posY - 24;
                } else if (speakerName.equals("yr")) {
                    this.pendingIndexB = this.heroes[1].posX;
                    this.pendingIndexC = this.heroes[1].posY - 24;
                } else if (speakerName.equals("xz")) {
                    this.pendingIndexB = this.heroes[2].posX;
                    this.pendingIndexC = this.heroes[2].posY - 24;
                } else if (speakerName.equals("ych")) {
                    this.pendingIndexB = this.heroes[1].posX;
                    this.pendingIndexC = this.heroes[1].posY - 24;
                } else if (speakerName.equals("hyr")) {
                    this.pendingIndexB = this.hyrX;
                    this.pendingIndexC = this.gravityLimit - 24;
                } else if (speakerName.equals("hlzr")) {
                    if (this.stageId >= 13 && this.stageId <= 15) {
                        if (this.stageId == 14) {
                            this.pendingIndexB = this.heroes[1].posX;
                            this.pendingIndexC = this.heroes[1].posY - 24;
                        }
                    } else {
                        this.pendingIndexB = this.cameraX;
                        this.pendingIndexC = this.cameraY - 24;
                    }
                }
            }

            for (i = 0; i < this.messages.size(); ++i) {
                if ("*".equals((String) this.messages.elementAt(i)) || "#".equals((String) this.messages.elementAt(i))) {
                    String marker = (String) this.messages.elementAt(i);
                    this.messages.size();
                    this.recordColorMarker(marker, i);
                    this.messages.removeElementAt(i);
                }
            }

            this.loadTalkCote();
        } catch (Exception e) {
            System.out.println("createTextVector");
        }

    }

    public final void unloadImages() {
        this.bannerImage = null;
        this.unloadHeadImage();
        this.unloadNameImage();
        this.unloadTalkCote();
        this.messages.removeAllElements();
        System.gc();
    }

    public final void loadTalkCote() {
        try {
            this.cursorImage2 = Image.createImage("/head/talkCote.png");
            this.cursorImage3 = Image.createImage("/head/nameCote.png");
        } catch (Exception e) {
            System.out.println("createTalkCote");
        }

    }

    private void unloadTalkCote() {
        this.cursorImage2 = null;
        this.cursorImage3 = null;
        System.gc();
    }

    private void loadNameImage(String name) {
        try {
            this.imgCharacter = Image.createImage((new StringBuffer("/name/")).append(name).append(".png").toString());
        } catch (Exception e) {
        }

    }

    private void unloadNameImage() {
        this.imgCharacter = null;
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
        g.drawImage(this.cursorImage2, x, y, 0);
    }

    private void drawNameCote(Graphics g, int x, int y) {
        g.drawImage(this.cursorImage3, x, y, 0);
    }

    private void drawHeadImage(Graphics g, int x, int y) {
        if (this.headImage != null && this.fadeOffset == this.pendingCount) {
            g.drawImage(this.headImage, x, y, 0);
        }

    }

    private void drawNameImage(Graphics g, int x, int y) {
        if (this.imgCharacter != null && this.fadeOffset == this.pendingCount) {
            g.drawImage(this.imgCharacter, x, y, 0);
        }

    }

    private void drawText(Graphics g, int x, int y, int charsPerLine, int charStep, int lineHeight, int maxLines) {
        if (this.messages != null && this.messages.size() != 0) {
            Object unusedRef = null;

            String shown;

            // reveal one more character per frame
            if (this.charIndex < charsPerLine * maxLines && this.charIndex + charsPerLine * this.pageIndex < this.messages.size() && this.fadeOffset == this.pendingCount) {
                this.shownText.append((String) this.messages.elementAt(this.charIndex + charsPerLine * this.pageIndex));
                ++this.charIndex;
            }

            if ((shown = new String(this.shownText)).length() < charsPerLine) {
                for (int i = 0; i < shown.length(); ++i) {
                    this.setHighlightColor(g, charsPerLine, i, 16711680, 16777215);
                    g.drawSubstring(shown, i, 1, x + i * charStep, y, 0);
                }
            } else {
                for (int i = 0; i < charsPerLine; ++i) {
                    this.setHighlightColor(g, charsPerLine, i, 16711680, 16777215);
                    g.drawSubstring(shown, i, 1, x + i * charStep, y, 0);
                }
            }

            int j;
            if (shown.length() > charsPerLine) {
                for (j = charsPerLine; j < shown.length(); ++j) {
                    this.setHighlightColor(g, charsPerLine, j, 16711680, 16777215);
                    g.drawSubstring(shown, j, 1, x + j % charsPerLine * charStep, y + lineHeight, 0);
                }
            }

            if (this.pendingIndexA != -1) {
                this.drawTalkSprite(g, this.bannerImage, this.pendingIndexB + this.mapOffsetX, this.pendingIndexC + this.mapOffsetY, this.bannerImage.getWidth() / 5, this.bannerImage.getHeight() / 6, -this.bannerImage.getWidth() / 5, -this.bannerImage.getHeight() / 6, this.pendingCount, 2);
            }

        }
    }

    private void drawTalkSprite(Graphics g, Image image, int x, int y, int frameWidth, int frameHeight, int stepX, int stepY, int lastFrame, int frameDivisor) {
        if (this.fadeOffset != lastFrame) {
            ++this.fadeOffset;
            g.setClip(x, y, frameWidth, frameHeight);
            g.drawImage(image, x + this.fadeOffset / frameDivisor * stepX, y + this.pendingIndexA * stepY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

    }

    public final void drawDialog(Graphics g) {
        if (this.cursorImage2 != null && this.fadeOffset == this.pendingCount) {
            this.drawTalkCote(g, centerOffsetX(screenWidth, this.cursorImage2.getWidth()), screenHeight - this.cursorImage2.getHeight());
        }

        if (this.cursorImage2 != null && this.cursorImage3 != null && this.fadeOffset == this.pendingCount) {
            this.drawNameCote(g, centerOffsetX(screenWidth, this.cursorImage2.getWidth()) + this.cursorImage2.getWidth() - this.cursorImage3.getWidth(), screenHeight - this.cursorImage2.getHeight() - this.cursorImage3.getHeight());
        }

        if (this.cursorImage2 != null && this.headImage != null && this.fadeOffset == this.pendingCount) {
            this.drawHeadImage(g, centerOffsetX(screenWidth, this.cursorImage2.getWidth()), screenHeight - this.cursorImage2.getHeight() - this.headImage.getHeight());
        }

        if (this.cursorImage2 != null && this.cursorImage3 != null && this.imgCharacter != null && this.fadeOffset == this.pendingCount) {
            this.drawNameImage(g, centerOffsetX(screenWidth, this.cursorImage2.getWidth()) + this.cursorImage2.getWidth() - this.cursorImage3.getWidth() + (this.cursorImage3.getWidth() - this.imgCharacter.getWidth()) / 2, screenHeight - this.cursorImage2.getHeight() - this.cursorImage3.getHeight() + (this.cursorImage3.getHeight() - this.imgCharacter.getHeight()) / 2);
        }

        this.drawText(g, centerOffsetX(screenWidth, this.cursorImage2.getWidth()) + (this.cursorImage2.getWidth() - this.font.stringWidth("神") * this.charSpacing) / 2, screenHeight - this.cursorImage2.getHeight() + (this.cursorImage2.getHeight() - this.font.getHeight() * 2) / 2, this.charSpacing, this.font.stringWidth("神"), this.font.getHeight(), this.barStyle);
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

    private void drawPortrait(Graphics g) {
        g.drawImage(this.cloudImage, this.mapOffsetX, this.mapOffsetY, 0);
    }

    private void drawFrame(Graphics g) {
        if (this.backgroundImage != null && this.fadeStep > 3) {
            g.drawImage(this.backgroundImage, this.mapOffsetX + this.fontSize, this.mapOffsetY + this.alpha, 0);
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

    private void drawBubbles(Graphics g) {
        if (this.leftBubble != null && this.cameraLocked) {
            this.leftBubble.update();
            this.leftBubble.drawAt(g, this.hyrX + 8 + this.mapOffsetX, this.gravityLimit + 1 + this.mapOffsetY);
        }

        if (this.cameraAnim != null && this.battleOver) {
            this.cameraAnim.update();
            this.cameraAnim.drawAt(g, this.cameraX + this.mapOffsetX + 8, this.cameraY + this.mapOffsetY);
        }

        if (this.heroSprite != null && this.ready) {
            this.heroSprite.update();
            this.heroSprite.drawAt(g, this.heroX + this.mapOffsetX + 8, this.heroY + this.mapOffsetY - 21);
        }

        if (this.fishImage != null && this.showOrnamentA) {
            g.drawImage(this.fishImage, this.mapOffsetX + this.menuX, this.mapOffsetY + this.menuY, 0);
        }

        if (this.ginsengImage != null && this.battleFieldVisible) {
            g.drawImage(this.ginsengImage, this.mapOffsetX + this.menuWidth, this.mapOffsetY + this.menuHeight, 0);
        }

        if (this.badgeImage != null && this.hasSaveData) {
            g.drawImage(this.badgeImage, this.mapOffsetX + this.badgeX, this.mapOffsetY + this.badgeY, 0);
        }

        if (this.bottomBubble != null && this.hasEnemySkill) {
            this.bottomBubble.drawAt(g, this.mapOffsetX + this.bottomBubbleX + 1, this.mapOffsetY + this.bottomBubbleY + 4);
        }

    }

    private void drawPartyStatus(Graphics g) {
        g.drawImage(this.boxImage2, centerOffsetX(screenWidth, this.boxImage2.getWidth()), screenHeight - this.boxImage2.getHeight(), 0);
        ++this.animFrame;
        if (this.animFrame >= 8) {
            this.animFrame = 0;
        }

        for (int i = 0; i < 3; ++i) {
            if (this.heroes[i].visible) {
                g.drawImage(this.charIcons[i * 3 + this.heroes[i].healthTier], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 7, 0);
                g.setClip(centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + 1, screenHeight - this.boxImage2.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.chestImages[1].getHeight() - 1), this.chestImages[1].getWidth() / 2, this.chestImages[1].getHeight());
                if (this.heroes[i].idleTicks != 0) {
                    g.drawImage(this.chestImages[1], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + 1 - this.animFrame / 4 * this.chestImages[1].getWidth() / 2, screenHeight - this.boxImage2.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.chestImages[1].getHeight() - 1), 0);
                } else if (this.heroes[i].hitTicks != 0) {
                    g.drawImage(this.chestImages[2], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + 1 - this.animFrame / 4 * this.chestImages[1].getWidth() / 2, screenHeight - this.boxImage2.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.chestImages[1].getHeight() - 1), 0);
                } else if (this.heroes[i].dieTicks != 0) {
                    g.drawImage(this.chestImages[3], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + 1 - this.animFrame / 4 * this.chestImages[1].getWidth() / 2, screenHeight - this.boxImage2.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.chestImages[1].getHeight() - 1), 0);
                } else if (this.heroes[i].moveTicks != 0) {
                    g.drawImage(this.chestImages[0], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + 1 - this.animFrame / 4 * this.chestImages[1].getWidth() / 2, screenHeight - this.boxImage2.getHeight() + 7 + (this.charIcons[i * 3 + this.heroes[i].healthTier].getHeight() - this.chestImages[1].getHeight() - 1), 0);
                }

                g.setClip(0, 0, screenWidth, screenHeight);

                byte w;
                for (w = 0; w < this.heroes[i].bonus * (this.gaugeParts[3].getWidth() / 2) / 100; ++w) {
                    g.drawImage(this.gaugeParts[0], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + w * this.gaugeParts[0].getWidth(), screenHeight - this.boxImage2.getHeight() + 43, 0);
                }

                g.drawImage(this.gaugeParts[3], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 42, 0);
                g.drawString("/", centerOffsetX(screenWidth, this.boxImage2.getWidth()) + (this.offscreenY + this.gaugeParts[3].getWidth() / 2 - 2) + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 50, 0);
                this.drawNumberRight(g, this.heroes[i].health, centerOffsetX(screenWidth, this.boxImage2.getWidth()) + (this.offscreenY + this.gaugeParts[3].getWidth() / 2 - 2 - 5) + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 50, this.gaugeImage);
                this.drawNumberLeft(g, this.heroes[i].maxHealth, centerOffsetX(screenWidth, this.boxImage2.getWidth()) + (this.offscreenY + this.gaugeParts[3].getWidth() / 2 - 2 + 5) + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 50, this.gaugeImage);

                for (w = 0; w < this.heroes[i].health * (this.gaugeParts[3].getWidth() / 2) / this.heroes[i].maxHealth; ++w) {
                    g.drawImage(this.gaugeParts[2], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + w * this.gaugeParts[2].getWidth(), screenHeight - this.boxImage2.getHeight() + 58, 0);
                }

                g.drawImage(this.gaugeParts[3], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 57, 0);
                g.drawString("/", centerOffsetX(screenWidth, this.boxImage2.getWidth()) + (this.offscreenY + this.gaugeParts[3].getWidth() / 2 - 2) + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 64, 0);
                this.drawNumberRight(g, this.heroes[i].attack, centerOffsetX(screenWidth, this.boxImage2.getWidth()) + (this.offscreenY + this.gaugeParts[3].getWidth() / 2 - 2 - 5) + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 64, this.gaugeImage);
                this.drawNumberLeft(g, this.heroes[i].defense, centerOffsetX(screenWidth, this.boxImage2.getWidth()) + (this.offscreenY + this.gaugeParts[3].getWidth() / 2 - 2 + 5) + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 64, this.gaugeImage);

                for (w = 0; w < this.heroes[i].attack * (this.gaugeParts[3].getWidth() / 2) / this.heroes[i].defense; ++w) {
                    g.drawImage(this.gaugeParts[1], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW + w * this.gaugeParts[1].getWidth(), screenHeight - this.boxImage2.getHeight() + 72, 0);
                }

                g.drawImage(this.gaugeParts[3], centerOffsetX(screenWidth, this.boxImage2.getWidth()) + this.offscreenY + i * this.offscreenW, screenHeight - this.boxImage2.getHeight() + 71, 0);
            }
        }

    }

    public final void drawScrollingImage(Graphics g, int startX, int startY, int frameWidth, int frameHeight) {
        ++this.effectFlags;
        if (this.effectFlags >= 10) {
            this.effectFlags = 0;
        }

        g.setClip(startX, startY, frameWidth, frameHeight);
        g.drawImage(this.imgShadow, startX - this.effectFlags / 2 * frameWidth, startY, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
    }
}
