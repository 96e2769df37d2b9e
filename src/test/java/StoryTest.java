import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** The story (dialogs, cut-scenes, trigger zones, forced map changes, scripted battles) and the ending. */
public class StoryTest {
	@After
	public void stop() {
		Emu.stop();
	}

	static String[] dialog(int step) {
		return ((String[][]) Emu.field(Emu.cls("GameTexts"), "dialogTable"))[step];
	}

	static String shown() {
		return Emu.field("shownText").toString();
	}

	@Test
	public void fromStepZero() {
		WorldTest.newGame(false);
		assertEquals(0, WorldTest.num("stageId"));
		assertArrayEquals(dialog(0), (String[]) Emu.field("textLines"));
		assertNotNull(Emu.field("nameImage")); // name plate and head of the speaker
		assertNotNull(Emu.field("headImage"));
		Emu.waitFor(() -> shown().length() > 0 && shown().length() < 10, 2000, "typing"); // typed in
		WorldTest.press(WorldTest.OK); // completes the page
		assertEquals("终于到天龙山脚下了。", shown());
		WorldTest.press(WorldTest.OK);
		Emu.waitFor(() -> WorldTest.num("lineIndex") == 1, 2000, "next line");
		WorldTest.okUntil(6); // regroup (29), then walking at step 1
		assertEquals(1, WorldTest.num("stageId"));
		WorldTest.hold(WorldTest.RIGHT, () -> WorldTest.num("mode") == 30, "trigger zone"); // walk into the zone
		Set<Integer> modes = new HashSet<>();
		Emu.waitFor(() -> {
			int mode = WorldTest.num("mode"), step = WorldTest.num("stageId");
			modes.add(mode);
			if (mode == 7) {
				assertArrayEquals(dialog(step), (String[]) Emu.field("textLines"));
				if (step < 13) {
					WorldTest.press(WorldTest.OK);
					WorldTest.pause(40, () -> false);
				}
			}
			return step == 13 && mode == 7;
		}, 60000, "the dialog of step 13");
		assertTrue(modes.toString(), modes.containsAll(java.util.Arrays.asList(28, 10, 12, 11))); // cut-scenes, forced exit
		assertEquals(4, WorldTest.num("mapId")); // step 12 took the party to the main hall
	}

	@Test
	public void scriptedBattle() {
		WorldTest.newGame(true);
		WorldTest.leave(7, 11, 27); // at the pool at step 27
		assertEquals(10, WorldTest.num("mapId"));
		WorldTest.hold(WorldTest.UP, () -> WorldTest.num("mode") == 30, "trigger zone");
		Emu.waitMode(7, 10000);
		assertArrayEquals(dialog(27), (String[]) Emu.field("textLines"));
		WorldTest.okUntil(14);
		Emu.waitMode(15, 10000);
		Object carp = Array.get(Emu.field("monsters"), 0);
		assertEquals(1, Array.getLength(Emu.field("monsters")));
		assertEquals(11, Emu.num(carp, "kind")); // the carp spirit
		Emu.setField(carp, "hitPoints", 1); // its HP
		Emu.waitMode(16, 20000);
		WorldTest.okUntil(20); // attack, target, strike: won
		WorldTest.okUntil(7);
		assertEquals(28, WorldTest.num("stageId"));
		assertArrayEquals(dialog(28), (String[]) Emu.field("textLines"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void ending() {
		WorldTest.newGame(true);
		Emu.setField("musicSetting", 50); // music on
		Emu.setField("stageId", 53); // the dialog of step 52 has just closed
		Emu.setField("mode", (short) 28);
		Emu.waitMode(7, 5000);
		assertArrayEquals(dialog(53), (String[]) Emu.field("textLines"));
		WorldTest.okUntil(40); // through mode 38
		InputStream music = (InputStream) Emu.field(Emu.field("musicPlayer"), "midiStream"); // the player's file
		byte[] midi = Emu.unchecked(() -> Files.readAllBytes(Paths.get(Emu.CLASSES, "gamewin.mid"))), got = new byte[midi.length];
		Emu.unchecked(() -> {
			new DataInputStream(music).readFully(got);
			return null;
		});
		assertArrayEquals(midi, got);
		assertEquals(-1, (int) Emu.unchecked(music::read));
		assertEquals(54, Emu.record("gamewin", 1)[0]); // saved: the step
		assertEquals("恭喜您胜利通关,游戏将自动存档.", String.join("", (Vector<String>) Emu.field(Emu.field("messageBox"), "lines")));
		WorldTest.press(-7);
		Emu.waitMode(3, 5000);
	}
}
