/*
 * Runs a shop screen as a state machine over mode (0 menu, 1 buying, 2 selling, 3 gem inlay) and,
 * inside inlay, over subState 0 to 5. The move, confirm and back methods change the menu cursor,
 * the shared game.selectedItemIndex, the gold in Creature.partyGold and the inventory vector
 * game.items. They also call game.loadInfoText to refresh the item description, and paint draws
 * whatever the current mode and subState select. Inlay carries state across calls: heldItem is the
 * equipment taken out of the inventory, gemItem is the gem spent, costIndex is the chosen price
 * tier and inlayFrame counts the progress-bar frames.
 */
import javax.microedition.lcdui.Graphics;

public final class ShopScreen {
    /**
     * Screen state: 0 is the menu, 1 buys from shopList, 2 sells from game.items, and 3 is the
     * inlay sequence. paint and every input method switch on it.
     */
    public int mode = 0;
    /**
     * Menu row. moveDown caps it at 2 when game.mode is 24 and at 4 otherwise, moveUp stops it at
     * 0, and back resets it to 0.
     */
    public int cursor = 0;
    /**
     * Item ids on sale, taken from a GameData table by confirm. Ids are 1-based, so paint
     * subtracts 1 before indexing the GameData item tables.
     */
    public int[] shopList = null;
    /**
     * 0 draws no popup; any other value draws buyModeImages[popupState - 1]. confirm sets 3 when
     * gold is short, and clearPopup returns it to 0.
     */
    public int popupState = 0;
    /**
     * Inlay step while mode is 3: 0 and 2 show dialog, 1 picks the equipment, 3 picks the gem, 4
     * picks a cost tier, and 5 shows the bar and then the result.
     */
    public int subState = 0;
    /**
     * Pair index into GameData.besetGemExes, so it runs from 0 to length / 2 - 1 and wraps at both
     * ends in moveUp and moveDown.
     */
    public int costIndex = 0;
    /**
     * Result of the roll in subState 4. paint reads it to choose the result label, and confirm
     * reads it to decide whether the equipment returns.
     */
    private boolean inlaySuccess = true;
    /**
     * Counts 0 to 20 in subState 5. paint adds one per call, and confirm can only finish once it
     * reaches 20.
     */
    private byte inlayFrame = 0;
    public GameCanvas game;
    /**
     * Equipment removed from game.items for the inlay. back or a successful finish appends it
     * again; after a failed roll it is set to null and not re-added.
     */
    public Unit heldItem = null;
    /**
     * Gem whose quantity was reduced in subState 3. back gives that unit back if the inlay is
     * abandoned.
     */
    public Unit gemItem = null;

    public ShopScreen(GameCanvas game) {
        this.game = game;
    }

    /**
     * Image and number take separate positions, so callers can centre each one against its own
     * height.
     */
    public final void drawPanel(Graphics g, int imgX, int imgY, int textX, int textY) {
        g.drawImage(this.game.ingotImage, imgX, imgY, 0);
        this.game.drawNumberLeft(g, Creature.partyGold, textX, textY, this.game.num1Image);
    }

    /**
     * For example, popupState 3 draws buyModeImages[2].
     */
    public final void drawPopupImage(Graphics g, int x, int y) {
        if (this.popupState != 0) {
            g.drawImage(this.game.buyModeImages[this.popupState - 1], x, y, 0);
        }

    }

    public final void paint(Graphics g) {
        g.setColor(GameCanvas.C_BLACK);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        byte y;
        // Modes 1 to 3 draw the grid and description box 25 px above propsCoteY and showCoteY.
        switch(this.mode) {
            case 0:
                g.drawImage(this.game.shopBackgroundImage, this.game.coteX, this.game.coteY, 0);
                // game.mode 24 gives a three-row menu starting 48 px down, with labels from images
                // 5, 3 and 4. Any other game.mode gives five rows from 17 px down, with labels
                // from images 0 to 4.
                if (this.game.mode == 24) {
                    for(y = 0; y < 3; ++y) {
                        // Row pitch is 14 plus the slot image height. With a 20 px slot, row 2
                        // sits at 48 + 2 * 34 = 116 px.
                        g.drawImage(this.game.shopMenuImages[6], this.game.coteX + 33, this.game.coteY + 48 + y * (14 + this.game.shopMenuImages[6].getHeight()), 0);
                    }

                    // centerOffsetX centres a label of image 0's height inside the slot height, so
                    // every label gets the same vertical offset within its row.
                    g.drawImage(this.game.shopMenuImages[5], this.game.coteX + 68, this.game.coteY + 48 + GameCanvas.centerOffsetX(this.game.shopMenuImages[6].getHeight(), this.game.shopMenuImages[0].getHeight()), 0);
                    g.drawImage(this.game.shopMenuImages[3], this.game.coteX + 68, this.game.coteY + 48 + 1 * (14 + this.game.shopMenuImages[6].getHeight()) + GameCanvas.centerOffsetX(this.game.shopMenuImages[6].getHeight(), this.game.shopMenuImages[0].getHeight()), 0);
                    g.drawImage(this.game.shopMenuImages[4], this.game.coteX + 68, this.game.coteY + 48 + 2 * (14 + this.game.shopMenuImages[6].getHeight()) + GameCanvas.centerOffsetX(this.game.shopMenuImages[6].getHeight(), this.game.shopMenuImages[0].getHeight()), 0);
                    // The pointer uses the same pitch and offset as the labels, so it lines up
                    // with the row given by cursor.
                    g.drawImage(this.game.pointerImage, this.game.coteX + 44, this.game.coteY + 48 + this.cursor * (14 + this.game.shopMenuImages[6].getHeight()) + GameCanvas.centerOffsetX(this.game.shopMenuImages[6].getHeight(), this.game.shopMenuImages[0].getHeight()), 0);
                } else {
                    for(y = 0; y < 5; ++y) {
                        g.drawImage(this.game.shopMenuImages[6], this.game.coteX + 33, this.game.coteY + 17 + y * (14 + this.game.shopMenuImages[6].getHeight()), 0);
                        g.drawImage(this.game.shopMenuImages[y], this.game.coteX + 68, this.game.coteY + 17 + y * (14 + this.game.shopMenuImages[6].getHeight()) + GameCanvas.centerOffsetX(this.game.shopMenuImages[6].getHeight(), this.game.shopMenuImages[0].getHeight()), 0);
                    }

                    g.drawImage(this.game.pointerImage, this.game.coteX + 44, this.game.coteY + 17 + this.cursor * (14 + this.game.shopMenuImages[6].getHeight()) + GameCanvas.centerOffsetX(this.game.shopMenuImages[6].getHeight(), this.game.shopMenuImages[0].getHeight()), 0);
                }
                break;
            case 1:
                g.drawImage(this.game.shopBackgroundImage, this.game.coteX, this.game.coteY, 0);
                // Gold icon and digits are each centred vertically in the band between coteY and
                // propsCoteY - 25.
                this.drawPanel(g, this.game.coteX + 94, this.game.coteY + GameCanvas.centerOffsetX(this.game.propsCoteY - this.game.coteY - 25, this.game.ingotImage.getHeight()), this.game.coteX + 112, this.game.coteY + GameCanvas.centerOffsetX(this.game.propsCoteY - this.game.coteY - 25, this.game.num1Image.getHeight()));
                g.drawImage(this.game.showCoteImage, this.game.showCoteX, this.game.showCoteY - 25, 0);

                int i;
                // Draws 4 rows of propsPerRow slots regardless of the list, and fills only the
                // first shopList.length. Slot i goes to column i % propsPerRow and row i /
                // propsPerRow; with 5 per row, i = 7 lands at column 2, row 1.
                for(i = 0; i < 4 * this.game.propsPerRow; ++i) {
                    g.drawImage(this.game.propsCoteImage, this.game.propsCoteX + i % this.game.propsPerRow * this.game.propsCoteImage.getWidth(), this.game.propsCoteY - 25 + i / this.game.propsPerRow * this.game.propsCoteImage.getHeight(), 0);
                    if (i < this.shopList.length) {
                        // A throwaway Unit is built every frame from the 1-based id, just to draw
                        // it in its slot.
                        Unit temp = new Unit(this.game, this.shopList[i], GameData.itemStatTable[this.shopList[i] - 1], GameData.itemDescriptions[this.shopList[i] - 1], GameData.itemNames[this.shopList[i] - 1]);
                        temp.draw(g, this.game.propsCoteX + i % this.game.propsPerRow * this.game.propsCoteImage.getWidth(), this.game.propsCoteY - 25 + i / this.game.propsPerRow * this.game.propsCoteImage.getHeight());
                    }
                }

                // The highlight sits 1 px left of the selected slot and is one fifth of
                // propsSelectImage's width wide.
                this.game.drawSelectHighlight(g, this.game.propsCoteX + this.game.selectedItemIndex % this.game.propsPerRow * this.game.propsCoteImage.getWidth() - 1, this.game.propsCoteY - 25 + this.game.selectedItemIndex / this.game.propsPerRow * this.game.propsCoteImage.getHeight(), this.game.propsSelectImage.getWidth() / 5, this.game.propsSelectImage.getHeight());
                g.setColor(GameCanvas.C_WHITE);
                if (this.game.currentItem != null) {
                    // Clipping to the box minus 3 px at the top and bottom makes lines scrolled
                    // past the edges disappear.
                    g.setClip(this.game.showCoteX, this.game.showCoteY + 3 - 25, this.game.showCoteImage.getWidth(), this.game.showCoteImage.getHeight() - 6);

                    // Each wrapped line is centred horizontally, stacked by font height and
                    // shifted by the shared game.textScrollY.
                    for(i = 0; i < this.game.messageBox.lines.size(); ++i) {
                        g.drawSubstring((String)this.game.messageBox.lines.elementAt(i), 0, ((String)this.game.messageBox.lines.elementAt(i)).length(), this.game.showCoteX + GameCanvas.centerOffsetX(this.game.showCoteImage.getWidth(), this.game.font.substringWidth((String)this.game.messageBox.lines.elementAt(i), 0, ((String)this.game.messageBox.lines.elementAt(i)).length())), this.game.showCoteY - 25 + 3 + i * this.game.font.getHeight() + this.game.textScrollY, 0);
                    }

                    // scroll the description text and wrap it around once it has left the box
                    this.game.textScrollY += this.game.textScrollStep;
                    // With 3 lines at font height 12, wrapping starts once textScrollY drops below
                    // -36. It then restarts at the box height minus 6, the bottom of the visible
                    // area.
                    if (this.game.textScrollY < -this.game.messageBox.lines.size() * this.game.font.getHeight()) {
                        this.game.textScrollY = this.game.showCoteImage.getHeight() - 6;
                    }

                    // Restores the full-screen clip so later drawing is not cut to the box.
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }

                // A 29x18 window at 128 px right and 185 px down from coteX, coteY limits how much
                // of runKeyNameImage shows.
                g.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                g.drawImage(this.game.runKeyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // The popup is drawn last so it lies over the grid and the description.
                this.drawPopupImage(g, this.game.propsCoteX, this.game.coteY + GameCanvas.centerOffsetX(this.game.propsCoteY - this.game.coteY - 25, this.game.buyModeImages[0].getHeight()));
                break;
            case 2:
                // Selling shares paintShop, which fills the slots from game.items instead of
                // shopList.
                this.paintShop(g);
                break;
            case 3:
                switch(this.subState) {
                    case 0:
                    case 2:
                        this.game.drawDialog(g);
                        break;
                    case 1:
                    case 3:
                        this.paintShop(g);
                        break;
                    case 4:
                        g.drawImage(this.game.shopBackgroundImage, this.game.coteX, this.game.coteY, 0);
                        g.drawImage(this.game.smithingImage, this.game.coteX + 17, this.game.coteY + 24, 0);
                        // The pointer steps 26 px per tier, the same pitch as the rows drawn
                        // below.
                        g.drawImage(this.game.pointerImage, this.game.coteX + 21, this.game.coteY + 30 + this.costIndex * 26, 0);

                        // each entry is a pair of gold cost and success chance
                        for(i = 0; i < GameData.besetGemExes.length / 2; ++i) {
                            // Row i shows pair i, 26 px lower per row, with both numbers
                            // right-aligned in their own columns.
                            this.game.drawNumberRight(g, GameData.besetGemExes[i * 2], this.game.coteX + 62 + this.game.num1Image.getWidth() / 10 * 3, this.game.coteY + 30 + i * 26, this.game.num1Image);
                            this.game.drawNumberRight(g, GameData.besetGemExes[i * 2 + 1], this.game.coteX + 131 + this.game.num1Image.getWidth() / 10 * 2, this.game.coteY + 30 + i * 26, this.game.num1Image);
                        }
                        break;
                    case 5:
                        g.drawImage(this.game.shopBackgroundImage, this.game.coteX, this.game.coteY, 0);
                        g.drawImage(this.game.showCoteImage, this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth()), this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()), 0);
                        g.setColor(229, 0, 0);
                        // Below 20 the bar animates and each paint call advances it one frame; at
                        // 20 the result text replaces it.
                        if (this.inlayFrame != 20) {
                            ++this.inlayFrame;
                            this.game.goodsAnimation.upright = false;
                            this.game.goodsAnimation.update();
                            this.game.goodsAnimation.drawAt(g, 25 + this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth() + 3), 14 + this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()) + 10);
                            // Clip to a 2 px strip 44 px into the centred box, so both the red
                            // fill and the marker image stay inside that strip.
                            g.setClip(this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth()) + 4, this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()) + 44, this.game.showCoteImage.getWidth() - 8, 2);
                            g.fillRect(this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth()) + 4, this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()) + 44, this.game.showCoteImage.getWidth() - 8, 2);
                            // The marker moves linearly with inlayFrame. With a box 108 px wide
                            // and frame 10, it is (108 - 8) * 10 / 20 = 50 px in.
                            g.drawImage(this.game.duanzaotiaoImage, this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth()) + 4 + (this.game.showCoteImage.getWidth() - 8) * this.inlayFrame / 20, this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()) + 44, 0);
                            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        } else {
                            // Success or failure text is centred in the box, which is itself
                            // centred on the shop background.
                            g.setColor(GameCanvas.C_WHITE);
                            if (this.inlaySuccess) {
                                g.drawSubstring(GameData.inlaySuccessLabel, 0, GameData.inlaySuccessLabel.length(), this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth()) + GameCanvas.centerOffsetX(this.game.showCoteImage.getWidth(), this.game.font.stringWidth(GameData.inlaySuccessLabel)), this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()) + GameCanvas.centerOffsetX(this.game.showCoteImage.getHeight(), this.game.font.getHeight()), 0);
                            } else {
                                g.drawSubstring(GameData.inlayFailLabel, 0, GameData.inlayFailLabel.length(), this.game.coteX + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getWidth(), this.game.showCoteImage.getWidth()) + GameCanvas.centerOffsetX(this.game.showCoteImage.getWidth(), this.game.font.stringWidth(GameData.inlayFailLabel)), this.game.coteY + GameCanvas.centerOffsetX(this.game.shopBackgroundImage.getHeight(), this.game.showCoteImage.getHeight()) + GameCanvas.centerOffsetX(this.game.showCoteImage.getHeight(), this.game.font.getHeight()), 0);
                            }
                        }
                }
        }

    }

    /**
     * Same layout as buy mode, but the slots show game.items. It serves selling and inlay
     * subStates 1 and 3, and unlike buy mode it draws no popup.
     */
    public final void paintShop(Graphics g) {
        int i;
        g.setColor(GameCanvas.C_BLACK);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(this.game.shopBackgroundImage, this.game.coteX, this.game.coteY, 0);
        this.drawPanel(g, this.game.coteX + 94, this.game.coteY + GameCanvas.centerOffsetX(this.game.propsCoteY - 25 - this.game.coteY, this.game.ingotImage.getHeight()), this.game.coteX + 112, this.game.coteY + GameCanvas.centerOffsetX(this.game.propsCoteY - 25 - this.game.coteY, this.game.num1Image.getHeight()));
        g.drawImage(this.game.showCoteImage, this.game.showCoteX, this.game.showCoteY - 25, 0);

        for(i = 0; i < 4 * this.game.propsPerRow; ++i) {
            g.drawImage(this.game.propsCoteImage, this.game.propsCoteX + i % this.game.propsPerRow * this.game.propsCoteImage.getWidth(), this.game.propsCoteY - 25 + i / this.game.propsPerRow * this.game.propsCoteImage.getHeight(), 0);
            // Only existing inventory entries are drawn; the rest of the 4 * propsPerRow slots
            // stay empty.
            if (i < this.game.items.size()) {
                ((Unit)this.game.items.elementAt(i)).draw(g, this.game.propsCoteX + i % this.game.propsPerRow * this.game.propsCoteImage.getWidth(), this.game.propsCoteY - 25 + i / this.game.propsPerRow * this.game.propsCoteImage.getHeight());
            }
        }

        this.game.drawSelectHighlight(g, this.game.propsCoteX + this.game.selectedItemIndex % this.game.propsPerRow * this.game.propsCoteImage.getWidth() - 1, this.game.propsCoteY - 25 + this.game.selectedItemIndex / this.game.propsPerRow * this.game.propsCoteImage.getHeight(), this.game.propsSelectImage.getWidth() / 5, this.game.propsSelectImage.getHeight());
        g.setColor(GameCanvas.C_WHITE);
        if (this.game.currentItem != null) {
            g.setClip(this.game.showCoteX, this.game.showCoteY + 3 - 25, this.game.showCoteImage.getWidth(), this.game.showCoteImage.getHeight() - 6);

            for(i = 0; i < this.game.messageBox.lines.size(); ++i) {
                g.drawSubstring((String)this.game.messageBox.lines.elementAt(i), 0, ((String)this.game.messageBox.lines.elementAt(i)).length(), this.game.showCoteX + GameCanvas.centerOffsetX(this.game.showCoteImage.getWidth(), this.game.font.substringWidth((String)this.game.messageBox.lines.elementAt(i), 0, ((String)this.game.messageBox.lines.elementAt(i)).length())), this.game.showCoteY + 3 - 25 + i * this.game.font.getHeight() + this.game.textScrollY, 0);
            }

            // Same scroll and wrap as in paint. textScrollY lives on game, so the scroll position
            // carries over between modes.
            this.game.textScrollY += this.game.textScrollStep;
            if (this.game.textScrollY < -this.game.messageBox.lines.size() * this.game.font.getHeight()) {
                this.game.textScrollY = this.game.showCoteImage.getHeight() - 6;
            }

            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }

        g.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
        g.drawImage(this.game.runKeyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * In the menu the cursor stops at 0. In the grids the index moves up one row only if the
     * target is still >= 0, so nothing happens from the top row.
     */
    public final void moveUp() {
        switch(this.mode) {
            case 0:
                if (this.cursor - 1 >= 0) {
                    --this.cursor;
                }

                System.out.println("select: " + this.cursor);
                break;
            case 1:
            case 2:
                if (this.game.selectedItemIndex - this.game.propsPerRow >= 0) {
                    this.game.selectedItemIndex -= this.game.propsPerRow;
                    // Buy and sell modes reload the description with argument 1, while inlay
                    // picking uses 2.
                    this.game.loadInfoText(1);
                }

                System.out.println("buySuffix: " + this.game.selectedItemIndex);
                break;
            case 3:
                switch(this.subState) {
                    case 1:
                    case 3:
                        if (this.game.selectedItemIndex - this.game.propsPerRow >= 0) {
                            this.game.selectedItemIndex -= this.game.propsPerRow;
                            this.game.loadInfoText(2);
                        }

                        System.out.println("buySuffix: " + this.game.selectedItemIndex);
                        return;
                    case 4:
                        // The tier list wraps: with 3 pairs, moving up from 0 lands on index 2.
                        --this.costIndex;
                        if (this.costIndex < 0) {
                            this.costIndex = GameData.besetGemExes.length / 2 - 1;
                        }

                        return;
                }
        }

    }

    /**
     * The index is linear across rows, so moving left from the first slot of a row goes to the
     * last slot of the row above. There is no effect in the menu or the tier list.
     */
    public final void moveLeft() {
        switch(this.mode) {
            case 1:
            case 2:
                if (this.game.selectedItemIndex > 0) {
                    --this.game.selectedItemIndex;
                    this.game.loadInfoText(1);
                }

                System.out.println("buySuffix: " + this.game.selectedItemIndex);
                break;
            case 3:
                switch(this.subState) {
                    case 1:
                    case 3:
                        if (this.game.selectedItemIndex > 0) {
                            --this.game.selectedItemIndex;
                            this.game.loadInfoText(2);
                        }

                        System.out.println("buySuffix: " + this.game.selectedItemIndex);
                        return;
                }
        }

    }

    public final void confirm() {
        switch(this.mode) {
            case 0:
                // The three-row menu: 0 buys from groceryShopData, 1 sells, and 2 leaves by
                // switching game.mode while this.mode stays 0.
                if (this.game.mode == 24) {
                    switch(this.cursor) {
                        case 0:
                            System.out.println("购买药水");
                            this.shopList = GameData.groceryShopData;
                            this.mode = 1;
                            this.game.selectedItemIndex = 0;
                            this.game.loadInfoText(1);
                            break;
                        case 1:
                            System.out.println("卖东西");
                            this.mode = 2;
                            this.game.selectedItemIndex = 0;
                            this.game.loadInfoText(1);
                            break;
                        case 2:
                            this.game.mode = GameCanvas.GAME_RUN;
                            this.game.setTexts(GameData.groceryDialog2);
                            this.game.mode = 23;
                    }

                    return;
                }

                // The five-row menu: 0 buys from armShopData, 1 from gemShopData, 2 starts inlay,
                // 3 sells, and 4 leaves.
                switch(this.cursor) {
                    case 0:
                        System.out.println("购买武器");
                        this.shopList = GameData.armShopData;
                        this.mode = 1;
                        this.game.selectedItemIndex = 0;
                        this.game.loadInfoText(1);
                        return;
                    case 1:
                        System.out.println("购买宝石");
                        this.shopList = GameData.gemShopData;
                        this.mode = 1;
                        this.game.selectedItemIndex = 0;
                        this.game.loadInfoText(1);
                        return;
                    case 2:
                        System.out.println("镶嵌宝石");
                        // Inlay opens on subState 0 with the first besetGemStrings dialog.
                        this.mode = 3;
                        this.game.selectedItemIndex = 0;
                        this.subState = 0;
                        this.game.setTexts(GameData.besetGemStrings[0]);
                        return;
                    case 3:
                        System.out.println("卖东西");
                        this.mode = 2;
                        this.game.selectedItemIndex = 0;
                        this.game.loadInfoText(1);
                        return;
                    case 4:
                        this.game.mode = GameCanvas.GAME_RUN;
                        this.game.setTexts(GameData.armDialog2);
                        this.game.mode = 26;
                        return;
                    default:
                        return;
                }
            case 1:
                // After game.addItem, gold is deducted only when popupState reads 1. When it reads
                // 2 nothing is charged.
                if (Creature.partyGold >= this.game.currentItem.price) {
                    this.game.addItem(this.game.currentItem);
                    this.game.loadInfoText(1);
                    switch(this.popupState) {
                        case 1:
                            Creature.partyGold -= this.game.currentItem.price;
                            System.out.println("购买成功");
                            return;
                        case 2:
                            System.out.println("物品栏满了");
                        default:
                            return;
                    }
                } else {
                    // Shows buyModeImages[2]; no item is added and no gold is taken.
                    this.popupState = 3;
                    System.out.println("金币不够");
                    return;
                }
            case 2:
                // Each confirm sells one unit at the full price. With quantity 2 and price 30, the
                // first press gives +30 and leaves quantity 1; the second gives +30 and removes
                // the entry.
                if (this.game.selectedItemIndex < this.game.items.size() && this.game.currentItem != null) {
                    Creature.partyGold += this.game.currentItem.price;
                    --this.game.currentItem.quantity;
                    if (this.game.currentItem.quantity == 0) {
                        this.game.items.removeElementAt(this.game.selectedItemIndex);
                        this.game.loadInfoText(1);
                    }
                }

                return;
            case 3:
                switch(this.subState) {
                    case 0:
                        // Waits until advanceText returns true, then opens the equipment picker at
                        // the first slot.
                        if (this.game.advanceText()) {
                            ++this.subState;
                            this.game.selectedItemIndex = 0;
                            this.game.loadInfoText(2);
                        }

                        return;
                    case 1:
                        // Accepts only categories 2, 3 and 4 with at least one of the first four
                        // gem slots still 0.
                        if (this.game.currentItem != null && (this.game.currentItem.category == 2 || this.game.currentItem.category == 3 || this.game.currentItem.category == 4) && (this.game.currentItem.gemSlots[0] == 0 || this.game.currentItem.gemSlots[1] == 0 || this.game.currentItem.gemSlots[2] == 0 || this.game.currentItem.gemSlots[3] == 0)) {
                            // Taking the item out shrinks game.items, so the gem picker that
                            // follows indexes the shortened list.
                            this.heldItem = (Unit)this.game.items.elementAt(this.game.selectedItemIndex);
                            this.game.items.removeElementAt(this.game.selectedItemIndex);
                            ++this.subState;
                            this.game.setTexts(GameData.besetGemStrings[1]);
                        }

                        return;
                    case 2:
                        if (this.game.advanceText()) {
                            ++this.subState;
                            this.game.selectedItemIndex = 0;
                            this.game.loadInfoText(2);
                        }

                        return;
                    case 3:
                        // Only category 10 is accepted as a gem. One unit is used now, and the
                        // entry is removed once its quantity reaches 0.
                        if (this.game.currentItem != null && this.game.currentItem.category == 10) {
                            this.gemItem = (Unit)this.game.items.elementAt(this.game.selectedItemIndex);
                            --this.gemItem.quantity;
                            if (this.gemItem.quantity <= 0) {
                                this.game.items.removeElementAt(this.game.selectedItemIndex);
                            }

                            ++this.subState;
                            this.costIndex = 0;
                        }

                        return;
                    case 4:
                        // The tier's gold is paid whether or not the roll succeeds. With too
                        // little gold nothing changes and the screen stays on subState 4.
                        if (Creature.partyGold >= GameData.besetGemExes[this.costIndex * 2]) {
                            Creature.partyGold -= GameData.besetGemExes[this.costIndex * 2];
                            ++this.subState;
                            // A roll at or below the tier's chance counts as a success.
                            if (GameCanvas.randomUpTo(100) <= GameData.besetGemExes[this.costIndex * 2 + 1]) {
                                this.inlaySuccess = true;

                                // put the gem into the first free slot and list its bonus stats in the description
                                for(int i = 0; i < this.heldItem.gemSlots.length; ++i) {
                                    if (this.heldItem.gemSlots[i] == 0) {
                                        this.heldItem.gemSlots[i] = this.gemItem.typeId;
                                        Unit equipment = this.heldItem;
                                        // Each non-zero bonus adds its own line in a fixed order:
                                        // attack, agility, MP, HP, skill, defense. A gem with
                                        // attack 5 and HP 20 adds its name, the attack label with
                                        // 5, and HP:20.
                                        equipment.description = equipment.description + "\n" + this.gemItem.name;
                                        if (this.gemItem.attackBonus != 0) {
                                            equipment.description = equipment.description + "\n" + GameData.attackLabel + this.gemItem.attackBonus;
                                        }

                                        if (this.gemItem.agilityBonus != 0) {
                                            equipment.description = equipment.description + "\n" + GameData.agilityLabel + this.gemItem.agilityBonus;
                                        }

                                        if (this.gemItem.mpBonus != 0) {
                                            equipment.description = equipment.description + "\nMP:" + this.gemItem.mpBonus;
                                        }

                                        if (this.gemItem.hpBonus != 0) {
                                            equipment.description = equipment.description + "\nHP:" + this.gemItem.hpBonus;
                                        }

                                        if (this.gemItem.skillBonus != 0) {
                                            equipment.description = equipment.description + "\n" + GameData.skillLabel + this.gemItem.skillBonus;
                                        }

                                        if (this.gemItem.defenseBonus != 0) {
                                            equipment.description = equipment.description + "\n" + GameData.defenseLabel + this.gemItem.defenseBonus;
                                        }
                                        break;
                                    }
                                }
                            } else {
                                this.inlaySuccess = false;
                            }

                            // Restarts the 20-frame bar that paint draws in subState 5.
                            this.inlayFrame = 0;
                        }

                        return;
                    case 5:
                        // Presses are ignored until the bar ends. The gem is used up either way,
                        // and only a success returns the equipment before the menu comes back.
                        if (this.inlayFrame == 20) {
                            if (this.inlaySuccess) {
                                this.game.items.addElement(this.heldItem);
                            }

                            this.heldItem = null;
                            this.gemItem = null;
                            this.mode = 0;
                            return;
                        }

                        return;
                    default:
                        return;
                }
            default:
        }
    }

    /**
     * Moves forward one slot. The upper bound is shopList.length - 1 in buy mode and items.size()
     * - 1 in the other grids.
     */
    public final void moveRight() {
        switch(this.mode) {
            case 1:
                if (this.game.selectedItemIndex < this.shopList.length - 1) {
                    ++this.game.selectedItemIndex;
                    this.game.loadInfoText(1);
                }

                System.out.println("buySuffix: " + this.game.selectedItemIndex);
                break;
            case 2:
                if (this.game.selectedItemIndex < this.game.items.size() - 1) {
                    ++this.game.selectedItemIndex;
                    this.game.loadInfoText(1);
                }

                System.out.println("buySuffix: " + this.game.selectedItemIndex);
                break;
            case 3:
                switch(this.subState) {
                    case 1:
                    case 3:
                        if (this.game.selectedItemIndex < this.game.items.size() - 1) {
                            ++this.game.selectedItemIndex;
                            this.game.loadInfoText(2);
                        }

                        System.out.println("buySuffix: " + this.game.selectedItemIndex);
                        return;
                }
        }

    }

    /**
     * With 7 items and 5 per row, index 3 cannot move down because 8 > 6, while index 1 moves to
     * 6.
     */
    public final void moveDown() {
        switch(this.mode) {
            case 0:
                if (this.game.mode == 24) {
                    if (this.cursor + 1 <= 2) {
                        ++this.cursor;
                    }
                } else if (this.cursor + 1 <= 4) {
                    ++this.cursor;
                }

                System.out.println("select: " + this.cursor);
                break;
            case 1:
                if (this.game.selectedItemIndex + this.game.propsPerRow <= this.shopList.length - 1) {
                    this.game.selectedItemIndex += this.game.propsPerRow;
                    this.game.loadInfoText(1);
                }

                System.out.println("buySuffix: " + this.game.selectedItemIndex);
                break;
            case 2:
                if (this.game.selectedItemIndex + this.game.propsPerRow <= this.game.items.size() - 1) {
                    this.game.selectedItemIndex += this.game.propsPerRow;
                    this.game.loadInfoText(1);
                }

                System.out.println("buySuffix: " + this.game.selectedItemIndex);
                break;
            case 3:
                switch(this.subState) {
                    case 1:
                    case 3:
                        if (this.game.selectedItemIndex + this.game.propsPerRow <= this.game.items.size() - 1) {
                            this.game.selectedItemIndex += this.game.propsPerRow;
                            this.game.loadInfoText(2);
                        }

                        System.out.println("buySuffix: " + this.game.selectedItemIndex);
                        return;
                    case 4:
                        ++this.costIndex;
                        // The tier list wraps from the last pair back to 0.
                        if (this.costIndex >= GameData.besetGemExes.length / 2) {
                            this.costIndex = 0;
                        }
                }
        }

    }

    /**
     * Does nothing in the menu or during inlay subState 5. Otherwise it returns to the menu with
     * cursor 0.
     */
    public final void back() {
        if (this.mode != 0) {
            if (this.mode == 3) {
                if (this.subState == 5) {
                    return;
                }

                if (this.heldItem != null) {
                    // heldItem is appended at the end, so selectedItemIndex still points at the
                    // gem entry used below.
                    this.game.items.addElement(this.heldItem);
                    this.heldItem = null;
                }

                if (this.gemItem != null) {
                    // A gem whose entry was removed is re-added with quantity 1. Otherwise the
                    // entry still at selectedItemIndex gets its unit back; that index has not
                    // changed since subState 3, because subState 4 only moves costIndex.
                    if (this.gemItem.quantity <= 0) {
                        this.gemItem.quantity = 1;
                        this.game.addItem(this.gemItem);
                    } else {
                        ++((Unit)this.game.items.elementAt(this.game.selectedItemIndex)).quantity;
                    }

                    this.gemItem = null;
                }

                // Runs only when leaving the inlay mode.
                this.game.unloadImages();
            }

            this.mode = 0;
            this.cursor = 0;
            System.out.println("返回到选单");
        }
    }

    public final void clearPopup() {
        if (this.popupState != 0) {
            this.popupState = 0;
        }
    }
}
