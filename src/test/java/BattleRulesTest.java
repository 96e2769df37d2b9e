import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** The rules the battle jobs rest on: what the battle refuses or passes over (helpers: Battle in BattleTest.java). */
public class BattleRulesTest extends Battle {
	@Test
	public void deadEnemiesAreSkippedAndMissesHarmNone() {
		newGame();
		heroes("hitRate", 100);
		battle(false, 1, 1, 1);
		Emu.setField(ogre(0), "hitPoints", 1); // a wounded enemy
		strike();
		assertEquals(false, Emu.field(ogre(0), "visible"));
		assertEquals(2, game("aliveMonsters"));
		turn();
		keys(OK);
		assertEquals(1, game("activeTargetEnemyIndex"));
		keys(DOWN);
		assertEquals(2, game("activeTargetEnemyIndex"));
		keys(DOWN);
		assertEquals(1, game("activeTargetEnemyIndex"));
		keys(UP);
		assertEquals(2, game("activeTargetEnemyIndex"));
		keys(RSK);
		assertEquals(16, mode());
		heroes("hitRate", 0); // every blow misses
		keys(OK, OK);
		blow();
		assertEquals(false, Emu.field("attackHit"));
		assertEquals(45, hp(ogre(1)));
	}

	@Test
	public void emptySlotOrTooLittleMpDoesNothing() {
		newGame();
		((int[]) Emu.field(hero(0), "skillIds"))[0] = 80; // a skill not learnt yet
		Emu.setField(hero(1), "mana", 3); // MP below every cost
		battle(false, 1, 1, 1);
		assertEquals(0, turn());
		keys(DOWN, OK, OK);
		assertEquals(21, mode());
		assertEquals(0, game("selectedSlot"));
		assertEquals(100, Emu.num(hero(0), "mana"));
		keys(DOWN, UP);
		assertEquals(3, game("selectedSlot")); // the empty slot is passed over
		keys(RSK, OK, OK);
		assertEquals(1, turn());
		keys(DOWN, OK, OK, DOWN, OK); // slots 0 and 1 cost 5 and 10 MP
		assertEquals(21, mode());
		assertEquals(1, game("selectedSlot"));
		assertEquals(3, Emu.num(hero(1), "mana"));
	}

	@Test
	public void fallenHeroesGetNoPotionNorExperience() {
		newGame();
		Emu.setField(hero(0), "health", 200);
		Emu.setField(hero(1), "health", 1);
		Emu.setField(hero(2), "health", 1);
		heroes("agilityStat", 0); // no turns until 大蛇王 has struck the whole party
		Emu.call("addItem", item(1));
		battle(false, 12);
		Emu.waitFor(() -> game("aliveHeroes") == 1, 10000, "the blow on the party");
		Emu.setField(hero(0), "agilityStat", 5);
		assertEquals(0, turn());
		keys(DOWN, DOWN, OK, OK, DOWN);
		assertEquals(0, game("activeTargetIndex"));
		keys(UP);
		assertEquals(0, game("activeTargetIndex"));
		int before = hp(hero(0));
		keys(OK);
		leave(36);
		assertEquals(Math.min(before + 500, Emu.num(hero(0), "maxHealth")), hp(hero(0)));
		assertEquals(0, hp(hero(1)));
		assertEquals(0, ((Vector<?>) Emu.field("items")).size());
		turn();
		keys(DOWN, DOWN, OK, OK); // nothing in the bag
		assertEquals(33, mode());
		keys(RSK);
		Emu.setField(ogre(0), "hitPoints", 1);
		heroes("hitRate", 100);
		strike();
		assertEquals(20, mode());
		assertEquals("少龙获得经验:300", message());
		keys(OK);
		assertEquals("获得金钱:400", message());
		assertEquals(0, Emu.num(hero(1), "exp"));
		assertEquals(0, Emu.num(hero(2), "exp"));
	}
}
