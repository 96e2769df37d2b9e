import javax.microedition.lcdui.Graphics;

public final class Actor {
	public GameCanvas game;
	public int originX;
	public int originY;
	public int x;
	public int y;
	public int frameIndex;
	public int animTick;
	public int offsetX;
	public boolean visible;
	public int spriteIndex;
	public int hp;
	public int maxHp;
	public int attackPower;
	public int defense;
	public int drawX;
	public int drawY;
	public int frameX;
	public int frameY;
	public int kind;
	public int strength;
	public int constitution;
	public int speed;
	public int wisdomStat;
	public int dexterity;
	public int luckStat;
	public int intelligence;
	public int luckBonus;
	public int skillA;
	public int skillB;
	public int skillC;
	public int effectType;
	public int effectValue;
	public int effectTime;
	public static byte frameDelay;
	public int state;

	public Actor(final GameCanvas game, final int kind, final int n, final int n2,
			final int[] array, final int spriteIndex) {
		this.originX = 0;
		this.originY = 0;
		this.x = 0;
		this.y = 0;
		this.frameIndex = 0;
		this.animTick = 0;
		this.offsetX = 0;
		this.visible = true;
		this.spriteIndex = 0;
		this.hp = 0;
		this.maxHp = 0;
		this.attackPower = 0;
		this.defense = 0;
		this.drawX = 0;
		this.drawY = 0;
		this.frameX = 0;
		this.frameY = 0;
		this.kind = 0;
		this.strength = 0;
		this.constitution = 0;
		this.speed = 0;
		this.wisdomStat = 0;
		this.dexterity = 0;
		this.luckStat = 0;
		this.intelligence = 0;
		this.luckBonus = 0;
		this.skillA = 0;
		this.skillB = 0;
		this.skillC = 0;
		this.effectType = 0;
		this.effectValue = 0;
		this.effectTime = 0;
		this.state = 1;
		this.game = game;
		this.kind = kind;
		this.strength = array[0];
		this.speed = array[1];
		this.wisdomStat = array[2];
		this.dexterity = array[3];
		this.luckBonus = array[4];
		this.intelligence = array[5];
		this.constitution = array[6];
		this.hp = array[7];
		this.maxHp = array[8];
		this.drawX = array[9];
		this.drawY = array[10];
		this.skillA = array[11];
		this.skillB = array[12];
		this.skillC = array[13];
		int targetLevel = 0;
		if (game.heroes[0].targetLevel >= game.heroes[1].targetLevel
				&& game.heroes[0].targetLevel >= game.heroes[2].targetLevel) {
			targetLevel = game.heroes[0].targetLevel;
		} else if (game.heroes[1].targetLevel >= game.heroes[0].targetLevel
				&& game.heroes[1].targetLevel >= game.heroes[2].targetLevel) {
			targetLevel = game.heroes[1].targetLevel;
		} else if (game.heroes[2].targetLevel >= game.heroes[1].targetLevel
				&& game.heroes[2].targetLevel >= game.heroes[0].targetLevel) {
			targetLevel = game.heroes[2].targetLevel;
		}
		this.strength += 8 * (targetLevel - 25);
		this.wisdomStat += 10 * (targetLevel - 25);
		this.speed += 10 * (targetLevel - 25);
		this.x = n;
		this.originX = n;
		this.y = n2;
		this.originY = n2;
		this.spriteIndex = spriteIndex;
	}

	public final void setFrame(final int n) {
		this.state = n;
		switch (this.state) {
		case 1: {
			if (this.kind != 15) {
				this.game.actorAnims[this.spriteIndex].setAnimation(0, 0);
			}
			this.frameX = GameData.ogreActionOffXY[this.kind - 1][0];
			this.frameY = GameData.ogreActionOffXY[this.kind - 1][1];
			break;
		}
		case 2: {
			if (this.kind != 15) {
				if (this.kind == 1) {
					this.game.actorAnims[this.spriteIndex].setAnimation(0, 0);
				} else {
					this.game.actorAnims[this.spriteIndex].setAnimation(1, 0);
				}
			}
			this.frameX = GameData.ogreActionOffXY[this.kind - 1][2];
			this.frameY = GameData.ogreActionOffXY[this.kind - 1][3];
			break;
		}
		case 3: {
			if (this.kind == 1) {
				this.game.actorAnims[this.spriteIndex].setAnimation(0, 0);
			} else if (this.kind != 6 && this.kind != 9
					&& this.kind != 10 && this.kind != 11) {
				if (this.kind != 15) {
					this.game.actorAnims[this.spriteIndex].setAnimation(2, 0);
				}
			} else {
				this.game.actorAnims[this.spriteIndex].setAnimation(1, 0);
			}
			this.frameX = GameData.ogreActionOffXY[this.kind - 1][4];
			this.frameY = GameData.ogreActionOffXY[this.kind - 1][5];
			break;
		}
		}
	}

	public final void setFrameAndPosition(final int n, final int x, final int y) {
		this.setFrame(n);
		this.x = x;
		this.y = y;
	}

	public final void draw(final Graphics graphics) {
		if (this.visible) {
			if (this.kind != 15) {
				this.game.actorAnims[this.spriteIndex].drawAt(graphics, this.x
						+ this.offsetX + GameCanvas.battleOffsetX + this.frameX,
						this.y + GameCanvas.battleOffsetY + this.frameY);
				this.drawEffect(graphics, this.drawX, this.drawY);
			} else {
				graphics.drawImage(
						this.game.boarImage,
						this.x + this.offsetX + GameCanvas.battleOffsetX + this.frameX,
						this.y + GameCanvas.battleOffsetY + this.frameY, 0);
			}
		}
	}

	private void drawEffect(final Graphics graphics, final int n, final int n2) {
		if (this.effectType != 0) {
			graphics.drawImage(this.game.statusIcons[4 + this.effectType - 1],
					this.x + this.offsetX + GameCanvas.battleOffsetX + n, this.y
							+ GameCanvas.battleOffsetY + n2
							- this.game.statusIcons[4 + this.effectType - 1]
									.getHeight(), 0);
		}
	}

	public final void setEffect(final int effectType, final int n, final int effectTime) {
		if (effectType != 0) {
			this.effectType = effectType;
			if (this.effectType == 1) {
				this.effectValue = GameData.frost[n];
			} else if (this.effectType == 2) {
				this.effectValue = GameData.bruise[n];
			} else if (this.effectType == 3) {
				this.effectValue = GameData.burn[n];
			} else if (this.effectType == 4) {
				this.effectValue = GameData.palsy[n];
			}
			this.effectTime = effectTime;
		}
	}

	static {
		Actor.frameDelay = 5;
	}
}
