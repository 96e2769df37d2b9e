/*
 * Holds one map marker built from a seven-int record and draws it on the owner canvas, shifted by
 * the canvas map offset. Only kind 1 draws anything: a filled white 16-pixel circle with half of
 * the owner's box image over it. The looted flag picks which half shows.
 */
import javax.microedition.lcdui.Graphics;

public final class MarkerSprite {
    public GameCanvas owner;
    public String label;
    public int originX;
    public int originY;
    public int kind;
    public int looted;
    public int itemCount;
    public int itemId;
    public int triggerTile;

    public MarkerSprite(final GameCanvas owner, final int[] params) {
        label = "";
        itemCount = 0;
        itemId = 0;
        triggerTile = 0;
        this.owner = owner;
        kind = params[0];
        looted = params[1];
        // Record coordinates are scaled by four; for example, a stored 10 becomes pixel 40.
        originX = params[2] << 2;
        originY = params[3] << 2;
        itemCount = params[4];
        itemId = params[5];
        triggerTile = params[6];

        // Every kind other than 1 gets the cabinet label.
        if (kind == 1) {
            label = GameData.treasureChestLabel;
        } else {
            label = GameData.cabinetLabel;
        } 
    } 

    public final void draw(final Graphics g) {
        if (kind == 1) {
            g.setColor(GameCanvas.C_WHITE);
            g.fillArc(originX + owner.mapOffsetX, originY + owner.mapOffsetY, 16, 16, 0, 360);
            // The clip is a half-width window centred in the 16-pixel cell, so only one half of
            // the box image is visible.
            g.setClip(originX + owner.mapOffsetX + GameCanvas.centerOffsetX(16, owner.boxImage.getWidth() / 2),
                    originY + owner.mapOffsetY + GameCanvas.centerOffsetX(16, owner.boxImage.getHeight()), owner.boxImage.getWidth() / 2,
                    owner.boxImage.getHeight());

            if (looted == 0) {
                g.drawImage(owner.boxImage, originX + owner.mapOffsetX +
                        GameCanvas.centerOffsetX(16, owner.boxImage.getWidth() / 2),
                        originY + owner.mapOffsetY +
                        GameCanvas.centerOffsetX(16, owner.boxImage.getHeight()), 0);
            } else {
                // Drawing the image half its width further left brings its right half into the
                // same clip window.
                g.drawImage(owner.boxImage, (originX + owner.mapOffsetX) - (owner.boxImage.getWidth() / 2) +
                        GameCanvas.centerOffsetX(16, owner.boxImage.getWidth() / 2),
                        originY + owner.mapOffsetY +
                        GameCanvas.centerOffsetX(16, owner.boxImage.getHeight()), 0);
            } 

            // The clip is reset to the full screen so later drawing is not cropped.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } 
    } 
}
