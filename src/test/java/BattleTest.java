/*
 * Plays whole battles in the running game through Emu reflection and keys. Battle's helpers start
 * a new game up to the map (mode 6), force a battle by writing the next monster types and
 * switching mode, then wait for modes such as 16 (a hero's command menu) and 19 (a blow). The
 * tests assert on the mode, field and message values that follow. The @After hook stops the
 * emulator, so every test starts a fresh game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Attack, skills, items, flight, victory and defeat, each played once. */
public class BattleTest extends Battle {
	@Test
	public void attack() {
		newGame();
		heroes("hitRate", 100); // every blow hits
		battle(false, 1, 1, 1);
		// Only a hero whose action gauge has reached 100 gets the command menu.
		assertEquals(100, Emu.num(hero(turn()), "actionGauge"));
		keys(OK);
		assertEquals(17, mode());
		// The target cursor starts on monster 0, so DOWN aims the blow at monster 1.
		assertEquals(0, game("activeTargetEnemyIndex"));
		keys(DOWN, OK);
		assertEquals(18, mode());
		int damage = blow()[0];
		assertTrue(damage > 0);
		assertEquals(45 - damage, hp(ogre(1)));
		assertEquals(45, hp(ogre(0)));
		// Any hero turns are played with strike() until a monster acts in mode 41.
		Emu.waitFor(() -> {
			if (mode() == 16) strike();
			return mode() == 41;
		}, 20000, "a monster's turn");
		assertEquals("黄蜂发动攻击", Emu.field("caption"));
		Object target = hero(game("activeTargetIndex"));
		// The HP is read in mode 41; the assertion expects the damage to land only once the blow
		// of mode 19 has been handled.
		int before = hp(target);
		assertEquals(before - blow()[0], hp(target));
	}

	@Test
	public void skills() {
		newGame();
		heroes("hitRate", 100);
		battle(false, 1, 1, 1);
		assertEquals(0, turn());
		keys(DOWN, OK);
		assertEquals(21, mode());
		assertEquals("攻击:10,消耗MP:5,单体攻击,魔法介绍:物理系魔法", message());
		keys(OK);
		assertEquals(17, mode()); // a single-target skill asks for a target
		keys(OK);
		int damage = blow()[0];
		assertTrue(damage > 0);
		assertEquals(45 - damage, hp(ogre(0)));
		assertEquals(100 - 5, Emu.num(hero(0), "mana"));
		assertEquals(1, turn());
		// UP moves the cursor to the slot holding the group skill.
		keys(DOWN, OK, UP);
		assertEquals("攻击:40,消耗MP:20,群体攻击,魔法介绍:物理系魔法", message());
		int[] before = { hp(ogre(0)), hp(ogre(1)), hp(ogre(2)) };
		keys(OK);
		assertEquals(18, mode()); // a group skill strikes at once
		int[] group = blow();
		for (int i = 0; i < 3; i++) assertEquals(before[i] - group[i], hp(ogre(i)));
		// 132 is the mana the new game gives hero 1.
		assertEquals(132 - 20, Emu.num(hero(1), "mana"));
	}

	@Test
	public void items() {
		newGame();
		// At 100 HP the heroes have room to be healed.
		heroes("health", 100);
		Emu.call("addItem", item(1)); // 汉方药: one hero +500 HP
		Emu.call("addItem", item(1));
		Emu.call("addItem", item(6)); // 活命草: the party +500 HP
		battle(false, 1, 1, 1);
		assertEquals(0, turn());
		keys(DOWN, DOWN, OK);
		assertEquals(33, mode());
		keys(OK);
		assertEquals(34, mode());
		assertEquals(0, game("activeTargetIndex"));
		keys(DOWN, OK);
		assertEquals(36, mode());
		// The HP is read only after the item's mode 36 has ended.
		leave(36);
		assertEquals(Emu.num(hero(1), "maxHealth"), hp(hero(1)));
		assertEquals(100, hp(hero(0)));
		Vector<?> bag = (Vector<?>) Emu.field("items");
		// Both potions share one bag entry, whose quantity drops from 2 to 1.
		assertEquals(2, bag.size());
		assertEquals(1, Emu.num(bag.get(0), "quantity"));
		turn();
		// RIGHT selects the herb, which heals the party without asking for a target.
		keys(DOWN, DOWN, OK, RIGHT, OK);
		assertEquals(36, mode());
		leave(36);
		for (int i = 0; i < 3; i++) assertEquals(Emu.num(hero(i), "maxHealth"), hp(hero(i)));
		assertEquals(1, bag.size());
	}

	@Test
	public void flee() {
		newGame();
		// partyGold is static, so it is read through the hero class.
		int gold = Emu.num(hero(0).getClass(), "partyGold"), exp = Emu.num(hero(0), "exp");
		battle(true, 0);
		turn();
		keys(UP, OK);
		assertEquals(35, mode());
		assertEquals("逃跑成功", ((String[]) data("fleeStrings"))[game("fleeResult")]);
		Emu.waitMode(5, 5000);
		Emu.waitMode(6, 10000);
		// The monster array is cleared once play is back on the map.
		assertNull(Emu.field("monsters"));
		assertEquals(gold, Emu.num(hero(0).getClass(), "partyGold"));
		assertEquals(exp, Emu.num(hero(0), "exp"));
		battle(false, 1); // no flight from a story battle
		turn();
		keys(UP, OK);
		assertEquals(16, mode());
	}

	@Test
	public void victory() {
		newGame();
		heroes("hitRate", 100);
		Object shaolong = hero(0);
		Emu.setField(shaolong, "exp", Emu.num(shaolong, "levelUpExp") - 10); // 10 points short of level 26
		((int[]) Emu.field(hero(1), "skillIds"))[2] = 80; // 雷鸣术 not learnt yet
		int gold = Emu.num(shaolong.getClass(), "partyGold"), maxHp = Emu.num(shaolong, "maxHealth");
		battle(false, 1);
		// With 1 HP left, a single strike wins the battle and shows the results (mode 20).
		Emu.setField(ogre(0), "hitPoints", 1);
		strike();
		assertEquals(20, mode());
		assertEquals("少龙获得经验:20", message());
		keys(OK);
		assertEquals("升级少龙恭喜", message());
		assertEquals(26, Emu.num(shaolong, "heroLevel"));
		assertTrue(Emu.num(shaolong, "maxHealth") > maxHp);
		assertEquals(Emu.num(shaolong, "maxHealth"), hp(shaolong));
		assertEquals(Emu.num(shaolong, "maxMana"), Emu.num(shaolong, "mana"));
		keys(OK);
		assertEquals("袁晨欢获得经验:20", message());
		keys(OK);
		assertEquals("获得新技能:雷鸣术", message());
		assertEquals(2, ((int[]) Emu.field(hero(1), "skillIds"))[2]);
		keys(OK);
		assertEquals("晓竹获得经验:20", message());
		keys(OK);
		assertEquals("获得金钱:40", message());
		assertEquals(gold + 40, Emu.num(shaolong.getClass(), "partyGold"));
		keys(OK);
		Emu.waitMode(6, 10000);
	}

	@Test
	public void defeat() {
		newGame();
		heroes("health", 1);
		// With no agility, the heroes never act before the monster kills them.
		heroes("agilityStat", 0);
		battle(false, 12);
		Emu.waitMode(39, 10000);
		keys(RSK); // ignored while the picture is revealed
		assertEquals(39, mode());
		Emu.waitFor(() -> game("fadeFrame") == 20, 5000, "the game-over picture");
		keys(RSK);
		assertEquals(3, mode());
		assertNull(Emu.field("heroes"));
	}
}

/** Plays battles of a new game, started with the fields the story (or a random encounter) sets, with keys. */
class Battle {
	/**
	 * Key codes as Emu.key takes them.
	 */
	static final int UP = -1, DOWN = -2, RIGHT = -4, OK = -5, RSK = -7;

	@After
	public void stop() {
		Emu.stop();
	}

	static int game(String f) {
		return Emu.num(Emu.game(), f);
	}

	static int mode() {
		return game("mode");
	}

	static Object hero(int i) {
		return ((Object[]) Emu.field("heroes"))[i];
	}

	static Object ogre(int i) {
		return ((Object[]) Emu.field("monsters"))[i];
	}

	static int hp(Object unit) {
		// Heroes (class Creature) keep their HP in health, and monsters in hitPoints.
		return Emu.num(unit, unit.getClass().getName().equals("Creature") ? "health" : "hitPoints");
	}

	static void heroes(String f, int v) {
		for (int i = 0; i < 3; i++) Emu.setField(hero(i), f, v);
	}

	static Object data(String f) {
		// GameData lives in the game's class loader, so its static field is read through its
		// Class.
		return Emu.field(Emu.unchecked(() -> Emu.game().getClass().getClassLoader().loadClass("GameData")), f);
	}

	static String message() {
		return (String) ((Vector<?>) Emu.field(Emu.field("messageBox"), "lines")).elementAt(0);
	}

	/** Presses the keys and waits until the event thread has handled them. */
	static void keys(int... codes) {
		for (int c : codes) Emu.key(c);
		// The keys queue on the event thread, so one sync after the last key covers all of them.
		Emu.sync();
	}

	static void leave(int m) {
		Emu.waitFor(() -> mode() != m, 10000, "the end of mode " + m);
	}

	static void newGame() {
		Emu.start();
		Emu.waitMode(2, 10000);
		keys(OK, OK, OK);
		Emu.waitMode(43, 5000);
		keys(OK);
		Emu.waitFor(() -> {
			// OK is pressed in mode 7 until the map appears.
			if (mode() == 7) Emu.key(OK);
			return mode() == 6;
		}, 30000, "the map");
	}

	/** Starts a battle with the fields the story sets (monster types), or a random one (types from the data). */
	static void battle(boolean random, int... types) {
		// Only the first types.length entries are overwritten, and monsterCount limits the battle
		// to those.
		for (int i = 0; i < types.length; i++) ((int[]) Emu.field("nextMonsterTypes"))[i] = types[i];
		Emu.setField("nextBattleRandom", random);
		Emu.setField("monsterCount", types.length);
		Emu.setField("nextState", 14);
		// The fields are set before the mode, because mode 38 starts the change to nextState. mode
		// is a short, hence the cast.
		Emu.setField("mode", (short) 38);
		Emu.waitMode(14, 5000);
		Emu.waitMode(15, 10000);
	}

	/** Waits for a hero's command menu; returns the hero. */
	static int turn() {
		Emu.waitMode(16, 10000);
		return game("activeHeroIndex");
	}

	/** Waits for the blow of modes 18 and 19; returns its damage. */
	static int[] blow() {
		Emu.waitMode(19, 5000);
		// The damage is copied while still in mode 19, because a later action can rewrite
		// actionValues.
		int[] damage = ((int[]) Emu.field("actionValues")).clone();
		leave(19);
		return damage;
	}

	static void strike() {
		turn();
		// OK, OK attacks the first target.
		keys(OK, OK);
		blow();
	}

	/** An item as a chest or shop gives it. */
	static Object item(int type) {
		// Item types start at 1, so type - 1 indexes the data tables.
		return Emu.unchecked(() -> Emu.game().getClass().getClassLoader().loadClass("Unit").getConstructors()[0].newInstance(Emu.game(), type,
				((int[][]) data("itemStatTable"))[type - 1], ((String[]) data("itemDescriptions"))[type - 1], ((String[]) data("itemNames"))[type - 1]));
	}
}
