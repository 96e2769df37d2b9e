/*
 * Holds one battle enemy: its stats, position, action state and one status effect. The constructor
 * copies a 14-entry stat row and scales it to the strongest hero. setFrame then sets the animation
 * on the shared actorAnims entry at spriteIndex and loads per-kind pixel offsets, which draw adds
 * to the position and the canvas battle offsets. Kind 15 never touches actorAnims and is drawn
 * from boarImage instead.
 */
import javax.microedition.lcdui.Graphics;

public final class Actor {
	public GameCanvas game;
	public int originX;
	public int originY;
	public int x;
	public int y;
	public int numberOffsetX;
	public int numberOffsetY;
	public int offsetX;
	public boolean visible;
	public int spriteIndex;
	public int bleedOffsetX;
	public int bleedOffsetY;
	public int missOffsetX;
	public int missOffsetY;
	public int drawX;
	public int drawY;
	public int frameX;
	public int frameY;
	public int kind;
	public int singleAttack;
	public int groupAttack;
	public int maxHitPoints;
	public int hitPoints;
	public int actionSpeed;
	public int actionGauge;
	public int goldReward;
	public int expReward;
	public int hitEffectType;
	public int hitEffectLevel;
	public int hitEffectTime;
	public int effectType;
	public int effectValue;
	public int effectTime;
	public static byte effectChance;
	/**
	 * setFrame stores any value, but only 1, 2 and 3 change the animation and the offsets.
	 */
	public int state;

	/**
	 * array needs at least 14 entries in the order read below; n and n2 set both the current
	 * position and the origin position.
	 */
	public Actor(final GameCanvas game, final int kind, final int n, final int n2,
			final int[] array, final int spriteIndex) {
		this.originX = 0;
		this.originY = 0;
		this.x = 0;
		this.y = 0;
		this.numberOffsetX = 0;
		this.numberOffsetY = 0;
		this.offsetX = 0;
		this.visible = true;
		this.spriteIndex = 0;
		this.bleedOffsetX = 0;
		this.bleedOffsetY = 0;
		this.missOffsetX = 0;
		this.missOffsetY = 0;
		this.drawX = 0;
		this.drawY = 0;
		this.frameX = 0;
		this.frameY = 0;
		this.kind = 0;
		this.singleAttack = 0;
		this.groupAttack = 0;
		this.maxHitPoints = 0;
		this.hitPoints = 0;
		this.actionSpeed = 0;
		this.actionGauge = 0;
		this.goldReward = 0;
		this.expReward = 0;
		this.hitEffectType = 0;
		this.hitEffectLevel = 0;
		this.hitEffectTime = 0;
		this.effectType = 0;
		this.effectValue = 0;
		this.effectTime = 0;
		this.state = 1;
		this.game = game;
		this.kind = kind;
		this.singleAttack = array[0];
		this.maxHitPoints = array[1];
		this.hitPoints = array[2];
		this.actionSpeed = array[3];
		this.expReward = array[4];
		this.goldReward = array[5];
		this.groupAttack = array[6];
		this.bleedOffsetX = array[7];
		this.bleedOffsetY = array[8];
		this.drawX = array[9];
		this.drawY = array[10];
		this.hitEffectType = array[11];
		this.hitEffectLevel = array[12];
		this.hitEffectTime = array[13];
		// Ties go to the lower hero index because each test uses >=, and the three branches cover
		// every ordering, so a level is always found.
		int maxHeroLevel = 0;
		if (game.heroes[0].heroLevel >= game.heroes[1].heroLevel
				&& game.heroes[0].heroLevel >= game.heroes[2].heroLevel) {
			maxHeroLevel = game.heroes[0].heroLevel;
		} else if (game.heroes[1].heroLevel >= game.heroes[0].heroLevel
				&& game.heroes[1].heroLevel >= game.heroes[2].heroLevel) {
			maxHeroLevel = game.heroes[1].heroLevel;
		} else if (game.heroes[2].heroLevel >= game.heroes[1].heroLevel
				&& game.heroes[2].heroLevel >= game.heroes[0].heroLevel) {
			maxHeroLevel = game.heroes[2].heroLevel;
		}
		// Each level of the top hero above 25 adds 8 attack and 10 current and max hit points, and
		// each level below 25 subtracts them: a top level of 30 adds 40 and 50, while 20 removes
		// 40 and 50.
		this.singleAttack += 8 * (maxHeroLevel - 25);
		this.hitPoints += 10 * (maxHeroLevel - 25);
		this.maxHitPoints += 10 * (maxHeroLevel - 25);
		this.x = n;
		this.originX = n;
		this.y = n2;
		this.originY = n2;
		this.spriteIndex = spriteIndex;
	}

	/**
	 * kind must be at least 1, since ogreActionOffXY is indexed by kind - 1; its columns 0–1, 2–3
	 * and 4–5 hold the offsets for states 1, 2 and 3.
	 */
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
			// In state 3, kind 1 uses animation 0, kinds 6, 9, 10 and 11 use 1, kind 15 gets no
			// call and every other kind uses 2.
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

	/**
	 * The horizontal position is x + offsetX + battleOffsetX + frameX and the vertical one is y +
	 * battleOffsetY + frameY; nothing is drawn while visible is false.
	 */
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

	/**
	 * effectType 1 to 4 maps to statusIcons 4 to 7, and subtracting the icon height puts the
	 * icon's bottom edge at y + n2; the icon ignores frameX and frameY.
	 */
	private void drawEffect(final Graphics graphics, final int n, final int n2) {
		if (this.effectType != 0) {
			graphics.drawImage(this.game.statusIcons[4 + this.effectType - 1],
					this.x + this.offsetX + GameCanvas.battleOffsetX + n, this.y
							+ GameCanvas.battleOffsetY + n2
							- this.game.statusIcons[4 + this.effectType - 1]
									.getHeight(), 0);
		}
	}

	/**
	 * Type 0 is ignored, which keeps the current effect. For types 1 to 4, n indexes the frost,
	 * bruise, burn or palsy table; any other type still replaces effectType and effectTime but
	 * keeps the old effectValue.
	 */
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
		Actor.effectChance = 5;
	}
}
