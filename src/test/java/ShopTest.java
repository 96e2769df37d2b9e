import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/** The grocery counter (map 14), the weapon shop counter (map 18) and the gem inlay. */
public class ShopTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, RSK = -7;
	Object shop;

	@After
	public void stop() {
		Emu.stop();
	}

	static void is(int expected, Object obj, String name) {
		assertEquals(name, expected, Emu.num(obj, name));
	}

	static Object data(String name) {
		return Emu.field(Emu.cls("GameData"), name);
	}

	static int gold() {
		return Emu.num(Emu.cls("Creature"), "partyGold");
	}

	static Vector<?> bag() {
		return (Vector<?>) Emu.field("items");
	}

	static Object item(int i) {
		return bag().elementAt(i);
	}

	/** Sends a key and waits until it is handled (keys queue in MicroEmulator's event thread). */
	static void key(int code) {
		Emu.key(code);
		Emu.sync();
	}

	/** The new text once typed out (one character a frame). */
	static String page() {
		Emu.waitFor(() -> Emu.field("shownText").toString().length() == ((Vector<?>) Emu.field("textChars")).size(), 2000, "the text");
		return Emu.field("shownText").toString();
	}

	/** Paints the screen as the game does now (fails if painting throws). */
	static void paint() {
		Emu.display().paint(Image.createImage(240, 320).getGraphics());
	}

	/** Gold and bag as a saved game restores them (SaveManager.loadGame); type -14: weapon 14 with its socket filled. */
	@SuppressWarnings("unchecked")
	static void restore(int gold, int... types) {
		Emu.setField(Emu.cls("Creature"), "partyGold", gold);
		for (int t : types) {
			int i = Math.abs(t) - 1;
			int[] stats = ((int[][]) data("itemStatTable"))[i].clone();
			if (t < 0) stats[9] = 41;
			Object u = Emu.unchecked(() -> Emu.cls("Unit").getConstructors()[0].newInstance(Emu.game(), i + 1, stats, ((String[]) data("itemDescriptions"))[i], ((String[]) data("itemNames"))[i]));
			((Vector<Object>) bag()).addElement(u);
		}
	}

	/** New game to the end of its first dialog; the door of map 11 (12) into map 14 (18) as the game takes it (mapId, exit code, mode 10); up to the counter, OK. */
	void counter(boolean weapons, String greeting) {
		Emu.start();
		Emu.waitMode(2, 10000);
		key(OK);
		Emu.waitMode(3, 5000);
		key(OK);
		key(OK);
		Emu.waitMode(43, 5000);
		key(OK);
		Emu.waitMode(7, 20000);
		for (int i = 0; i < 30 && Emu.num(Emu.game(), "mode") == 7; i++)
			key(OK);
		Emu.waitMode(6, 5000);
		Emu.setField("mapId", weapons ? 12 : 11);
		Object hero = Array.get(Emu.field("heroes"), 0);
		Emu.setField(hero, "pathTile", weapons ? 11 : 10);
		Emu.setField("mode", (short) 10);
		Emu.waitFor(() -> Emu.num(Emu.game(), "mode") == 6 && Emu.num(Emu.game(), "mapId") == (weapons ? 18 : 14), 20000, "the shop's map");
		Emu.display().keyPressed(UP);
		Emu.waitFor(() -> Emu.num(hero, "posY") <= 96, 5000, "the counter");
		Emu.display().keyReleased(UP);
		key(OK);
		is(weapons ? 25 : 22, Emu.game(), "mode");
		assertEquals(greeting, page());
		shop = Emu.field("shopScreen");
	}

	/** Moves the shop menu's cursor down to entry n and chooses it. */
	void entry(int n) {
		while (Emu.num(shop, "cursor") < n)
			key(DOWN);
		key(OK);
	}

	/** Moves the bag cursor right to cell n and presses OK. */
	void cell(int n) {
		while (Emu.num(Emu.game(), "selectedItemIndex") < n)
			key(RIGHT);
		key(OK);
	}

	/** Inlay from the weapon shop's menu: through the first text, the weapon at cell w, the second text, the gem at cell g. */
	void inlay(int w, int g) {
		entry(2);
		assertEquals("选一件兵器来镶嵌宝石吧。", page());
		key(OK);
		cell(w);
		is(2, shop, "subState");
		assertEquals("再选一颗宝石。", page());
		key(OK);
		cell(g);
		is(4, shop, "subState");
	}

	@Test
	public void grocery() {
		counter(false, "欢迎光临,要买点什么?");
		restore(2000);
		key(OK);
		is(24, Emu.game(), "mode");
		paint();
		entry(0);
		is(200, Emu.field("currentItem"), "price");
		for (int i = 0; i < 10; i++)
			key(OK);
		paint();
		assertEquals(0, gold());
		assertEquals(2, bag().size());
		is(9, item(0), "quantity");
		is(1, item(1), "quantity");
		assertEquals("汉方药", Emu.field(item(1), "name"));
		key(RSK);
		entry(1);
		cell(1);
		assertEquals(200, gold());
		assertEquals(1, bag().size());
		key(LEFT);
		key(OK);
		assertEquals(400, gold());
		is(8, item(0), "quantity");
		key(RSK);
		entry(2);
		is(23, Emu.game(), "mode");
		assertEquals("慢走,欢迎再来。", page());
		key(OK);
		is(6, Emu.game(), "mode");
	}

	@Test
	public void groceryRefusesWithoutGoldOrRoom() {
		counter(false, "欢迎光临,要买点什么?");
		restore(199);
		key(OK);
		entry(0);
		Emu.display().keyPressed(OK);
		Emu.sync();
		is(3, shop, "popupState"); // shown while OK is held
		Emu.display().keyReleased(OK);
		Emu.sync();
		is(0, shop, "popupState");
		assertEquals(199, gold());
		assertEquals(0, bag().size());
		int[] weapons = new int[32];
		Arrays.fill(weapons, 14);
		restore(1000, weapons);
		Emu.display().keyPressed(OK);
		Emu.sync();
		is(2, shop, "popupState");
		Emu.display().keyReleased(OK);
		assertEquals(1000, gold());
		assertEquals(32, bag().size());
	}

	@Test
	public void weaponShop() {
		counter(true, "好兵器好宝石都在这里了。");
		restore(2000);
		key(OK);
		is(27, Emu.game(), "mode");
		paint();
		entry(0);
		key(OK);
		assertEquals(1200, gold());
		assertEquals("柳叶刀", Emu.field(item(0), "name"));
		key(RSK);
		entry(1);
		key(OK);
		assertEquals(900, gold());
		assertEquals("石榴石", Emu.field(item(1), "name"));
		key(RSK);
		entry(3);
		key(OK);
		assertEquals(1700, gold());
		assertEquals(1, bag().size());
		assertEquals("石榴石", Emu.field(item(0), "name"));
		key(RSK);
		entry(4);
		is(26, Emu.game(), "mode");
		assertEquals("路上小心。", page());
		key(OK);
		is(6, Emu.game(), "mode");
	}

	@Test
	public void inlaySucceedsAtHundredAndFailsAtZero() {
		counter(true, "好兵器好宝石都在这里了。");
		restore(1000, 14, 41, 14, 41);
		key(OK);
		inlay(0, 0);
		assertEquals(2, bag().size());
		key(UP);
		is(2, shop, "costIndex"); // 800 gold, 100%
		key(OK);
		is(5, shop, "subState");
		assertEquals(200, gold());
		assertNotNull(Emu.field("goodsAnimation"));
		Emu.waitFor(() -> Emu.num(shop, "inlayFrame") == 20, 5000, "the end of the forge animation");
		paint();
		assertEquals(true, Emu.field(shop, "inlaySuccess")); // 镶嵌成功
		key(OK);
		is(0, shop, "mode");
		Object w = item(2);
		assertEquals(41, ((int[]) Emu.field(w, "gemSlots"))[0]);
		assertTrue(((String) Emu.field(w, "description")).endsWith("\n石榴石\nHP:50"));

		inlay(0, 0); // the cursor stayed on inlay
		key(OK); // 100 gold, 0%
		assertEquals(100, gold());
		Emu.waitFor(() -> Emu.num(shop, "inlayFrame") == 20, 5000, "the end of the forge animation");
		assertEquals(false, Emu.field(shop, "inlaySuccess")); // 镶嵌失败
		key(OK);
		is(0, shop, "mode");
		assertEquals(Arrays.asList(w), bag()); // weapon and gem lost, as coded
	}

	@Test
	public void inlayRefusesWrongItemsAndGold() {
		counter(true, "好兵器好宝石都在这里了。");
		restore(150, 1, -14, 14, 41);
		key(OK);
		entry(2);
		page();
		key(OK);
		cell(0); // a potion
		cell(1); // a weapon without a free socket
		is(1, shop, "subState");
		cell(2);
		page();
		key(OK);
		cell(0); // the potion is no gem
		is(3, shop, "subState");
		cell(2);
		is(4, shop, "subState");
		assertEquals(2, bag().size());
		key(UP);
		key(OK); // 800 gold: 150 is too little
		is(4, shop, "subState");
		assertEquals(150, gold());
		key(RSK);
		is(0, shop, "mode");
		assertEquals(4, bag().size());
		is(14, item(2), "typeId");
		is(41, item(3), "typeId");
	}
}
