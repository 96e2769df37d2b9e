/*
 * Describes one inventory good: its price, restore and bonus stats, four gem slot values, display
 * text and a count. It draws its icon with the count inside a slot cell. The constructor copies a
 * 13-entry row in a fixed order and derives category from typeId ranges.
 */
import javax.microedition.lcdui.Graphics;

public final class Unit {
	public GameCanvas game;
	public String name;
	public String description;
	public static int padX;
	public static int padY;
	public int quantity;
	public int category;
	public int typeId;
	public int price;
	public int hpRestore;
	public int hpBonus;
	public int mpRestore;
	public int mpBonus;
	public int attackBonus;
	public int defenseBonus;
	public int agilityBonus;
	public int skillBonus;
	public int[] gemSlots;

	public Unit(final GameCanvas game, final int typeId, final int[] array,
			final String description, final String name) {
		this.name = null;
		this.description = null;
		this.quantity = 1;
		this.category = 0;
		this.typeId = 0;
		this.price = 0;
		this.hpRestore = 0;
		this.hpBonus = 0;
		this.mpRestore = 0;
		this.mpBonus = 0;
		this.attackBonus = 0;
		this.defenseBonus = 0;
		this.agilityBonus = 0;
		this.skillBonus = 0;
		// These defaults of 90 are always overwritten by entries 9 to 12 of the row.
		this.gemSlots = new int[] { 90, 90, 90, 90 };
		this.game = game;
		this.typeId = typeId;
		this.price = array[0];
		this.hpRestore = array[1];
		this.hpBonus = array[2];
		this.mpRestore = array[3];
		this.mpBonus = array[4];
		this.attackBonus = array[5];
		this.defenseBonus = array[6];
		this.agilityBonus = array[7];
		this.skillBonus = array[8];
		this.gemSlots[0] = array[9];
		this.gemSlots[1] = array[10];
		this.gemSlots[2] = array[11];
		this.gemSlots[3] = array[12];
		this.description = description;
		this.name = name;
		// The ranges cover every typeId, so category is never left at 0. For example, typeId 20
		// falls in 18–21 and gets 3, while 6 and 9–13 share 11, no range gives 7, and negative ids
		// meet the first test.
		if (this.typeId <= 5 || this.typeId == 7 || this.typeId == 8) {
			this.category = 1;
		} else if (this.typeId == 6 || (this.typeId >= 9 && this.typeId <= 13)) {
			this.category = 11;
		} else if (this.typeId >= 14 && this.typeId <= 17) {
			this.category = 2;
		} else if (this.typeId >= 18 && this.typeId <= 21) {
			this.category = 3;
		} else if (this.typeId >= 22 && this.typeId <= 25) {
			this.category = 4;
		} else if (this.typeId >= 26 && this.typeId <= 29) {
			this.category = 5;
		} else if (this.typeId >= 30 && this.typeId <= 33) {
			this.category = 6;
		} else if (this.typeId >= 34 && this.typeId <= 37) {
			this.category = 8;
		} else if (this.typeId >= 38 && this.typeId <= 40) {
			this.category = 9;
		} else if (this.typeId >= 41) {
			this.category = 10;
		}
	}

	/**
	 * typeId must be at least 1, since goodsImages is indexed by typeId - 1. The icon is offset
	 * inside a cell the size of propsCoteImage using padX and padY. quantity is passed to
	 * drawNumberRight at n + 10, with its y set 2 pixels plus the digit height above the cell
	 * bottom.
	 */
	public final void draw(final Graphics graphics, final int n, final int n2) {
		graphics.drawImage(this.game.goodsImages[this.typeId - 1],
				n + GameCanvas.centerOffsetX(this.game.propsCoteImage.getWidth(), Unit.padX),
				n2 + GameCanvas.centerOffsetY(this.game.propsCoteImage.getHeight(), Unit.padY),
				0);
		this.game.drawNumberRight(graphics, this.quantity, n + 10, n2
				+ this.game.propsCoteImage.getHeight() - this.game.num1Image.getHeight() - 2,
				this.game.numImage);
	}

	static {
		Unit.padX = 15;
		Unit.padY = 15;
	}
}
