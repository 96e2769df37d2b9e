/*
 * Drives one map NPC built from an int record, with its two dialog line arrays taken from textStr.
 * kind chooses the behaviour. Kind 1 draws a static portrait image, while kinds 2 to 5 draw and
 * animate through game.actorAnims[npcIndex]. Kinds 2 and 4, and kind 5 when mapId is not 18, also
 * wander: update picks a new direction every moveDelay ticks and steps 2 pixels, turning away from
 * the edges of its area and from the 16-pixel box of heroes[0]. state links movement to the
 * animation through applyState.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NpcActor {
	
	public GameCanvas game;
	//npc移动计时
	public int moveTimer = 0;
	public int moveDelay = 10;
	//坐标
	public int posX = 0;
	public int posY = 0;
	//是否显示
	public boolean visible = true;
	//移动范围
	private int minX = 0;
	private int minY = 0;
	private int rangeW = 0;
	private int rangeH = 0;	
	
	//ID
	public int npcIndex = 0;
	
	//绘制坐标修正
	private int drawOffsetX = 0;
	private int drawOffsetY = 0;
	
	//npc页面的对话内容
	public String[] lineSetA = null;
	public String[] lineSetB = null; 
	
	private Image portrait = null;
	
	public int kind = 0;
	
	public int imageId = 0;
	
	public int talkAction = 0;
	
	public int state = 0;	
	
	/**
	 * Record layout: data[0] is imageId, [1] kind, [2..3] position, [4..7] the area's minX, minY,
	 * width and height, [8..9] the draw offset, and [10] talkAction. textStr needs at least ID*2+2
	 * rows, and ID also indexes game.actorAnims.
	 */
	public NpcActor(GameCanvas refCanvas,int[] data, boolean isVisible,int ID,String[][] textStr) {
		game = refCanvas;
		imageId = data[0];
		kind = data[1];
		posX = data[2];
		posY = data[3];
		minX = data[4];
		minY = data[5];
		rangeW = data[6];
		rangeH = data[7];
		drawOffsetX = data[8];
		drawOffsetY = data[9];
		visible = isVisible;
		npcIndex = ID;
		
		// Must follow the assignment of imageId and kind, since the image path and the kind test
		// use both.
		loadImage();
		
		talkAction = data[10];
		
		lineSetA = textStr[ID * 2];
		lineSetB = textStr[ID * 2 + 1];
	}
	
	//根据NPC类型调用图片加载
	private void loadImage() {
		if (kind == 1 || kind == 2 || kind == 5) {
			//如果kind等于3，动画由部件拼成，不需要图片
			if (kind == 1) {
				// 加载立绘
				try {
					// The path is "/npc/npcimg_" + imageId + "_1.png". If loading fails, portrait
					// stays null and draw skips it.
					portrait = Image.createImage("/npc/npcimg_" + imageId
							+ "_" + kind + ".png");
				} catch (Exception ex) {
					// load npc portrait failed!
				}
			}
		}
	}
	
	/**
	 * States 3 and 7 reuse the animations of states 2 and 6 but set upright false, which draws
	 * them mirrored. Any state outside 1 to 8 leaves the animation unchanged. Each call restarts
	 * the animation at frame 0.
	 */
	private void applyState() {
		switch (state) {
		case 1:
			//上
			game.actorAnims[npcIndex].upright = true;
			game.actorAnims[npcIndex].setAnimation(2, 0);
			break;
		case 2:
			//左
			game.actorAnims[npcIndex].upright = true;
			game.actorAnims[npcIndex].setAnimation(1, 0);
			break;
		case 3:
			//右
			game.actorAnims[npcIndex].upright = false;
			game.actorAnims[npcIndex].setAnimation(1, 0);
			break;
		case 4:
			//下
			game.actorAnims[npcIndex].upright = true;
			game.actorAnims[npcIndex].setAnimation(3, 0);
			break;
		case 5:
			//上
			game.actorAnims[npcIndex].upright = true;
			game.actorAnims[npcIndex].setAnimation(4, 0);
			break;
		case 6:
			//左
			game.actorAnims[npcIndex].upright = true;
			game.actorAnims[npcIndex].setAnimation(5, 0);
			break;
		case 7:
			//右
			game.actorAnims[npcIndex].upright = false;
			game.actorAnims[npcIndex].setAnimation(5, 0);
			break;
		case 8:
			game.actorAnims[npcIndex].upright = true;
			game.actorAnims[npcIndex].setAnimation(0, 0);
			break;
		}
	}
	
	/**
	 * If updateAnim is 1, any pick is taken. Any other value rerolls by recursion until the pick
	 * differs from the current state. For kinds other than 2, 4 and 5, only the final applyState
	 * runs.
	 */
	private void chooseState(int updateAnim) {
		//state 1:up 2:left 3:right 4:down	
		if (kind == 2) {
			
			int r = GameCanvas.randomUpTo(8);
			if (updateAnim == 1) {
				setState(r);
			}
			else {
				if(r != state) {
					setState(r);
				}else {
					chooseState(2);
				}
			}
		}
		else if (kind == 4 || kind == 5) {
			// The pick is remapped as 1 to 3 (walk right, mirrored animation 1) and 3 to 8
			// (animation 0, which update never moves); any other value, such as 2, is kept
			// unchanged.
			int r = GameCanvas.randomUpTo(3);
			if (r == 1) {
				r = 3;
			}
			else {
				if (r == 3) {
					r = 8;
				}
			}
			if (updateAnim == 1) {
				setState(r);
			}
			else {
				if(r != state) {
					setState(r);
				}else {
					chooseState(2);
				}
			}
		}
		applyState();
	}
	
	public final void setState(int state_) {
		state = state_;
		applyState();
	}
	
	public final void update() {
		if(kind == 2 || kind == 4 || (kind == 5 && game.mapId != 18)) {
			moveTimer++;
			// With moveDelay 10, a new direction is chosen on every tenth update.
			if(moveTimer == moveDelay) {
				moveTimer = 0;
				chooseState(1);
			}
			switch(state) {
			case 1://up
				// The move is blocked when the next position leaves the area, or when the leading
				// edge lands inside the hero's 16-pixel box while the NPC's span overlaps the
				// hero. The NPC then turns and does not move this tick.
				if (posY - 2 < minY
						|| ((posY - 2) <= (game.heroes[0].posY + 16) && (posY - 2) >= game.heroes[0].posY 
						&& ((posX >= game.heroes[0].posX && posX <= game.heroes[0].posX + 16)
						|| ((posX + 16) >= game.heroes[0].posX && (posX + 16) <= (game.heroes[0].posX + 16)))
							)
						) {
					// comeback
					chooseState(2);
					return;
				}
				posY -= 2;
				break;
			case 2://left
				if (posX - 2 < minX
						|| ((posX - 2) <= (game.heroes[0].posX + 16) && (posX - 2) >= game.heroes[0].posX 
								&&			((posY >= game.heroes[0].posY && posY <= game.heroes[0].posY + 16)
						|| ((posY + 16) >= game.heroes[0].posY && (posY + 16) <= (game.heroes[0].posY + 16)))
							)
						) {
					// comeback
					chooseState(2);
					return;
				}
				posX -= 2;
				break;
			case 3://right
				// Right and down test the far edge, pos + 16. With minX 100 and rangeW 64, posX
				// 146 gives 164, which passes and moves to 148; then 166 exceeds 164, so the box
				// stops at 148..164.
				if (posX + 16 + 2 > rangeW + minX
						|| ((posX + 16 + 2) >= game.heroes[0].posX && (posX + 16 + 2) <= (game.heroes[0].posX + 16) 
								&&	((posY >= game.heroes[0].posY && posY <= game.heroes[0].posY + 16)
						|| ((posY + 16) >= game.heroes[0].posY && (posY + 16) <= (game.heroes[0].posY + 16)))
							)
						) {
					// comeback
					chooseState(2);
					return;
				}
				posX += 2;
				break;
			case 4://down
				if (posY + 16 + 2 > rangeH + minY
						|| ((posY + 16 + 2) >= game.heroes[0].posY && (posY + 16 + 2) <= (game.heroes[0].posY + 16) 
						&&	((posX >= game.heroes[0].posX && posX <= game.heroes[0].posX + 16)
						|| ((posX + 16) >= game.heroes[0].posX && (posX + 16) <= (game.heroes[0].posX + 16)))
							)
						) {
					// comeback
					chooseState(2);
					return;
				}
				posY += 2;
				break;
			}
		}
	}
	
	public final void draw(Graphics g) {
		if(visible == false) return;
		if(kind == 2 || kind == 4 || kind == 3 || kind == 5) {
			// Adds the draw offset and the map scroll offset, and draws through drawAt, so the
			// player's own visible flag and position are not used.
			game.actorAnims[npcIndex].drawAt(g, posX + drawOffsetX + game.mapOffsetX,posY + drawOffsetY + game.mapOffsetY);
		}else if(kind == 1) {
			if(portrait != null) {
				// The portrait is centred in the 16-pixel tile using centerOffsetX, and its bottom
				// sits on the tile's bottom edge. Anchor 0 acts as TOP|LEFT in MIDP.
				g.drawImage(portrait, 
						posX + game.mapOffsetX + GameCanvas.centerOffsetX(16, portrait.getWidth()), 
						posY  + game.mapOffsetY + 16 - portrait.getHeight(), 0);
			}
		}
	}
	
	/**
	 * Advances the animation frames only for the animated kinds; kind 1 has nothing to advance.
	 */
	public final void act() {
		switch(kind) {
		case 2:
		case 4:
		case 5:
		case 3:
			game.actorAnims[npcIndex].update();
			break;
		}
	}

}
