import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletThread;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs Tiandijie_Midlet in-process in MicroEmulator's Headless, its classes loaded by MicroEmulator's
 * MIDlet class loader from target/classes (or -Dgame.classes), and drives it like a phone. The game
 * classes live in that loader, not the test's: read and drive them by reflection only.
 */
public class Emu {
	static final String CLASSES = System.getProperty("game.classes", "target/classes");
	static RecordStoreManager records; // the phone's record stores, kept by restart()
	public static Object midlet;

	interface Step<T> {
		T run() throws Exception;
	}

	static <T> T unchecked(Step<T> s) {
		try {
			return s.run();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the MIDlet without descriptor: no TYPE, so the game starts behind the check. */
	public static Object start() {
		return start(null);
	}

	/** Starts the MIDlet with the descriptor file jad (null: none) and empty record stores. */
	public static Object start(String jad) {
		records = null;
		return restart(jad);
	}

	/** Stops a running MIDlet, starts it again (jad may be null), keeps the record stores; waits for its first screen. */
	public static Object restart(String jad) {
		if (midlet != null) stop();
		List<String> a = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclasspath", CLASSES));
		if (jad != null) a.addAll(Arrays.asList("--propertiesjad", jad));
		a.add("Tiandijie_Midlet");
		Common c = (Common) field(new Headless(), "emulator"); // as Headless.main, but keeping the records
		c.initParams(a, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		if (records != null) c.setRecordStoreManager(records);
		records = c.getRecordStoreManager();
		c.initMIDlet(true);
		midlet = MIDletBridge.getCurrentMIDlet();
		waitFor(() -> current() != null, 10000, "the first screen");
		return midlet;
	}

	/** Writes a descriptor of "Key: value" lines and returns its path. */
	public static String jad(String... lines) {
		return unchecked(() -> {
			File f = File.createTempFile("game", ".jad");
			f.deleteOnExit();
			return Files.write(f.toPath(), Arrays.asList(lines)).toString();
		});
	}

	/** Destroys the MIDlet unless it has exited; MicroEmulator ends its threads (no System.exit without --quit). */
	public static void stop() {
		if (midlet != null && !(Boolean) field(midlet, "destroyed")) {
			unchecked(() -> {
				MIDletBridge.getMIDletAccess((MIDlet) midlet).destroyApp(true);
				return null;
			});
			MIDletBridge.notifyDestroyed();
		}
		midlet = null;
	}

	/** Waits until the MIDlet's threads have ended (the check thread; not while the game runs). */
	public static void waitIdle(long ms) {
		Map<?, ?> threads = (Map<?, ?>) ((Map<?, ?>) field(MIDletThread.class, "midlets")).get(MIDletBridge.getMIDletContext((MIDlet) midlet));
		waitFor(() -> threads == null || new ArrayList<>(threads.keySet()).stream().noneMatch(t -> ((Thread) t).isAlive()), ms, "the MIDlet's threads to end");
	}

	/** The screen shown (screen changes and keys go through MicroEmulator's event thread). */
	public static Displayable current() {
		return display().getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess((MIDlet) midlet).getDisplayAccess();
	}

	/** Labels of the current screen's commands. */
	public static List<String> commands() {
		List<String> l = new ArrayList<>();
		for (Object c : (Vector<?>) callOn(current(), "getCommands"))
			l.add(((Command) c).getLabel());
		return l;
	}

	/** Chooses the current screen's command with this label. */
	public static void command(String label) {
		for (Object c : (Vector<?>) callOn(current(), "getCommands"))
			if (((Command) c).getLabel().equals(label)) {
				display().commandAction((Command) c, current());
				return;
			}
		throw new IllegalArgumentException(label);
	}

	/** Record id of record store name, as the MIDlet left it. */
	public static byte[] record(String name, int id) {
		return unchecked(() -> records.openRecordStore(name, false).getRecord(id));
	}

	/** Presses and releases a key (-1 up, -2 down, -3 left, -4 right, -5 OK, -6/-7 soft keys, 48..57 digits). */
	public static void key(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** An int (or short, byte) field of obj (a Class for a static field). */
	public static int num(Object obj, String name) {
		return ((Number) field(obj, name)).intValue();
	}

	/** A game class, as the emulator's MIDlet class loader holds it. */
	public static Class<?> cls(String name) {
		return unchecked(() -> Class.forName(name, true, game().getClass().getClassLoader()));
	}

	/** Waits until the event thread has handled the keys sent so far (keys queue there). */
	public static void sync() {
		CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(done::countDown);
		if (!unchecked(() -> done.await(5, TimeUnit.SECONDS))) throw new AssertionError("the event thread is stuck");
	}

	/** The GameCanvas (midlet.game). */
	public static Object game() {
		return field(midlet, "game");
	}

	/** Waits until game.mode == mode, else fails. */
	public static void waitMode(int mode, long ms) {
		waitFor(() -> ((Number) field("mode")).intValue() == mode, ms, "mode " + mode + " (mode is " + field("mode") + ")");
	}

	public static void waitFor(BooleanSupplier cond, long ms, String what) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			unchecked(() -> {
				Thread.sleep(20);
				return null;
			});
		}
	}

	/** A field of the game canvas. */
	public static Object field(String name) {
		return field(game(), name);
	}

	/** A field (also private, inherited or static) of obj; obj may be a Class for its static fields. */
	public static Object field(Object obj, String name) {
		return unchecked(() -> find(obj, name).get(obj));
	}

	/** Sets a field of the game canvas; value of the field's own type, e.g. (short) 6. */
	public static void setField(String name, Object value) {
		setField(game(), name, value);
	}

	public static void setField(Object obj, String name, Object value) {
		unchecked(() -> {
			find(obj, name).set(obj, value);
			return null;
		});
	}

	/** Calls a method of the game canvas, found by name and argument count. */
	public static Object call(String method, Object... args) {
		return callOn(game(), method, args);
	}

	public static Object callOn(Object obj, String method, Object... args) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(method) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return unchecked(() -> m.invoke(obj, args));
				}
		throw new IllegalArgumentException(method);
	}

	static Field find(Object obj, String name) throws NoSuchFieldException {
		for (Class<?> c = obj instanceof Class ? (Class<?>) obj : obj.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}
}
