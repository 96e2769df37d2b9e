import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/** The run (pause) menu: status, equip, skills and items, quest hint, save and load, leaving. */
public class PauseMenuTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, LSK = -6, RSK = -7;

	@After
	public void stop() {
		Emu.stop();
	}

	static int mode() {
		return Emu.num(Emu.game(), "mode");
	}

	static Object hero(int i) {
		return ((Object[]) Emu.field("heroes"))[i];
	}

	static Object menu() {
		return Emu.field("controller");
	}

	static Vector<?> bag() {
		return (Vector<?>) Emu.field("items");
	}

	static Object data(String name) {
		return Emu.field(Emu.unchecked(() -> Emu.game().getClass().getClassLoader().loadClass("GameData")), name);
	}

	/** Waits for the page text (its laid-out lines) to read want. */
	static void text(String want) {
		Emu.waitFor(() -> {
			Vector<?> v = (Vector<?>) Emu.field(Emu.field("messageBox"), "lines");
			return v != null && want.equals(String.join("", (Vector<String>) v));
		}, 2000, "the text " + want);
	}

	/** Adds a piece to the bag as chests and shops do (through method handles: reflection would, after 15 calls, define its accessor in the MIDlet's loader). */
	static void add(int type) {
		try {
			MethodHandles.Lookup l = MethodHandles.publicLookup();
			Class<?> unit = Emu.game().getClass().getClassLoader().loadClass("Unit");
			Object u = l.unreflectConstructor(unit.getConstructors()[0]).invokeWithArguments(Emu.game(), type,
					((int[][]) data("itemStatTable"))[type - 1], ((String[]) data("itemDescriptions"))[type - 1], ((String[]) data("itemNames"))[type - 1]);
			l.unreflect(Emu.game().getClass().getMethod("addItem", unit)).invoke(Emu.game(), u);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	static void keys(int... ks) {
		for (int k : ks)
			Emu.key(k);
	}

	static void at(int x, int y) {
		Emu.setField(hero(0), "posX", x);
		Emu.setField(hero(0), "posY", y);
	}

	static int popup() {
		return Emu.num(Emu.field("shopScreen"), "popupState");
	}

	/** Holds key down: returns the popup shown while held; it is gone after the release. */
	static int held(int key) {
		Emu.waitFor(() -> popup() == 0, 2000, "no popup");
		Emu.display().keyPressed(key);
		Emu.waitFor(() -> popup() != 0, 2000, "a popup");
		int p = popup();
		Emu.display().keyReleased(key);
		Emu.waitFor(() -> popup() == 0, 2000, "the popup to go");
		return p;
	}

	/** Hero h's piece in equipment slot i, or null. */
	static Object worn(int h, int i) {
		return ((Object[]) Emu.field(hero(h), "slots"))[i];
	}

	/** From the title (music off) to the new game's map. */
	static void newGame() {
		Emu.waitMode(2, 10000);
		Emu.key(RIGHT);
		keys(OK, OK, OK);
		Emu.waitMode(43, 5000);
		Emu.key(OK);
		play();
	}

	/** RSK on the map, then DOWN n times to the row (0 status .. 5 system) and OK. */
	static void page(int n) {
		if (mode() == 6) Emu.key(RSK);
		Emu.waitMode(37, 2000);
		for (int i = 0; i < n; i++)
			Emu.key(DOWN);
		Emu.key(OK);
		Emu.waitFor(() -> (Boolean) Emu.field(menu(), "pageOpen") && Emu.num(menu(), "menuMode") == Emu.num(menu(), "menuIndex"), 2000, "the page");
	}

	static String shown() {
		return mode() + " " + Emu.field("lineIndex") + " " + Emu.field("charIndex") + " " + Emu.field("pageIndex");
	}

	/** Until free walking, reads each message with OK, one key at a time (a spare OK would act on the map or menu). */
	static void play() {
		Emu.waitFor(() -> {
			String t = shown();
			if (mode() == 7 || mode() == 9) {
				Emu.key(OK);
				Emu.waitFor(() -> !shown().equals(t), 2000, "the text to go on");
			}
			return mode() == 6;
		}, 30000, "the map");
	}

	static int[] screen() {
		Image s = Image.createImage(240, 320);
		Emu.display().paint(s.getGraphics());
		int[] p = new int[240 * 320];
		s.getRGB(p, 0, 240, 0, 0, 240, 320);
		return p;
	}

	static final int[] ROWS = { 28, 57, 72, 88, 106, 124, 142, 160 }; // level, EXP, HP, MP, attack, defence, agility, skill power

	/** The status rows whose numbers change when hero h's field f goes from 1 to 12345. */
	static List<Integer> rowsOf(Object h, String f) {
		int x0 = Emu.num(Emu.game(), "coteX"), y0 = Emu.num(Emu.game(), "coteY");
		Emu.setField(h, f, 1);
		int[] a = screen();
		Emu.setField(h, f, 12345);
		int[] b = screen();
		List<Integer> l = new ArrayList<>();
		for (int r : ROWS)
			for (int i = (y0 + r) * 240; i < (y0 + r + 8) * 240; i++)
				if (i % 240 >= x0 + 36 && i % 240 < x0 + 200 && a[i] != b[i] && !l.contains(r)) l.add(r);
		return l;
	}

	@Test
	public void statusShowsEachFigureOnItsRowAndOkCyclesHeroes() {
		Emu.start();
		newGame();
		Emu.key(RSK);
		Emu.waitMode(37, 2000);
		keys(UP, UP, DOWN);
		Emu.waitFor(() -> Emu.num(menu(), "menuIndex") == 5, 2000, "six rows, wrapping");
		page(1); // DOWN, OK: the status page
		String[] fields = { "heroLevel", "exp", "health", "mana", "attackStat", "defenseStat", "agilityStat", "skillStat" };
		for (int i = 0; i < fields.length; i++)
			assertEquals(fields[i], Arrays.asList(ROWS[i]), rowsOf(hero(0), fields[i]));
		for (int s : new int[] { 1, 2, 0 }) {
			Emu.key(OK);
			Emu.waitFor(() -> Emu.num(menu(), "heroIndex") == s, 2000, "hero " + s);
		}
		keys(RSK, RSK); // page, then menu closed
		Emu.waitMode(6, 2000);
	}

	@Test
	public void statusSkipsAbsentHeroes() {
		Emu.start();
		newGame();
		WorldTest.leave(1, 8, 2); // step 2, slot 1 still named yr: the map change loads the menu again
		assertEquals(TitleMenuTest.png("action/yr.png"), TitleMenuTest.rgb(((Object[]) Emu.field(menu(), "headImages"))[1], 5, 5));
		Emu.setField("stageId", (short) 5); // steps 3-21: hero slot 1 is away
		page(0);
		keys(OK, OK);
		Emu.waitFor(() -> Emu.num(menu(), "heroIndex") == 0, 2000, "back to hero 0");
		Emu.setField("stageId", (short) 1);
		Emu.setField(hero(2), "visible", false);
		keys(OK, OK);
		Emu.waitFor(() -> Emu.num(menu(), "heroIndex") == 0, 2000, "hero 2 skipped");
	}

	@Test
	public void equipFromItemsFillsSlotAddsStatsAndEmptiesBag() {
		Emu.start();
		newGame();
		add(14); // a blade for hero kind 1
		Object blade = bag().get(0);
		page(3);
		keys(OK, RIGHT, LEFT);
		Emu.waitFor(() -> Emu.num(menu(), "menuMode") == 6, 2000, "the hero choice");
		assertEquals(5, held(OK)); // "equipped"
		assertEquals(blade, worn(0, 0));
		assertEquals(40, Emu.num(hero(0), "attackStat"));
		assertEquals(0, bag().size());
		assertEquals(3, Emu.num(menu(), "menuMode"));
	}

	@Test
	public void equipRefusedForWrongHeroOrTakenSlot() {
		Emu.start();
		newGame();
		add(14);
		add(14);
		page(3);
		keys(OK, RIGHT, RIGHT); // hero kind 3 cannot wear a blade
		Emu.waitFor(() -> Emu.num(menu(), "heroIndex") == 2, 2000, "hero 2");
		assertEquals(7, held(OK));
		assertNull(worn(2, 0));
		assertEquals(30, Emu.num(hero(2), "attackStat"));
		keys(OK, RIGHT, OK); // hero 0 wears one
		Emu.waitFor(() -> bag().size() == 1, 2000, "one blade worn");
		keys(OK);
		Emu.waitFor(() -> Emu.num(menu(), "menuMode") == 6, 2000, "the hero choice");
		assertEquals(7, held(OK)); // the slot is taken
		assertEquals(1, bag().size());
		assertEquals(40, Emu.num(hero(0), "attackStat"));
	}

	@Test
	public void unequipPutsPieceBackUnlessBagIsFull() {
		Emu.start();
		newGame();
		add(14);
		add(38); // an accessory
		page(3);
		keys(OK, OK);
		Emu.waitFor(() -> bag().size() == 1, 2000, "the blade worn");
		keys(OK, OK);
		Emu.waitFor(() -> bag().size() == 0, 2000, "the accessory worn");
		int attack = Emu.num(hero(0), "attackStat"), mp = Emu.num(hero(0), "maxMana");
		for (int i = 0; i < 31; i++)
			add(15);
		keys(RSK, UP, UP, OK); // the equipment page
		Emu.waitFor(() -> Emu.num(menu(), "menuMode") == 1, 2000, "the equipment page");
		keys(LSK);
		Emu.waitFor(() -> bag().size() == 32, 2000, "the blade back in the bag");
		assertEquals(14, Emu.num(bag().get(31), "typeId"));
		assertEquals(attack - 10, Emu.num(hero(0), "attackStat"));
		keys(DOWN, RIGHT);
		Emu.waitFor(() -> Emu.num(menu(), "armCursor") == 3, 2000, "the accessory slot");
		assertEquals(2, held(LSK)); // bag full
		assertEquals(38, Emu.num(worn(0, 3), "typeId"));
		assertEquals(mp, Emu.num(hero(0), "maxMana"));
		assertEquals(32, bag().size());
	}

	@Test
	public void skillsPageShowsSkillText() {
		Emu.start();
		newGame();
		int[] hurt = (int[]) data("skillHurt"), mp = (int[]) data("skillExpend");
		((int[]) Emu.field(hero(1), "skillIds"))[1] = 80; // hero 1 has not learnt skill 1
		page(2);
		text("攻击:" + hurt[0] + "消耗MP:" + mp[0] + "单体攻击魔法介绍:物理系魔法");
		keys(RIGHT);
		text("攻击:" + hurt[1] + "消耗MP:" + mp[1] + "单体攻击魔法介绍:魔法系魔法");
		keys(OK);
		text(""); // hero 1's skill 1: none
		assertEquals(1, Emu.num(menu(), "heroIndex"));
	}

	@Test
	public void potionHealsChosenHeroAndHerbHealsAll() {
		Emu.start();
		newGame();
		add(1);
		add(6);
		for (int i = 0; i < 3; i++)
			Emu.setField(hero(i), "health", 10);
		page(3);
		keys(OK, RIGHT, OK); // the potion on hero 1
		Emu.waitFor(() -> Emu.num(hero(1), "health") == Emu.num(hero(1), "maxHealth"), 2000, "hero 1 healed");
		Emu.waitFor(() -> Emu.num(menu(), "menuMode") == 3, 2000, "back on the items page"); // set after the heal
		assertEquals(10, Emu.num(hero(0), "health"));
		assertEquals(1, bag().size());
		keys(OK); // the herb
		Emu.waitFor(() -> bag().isEmpty(), 2000, "the herb used up");
		for (int i = 0; i < 3; i++)
			assertEquals(Emu.num(hero(i), "maxHealth"), Emu.num(hero(i), "health"));
	}

	@Test
	public void itemsRefuseBattleOnlyItemsAndIgnoreEmptyBag() {
		Emu.start();
		newGame();
		page(3);
		keys(OK, OK);
		Emu.sync(); // both presses handled before the bag gets an item
		Emu.waitFor(() -> Emu.field("currentItem") == null && Emu.num(menu(), "menuMode") == 3, 2000, "nothing");
		add(9);
		keys(RSK, OK);
		Emu.waitFor(() -> Emu.field("currentItem") != null, 2000, "the item page");
		assertEquals(6, held(OK)); // battle only
		assertEquals(1, Emu.num(bag().get(0), "quantity"));
		assertEquals(3, Emu.num(menu(), "menuMode"));
	}

	@Test
	public void questHintFollowsStoryStep() {
		Emu.start();
		newGame();
		String[] hints = (String[]) data("questHints");
		page(4);
		text(hints[0]);
		int[][] steps = { { 15, 1 }, { 16, 2 }, { 51, 7 } }; // step, hint
		for (int[] s : steps) {
			Emu.setField("stageId", (short) s[0]);
			keys(RSK, OK);
			text(hints[s[1]]);
		}
	}

	@Test
	public void saveThenLoadRestoresTheGame() {
		Emu.start();
		newGame();
		at(48, 308); // below map 1's chest, facing it
		Emu.callOn(hero(0), "setAction", 2);
		Emu.key(OK);
		Emu.waitMode(9, 2000);
		play();
		at(140, 8); // below map 1's exit to map 2
		Emu.display().keyPressed(UP);
		Emu.waitFor(() -> mode() != 6, 5000, "the exit");
		Emu.display().keyReleased(UP);
		Emu.waitFor(() -> mode() == 6 && Emu.num(Emu.game(), "mapId") == 2, 10000, "map 2");
		Emu.setField(hero(0).getClass(), "partyGold", 1234); // gold
		Emu.setField(hero(1), "exp", 123);
		Emu.setField(hero(1), "health", 77);
		((int[]) Emu.field(hero(2), "skillIds"))[3] = 80;
		((int[][]) Emu.field("boxLayout4"))[1][1] = 1; // map 4's second chest, opened
		add(14);
		page(3);
		keys(RIGHT, OK, OK, RSK, DOWN, DOWN, OK); // the blade on hero 0, then the system page
		Emu.waitFor(() -> Emu.num(menu(), "menuMode") == 5, 2000, "the system page");
		keys(DOWN, OK, DOWN, OK); // save, slot 2
		Emu.waitFor(() -> Emu.num(menu(), "saveNoteState") == 1, 2000, "存储中.");
		Emu.waitFor(() -> Emu.num(menu(), "saveNoteState") == 2, 2000, "存储成功");
		Emu.key(DOWN); // only clears the note
		Emu.waitFor(() -> Emu.num(menu(), "saveNoteState") == 0, 2000, "the note cleared");
		assertEquals(1, Emu.num(menu(), "saveSlotCursor"));
		assertEquals(1600, Emu.record("temp2", 1).length);
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 10 }, Arrays.copyOf(Emu.record("temp5", 1), 9));

		Emu.restart(null);
		Emu.waitMode(2, 10000);
		keys(RIGHT, OK, OK, DOWN, OK);
		Emu.waitFor(() -> Emu.num(menu(), "menuState") == 6, 2000, "the slot list");
		assertEquals(10, ((int[]) Emu.field(menu(), "slotTable"))[6]);
		keys(DOWN, OK);
		Emu.waitMode(6, 20000);
		assertEquals(1, Emu.num(Emu.game(), "stageId"));
		assertEquals(2, Emu.num(Emu.game(), "mapId"));
		Object g = Emu.game(), h = hero(0), b = bag().get(0);
		assertEquals(Arrays.asList(100, 320, 0, -20, 1234), Arrays.asList(Emu.num(h, "posX"), Emu.num(h, "posY"), Emu.num(g, "mapOffsetX"), Emu.num(g, "mapOffsetY"), Emu.num(h.getClass(), "partyGold")));
		assertEquals(Arrays.asList(123, 77, 40, 14), Arrays.asList(Emu.num(hero(1), "exp"), Emu.num(hero(1), "health"), Emu.num(h, "attackStat"), Emu.num(worn(0, 0), "typeId")));
		assertArrayEquals(new int[] { 0, 1, 2, 80 }, (int[]) Emu.field(hero(2), "skillIds"));
		assertEquals(Arrays.asList(1, 1, 9), Arrays.asList(bag().size(), Emu.num(b, "typeId"), Emu.num(b, "quantity")));
		assertEquals(1, ((int[][]) Emu.field("boxLayout1"))[0][1]); // the chest stays open
		assertEquals(1, ((int[][]) Emu.field("boxLayout4"))[1][1]);
	}

	@Test
	public void systemBackToGameOrMainMenu() {
		Emu.start();
		newGame();
		page(5);
		Emu.key(OK);
		Emu.waitMode(6, 2000);
		page(5);
		keys(UP, OK);
		Emu.waitMode(3, 2000);
		assertNull(Emu.field("heroes"));
		assertNull(Emu.field("items"));
		assertNull(Emu.field("layerA"));
		assertNotNull(Emu.field(menu(), "interfaceImage"));
		screen(); // the title paints
	}
}
