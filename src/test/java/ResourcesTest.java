/*
 * Checks the game's resource readers inside the emulator: the pack read through openStream, the
 * animation data BinaryDataReader loads from it, AnimationPlayer drawing and stepping,
 * ResourcePanser-free text tables through ResourceParser, and the shipped maps through MapLoader.
 * The game's classes are reached only by name, through call and Emu.field, and every test calls
 * Emu.start first while the @After hook stops it. One test scans the main sources and data texts
 * with regular expressions to collect every image, .ani and data name the code can open, then
 * checks that each one loads. The last test plays into a new game with stdout captured and fails
 * on any loader error line.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/** The game's readers of the pack /f, .ani files, data files and maps, in the emulator. */
public class ResourcesTest {
	@After
	public void stop() {
		// Runs after each test, pass or fail, so the emulator the test started is shut down.
		Emu.stop();
	}

	/** Calls method name of obj, or (name null) constructs class obj, by method handle: Emu's reflection breaks after 15 calls (JDK 17). */
	static Object call(Object obj, String name, Object... args) {
		// Any Throwable from the lookup or the invocation is wrapped in an Exception, and
		// Emu.unchecked runs the lambda for a caller that declares no checked exceptions.
		return Emu.unchecked(() -> {
			try {
				// With name null, obj is a class name and the first entry of getConstructors is
				// used, so args must fit that constructor.
				if (name == null) return MethodHandles.lookup().unreflectConstructor(Emu.cls((String) obj).getConstructors()[0]).invokeWithArguments(args);
				// Methods are matched by name and argument count only, not by parameter types, and
				// the first public match wins; binding to obj leaves invokeWithArguments to take
				// just args, boxing and unboxing as needed.
				for (Method m : obj.getClass().getMethods())
					if (m.getName().equals(name) && m.getParameterCount() == args.length) return MethodHandles.lookup().unreflect(m).bindTo(obj).invokeWithArguments(args);
			} catch (Throwable t) {
				throw new Exception(t);
			}
			// Reached only when no public method of obj has that name and that number of
			// parameters.
			throw new NoSuchMethodException(name);
		});
	}

	static Object ani(Object pack, String name) {
		// A new reader for each call; everyNameTheCodeOpensExists counts a null names field after
		// load as an entry missing from the pack.
		Object r = call("BinaryDataReader", null);
		call(r, "load", call(pack, "openStream", name));
		return r;
	}

	static String text(String dir, String end) throws Exception {
		StringBuilder b = new StringBuilder();
		// The files come in listFiles order, so the joined text is only searched by pattern, or
		// read from a single file.
		for (File f : new File(dir).listFiles())
			if (f.getName().endsWith(end)) b.append(new String(Files.readAllBytes(f.toPath()), "UTF-8").trim()).append('\n');
		return b.toString().trim();
	}

	static Matcher find(String regex, String s) {
		// The regex is compiled afresh on each call; callers loop on m.find() to walk all matches.
		return Pattern.compile(regex).matcher(s);
	}

	@Test
	public void packEntryReadAndDrawn() throws Exception {
		Emu.start();
		// openStream returns null for a name the pack lacks and a DataInputStream over the entry
		// otherwise.
		Object pack = call("ResourcePack", null, 'f', 60);
		assertNull(call(pack, "openStream", "hero_run_4.ani"));
		Object r = ani(pack, "hero_run_1.ani");
		assertEquals("hero_run_1.png", ((String[]) Emu.field(r, "names"))[0]);
		// Entry 3 holds 48, 0, 16, 24, the same 16 by 24 rectangle at x 48 that the draw loop
		// below expects for frame 3.
		assertArrayEquals(new int[] { 0, 48, 0, 16, 24 }, ((int[][]) Emu.field(r, "entries"))[3]);
		// Group 3 places entry 3 at offset -8, -8, the offset the screen check below subtracts
		// from the draw point.
		assertArrayEquals(new int[] { 3, -8, -8 }, ((int[][][]) Emu.field(r, "groups"))[3][0]);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, ((int[][]) Emu.field(r, "sequences"))[5]);
		assertEquals(6, ((int[][]) Emu.field(ani(pack, "hero_run_1.ani"), "sequences")).length); // a name opens afresh each time
		assertEquals("duanzao.png", ((String[]) Emu.field(ani(pack, "duanzao.ani"), "names"))[0]); // the last entry
		DataInputStream in = (DataInputStream) call(pack, "openStream", "hero_run_1.ani");
		// available() is taken as the whole entry's length.
		byte[] b = new byte[in.available()];
		in.readFully(b);
		Object slow = call("BinaryDataReader", null); // from a stream that gives one byte a read
		// The filter caps each bulk read at one byte, so the reader must loop over short reads;
		// equal names and sequences show it does.
		call(slow, "load", new DataInputStream(new FilterInputStream(new ByteArrayInputStream(b)) {
			public int read(byte[] a, int off, int len) throws IOException {
				return super.read(a, off, Math.min(len, 1));
			}
		}));
		assertArrayEquals((String[]) Emu.field(r, "names"), (String[]) Emu.field(slow, "names"));
		assertArrayEquals((int[][]) Emu.field(r, "sequences"), (int[][]) Emu.field(slow, "sequences"));
		Image src = Image.createImage("/npc/hero_run_1.png");
		Object p = call("AnimationPlayer", null, r, new Image[] { src });
		// With the second argument 0 the sequence loops: at f 4, frameIndex is back to 0.
		call(p, "setAnimation", 2, 0);
		for (int f = 0; f < 5; f++) { // draws clip f (frame f at -8,-8) and loops
			assertEquals(f % 4, Emu.field(p, "frameIndex"));
			Image screen = Image.createImage(64, 64);
			call(p, "drawAt", screen.getGraphics(), 20, 30);
			// want is the 16 by 24 cell at x 16 * (f % 4) of the source; got is the screen at 12,
			// 22, that is the draw point 20, 30 plus the -8, -8 offset.
			int[] want = new int[16 * 24], got = new int[16 * 24];
			src.getRGB(want, 0, 16, 16 * (f % 4), 0, 16, 24);
			screen.getRGB(got, 0, 16, 12, 22, 16, 24);
			assertArrayEquals("frame " + f, want, got);
			call(p, "update");
		}
		// With the second argument 1 the sequence plays once.
		call(p, "setAnimation", 1, 1);
		for (int i = 0; i < 5; i++)
			call(p, "update");
		assertEquals(3, Emu.field(p, "frameIndex")); // played once: stays on the last frame
		call(p, "setAnimation", 6, 0);
		// Sequence 6 does not exist, since there are 6 sequences, numbered 0 to 5.
		assertEquals(1, Emu.field(p, "animIndex")); // no such sequence: keeps the old one
	}

	@Test
	public void everyNameTheCodeOpensExists() throws Exception {
		Emu.start();
		String src = text("src/main/java", ".java"), data = text("src/main/resources/data", ".txt");
		Set<String> png = new TreeSet<>(), anis = new TreeSet<>(), res = new TreeSet<>(), missing = new TreeSet<>();
		// Collects string literals of the form "/dir/name.png", "name.ani" or "data/name.txt" from
		// all main sources.
		for (Matcher m = find("\"(/[\\w/]+\\.png|\\w+\\.ani|data/\\w+\\.txt)\"", src); m.find();)
			(m.group(1).endsWith(".png") ? png : m.group(1).endsWith(".ani") ? anis : res).add(m.group(1));
		// Matches an Image array of size n followed within 150 characters by createImage("prefix"
		// + (i + 1)...; for n 4 it adds prefix1.png to prefix4.png.
		for (Matcher m = find("new Image\\[(\\d+)\\];(?:(?!new Image)[\\s\\S]){0,150}?createImage\\((?:new StringBuffer\\()?\"([\\w/]+)\" ?\\+ ?\\(\\w+ ?\\+ ?1\\)", src); m.find();)
			for (int i = 1; i <= Integer.parseInt(m.group(1)); i++)
				png.add(m.group(2) + i + ".png"); // the image loops
		for (int i = 1; i <= 9; i++)
			png.add("/action/head" + i + ".png"); // charIcons, 3 per hero
		// Two passes: in the data text, a [speaker] at a line start or after V or X; in the
		// sources, one right after a quote. (?!") skips a bracket that ends a string.
		for (String[] t : new String[][] { { data, "(?m)(?:^|[VX])" }, { src, "\"" } })
			for (Matcher m = find(t[1] + "\\[(\\w+)\\](?!\")(?:/(\\w+)/)?", t[0]); m.find();) {
				png.add("/name/" + m.group(1) + ".png"); // dialog markup [speaker]/head/
				if (m.group(2) != null) png.add("/head/" + m.group(2) + ".png");
			}
		// Group 1 is enterStage's first argument and group 2 its eighth; an eighth argument of 0
		// means the map has no scene NPCs to check.
		for (Matcher m = find("enterStage\\((\\d+),(?:[^,]*,){6}\\s*(\\d+),", src); m.find();) {
			int ch = Integer.parseInt(m.group(1));
			res.add("data/mapData" + ch + ".txt");
			// Maps up to 13 and map 19 have their own image; the others use di3.png.
			png.add(ch <= 13 || ch == 19 ? "/map/map" + ch + ".png" : "/map/di3.png");
			if (ch <= 2) png.add("/map/pubu" + ch + ".png");
			if (m.group(2).equals("0")) continue;
			res.add("data/m" + ch + "SceneNpcText.txt");
			// Each row of sceneNpcsMap<ch> gives an NPC number and a kind; kind 1 is a still
			// image, any other kind an .ani.
			for (int[] n : (int[][]) Emu.field(Emu.cls("GameData"), "sceneNpcsMap" + ch))
				if (n[1] == 1) png.add("/npc/npcimg_" + n[0] + "_1.png");
				else anis.add("scenenpc" + n[0] + "_" + n[1] + ".ani");
		}
		for (int k = 1; k <= 3; k++)
			anis.addAll(Arrays.asList("hero_run_" + k + ".ani", "hero_action_" + k + ".ani"));
		// Monster types run from 1 to length - 1 of monsterNames.
		for (int t = 1; t < ((String[]) Emu.field(Emu.cls("GameData"), "monsterNames")).length; t++)
			anis.add("ogre_action_" + t + ".ani"); // type 15 draws /action/yezhu.png
		Map<String, String> folder = new TreeMap<>(); // the image folder of each openStream: that of the next createImage
		// The lookahead pairs each openStream literal, .ani stripped, with the folder of the next
		// createImage literal after it in the text.
		for (Matcher m = find("openStream\\((?:new StringBuffer\\()?\"(\\w+?)(?:\\.ani)?\"(?=[\\s\\S]*?createImage\\((?:new StringBuffer\\()?\"(/\\w+/)\")", src); m.find();)
			folder.put(m.group(1), m.group(2));
		Object pack = call("ResourcePack", null, 'f', 60);
		for (String a : anis) {
			String[] names = (String[]) Emu.field(ani(pack, a), "names");
			// Takes the longest folder key that is a prefix of a; get() throws if none is.
			String f = folder.keySet().stream().filter(a::startsWith).reduce((x, y) -> y.length() > x.length() ? y : x).get();
			if (names == null) missing.add(a);
			else for (String n : names)
				png.add(folder.get(f) + n);
		}
		res.addAll(Arrays.asList((String[]) Emu.field("musicFiles")));
		for (String n : png)
			try {
				Image.createImage(n);
			} catch (Exception e) {
				missing.add(n);
			}
		for (String n : res)
			if (Emu.cls("GameData").getClassLoader().getResource(n) == null) missing.add(n);
		// Guards against the patterns silently matching nothing, which would make the missing set
		// empty too.
		assertTrue(png.size() > 300 && anis.size() > 40 && res.size() > 60); // the patterns above matched
		// Comparing the string of the set prints every missing name when the assertion fails.
		assertEquals("[]", missing.toString());
	}

	@Test
	public void parserReadsShippedData() throws Exception {
		Emu.start();
		Object p = call("ResourceParser", null);
		call(p, "loadResource", "data/initAttribute.txt");
		call(p, "parseHeader");
		// The header gives 3 rows by 15 columns.
		assertEquals(Arrays.asList(3, 15), Arrays.asList(Emu.field(p, "rowCount"), Emu.field(p, "colCount"))); // 3 heroes x 15 stats
		int[][] grid = new int[3][15];
		call(p, "copyIntGrid", grid, 15);
		String[] tok = text("src/main/resources/data", "initAttribute.txt").split(",");
		// The first two comma tokens are the header, so value i is tok[2 + i]; for i 16 that is
		// tok[18] in grid[1][1].
		for (int i = 0; i < 45; i++)
			assertEquals(Integer.parseInt(tok[2 + i]), grid[i / 15][i % 15]);
		int[] rows = new int[1];
		call(p, "loadResource", "data/missTextRow.txt");
		call(p, "parseHeader");
		call(p, "copyInts", rows);
		assertEquals(54, rows[0]); // dialogTable[stageId], stageId 0..53
		call(p, "loadResource", "data/missText.txt");
		// Records are split on V and fields on X; split with -1 keeps trailing empty fields, so
		// field counts must match exactly.
		String[][] rec = (String[][]) call(p, "parseRecords", rows[0]);
		String[] want = text("src/main/resources/data", "missText.txt").split("V");
		for (int i = 0; i < 54; i++)
			assertArrayEquals(want[i].split("X", -1), rec[i]);
		// Only GameCanvas stages whose eighth argument is a single digit 1 to 9; 2 * count records
		// are parsed and each must start with a bracketed speaker.
		for (Matcher m = find("enterStage\\((\\d+),(?:[^,]*,){6}\\s*([1-9]),", text("src/main/java", "GameCanvas.java")); m.find();) {
			call(p, "loadResource", "data/m" + m.group(1) + "SceneNpcText.txt"); // two dialogs per NPC
			assertTrue(m.group(), Arrays.stream((String[][]) call(p, "parseRecords", 2 * Integer.parseInt(m.group(2)))).allMatch(r -> r != null && r[0].startsWith("[")));
		}
	}

	@Test
	public void mapLoaderReadsShippedMaps() {
		Emu.start();
		// The loader is built with the running game; loadMap reads mapId from the game and writes
		// layerA and the map size back to it.
		Object loader = call("MapLoader", null, Emu.game());
		// Map 1 comes last, so the cell checks after the loop read map 1's layer.
		for (int ch : new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 22, 1 }) {
			Emu.setField("mapId", ch);
			call(loader, "loadMap");
			int[][] a = (int[][]) Emu.field("layerA");
			int w = (Integer) Emu.field("mapWidth"), h = (Integer) Emu.field("mapHeight");
			// layerA is h rows of w cells, and its last cell holding 1 shows the whole map was
			// read.
			assertEquals("map " + ch, Arrays.asList(h, w, 1), Arrays.asList(a.length, a[0].length, a[h - 1][w - 1])); // the last cell too
			// ch % 21 == 1 holds only for 1 and 22; 22 yields map 2's size, 65 by 85.
			if (ch % 21 == 1) assertEquals(ch == 1 ? "70 92" : "65 85", w + " " + h); // mapId 22 reads map 2
		}
		int[][] a = (int[][]) Emu.field("layerA");
		assertArrayEquals(new int[] { 1, 8, 8, 1 }, new int[] { a[0][32], a[0][33], a[0][44], a[0][45] }); // exit 8 on top
		assertArrayEquals(new int[] { 9, 0, 2, 2, 0, 1 }, new int[] { a[74][0], a[74][11], a[74][12], a[74][15], a[74][16], a[74][69] }); // exit 9, chest
	}

	@Test
	public void newGameLogsNoLoaderFault() throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Threads alive now belong to games of earlier tests, whose output is left out of the log.
		Set<Thread> old = Thread.getAllStackTraces().keySet(); // the games of earlier tests run on
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				// Only bytes written by threads started after the snapshot are kept.
				if (!old.contains(Thread.currentThread())) log.write(b);
			}
		}, true, "UTF-8"));
		// Standard error goes through the same thread filter.
		System.setErr(System.out);
		try {
			Emu.start();
			// Mode 2 is the music question, 3 the title, 43 the prologue, and 6 or 7 play on map
			// 1.
			Emu.waitMode(2, 10000);
			Emu.key(-5); // music on
			Emu.waitMode(3, 5000);
			Emu.key(-5); // opens the menu
			Emu.waitFor(() -> (Boolean) Emu.field(Emu.field("controller"), "menuOpen"), 2000, "the menu");
			Emu.key(-5); // entry 0, new game
			Emu.waitMode(43, 5000);
			Emu.key(-5); // past the prologue
			Emu.waitFor(() -> Arrays.asList("6", "7").contains("" + Emu.field("mode")), 15000, "mode 6 or 7");
			// Reads the battle tables now, so their load errors land in the log too.
			Emu.call("loadBattleData");
		} finally {
			// The finally block restores both streams even when a wait times out.
			System.setOut(out);
			System.setErr(err);
		}
		StringBuilder bad = new StringBuilder(); // no audio device here; no mask layer is shipped; the logo's paint races its swap
		for (String l : log.toString("UTF-8").split("\n"))
			if (!l.matches(".*(midi|Midi|SourceDataLine|estopsName|logImage).*") && l.matches(".*(uu:|Exception|Resource not found|could not be|init case|Load Map|create[GT]|cteate).*")) bad.append(l);
		assertEquals("", bad.toString());
		assertEquals(6, ((int[]) Emu.field(Emu.cls("GameData"), "ogreFarAttack")).length); // the last battle table was read
	}
}
