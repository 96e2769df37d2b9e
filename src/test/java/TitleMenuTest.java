/*
 * Drives the title sequence through key presses, from the logos and music question to each
 * main-menu entry, by waiting on game fields and on pixels of a repaint. The helpers chain: title
 * answers the question and waits for mode 3, entry opens the menu and picks an entry, and screen
 * and png compare painted colours with the image files. Keys are queued, so each step waits on a
 * field before the next; continue saves through SaveManager, restarts and loads the slot back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;

/** Logo and music question, the title's main menu, new game, continue, music, help/about, exit. */
public class TitleMenuTest {
	/**
	 * Negative key codes the tests send through Emu.key for the four directions and the two action
	 * keys.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, RSK = -7;

	@After
	public void stop() {
		Emu.stop();
	}

	static Object menu() {
		return Emu.field("controller");
	}

	/** A static field of GameData. */
	static Object data(String name) {
		return Emu.field(Emu.cls("GameData"), name);
	}

	/** Colour at (x, y) of an lcdui image. */
	static int rgb(Object img, int x, int y) {
		int[] p = new int[1];
		((Image) img).getRGB(p, 0, 1, x, y, 1, 1);
		// Drops alpha so results compare with png's masked value.
		return p[0] & 0xffffff;
	}

	/** Colour at (x, y) of the screen as the game paints it now. */
	static int screen(int x, int y) {
		Image s = Image.createImage(240, 320);
		// Paints the current display onto an off-screen 240 by 320 image.
		Emu.display().paint(s.getGraphics());
		return rgb(s, x, y);
	}

	/** Colour at (5, 5) of an image file of the game. */
	static int png(String name) {
		// Reads the file straight from the class output folder with ImageIO, apart from the game,
		// as a reference colour.
		return Emu.unchecked(() -> ImageIO.read(new File(Emu.CLASSES, name)).getRGB(5, 5) & 0xffffff);
	}

	/** On the music question: is the cursor drawn at (x, 170)? */
	static boolean cursorAt(int x) {
		// Any colour other than white at that point counts as the cursor.
		return screen(x, 170) != 0xffffff;
	}

	/** The menu.mid player's state: STARTED and looping, or null when no music was ever loaded. */
	static Player player() {
		return (Player) Emu.field(Emu.field("musicPlayer"), "player");
	}

	/** Waits for the music question (mode 2) with its images. */
	static void question() {
		Emu.waitMode(2, 5000);
		Emu.waitFor(() -> {
			Object[] a = (Object[]) Emu.field(menu(), "musicImages");
			return a != null && a[2] != null;
		}, 2000, "the question's images");
	}

	/** Starts the MIDlet and answers the music question; waits for the title (mode 3). */
	static void title(boolean music) {
		Emu.start();
		question();
		if (!music) Emu.key(RIGHT);
		// soundOption is 0 for yes and 1 for no; RIGHT moves the answer to no.
		Emu.waitFor(() -> Emu.num(Emu.game(), "soundOption") == (music ? 0 : 1), 2000, "the answer");
		Emu.key(OK);
		Emu.waitMode(3, 2000);
	}

	/** Opens the main menu, moves to entry n and chooses it. */
	static void entry(int n) {
		Emu.key(OK);
		for (int i = 0; i < n; i++)
			Emu.key(DOWN);
		// The keys are queued, so this waits for the menu to open on entry n before the choosing
		// OK.
		Emu.waitFor(() -> (Boolean) Emu.field(menu(), "menuOpen") && Emu.num(menu(), "menuState") == n, 2000, "entry " + n);
		Emu.key(OK);
	}

	@Test
	public void logoThenMusicQuestionThenTitle() {
		Emu.start();
		// log0.png, then log1.png, must each be shown in mode 1, matched by the pixel at 5, 5.
		for (String logo : new String[] { "log0.png", "log1.png" })
			Emu.waitFor(() -> {
				Object l = Emu.field(menu(), "logImage");
				return Emu.num(Emu.game(), "mode") == 1 && l != null && rgb(l, 5, 5) == png(logo);
			}, 2000, logo);
		question();
		assertNull(Emu.field(menu(), "logImage"));
		assertTrue(cursorAt(141) && !cursorAt(177));
		Emu.key(RIGHT);
		Emu.waitFor(() -> cursorAt(177) && !cursorAt(141), 2000, "the cursor on no");
		Emu.key(LEFT);
		Emu.waitFor(() -> cursorAt(141), 2000, "the cursor on yes");
		Emu.key(OK);
		Emu.waitMode(3, 2000);
		// 50 is the on value of musicSetting; iLoopCount -1 means the player loops without end.
		assertEquals(50, Emu.num(Emu.game(), "musicSetting"));
		assertEquals(Player.STARTED, player().getState());
		assertEquals(-1, Emu.num(player(), "iLoopCount"));
		assertFalse((Boolean) Emu.field(menu(), "menuOpen")); // the title shows the prompt
		assertEquals("按5号键继续", data("continuePrompt"));
	}

	@Test
	public void menuMovesWithWrapOnlyOnceOpen() {
		title(true);
		Object m = menu();
		for (int k : new int[] { DOWN, RIGHT })
			Emu.key(k);
		Emu.key(OK);
		Emu.waitFor(() -> (Boolean) Emu.field(m, "menuOpen"), 2000, "the menu");
		assertEquals(0, Emu.num(m, "menuState"));
		// Six entries that wrap: UP from 0 gives 5, DOWN from 5 gives 0, and LEFT and RIGHT step
		// like UP and DOWN.
		int[] keys = { UP, DOWN, DOWN, LEFT, LEFT, RIGHT }, states = { 5, 0, 1, 0, 5, 0 };
		for (int i = 0; i < keys.length; i++) {
			Emu.key(keys[i]);
			int want = states[i];
			Emu.waitFor(() -> Emu.num(m, "menuState") == want, 2000, "menuState " + want);
		}
	}

	@Test
	public void newGameScrollsPrologueThenOpensMap1() {
		title(false);
		entry(0);
		Emu.waitMode(43, 2000);
		Vector<?> lines = (Vector<?>) Emu.field(Emu.field("messageBox"), "lines");
		assertTrue(((String) data("storyText")).startsWith((String) lines.get(0)));
		int y = (Integer) data("storyScrollY");
		// The scroll offset must drop by more than 4 within 2 seconds.
		Emu.waitFor(() -> (Integer) data("storyScrollY") < y - 4, 2000, "the prologue to scroll");
		Emu.key(OK);
		Emu.waitMode(5, 2000);
		Emu.waitMode(7, 10000);
		assertEquals(1, Emu.num(Emu.game(), "mapId"));
		assertEquals(0, Emu.num(Emu.game(), "stageId"));
		// The very array dialogTable[0], not a copy.
		assertSame(((String[][]) Emu.field(Emu.cls("GameTexts"), "dialogTable"))[0], Emu.field("textLines"));
		assertEquals(0, ((Vector<?>) Emu.field("items")).size());
	}

	@Test
	public void continueLoadsSavedSlot() throws Exception {
		title(false);
		entry(0);
		Emu.waitMode(43, 2000);
		Emu.key(OK);
		Emu.waitMode(7, 10000);
		Emu.waitFor(() -> {
			// Presses OK only in dialog mode 7, with 100 ms between checks, until mode 6.
			if (Emu.num(Emu.game(), "mode") == 7) Emu.key(OK);
			return Emu.unchecked(() -> {
				Thread.sleep(100);
				return Emu.num(Emu.game(), "mode") == 6;
			});
		}, 10000, "free play");
		Object game = Emu.game(), hero = ((Object[]) Emu.field("heroes"))[0];
		Emu.setField(Emu.cls("Creature"), "partyGold", 4321);
		Emu.setField(hero, "health", 123);
		Emu.call("addItem", Emu.cls("Unit").getConstructors()[0].newInstance(game, 3, ((int[][]) data("itemStatTable"))[2], ((String[]) data("itemDescriptions"))[2], ((String[]) data("itemNames"))[2]));
		// slot 2, saved as the run menu's save line does it
		((int[]) Emu.field(menu(), "slotTable"))[6] = 10;
		Emu.callOn(Emu.cls("SaveManager").getConstructors()[0].newInstance(game, 3), "saveSlotTable");
		Emu.callOn(Emu.cls("SaveManager").getConstructors()[0].newInstance(game, 1), "saveGame");

		// A restart, so the values below can come only from the saved records.
		Emu.restart(null);
		question();
		Emu.key(OK);
		Emu.waitMode(3, 2000);
		entry(1);
		Emu.waitFor(() -> Emu.num(menu(), "menuState") == 6, 2000, "the slot list");
		int[] stats = (int[]) Emu.field(menu(), "slotTable");
		assertArrayEquals(new int[] { 0, 10, 0 }, new int[] { stats[0], stats[6], stats[12] }); // 无档, 存档2, 无档
		// DOWN picks the second slot, the one written above.
		Emu.key(DOWN);
		Emu.key(OK);
		Emu.waitMode(5, 2000);
		Emu.waitMode(6, 10000);
		hero = ((Object[]) Emu.field("heroes"))[0];
		assertEquals(Arrays.asList(1, 1, 4321, 123), Arrays.asList(Emu.num(Emu.game(), "mapId"), Emu.num(Emu.game(), "stageId"), Emu.num(Emu.cls("Creature"), "partyGold"), Emu.num(hero, "health")));
		Vector<?> items = (Vector<?>) Emu.field("items");
		assertEquals(1, items.size());
		assertEquals(3, Emu.num(items.get(0), "typeId"));
	}

	@Test
	public void continueEmptySlotDoesNothingAndRskGoesBack() {
		title(false);
		entry(1);
		Emu.waitFor(() -> Emu.num(menu(), "menuState") == 6, 2000, "the slot list");
		// OK on the empty first slot leaves the slot list open, and RSK returns to entry 0.
		Emu.key(OK);
		Emu.key(RSK);
		Emu.waitFor(() -> Emu.num(menu(), "menuState") == 0, 2000, "the menu");
		assertEquals(3, Emu.num(Emu.game(), "mode"));
	}

	@Test
	public void musicOnAndOffFromTheMenu() {
		title(false);
		assertEquals(0, Emu.num(Emu.game(), "musicSetting"));
		// null while no music has been loaded.
		assertNull(player());
		int note = png("ui/musicText.png");
		entry(2);
		Emu.waitFor(() -> Emu.num(Emu.game(), "musicSetting") == 50 && player() != null && player().getState() == Player.STARTED, 2000, "music on");
		assertEquals(-1, Emu.num(player(), "iLoopCount"));
		assertEquals(note, screen(150, 270)); // musicText.png beside the entry
		Emu.key(OK);
		// The second OK turns music off: the player stays but is no longer STARTED.
		Emu.waitFor(() -> Emu.num(Emu.game(), "musicSetting") == 0 && player().getState() != Player.STARTED, 2000, "music off");
		assertTrue(screen(150, 270) != note);
	}

	@Test
	public void helpAndAboutPageWithWrap() {
		title(false);
		entry(3);
		Emu.waitMode(42, 2000);
		Object pager = Emu.field(menu(), "listPanel");
		assertEquals("剧情描述:", ((Vector<?>) Emu.field(pager, "lines")).get(0));
		int pages = Emu.num(pager, "pageCount");
		assertTrue(pages > 1);
		// Pages wrap: DOWN from 1 gives 2, UP gives 1, UP again wraps to the last, and DOWN wraps
		// back to 1.
		int[] keys = { DOWN, UP, UP, DOWN }, want = { 2, 1, pages, 1 };
		for (int i = 0; i < keys.length; i++) {
			Emu.key(keys[i]);
			int p = want[i];
			Emu.waitFor(() -> Emu.num(pager, "currentPage") == p, 2000, "page " + p);
		}
		Emu.key(RSK);
		Emu.waitMode(3, 2000);
		// Back on the title the menu still stands on entry 3, so one DOWN reaches 4.
		Emu.key(DOWN);
		Emu.waitFor(() -> Emu.num(menu(), "menuState") == 4, 2000, "entry 4");
		Emu.key(OK);
		Emu.waitMode(42, 2000);
		Object about = Emu.field(menu(), "listPanel");
		assertEquals("游戏关於:", ((Vector<?>) Emu.field(about, "lines")).get(0));
		String t = "iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiWWWWWWWWWWWWWWWWWWWWW\nW"; // wide characters after narrow ones
		// Sixty narrow characters, then 21 wide ones and a newline, laid out in a box 176 wide.
		Emu.callOn(about, "layout", t, Emu.field("font"), 176, 200, 32, 60, 12, 11, "\n");
		for (Object l : (Vector<?>) Emu.field(about, "lines")) // each line fits the box, newlines taken out
			assertTrue(l + "", ((Font) Emu.field("font")).stringWidth((String) l) <= 176 - 30 && !((String) l).contains("\n"));
		// The joined lines equal the text without its newline, so no character is lost or doubled.
		assertEquals(t.replace("\n", ""), String.join("", (Vector<String>) Emu.field(about, "lines")));
		Emu.key(RSK);
		Emu.waitMode(3, 2000);
	}

	@Test
	public void exitThroughMoreGamesForm() {
		// Runs the full start twice, once for each command; both must destroy the MIDlet.
		for (String label : new String[] { "离开", "确定" }) {
			title(false);
			entry(5);
			Emu.waitFor(() -> "More Fun Game!".equals(Emu.current().getTitle()), 2000, "the more-games form");
			assertEquals(Arrays.asList("离开", "确定"), Emu.commands());
			Emu.command(label);
			Emu.waitFor(() -> (Boolean) Emu.field(Emu.midlet, "destroyed"), 2000, label + " to exit");
		}
	}
}
