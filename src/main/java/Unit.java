import javax.microedition.lcdui.Graphics;

public final class Unit {
	public GameCanvas game;
	public String name;
	public String description;
	public static int padX;
	public static int padY;
	public int quantity;
	public int tier;
	public int typeId;
	public int power;
	public int guard;
	public int agility;
	public int vitality;
	public int luck;
	public int wisdom;
	public int rage;
	public int spirit;
	public int focus;
	public int[] bonuses;

	public Unit(final GameCanvas game, final int typeId, final int[] array,
			final String description, final String name) {
		this.name = null;
		this.description = null;
		this.quantity = 1;
		this.tier = 0;
		this.typeId = 0;
		this.power = 0;
		this.guard = 0;
		this.agility = 0;
		this.vitality = 0;
		this.luck = 0;
		this.wisdom = 0;
		this.rage = 0;
		this.spirit = 0;
		this.focus = 0;
		this.bonuses = new int[] { 90, 90, 90, 90 };
		this.game = game;
		this.typeId = typeId;
		this.power = array[0];
		this.guard = array[1];
		this.agility = array[2];
		this.vitality = array[3];
		this.luck = array[4];
		this.wisdom = array[5];
		this.rage = array[6];
		this.spirit = array[7];
		this.focus = array[8];
		this.bonuses[0] = array[9];
		this.bonuses[1] = array[10];
		this.bonuses[2] = array[11];
		this.bonuses[3] = array[12];
		this.description = description;
		this.name = name;
		if (this.typeId <= 5 || this.typeId == 7 || this.typeId == 8) {
			this.tier = 1;
		} else if (this.typeId == 6 || (this.typeId >= 9 && this.typeId <= 13)) {
			this.tier = 11;
		} else if (this.typeId >= 14 && this.typeId <= 17) {
			this.tier = 2;
		} else if (this.typeId >= 18 && this.typeId <= 21) {
			this.tier = 3;
		} else if (this.typeId >= 22 && this.typeId <= 25) {
			this.tier = 4;
		} else if (this.typeId >= 26 && this.typeId <= 29) {
			this.tier = 5;
		} else if (this.typeId >= 30 && this.typeId <= 33) {
			this.tier = 6;
		} else if (this.typeId >= 34 && this.typeId <= 37) {
			this.tier = 8;
		} else if (this.typeId >= 38 && this.typeId <= 40) {
			this.tier = 9;
		} else if (this.typeId >= 41) {
			this.tier = 10;
		}
	}

	public final void draw(final Graphics graphics, final int n, final int n2) {
		graphics.drawImage(this.game.digitImages[this.typeId - 1],
				n + GameCanvas.centerOffsetX(this.game.arrowImage.getWidth(), Unit.padX),
				n2 + GameCanvas.centerOffsetY(this.game.arrowImage.getHeight(), Unit.padY),
				0);
		this.game.drawNumberRight(graphics, this.quantity, n + 10, n2
				+ this.game.arrowImage.getHeight() - this.game.frameImage2.getHeight() - 2,
				this.game.frameImage);
	}

	static {
		Unit.padX = 15;
		Unit.padY = 15;
	}
}
