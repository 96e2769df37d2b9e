import static org.junit.Assert.assertEquals;

import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/** Walking and map changes, talking, chests, on the shipped maps behind the subscription check. */
public class WorldTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5;

	@After
	public void stop() {
		Emu.stop();
	}

	static int num(String f) {
		return Emu.num(Emu.game(), f);
	}

	static Object hero() {
		return Array.get(Emu.field("heroes"), 0);
	}

	static String text() {
		return ((String[]) Emu.field("textLines"))[0];
	}

	/** Holds key down until cond holds, watching closely (keyPressed starts walking, keyReleased stops it). */
	static void hold(int key, BooleanSupplier cond, String what) {
		Emu.display().keyPressed(key);
		try {
			for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean();)
				if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
		} finally {
			Emu.display().keyReleased(key);
			Emu.sync();
		}
	}

	static void walk(int key, int x, int y) {
		hold(key, () -> Emu.num(hero(), "posX") == x && Emu.num(hero(), "posY") == y, "hero at " + x + "," + y);
	}

	/** Every randomUpTo(n) answers v % n + 1 (n = 150: random battle if 1; 2: NPC line set; 8: NPC steps if 1-4). */
	static void random(int v) {
		Emu.setField(Emu.cls("GameCanvas"), "random", new Random() {
			public int nextInt() {
				return v;
			}
		});
	}

	/** New game, music off, every roll 5 (no random battle, NPCs stand, first line set); through the first dialog: walking on map 1 at step 1. */
	static void newGame(boolean throughFirstDialog) {
		Emu.start();
		Emu.waitMode(2, 10000);
		press(RIGHT);
		press(OK);
		Emu.waitMode(3, 3000);
		press(OK);
		Emu.waitFor(() -> (Boolean) Emu.field(Emu.field("controller"), "menuOpen"), 3000, "menu open");
		press(OK);
		Emu.waitMode(43, 3000);
		random(4);
		press(OK);
		Emu.waitMode(7, 10000);
		if (throughFirstDialog) okUntil(6);
	}

	/** Presses a key and waits until the event thread has handled it. */
	static void press(int key) {
		Emu.key(key);
		Emu.sync();
	}

	/** Presses OK, one press at a time, until the game is in mode. */
	static void okUntil(int mode) {
		for (int i = 0; i < 400 && num("mode") != mode; i++) {
			press(OK);
			pause(40, () -> num("mode") == mode);
		}
		Emu.waitMode(mode, 0);
	}

	/** Waits ms or until cond holds. */
	static boolean pause(int ms, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + ms;
		Emu.waitFor(() -> cond.getAsBoolean() || System.currentTimeMillis() > end, ms + 1000, "");
		return true;
	}

	/** Takes exit code of map from as the story's forced exits do (mapId, pathTile, mode 10), at story step. */
	static void leave(int from, int code, int step) {
		Emu.setField("stageId", step);
		Emu.setField("mapId", from);
		Emu.setField(hero(), "pathTile", code);
		Emu.setField("mode", (short) 10);
		Emu.waitMode(6, 10000);
	}

	@Test
	public void walkScrollAndExit() {
		newGame(true);
		assertEquals(1, num("mapId"));
		hold(RIGHT, () -> Emu.num(hero(), "posX") >= 24, "hero walking right");
		int x = Emu.num(hero(), "posX");
		assertEquals(0, x % 4); // 4 px a tick
		pause(200, () -> false);
		assertEquals(x, Emu.num(hero(), "posX")); // released: stands
		assertEquals(-48, num("mapOffsetY"));
		hold(UP, () -> Emu.num(hero(), "posY") == 4, "hero at the top");
		hold(UP, () -> pause(300, () -> false), "");
		assertEquals(4, Emu.num(hero(), "posY")); // the wall stops him
		assertEquals(0, num("mapOffsetY")); // the map scrolled with him
		Emu.setField("stageId", 30); // a step that walks map 1 freely
		hold(RIGHT, () -> Emu.num(hero(), "posX") >= 140, "hero below the exit");
		hold(UP, () -> num("mode") == 10, "blinds closing");
		Emu.waitMode(12, 5000);
		Emu.waitMode(11, 5000);
		assertEquals(2, num("mapId"));
		assertEquals("天龙山顶", ((String[]) Emu.field(Emu.cls("GameData"), "mapLocationNames"))[num("mapId") - 1]);
		Emu.waitMode(6, 5000);
		assertEquals(100, Emu.num(hero(), "posX"));
		assertEquals(320, Emu.num(hero(), "posY"));
		random(0); // every roll 1: a random battle starts on map 2
		hold(UP, () -> num("mode") == 14, "random battle");
	}

	@Test
	public void exitNotOpenYet() {
		newGame(true);
		hold(LEFT, () -> num("mode") == 32, "message");
		assertEquals("[tianlong]/tianlong/那个人挡在前面,先上山吧。", text());
		assertEquals(4, Emu.num(hero(), "posX"));
		assertEquals(316, Emu.num(hero(), "posY"));
		okUntil(6);
		assertEquals(1, num("mapId"));
	}

	@Test
	public void talkToVillager() {
		newGame(true);
		leave(6, 9, 24); // into the village at step 24
		assertEquals(11, num("mapId"));
		Object villager = Array.get(Emu.field("npcs"), 2);
		assertEquals(2, Emu.num(villager, "kind"));
		hold(RIGHT, () -> Emu.num(hero(), "posX") == 72, "hero beside the villager");
		pause(200, () -> false);
		assertEquals(72, Emu.num(hero(), "posX")); // he blocks the way
		press(OK);
		Emu.waitMode(8, 2000);
		assertEquals(((String[]) Emu.field(villager, "lineSetA"))[0], text());
		assertEquals(6, Emu.num(villager, "state")); // turned to the hero
		okUntil(6);
		random(5); // second line set
		press(OK);
		Emu.waitMode(8, 2000);
		assertEquals(((String[]) Emu.field(villager, "lineSetB"))[0], text());
		okUntil(6);
	}

	@Test
	public void chiefAnswersOnlyFromTheFront() {
		newGame(true);
		leave(12, 8, 30); // into the chief's house
		walk(LEFT, 52, 216);
		walk(UP, 52, 124);
		hold(RIGHT, () -> Emu.num(hero(), "posX") == 60, "hero beside the chief");
		hold(RIGHT, () -> pause(200, () -> false), "");
		assertEquals(60, Emu.num(hero(), "posX")); // he blocks the way
		press(OK); // from his side he does not answer
		pause(300, () -> num("mode") != 6);
		assertEquals(6, num("mode"));
		walk(LEFT, 52, 124);
		walk(DOWN, 52, 140);
		walk(RIGHT, 76, 140);
		press(UP);
		press(OK);
		Emu.waitMode(8, 2000);
		assertEquals(((String[]) Emu.field(Array.get(Emu.field("npcs"), 0), "lineSetA"))[0], text());
	}

	@Test
	public void chestOpensOnce() {
		newGame(true);
		walk(RIGHT, 48, 316);
		hold(UP, () -> pause(300, () -> false), "");
		assertEquals(308, Emu.num(hero(), "posY")); // the chest stops him
		press(OK);
		Emu.waitMode(9, 2000);
		assertEquals("从*宝箱#中获得9个*汉方药#", text());
		Vector<?> items = (Vector<?>) Emu.field("items");
		assertEquals(1, items.size());
		assertEquals("汉方药", Emu.field(items.get(0), "name"));
		assertEquals(9, Emu.num(items.get(0), "quantity"));
		okUntil(6);
		assertEquals(1, Emu.num(Array.get(Emu.field("boxes"), 0), "looted")); // drawn open
		assertEquals(1, ((int[][]) Emu.field("boxLayout1"))[0][1]); // kept for the map
		Emu.callOn(Emu.unchecked(() -> Emu.cls("SaveManager").getConstructors()[0].newInstance(Emu.game(), 0)), "saveGame");
		assertEquals(1, Emu.record("temp", 1)[10]); // and in a save
		press(OK);
		Emu.waitMode(9, 2000);
		assertEquals("从*宝箱#中未获得任何东西", text());
		okUntil(6);
		assertEquals(9, Emu.num(items.get(0), "quantity"));
	}

	@Test
	public void chestWithFullBag() {
		newGame(true);
		@SuppressWarnings("unchecked")
		Vector<Object> items = (Vector<Object>) Emu.field("items");
		Object sword = Emu.unchecked(() -> Emu.cls("Unit").getConstructors()[0].newInstance(Emu.game(), 14,
				((int[][]) Emu.field(Emu.cls("GameData"), "itemStatTable"))[13], "", "柳叶刀"));
		for (int i = 0; i < 32; i++)
			items.addElement(sword);
		walk(RIGHT, 48, 316);
		walk(UP, 48, 308);
		press(OK);
		Emu.waitMode(9, 2000);
		assertEquals("物品栏已满,请留出一个空位再开启", text());
		okUntil(6);
		assertEquals(32, items.size());
		assertEquals(0, Emu.num(Array.get(Emu.field("boxes"), 0), "looted"));
		assertEquals(0, ((int[][]) Emu.field("boxLayout1"))[0][1]);
	}
}
