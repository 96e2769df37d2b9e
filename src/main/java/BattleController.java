/**
 * Applies inventory items to party members and drives scripted cutscene movement one tick per
 * call. applyItem dispatches on currentItem.category. Healing and buff items go to the heal or
 * bonus helpers and are consumed. Equipment goes to equipItem, which adds the item's and its gems'
 * stats; unequipItem subtracts them again and returns the item through game.addItem. runSceneEvent
 * and runScript each advance characters or the map by at most one step per call, so they must be
 * called repeatedly until they report completion or change game.mode. The step and phase fields
 * carry script and scroll progress between those calls.
 */
public final class BattleController {

	/**
	 * Sub-stage index inside runScript's per-stage switch. It is incremented after a call that
	 * sets nextRound and reset to 0 only when a script finishes, so each new stage starts from the
	 * 0 left by the previous finished script.
	 */
	public int step = 0;
	/**
	 * Which map edge scrollAroundMap is currently moving along, 0 to 3. It persists between calls
	 * and wraps back to 0 when a full loop completes.
	 */
	public int phase = 0;
	public GameCanvas game;

	public BattleController(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}

	//使用物品
	public final void applyItem(Creature target) {
		// Six display slots, two per hero, are cleared on every use so that only this use's
		// numbers are shown. applyHealItem and applyPercentHeal write hero i's pair at indexes i*2
		// and i*2+1.
		game.damageNumbers = new int[6];
		int slot = 0;
		// 恢复性道具
		if (game.currentItem.category == 1) {
			// Category 1 heals only the chosen target. activeTargetIndex picks which damageNumbers
			// pair receives the displayed values.
			game.shopScreen.popupState = 4;
			applyHealItem(target, game.activeTargetIndex);
			// Consumption happens after the effect. When the stack reaches zero, the entry at
			// selectedItemIndex is removed, so that index must still point at currentItem when
			// this runs.
			game.currentItem.quantity--;
			if (game.currentItem.quantity == 0) {
				game.shopScreen.popupState = 4;
				game.items.removeElementAt(game.selectedItemIndex);
			}
			System.out.println("吃药1");
		
		} else if (game.currentItem.category == 11) {
			
			// Category 11 affects all three heroes, skipping any whose action is 16. typeId 12 or
			// 13 gives flat buffs, 6 applies the item's own heal to each hero, 9 or 11 gives
			// percentage buffs and 10 gives a percentage heal. Any other typeId has no effect but
			// is still consumed below.
			if (game.currentItem.typeId == 12 || game.currentItem.typeId == 13) {
				game.shopScreen.popupState = 4;
				for (int i = 0; i < 3; i++) {
					if(game.heroes[i].action != 16)
					applyFlatBonus(game.heroes[i]);
				}
			} else if (game.currentItem.typeId == 6) {
				game.shopScreen.popupState = 4;
				for (int i = 0; i < 3; i++) {
					if(game.heroes[i].action != 16)
					applyHealItem(game.heroes[i], i);
				}
			} else if (game.currentItem.typeId == 9 || game.currentItem.typeId == 11) {
				game.shopScreen.popupState = 4;
				for (int i = 0; i < 3; i++) {
					if(game.heroes[i].action != 16)
					applyPercentBonus(game.heroes[i]);
				}
			} else if (game.currentItem.typeId == 10) {
				game.shopScreen.popupState = 4;
				for (int i = 0; i < 3; i++) {
					if(game.heroes[i].action != 16)
					applyPercentHeal(game.heroes[i], i);
				}
			}
			// Decremented whether or not a typeId branch matched, with the same removal at zero as
			// category 1.
			game.currentItem.quantity--;
			if (game.currentItem.quantity == 0) {
				game.shopScreen.popupState = 4;
				game.items.removeElementAt(game.selectedItemIndex);
			}
			System.out.println("吃药2");
			// 装备类道具
		} else if (game.currentItem.category != 1 && game.currentItem.category != 10 && game.currentItem.category != 11) {
			
			// Equipment slot by category: 2 to 4 give slot 0, 5 to 7 give slot 1, 8 gives slot 2
			// and 9 gives slot 3. Category 10 skips this whole block, so it only prints the
			// separator below.
			if (game.currentItem.category == 2 || game.currentItem.category == 3 || game.currentItem.category == 4) {
				slot = 0;
			} else if (game.currentItem.category == 5 || game.currentItem.category == 6 || game.currentItem.category == 7) {
				slot = 1;
			} else if (game.currentItem.category == 8) {
				slot = 2;
			} else if (game.currentItem.category == 9) {
				slot = 3;
			}
			//不当的人物使用
			 if (!(((game.currentItem.category == 2 || game.currentItem.category == 5) && target.kind == 1)
				|| ((game.currentItem.category == 4|| game.currentItem.category == 6) && target.kind == 3)
				|| ((game.currentItem.category == 3 || game.currentItem.category == 5) && target.kind == 2)
			)) {
				// Reached when category and target kind do not form an allowed pair. The allowed
				// pairs are 2 with kind 1, 5 with kind 1 or 2, 3 with kind 2, and 4 or 6 with kind
				// 3. Only categories 8 and 9 can still be equipped from here. For example,
				// category 2 on a kind 3 target ends at popupState 7.
				if (game.currentItem.category == 8) {
					// Category 8 is further gated by typeId: 34 and 35 equip only on kind 3, and
					// 36 and 37 only on kind 1 or 2. Any other typeId or kind takes the empty
					// branch and leaves popupState unchanged.
					if (!((game.currentItem.typeId == 34 || game.currentItem.typeId == 35) && target.kind == 3)) {
						if (!((game.currentItem.typeId == 36 || game.currentItem.typeId == 37) && (target.kind == 1 || target.kind == 2))) {
						} else {
							if (target.slots[slot] == null) {
								// The literal slot 2 matches the slot computed above for category
								// 8. Because it is not 0, no gem bonuses are applied.
								equipItem(target, 2);
							} else {
								game.shopScreen.popupState = 7;
							}
						}
					} else if (target.slots[slot] == null) {
						equipItem(target, 2);
					} else {
						game.shopScreen.popupState = 7;
					}
				} else if (game.currentItem.category == 9) {
					// Category 9 has no kind restriction. It only needs slot 3 to be free.
					if (target.slots[slot] == null ) {
						equipItem(target, 3);
					} else {
						game.shopScreen.popupState = 7;
					}
				} else {
					// Same state as the occupied-slot case, set for any other category whose kind
					// does not match.
					game.shopScreen.popupState = 7;
				}
			} else {
				// An occupied slot is never replaced here. The current item has to be removed
				// through unequipItem first, otherwise popupState becomes 7.
				if (target.slots[slot] == null) {
					equipItem(target, slot);
				} else {
					game.shopScreen.popupState = 7;
				}
			}
			System.out.println("穿装备");
		}
		System.out.println("======================================");
	}

	// 治疗药水效果
	private void applyHealItem(Creature target, int index) {
		// Adds flat restore values and permanent stat bonuses from the current item, then caps
		// health and mana below.
		target.health += game.currentItem.hpRestore;
		target.mana += game.currentItem.mpRestore;
		target.attackStat += game.currentItem.attackBonus;
		target.agilityStat += game.currentItem.agilityBonus;
		target.skillStat += game.currentItem.skillBonus;
		target.defenseStat += game.currentItem.defenseBonus;
		// Scans columns 1 to 8 of the item's row (typeId - 1), skipping column 0. The first
		// nonzero value fills the hero's first display slot and the second fills the other. A
		// third nonzero value ends the loop. The displayed figures are the table values, not the
		// amount actually gained after capping.
		for (int i = 1; i < 9; i++) {
			if (GameData.itemStatTable[game.currentItem.typeId - 1][i] != 0) {
				if (game.damageNumbers[index * 2] == 0) {
					game.damageNumbers[index * 2] = GameData.itemStatTable[game.currentItem.typeId - 1][i];
				} else if (game.damageNumbers[index * 2 + 1] == 0) {
					game.damageNumbers[index * 2 + 1] = GameData.itemStatTable[game.currentItem.typeId - 1][i];
				} else {
					break;
				}
			}
		}
		// The cap is applied after adding. For example, health 90, max 100 and restore 30 gives
		// 120, clamped to 100.
		if (target.health > target.maxHealth) {
			target.health = target.maxHealth;
		}
		if (target.mana > target.maxMana) {
			target.mana = target.maxMana;
		}
	}

	// 百分比治疗
	private void applyPercentHeal(Creature target, int index) {
		// Multiplying before dividing keeps integer precision. For example, maxHealth 250 and
		// hpRestore 30 give 7500 / 100 = 75 health.
		target.health += target.maxHealth * game.currentItem.hpRestore / 100;
		target.mana += target.maxMana * game.currentItem.mpRestore / 100;
		// The shown amounts are the full percentages computed before the cap, so they can exceed
		// what was actually restored.
		game.damageNumbers[index * 2] = target.maxHealth * game.currentItem.hpRestore / 100;
		game.damageNumbers[index * 2 + 1] = target.maxMana * game.currentItem.mpRestore / 100;
		if (target.health > target.maxHealth) {
			target.health = target.maxHealth;
		}
		if (target.mana > target.maxMana) {
			target.mana = target.maxMana;
		}
	}

	// 百分比增伤
	private void applyPercentBonus(Creature target) {
		// Buffs are assigned, not added, so a second use replaces the previous buff instead of
		// stacking. Each buff comes from the current base stat and truncates: attackStat 45 with a
		// bonus of 20 gives 900 / 100 = 9.
		target.attackBuff = target.attackStat * game.currentItem.attackBonus / 100;
		target.agilityBuff = target.agilityStat * game.currentItem.agilityBonus / 100;
		target.skillBuff = target.skillStat * game.currentItem.skillBonus / 100;
		target.defenseBuff = target.defenseStat * game.currentItem.defenseBonus / 100;
	}

	// 固定值增伤
	private void applyFlatBonus(Creature target) {
		// Also overwrites any earlier buff, including one set by applyPercentBonus.
		target.attackBuff = game.currentItem.attackBonus;
		target.agilityBuff = game.currentItem.agilityBonus;
		target.skillBuff = game.currentItem.skillBonus;
		target.defenseBuff = game.currentItem.defenseBonus;
	}

	// 穿上装备
	private void equipItem(Creature target, int slot) {
		// Adds the item's max and stat bonuses to the wearer. unequipItem subtracts exactly these
		// fields, plus the gems, in reverse.
		game.shopScreen.popupState = 5;
		target.maxHealth += game.currentItem.hpBonus;
		target.maxMana += game.currentItem.mpBonus;
		target.attackStat += game.currentItem.attackBonus;
		target.agilityStat += game.currentItem.agilityBonus;
		target.skillStat += game.currentItem.skillBonus;
		target.defenseStat += game.currentItem.defenseBonus;
		// Only slot 0 items apply gem bonuses. gemSlots is read in order until the first entry
		// equal to 0 or 90. Each gem id builds a Unit from the table rows at id - 1, and that
		// Unit's bonuses are added. For example, gemSlots {14, 22, 0} adds two gems and stops at
		// the 0.
		if (slot == 0) {
			int i = 0;
			Unit bonusItem;
			for ( ; i < game.currentItem.gemSlots.length; i++) {
				if (!((game.currentItem.gemSlots[i] != 0) && (game.currentItem.gemSlots[i] != 90))) {
					break;
				}
				bonusItem = new Unit(game, game.currentItem.gemSlots[i],
						GameData.itemStatTable[game.currentItem.gemSlots[i] - 1],
						GameData.itemDescriptions[game.currentItem.gemSlots[i] - 1],
						GameData.itemNames[game.currentItem.gemSlots[i] - 1]);
				target.maxHealth += bonusItem.hpBonus;
				target.maxMana += bonusItem.mpBonus;
				target.attackStat += bonusItem.attackBonus;
				target.agilityStat += bonusItem.agilityBonus;
				target.skillStat += bonusItem.skillBonus;
				target.defenseStat += bonusItem.defenseBonus;
			}
		}
		// Bonuses can be negative, so current health and mana are clamped to the possibly smaller
		// new maximums.
		if (target.health > target.maxHealth) {
			target.health = target.maxHealth;
		}
		if (target.mana > target.maxMana) {
			target.mana = target.maxMana;
		}
		// The item object itself is stored in the slot, and it is then removed from the inventory
		// at selectedItemIndex regardless of its quantity.
		target.slots[slot] = game.currentItem;
		game.items.removeElementAt(game.selectedItemIndex);
	}

	// 卸装备
	public final void unequipItem(Creature targetCharacter , int slot) {
		// Undoes equipItem: gem bonuses first, then the item's own bonuses, then the clamps, then
		// the slot is cleared and the item is given back. The slot must be occupied, because an
		// empty one throws NullPointerException on the first dereference.
		Unit unequippedEquip = null;
		
		if (slot == 0) {
			int i = 0;
			Unit bonusItem;
			// Uses the same stop rule as equipItem (entry 0 or 90) and rebuilds each gem from the
			// tables. The subtraction mirrors the addition only while gemSlots and the tables are
			// unchanged between equipping and unequipping.
			for ( ; i < targetCharacter.slots[slot].gemSlots.length; i++) {
				if (!((targetCharacter. slots[slot].gemSlots[i] != 0) && (targetCharacter.slots[slot].gemSlots[i] != 90))) {
					break;
				}
				bonusItem = new Unit(game, targetCharacter.slots[slot].gemSlots[i],
						GameData.itemStatTable[targetCharacter.slots[slot].gemSlots[i] - 1],
						GameData.itemDescriptions[targetCharacter.slots[slot].gemSlots[i] - 1],
						GameData.itemNames[targetCharacter.slots[slot].gemSlots[i] - 1]);
				
				targetCharacter.maxHealth -= bonusItem.hpBonus;
				targetCharacter.maxMana -= bonusItem.mpBonus;
				targetCharacter.attackStat -= bonusItem.attackBonus;
				targetCharacter.agilityStat -= bonusItem.agilityBonus;
				targetCharacter.skillStat -= bonusItem.skillBonus;
				targetCharacter.defenseStat -= bonusItem.defenseBonus;
			}
		}
	
		targetCharacter.maxHealth -= targetCharacter.slots[slot].hpBonus;
		targetCharacter.maxMana -= targetCharacter.slots[slot].mpBonus;
		targetCharacter.attackStat -= targetCharacter.slots[slot].attackBonus;
		targetCharacter.agilityStat -= targetCharacter.slots[slot].agilityBonus;
		targetCharacter.skillStat -= targetCharacter.slots[slot].skillBonus;
		targetCharacter.defenseStat -= targetCharacter.slots[slot].defenseBonus;
		// For example, maxHealth falling from 150 to 120 while health is 140 leaves health at 120.
		if (targetCharacter.health > targetCharacter.maxHealth) {
			targetCharacter.health = targetCharacter.maxHealth;
		}
		if (targetCharacter.mana > targetCharacter.maxMana) {
			targetCharacter.mana = targetCharacter.maxMana;
		}
		// The slot is cleared before addItem runs, so the item is held in one place at a time:
		// either the slot or the inventory.
		unequippedEquip = targetCharacter.slots[slot];
		targetCharacter.slots[slot] = null;
		game.addItem(unequippedEquip);
		game.shopScreen.popupState = 0;
	}

	// 让人物按队形排列后走动
	// x,y为队长坐标,endAction 动作
	private boolean moveFormationX(int id, int x, int y, int endAction) {
		// One tick of moving hero id toward (x, y), horizontal first and then vertical. Actions 5
		// and 7 are left and right, 3 and 1 are down and up. setAction runs only when the action
		// differs, so a continuing walk keeps its current action.
		int shift = 0;
		boolean middleReached = false;
		boolean finished = false;
		if (game.heroes[id].posX > x) {
			if (game.heroes[id].action != 5) {

				game.heroes[id].setAction(5);
			}
		} else if (game.heroes[id].posX < x) {
			if (game.heroes[id].action != 7) {
				game.heroes[id].setAction(7);
			}
		} else if (game.heroes[id].posY < y) {
			if (game.heroes[id].action != 3) {
				game.heroes[id].setAction(3);
			}
		} else if (game.heroes[id].posY > y) {
			if (game.heroes[id].action != 1) {
				game.heroes[id].setAction(1);
			}
		} else {
			// On arrival this hero takes endAction, and the next hero, if visible, is activated
			// and sent to its own formation point within the same tick.
			finished = true;
			middleReached = true;
			
			game.heroes[id].setAction(endAction);
			// Offsets chain from the previous hero's target: hero 1 goes to x - 16 and hero 2 to
			// (x - 16) + 32 = x + 16. With a leader target of 144, heroes 1 and 2 stand at 128 and
			// 160.
			if (id < 2) {
				if (game.heroes[id + 1].visible) {
					game.heroes[id + 1].active = true;
				}
				if (id + 1 == 1) {
					shift = -16;
				} else {
					shift = 32;
				}
				// finished is replaced by the recursive result, so the top-level call returns true
				// only once hero 2 has reached its spot.
				finished = moveFormationX(id + 1, x + shift, y, endAction);
			}
		}
		// Each hero in the chain moves one step this tick, including on its arrival tick.
		game.heroes[id].stepWithoutCheck();
		// While the leader is still walking, heroes 1 and 2 are pinned to the leader's position,
		// so they fan out from it once it arrives.
		if (id == 0) {
			if (!middleReached) {
				for (int j = 1; j < 3; j++) {
					game.heroes[j].posX = game.heroes[id].posX;
					game.heroes[j].posY = game.heroes[id].posY;
				}
			}
		}
		return finished;
	}

	// 让人物按队形排列后走动
	// x,y为队长坐标
	private boolean moveFormationY(int id, int x, int y, int endAction) {
		// Same chain as moveFormationX, but the vertical axis is handled first and the formation
		// is spread along y instead of x.
		int shift = 0;
		boolean middleReached = false;
		boolean finished = false;
		if (game.heroes[id].posY < y) {
			if (game.heroes[id].action != 3) {
				game.heroes[id].setAction(3);
			}
		} else if (game.heroes[id].posY > y) {
			if (game.heroes[id].action != 1) {
				game.heroes[id].setAction(1);
			}
		} else if (game.heroes[id].posX > x) {
			if (game.heroes[id].action != 5) {

				game.heroes[id].setAction(5);
			}
		} else if (game.heroes[id].posX < x) {
			if (game.heroes[id].action != 7) {
				game.heroes[id].setAction(7);
			}
		} else {
			finished = true;
			middleReached = true;
			
			game.heroes[id].setAction(endAction);
			if (id < 2) {
				if (game.heroes[id + 1].visible) {
					game.heroes[id + 1].active = true;
				}
				// Hero 1 ends at y - 16 and hero 2 at (y - 16) + 32 = y + 16, while x stays
				// unchanged.
				if (id + 1 == 1) {
					shift = -16;
				} else {
					shift = 32;
				}
				finished = moveFormationY(id + 1, x, y + shift, endAction);
			}
		}
		game.heroes[id].stepWithoutCheck();
		if (id == 0) {
			if (!middleReached) {
				for (int j = 1; j < 3; j++) {
					game.heroes[j].posX = game.heroes[id].posX;
					game.heroes[j].posY = game.heroes[id].posY;
				}
			}
		}
		return finished;
	}

	// 人物向坐标走动
	public final boolean moveCharacter(int id, int x, int y) {
		// One tick of walking hero id to (x, y), vertical first. On arrival the hero is
		// deactivated and the next id walks to the same point. Starting at 2 moves only hero 2;
		// starting at 1 gathers hero 1 and then hero 2. The result is true only when hero 2 has
		// arrived.
		boolean finished = false;

		if (game.heroes[id].posY < y) {
			if (game.heroes[id].action != 3) {
				game.heroes[id].setAction(3);
			}
		} else if (game.heroes[id].posY > y) {
			if (game.heroes[id].action != 1) {
				game.heroes[id].setAction(1);
			}
		} else if (game.heroes[id].posX > x) {
			if (game.heroes[id].action != 5) {

				game.heroes[id].setAction(5);
			}
		} else if (game.heroes[id].posX < x) {
			if (game.heroes[id].action != 7) {
				game.heroes[id].setAction(7);
			}
		} else {
			finished = true;
			
			game.heroes[id].active = false;
			if (id < 2) {
				finished = moveCharacter(id + 1, x, y);
			}
		}
		game.heroes[id].stepWithoutCheck();

		return finished;
	}

	// 人物向坐标走动
	private static boolean moveActor(Creature mover, int targetX, int targetY, boolean withChecks, int action, boolean active) {
		// Static single-actor walk, vertical first, with no formation. withChecks chooses between
		// moveOneStep and stepWithoutCheck for the movement step.
		boolean finished = false;
		if (mover.posY < targetY) {
			if (mover.action != 3) {
				mover.setAction(3); //下走
			}
		} else if (mover.posY > targetY) {
			if (mover.action != 1) {
				mover.setAction(1); //上走
			}
		} else if (mover.posX > targetX) {

			if (mover.action != 5) {
				mover.setAction(5); //左走
			}
		} else if (mover.posX < targetX) {

			if (mover.action != 7) {
				mover.setAction(7); //右走
			}
		} else {
			// True on every call made while already at the target, and each such call reapplies
			// action and active. Callers nest further moves inside this result, relying on it to
			// stay true on later ticks.
			finished = true;
			
			mover.setAction(action);
			mover.active = active;
		}
		// A step is taken even on the arrival tick, after the action has been switched.
		if (withChecks) {
			mover.moveOneStep();
		} else {
			mover.stepWithoutCheck();
		}
		return finished;
	}

	// 地图向坐标滚动
	private boolean moveCamera(int targetX, int targetY, int speed) {
		// Moves each axis by speed toward the target. The offsets must differ from the target by a
		// multiple of speed. For example, offset 2, target 0 and speed 4 steps to -2, which the
		// next check turns back to 2, so the move never finishes. -100 toward -112 at speed 4
		// finishes after 3 ticks.
		boolean finished = false;
		if (game.mapOffsetX > targetX) {
			game.mapOffsetX -= speed;
		}

		// This test runs after the decrement above, so an overshoot in one call is pulled back in
		// the same call.
		if (game.mapOffsetX < targetX) {
			game.mapOffsetX += speed;
		}

		if (game.mapOffsetY > targetY) {
			game.mapOffsetY -= speed;
		}

		if (game.mapOffsetY < targetY) {
			game.mapOffsetY += speed;
		}
		// Completion is checked after moving, so the call that lands exactly on the target returns
		// true.
		if (game.mapOffsetX == targetX && game.mapOffsetY == targetY) {
			finished = true;
		}
		return finished;
	}

	// 地图沿四边依次滚动一圈
	private boolean scrollAroundMap(int speed) {
		// Scrolls one edge at a time, with phase selecting which. Phase 0 raises X toward 0, phase
		// 1 raises Y toward 0, phase 2 lowers X toward screenWidth - mapPixelWidth, and phase 3
		// lowers Y toward screenHeight - mapPixelHeight. The loop returns true when phase 3 ends,
		// and phase is reset to 0 for the next run.
		boolean finished = false;
		
		switch (phase) {
			case 0:
				
				// Stops short rather than clamping. With an offset of -10 and speed 4, the offset
				// goes to -6 and then -2, and since -2 + 4 > 0 the phase changes with X left at
				// -2.
				if (game.mapOffsetX + speed > 0) {
					phase = 1;
				} else {
					game.mapOffsetX += speed;
				}
				break;
			case 1:
				if (game.mapOffsetY + speed > 0) {
					phase = 2;
				} else {
					game.mapOffsetY += speed;
				}
				break;
			case 2:
				// The lower bound is the most negative offset that keeps the map's right edge on
				// screen.
				if (game.mapOffsetX - speed < (GameCanvas.screenWidth - game.mapPixelWidth)) {
					phase = 3;
				} else {
					game.mapOffsetX -= speed;
				}
				break;
			case 3:
				// Uses the same bound on the vertical axis. Reaching it completes the loop and
				// resets phase in the same call.
				if (game.mapOffsetY - speed < (GameCanvas.screenHeight - game.mapPixelHeight)) {
					phase = 0;
					finished = true;
				} else {
					game.mapOffsetY -= speed;
				}
				break;
		}
		return finished;
	}

	//判断进入事件
	public final void checkTrigger(int[] triggerDef, Creature hero) {
		// triggerDef layout: [0] is the map id, [1] the stage id, [2] and [3] the left edge and
		// width, [4] and [5] the top edge and height. The hero counts as a 16-pixel box, so with
		// left 100 and width 20, posX from 84 to 120 overlaps.
		if (game.mapId == triggerDef[0]
			&& game.stageId == triggerDef[1]
			&& (hero.posX + 16 >= triggerDef[2] && hero.posX <= triggerDef[2] + triggerDef[3])
			&& (hero.posY + 16 >= triggerDef[4] && hero.posY <= triggerDef[4] + triggerDef[5])) {
			// Only the same stage ids that runSceneEvent has cases for switch the mode. Other
			// stages in the area are ignored.
			if (game.stageId == 1 || game.stageId == 16 || game.stageId == 21 || game.stageId == 24 || game.stageId == 27 || game.stageId == 33 || game.stageId == 35
				|| game.stageId == 36 || game.stageId == 38 || game.stageId == 44 || game.stageId == 45) {
				game.mode = 30;
			}
		}
	}

	/**
	 * Used to spawn a hero at the leader's position before walking it out.
	 */
	public static void setPosition(Creature actor, boolean visible, boolean active, int x, int y) {
		actor.visible = visible;
		actor.active = active;
		actor.posX = x;
		actor.posY = y;
	}

	/**
	 * One tick of the approach movement for the current stageId. When the movement is done, most
	 * cases load that stage's dialog and set mode 7. The method always returns false, so progress
	 * shows only through game.mode.
	 */
	public final boolean runSceneEvent() {
		switch (game.stageId) {
			case 1:
				if (moveFormationX(0, 144, 316, 2)) {
					game.setTexts(GameTexts.dialogTable[game.stageId]);
					game.mode = 7;
				}
				break;
			case 16:
				if (moveFormationX(0, 80, 164, 2)) {
					game.setTexts(GameTexts.dialogTable[game.stageId]);
					game.mode = 7;
				}
				// Applied every tick of stage 16, not only on completion.
				game.heroes[1].active = false;
				break;
			case 21:
				// The leader walks to 16 px above hero 1. After that, hero 2 is placed on the
				// leader (if inactive) and walks 16 px to the right. Both moves run every tick
				// because moveActor keeps returning true at its target.
				if (moveActor(game.heroes[0], game.heroes[1].posX, game.heroes[1].posY - 16, true, 4, true)) {
					if (!game.heroes[2].active) {
						game.heroes[2].posX = game.heroes[0].posX;
						game.heroes[2].posY = game.heroes[0].posY;
					}
					game.heroes[2].active = true;
					// The dialog opens only after both the leader and hero 2 are in place.
					if (moveActor(game.heroes[2], game.heroes[0].posX + 16, game.heroes[0].posY, false, 4, true)) {
						game.setTexts(GameTexts.dialogTable[game.stageId]);
						game.mode = 7;
					}
				}
				break;
			case 24:
				if (moveFormationX(0, 76, 140, 2)) {
					game.setTexts(GameTexts.dialogTable[game.stageId]);
					game.mode = 7;
				}
				break;
			case 27:
				// Heroes 1 and 2 are spawned on the leader in turn and step out above and to the
				// right, each starting only after the previous one is in place.
				if (moveActor(game.heroes[0], 128, 132, true, 2, true)) {
					if (!game.heroes[1].active) {
						setPosition(game.heroes[1], true, true, game.heroes[0].posX, game.heroes[0].posY);
					}
					if (moveActor(game.heroes[1], game.heroes[0].posX, game.heroes[0].posY - 16, false, 2, true)) {
						if (!game.heroes[2].active) {
							setPosition(game.heroes[2], true, true, game.heroes[0].posX, game.heroes[0].posY);
						}
						if (moveActor(game.heroes[2], game.heroes[0].posX + 16, game.heroes[0].posY, false, 2, true)) {
							game.setTexts(GameTexts.dialogTable[game.stageId]);
							game.mode = 7;
						}
					}
				}
				break;
			case 33:
				if (moveActor(game.heroes[0], game.heroes[1].posX, game.heroes[1].posY - 16, true, 4, true)) {
					if (!game.heroes[2].active) {
						game.heroes[2].posX = game.heroes[0].posX;
						game.heroes[2].posY = game.heroes[0].posY;
					}
					game.heroes[2].active = true;
					if (moveActor(game.heroes[2], game.heroes[0].posX + 16, game.heroes[0].posY, false, 4, true)) {
						game.setTexts(GameTexts.dialogTable[game.stageId]);
						game.mode = 7;
					}
				}
				break;
			case 35:
				if (moveFormationX(0, 172, 100, 2)) {
					game.setTexts(GameTexts.dialogTable[game.stageId]);
					game.mode = 7;
				}
				break;
			case 36:
				if (moveFormationX(0, 240, 80, 2)) {
					game.setTexts(GameTexts.dialogTable[game.stageId]);
					game.mode = 7;
				}
				break;
			case 38:
				if (moveActor(game.heroes[0], 80, 60, true, 2, true)) {
					// Heroes 1 and 2 are snapped to the leader's end point instead of walking
					// there.
					game.heroes[2].posX = game.heroes[1].posX = 80;
					game.heroes[2].posY = game.heroes[1].posY = 60;
					game.mode = 28;
				}
				break;
			case 44:
				// The leader arrives, heroes 1 and 2 are stacked on it, the formation spreads out
				// and the map then loops once. scrollAroundMap keeps its progress in phase.
				if (moveActor(game.heroes[0], 184, 300, true, 2, true)) {
					if (!game.heroes[1].active) {
						game.heroes[1].posX = game.heroes[2].posX = game.heroes[0].posX;
						game.heroes[1].posY = game.heroes[2].posY = game.heroes[0].posY;
					}
					// Targeting the leader's current position makes the leader count as arrived at
					// once, so only heroes 1 and 2 move into formation.
					if (moveFormationX(0, game.heroes[0].posX, game.heroes[0].posY, 2)) {
						if (scrollAroundMap(4)) {
							game.setTexts(GameTexts.dialogTable[game.stageId]);
							game.mode = 7;
						}
					}
				}
				break;
			case 45:
				// No movement: switches to mode 28 immediately.
				game.mode = 28;
				break;
		}
		return false;
	}

	//剧情内对象运动
	public final boolean runScript() {
		// Per-stage script driven by step. nextRound advances to the next step on the following
		// call, and finished ends the script. A step that sets neither is repeated on the next
		// call.
		boolean nextRound = false;
		boolean finished = false;
		switch (game.stageId) {
			// Steps 1 to 13 move hyr by (-2, +8) and step 14 by (-2, +16), for a total of (-28,
			// +120). Step 15 finishes only at (144, 268), so hyr must start at (172, 148);
			// otherwise the script stays on step 15.
			case 2:
				switch (step) {
					case 0:
						game.hyrVisible = true;
						nextRound = true;
						break;
					case 1:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 2:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 3:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 4:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 5:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 6:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 7:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 8:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 9:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 10:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 11:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 12:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 13:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 8;
						break;
					case 14:
						nextRound = true;
						game.hyrX -= 2;
						game.hyrY += 16;
						break;
					case 15:
						if (game.hyrX == 144 && game.hyrY == 268) {
							finished = true;
						}
						break;
				}
				break;
			case 3:
				System.out.println("打斗动画");
				finished = true;
				break;
			case 4:
				System.out.println("神秘女孩技能");
				finished = true;
				break;
			// Steps 2 to 19 advance through the range check below, which holds language1 on screen
			// for 18 ticks before step 20 hides it.
			case 5:
				switch (step) {
					case 0:
						nextRound = true;
						game.hyrAnim.setAnimation(1, 0);
						game.loadTalkCote();
						break;
					case 1:
						nextRound = true;
						game.language1Visible = true;
						break;
					case 20:
						game.language1Visible = false;
						game.hyrAnim.setAnimation(0, 0);
						finished = true;
						break;
				}
				// This runs after the switch and covers the steps with no case.
				if (step > 1 && step < 20) {
					nextRound = true;
				}
				System.out.println("八重地狱,阿鼻九殿;众鬼齐应,灭世狂舞.");
				break;
			// hlzr walks a staircase 4 px per tick. Each step advances only when the exact
			// coordinate (192, 244, 184, 252, 176, 260) is hit, so the starting position must be
			// aligned to multiples of 4 along this path.
			case 6:
				switch (step) {
					case 0:
						game.hlzrVisible = true;
						game.hlzrAnim.setAnimation(1, 0);
						nextRound = true;
						break;
					case 1:
						game.hlzrX -= 4;
						if (game.hlzrX == 192) {
							game.hlzrAnim.setAnimation(3, 0);
							nextRound = true;
						}
						break;
					case 2:
						game.hlzrY += 4;
						if (game.hlzrY == 244) {
							game.hlzrAnim.setAnimation(1, 0);
							nextRound = true;
						}
						break;
					case 3:
						game.hlzrX -= 4;
						if (game.hlzrX == 184) {
							game.hlzrAnim.setAnimation(3, 0);
							nextRound = true;
						}
						break;
					case 4:
						game.hlzrY += 4;
						if (game.hlzrY == 252) {
							game.hlzrAnim.setAnimation(1, 0);
							nextRound = true;
						}
						break;
					case 5:
						game.hlzrX -= 4;
						if (game.hlzrX == 176) {
							game.hlzrAnim.setAnimation(3, 0);
							nextRound = true;
						}
						break;
					case 6:
						game.hlzrY += 4;
						if (game.hlzrY == 260) {
							game.hlzrAnim.setAnimation(5, 0);
							finished = true;
						}
						break;
				}
				System.out.println("黄龙真人走出来");
				break;
			case 7:
				switch (step) {
					case 0:
						nextRound = true;
						game.loadTalkCote();
						break;
					case 1:
						nextRound = true;
						game.language2Visible = true;
						break;
					case 20:
						game.language2Visible = false;
						finished = true;
						break;
				}
				if (step > 1 && step < 20) {
					nextRound = true;
				}
				System.out.println("五行阴阳,真龙乍现;斗转星移,乾坤阵法.");
				break;
			case 8:
				System.out.println("豫儿移动CG");
				finished = moveActor(game.heroes[1], 144, 284, false, 2, true);
				break;
			case 9:
				System.out.println("豫儿移动CG");
				finished = true;
				break;
			case 10:
				System.out.println("召唤恶鬼抓住玉儿");
				finished = true;
				break;
			// Step 0 walks the leader 16 px below hero 1. Steps 1 to 9 are timed waits, and step
			// 10 snaps the leader's Y to hero 2's and finishes.
			case 11:
				switch (step) {
					case 0:
						nextRound = moveActor(game.heroes[0], game.heroes[1].posX, game.heroes[1].posY + 16, false, 2, true);
						break;
					case 10:
						game.heroes[0].posY = game.heroes[2].posY;
						finished = true;
				}
				if (step > 0 && step < 10) {
					nextRound = true;
				}
				System.out.println("天龙冲上前被黑衣人弹开");
				break;
			case 12:
				System.out.println("一团黑雾隆起,罩住黑衣人和豫儿,待黑雾散去,已经空无一物,黑衣人和豫儿都消失不见了!");
				game.heroes[1].active = false;
				game.hyrVisible = false;
				finished = true;
				break;
			// Hero 1 visits the four diagonal corners around hero 2, each step waiting for
			// arrival, and then ends 16 px above hero 2 at the leader's X.
			case 14:
				switch (step) {
					case 0:
						nextRound = moveActor(game.heroes[1], game.heroes[2].posX - 16, game.heroes[2].posY - 16, false, 4, true);
						break;
					case 1:
						nextRound = moveActor(game.heroes[1], game.heroes[2].posX - 16, game.heroes[2].posY + 16, false, 8, true);
						break;
					case 2:
						nextRound = moveActor(game.heroes[1], game.heroes[2].posX + 16, game.heroes[2].posY + 16, false, 8, true);
						break;
					case 3:
						nextRound = moveActor(game.heroes[1], game.heroes[2].posX + 16, game.heroes[2].posY - 16, false, 8, true);
						break;
					case 4:
						finished = moveActor(game.heroes[1], game.heroes[0].posX, game.heroes[2].posY - 16, false, 4, true);
						break;
				}
				break;
			// Gathers only hero 2 onto the leader. On finish, this stage returns to GAME_RUN
			// instead of opening dialog.
			case 16:
				finished = moveCharacter(2, game.heroes[0].posX, game.heroes[0].posY);
				System.out.println("人物集合");
				break;
			case 17:
				switch (step) {
					case 0:
						game.heroes[1].active = true;
						game.heroes[1].posX = 20;
						game.heroes[1].posY = 80;
						nextRound = true;
						break;
					case 1:
						finished = moveActor(game.heroes[1], 64, 148, false, 8, true);
						break;
				}
				break;
			// hlzr walks right until X reaches 144, then up until Y reaches 80, and is hidden.
			// Both tests need positions on 4-pixel multiples of the targets.
			case 18:
				switch (step) {
					case 0:
						game.hlzrAnim.upright = false;
						game.hlzrAnim.setAnimation(1, 0);
						nextRound = true;
						break;
					case 1:
						game.hlzrX += 4;
						if (game.hlzrX == 144) {
							game.hlzrAnim.upright = true;
							game.hlzrAnim.setAnimation(2, 0);
							nextRound = true;
						}
						break;
					case 2:
						game.hlzrY -= 4;
						if (game.hlzrY == 80) {
							game.hlzrVisible = false;
							finished = true;
						}
						break;
				}
				break;
			case 19:
				switch (step) {
					case 0:
						nextRound = moveCharacter(2, game.heroes[0].posX, game.heroes[0].posY);
						break;
					case 1:
						finished = moveActor(game.heroes[0], game.heroes[0].posX, 216, false, 4, false);
						break;
				}
				break;
			// Its completion triggers the map switch in the finish handling below.
			case 20:
				finished = moveActor(game.heroes[1], game.heroes[0].posX, 216, false, 4, false);
				break;
			case 21:
				switch (step) {
					case 0:
						game.heroes[0].active = true;
						game.heroes[2].posX = 116;
						game.heroes[2].posY = 148;
						nextRound = moveActor(game.heroes[0], 116, 148, false, 6, true);
						break;
					case 1:
						game.heroes[2].active = true;
						finished = moveActor(game.heroes[2], 116, 132, false, 6, true);
						break;
				}
				break;
			case 22:
				switch (step) {
					case 0:
						finished = moveActor(game.heroes[1], 28, 396, false, 4, false);
						break;
				}
				break;
			case 23:
				finished = moveFormationY(0, 124, 216, 8);
				break;
			case 24:
				finished = moveFormationX(0, 72, 152, 2);
				break;
			case 25:
				finished = moveFormationX(0, 196, 312, 2);
				break;
			case 26:
				finished = moveFormationX(0, 116, 292, 2);
				break;
			// The leader follows six waypoints, and on each arrival the next step starts. Steps 6
			// and 7 then spawn heroes 1 and 2 on the leader as they arrive, and step 8 finishes
			// when hero 2 stands 16 px to the right.
			case 27:
				switch (step) {
					case 0:
						nextRound = moveCharacter(1, game.heroes[0].posX, game.heroes[0].posY);
						break;
					case 1:
						nextRound = moveActor(game.heroes[0], 116, 188, true, 8, true);
						break;
					case 2:
						nextRound = moveActor(game.heroes[0], 128, 188, true, 2, true);
						break;
					case 3:
						nextRound = moveActor(game.heroes[0], 128, 172, true, 8, true);
						break;
					case 4:
						nextRound = moveActor(game.heroes[0], 140, 172, true, 2, true);
						break;
					case 5:
						nextRound = moveActor(game.heroes[0], 140, 132, true, 6, true);
						break;
					case 6:
						nextRound = moveActor(game.heroes[0], 128, 132, true, 2, true);
						if (nextRound) {
							setPosition(game.heroes[1], true, true, game.heroes[0].posX, game.heroes[0].posY);
						}
						break;
					case 7:
						nextRound = moveActor(game.heroes[1], game.heroes[0].posX, game.heroes[0].posY - 16, false, 2, true);
						if (nextRound) {
							setPosition(game.heroes[2], true, true, game.heroes[0].posX, game.heroes[0].posY);
						}
						break;
					case 8:
						finished = moveActor(game.heroes[2], game.heroes[0].posX + 16, game.heroes[0].posY, false, 2, true);
						break;
				}
				break;
			case 29:
				finished = true;
				break;
			case 30:
				finished = moveFormationX(0, game.hlzrX, game.hlzrY + 16, 2);
				break;
			case 31:
				finished = true;
				break;
			case 32:
				switch (step) {
					case 0:
						game.hlzrAnim.upright = false;
						game.hlzrAnim.setAnimation(1, 0);
						nextRound = true;
						break;
					case 1:
						game.hlzrX += 4;
						if (game.hlzrX == 144) {
							game.hlzrAnim.upright = true;
							game.hlzrAnim.setAnimation(2, 0);
							nextRound = true;
						}
						break;
					case 2:
						game.hlzrY -= 4;
						if (game.hlzrY == 80) {
							game.hlzrVisible = false;
							game.hlzrX = 80;
							game.hlzrY = 148;
							nextRound = true;
						}
						break;
					case 3:
						nextRound = moveCharacter(1, game.heroes[0].posX, game.heroes[0].posY);
						break;
					case 4:
						finished = moveActor(game.heroes[0], game.heroes[0].posX, 216, true, 4, false);
						break;
				}
				break;
			case 33:
				switch (step) {
					case 0:
						game.heroes[0].active = true;
						game.heroes[2].posX = 116;
						game.heroes[2].posY = 148;
						nextRound = moveActor(game.heroes[0], 116, 148, false, 6, true);
						break;
					case 1:
						game.heroes[2].active = true;
						finished = moveActor(game.heroes[2], 116, 132, false, 6, true);
						break;
				}
				break;
			case 34:
				switch (step) {
					case 0:
						finished = moveFormationX(0, 68, 152, 2);
						break;
				}
				break;
			case 35:
				finished = moveFormationX(0, 96, 232, 4);
				break;
			// nextRound is set on every tick, so this stage lasts 21 ticks. mapOgreAnim is updated
			// on steps 6 to 20, which is 15 updates.
			case 37:
				switch (step) {
					case 0:
						game.heroes[0].setAction(6);
						game.heroes[1].setAction(6);
						game.heroes[2].setAction(6);
						game.heroes[0].syncAnimation();
						game.heroes[1].syncAnimation();
						game.heroes[2].syncAnimation();
						break;
					case 5:
						game.mapOgreVisible = true;
						break;
					case 20:
						finished = true;
						break;
				}
				// Set after the switch, so it applies even on the finishing step, where the reset
				// below takes precedence.
				nextRound = true;
				if (step > 5) {
					game.mapOgreAnim.update();
				}
				break;
			case 38:
				switch (step) {
					case 0:
						game.heroes[1].active = true;
						nextRound = moveActor(game.heroes[1], game.heroes[0].posX - 32, game.heroes[0].posY, false, 2, true);
						break;
					case 1:
						game.heroes[2].active = true;
						finished = moveActor(game.heroes[2], game.heroes[0].posX - 16, game.heroes[0].posY, false, 2, true);
						break;
				}
				break;
			// Steps 0 and 1 wait for the walks to finish. From step 2 each tick advances, turning
			// both heroes through actions 2, 4, 6 and 8 every 15 ticks, and step 70 finishes.
			case 39:
				switch (step) {
					case 0:
						nextRound = moveActor(game.heroes[1], 4, 60, false, 6, true);
						break;
					case 1:
						nextRound = moveActor(game.heroes[0], 156, 60, false, 8, true);
						break;
					case 15:
						game.heroes[0].setAction(2);
						game.heroes[1].setAction(2);
						game.heroes[0].syncAnimation();
						game.heroes[1].syncAnimation();
						break;
					case 30:
						game.heroes[0].setAction(4);
						game.heroes[1].setAction(4);
						game.heroes[0].syncAnimation();
						game.heroes[1].syncAnimation();
						break;
					case 45:
						game.heroes[0].setAction(6);
						game.heroes[1].setAction(6);
						game.heroes[0].syncAnimation();
						game.heroes[1].syncAnimation();
						break;
					case 60:
						game.heroes[0].setAction(8);
						game.heroes[1].setAction(8);
						game.heroes[0].syncAnimation();
						game.heroes[1].syncAnimation();
						break;
					case 70:
						game.heroes[0].setAction(2);
						game.heroes[0].syncAnimation();
						finished = true;
						break;
				}
				// Steps 0 and 1 rely on moveActor's result, so the unconditional advance starts
				// only at step 2.
				if (step > 1) {
					nextRound = true;
				}
				break;
			case 40:
				switch (step) {
					case 0:
						nextRound = moveActor(game.heroes[1], game.heroes[2].posX - 16, game.heroes[2].posY, false, 2, true);
						break;
					case 1:
						finished = moveActor(game.heroes[0], game.heroes[2].posX + 16, game.heroes[2].posY, false, 2, true);
						break;
				}
				break;
			// Step 1 repeats, because nextRound stays false, until st reaches the last frame of
			// its current sequence. st is then hidden.
			case 41:
				switch (step) {
					case 0:
						game.stAnim.setAnimation(1, 0);
						nextRound = true;
						break;
					case 1:
						nextRound = false;
						// The last frame index is the length of the active sequence minus one.
						if (game.stAnim.frameIndex != game.stAnim.spriteData.sequences[game.stAnim.animIndex].length - 1) {
							game.stAnim.update();
						} else {
							game.stVisible = false;
							finished = true;
						}
						break;
				}
				break;
			// The camera target assumes offsets aligned to 4 (see moveCamera). The step then
			// gathers hero 1 and hero 2 onto the leader and spreads them vertically.
			case 42:
				switch (step) {
					case 0:
						nextRound = moveCamera(-112, 40, 4);
						break;
					case 1:
						nextRound = moveCharacter(1, game.heroes[0].posX, game.heroes[0].posY);
						break;
					case 2:
						finished = moveFormationY(0, 164, 148, 8);
						break;
				}
				break;
			// While the leader walks, heroes 1 and 2 are pinned to it every tick, and the
			// formation spreads once it arrives.
			case 44:
				switch (step) {
					case 0:
						nextRound = moveActor(game.heroes[0], 184, 300, true, 2, true);
						game.heroes[2].posX = game.heroes[1].posX = game.heroes[0].posX;
						game.heroes[2].posY = game.heroes[1].posY = game.heroes[0].posY;
						break;
					case 1:
						nextRound = moveFormationX(0, game.heroes[0].posX, game.heroes[0].posY, 2);
						break;
					case 2:
						finished = scrollAroundMap(4);
						break;
				}
				break;
			// The side of X = 100 the leader is on picks the walk target. Each target lies on that
			// same side, so the branch cannot flip during the walk.
			case 45:
				if (game.heroes[0].posX > 100) {

					switch (step) {
						case 0:
							nextRound = moveActor(game.heroes[0], 184, 224, true, 8, true);
							game.heroes[2].posX = game.heroes[1].posX = game.heroes[0].posX;
							game.heroes[2].posY = game.heroes[1].posY = game.heroes[0].posY;
							break;
						case 1:
							System.out.println("黑衣人出现");
							nextRound = true;
							break;
						case 2:
							finished = moveFormationY(0, game.heroes[0].posX, game.heroes[0].posY, 8);
							break;
					}
				} else {
					switch (step) {
						case 0:
							nextRound = moveActor(game.heroes[0], 48, 224, true, 6, true);
							game.heroes[2].posX = game.heroes[1].posX = game.heroes[0].posX;
							game.heroes[2].posY = game.heroes[1].posY = game.heroes[0].posY;
							break;
						case 1:
							System.out.println("黑衣人出现");
							nextRound = true;
							break;
						case 2:
							finished = moveFormationY(0, game.heroes[0].posX, game.heroes[0].posY, 6);
							break;
					}
				}
				break;
			// Steps 1 to 39 advance each tick. Step 0 waits for the camera, and step 40 turns all
			// heroes to action 2 and finishes.
			case 48:
				if (step != 0 && step != 40) {
					nextRound = true;
				}
				switch (step) {
					case 0:
						nextRound = moveCamera(0, 0, 4);
						break;
					case 40:
						game.heroes[0].setAction(2);
						game.heroes[1].setAction(2);
						game.heroes[2].setAction(2);
						game.heroes[0].syncAnimation();
						game.heroes[1].syncAnimation();
						game.heroes[2].syncAnimation();
						finished = true;
						break;

				}
				break;
			// A pure delay: steps 0 to 25 each advance once, and step 26 finishes on the 27th
			// call.
			case 49:
				switch (step) {
					case 0:
						nextRound = true;
						break;
					case 1:
						nextRound = true;
						break;
					case 2:
						nextRound = true;
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
						nextRound = true;
						break;
					case 26:
						finished = true;
						break;
				}
				break;
			// The leader heads to the side it is already on, then the party forms up at (112,
			// 128).
			case 50:
				switch (step) {
					case 0:
						nextRound = moveCharacter(1, game.heroes[0].posX, game.heroes[0].posY);
						break;
					case 1:
						if (game.heroes[0].posX > 100) {
							nextRound = moveActor(game.heroes[0], 184, 156, true, 6, true);
						} else {
							nextRound = moveActor(game.heroes[0], 48, 156, true, 8, true);
						}
						break;
					case 2:
						finished = moveFormationX(0, 112, 128, 2);
						break;
				}
				break;
			case 53:
				game.hyrVisible = false;
				game.hlzrAnim.setAnimation(0, 0);
				game.hlzrAnim.stop();
				finished = true;
				break;
		}
		// While a dialog is open, viewOffsetX counts 0 to 19 and wraps, and viewOffsetY increases
		// once every 20 ticks.
		if (game.dialogOpen) {
			game.viewOffsetX += 1;
			if (game.viewOffsetX == 20) {
				game.viewOffsetX = 0;
				game.viewOffsetY += 1;
			}
		}
		// The increment happens before the reset below, so a call that sets both flags still
		// leaves step at 0.
		if (nextRound) {
			step++;
		}
		// The follow-up mode is chosen by stage. Stages not listed here, such as 24 and 35, reset
		// step but leave game.mode unchanged.
		if (finished) {
			step = 0;
			if (game.stageId == 1 || game.stageId == 2 || game.stageId == 3 || game.stageId == 4 || game.stageId == 5 || game.stageId == 6 || game.stageId == 7
				|| game.stageId == 8 || game.stageId == 9 || game.stageId == 10 || game.stageId == 11 || game.stageId == 12 || game.stageId == 14 || game.stageId == 17
				|| game.stageId == 18 || game.stageId == 19 || game.stageId == 21 || game.stageId == 22 || game.stageId == 23 || game.stageId == 25 || game.stageId == 26
				|| game.stageId == 27 || game.stageId == 29 || game.stageId == 30 || game.stageId == 31 || game.stageId == 33 || game.stageId == 34 || game.stageId == 37
				|| game.stageId == 38 || game.stageId == 39 || game.stageId == 40 || game.stageId == 42 || game.stageId == 44 || game.stageId == 45 || game.stageId == 48
				|| game.stageId == 49 || game.stageId == 50 || game.stageId == 53) {
				game.setTexts(GameTexts.dialogTable[game.stageId]);
				game.mode = 7;
			} else if (game.stageId == 16) {
				game.mode = GameCanvas.GAME_RUN;
			} else if (game.stageId == 20) {
				System.out.println("切地图");
				game.mapId = 2;
				game.heroes[0].pathTile = 9;
				game.mode = 10;
			} else if (game.stageId == 32) {
				System.out.println("切地图");
				game.mapId = 2;
				game.heroes[0].pathTile = 9;
				game.mode = 10;
			} else if (game.stageId == 41) {
				System.out.println("加载战斗");
				game.stepCounter = 0;
				game.nextBattleRandom = false;
				game.monsterCount = 3;
				game.nextMonsterTypes[0] = 2;
				game.nextMonsterTypes[1] = 2;
				game.nextMonsterTypes[2] = 2;
				game.nextState = 14;
				game.mode = 38;
			}
		}
		return finished;
	}
}
