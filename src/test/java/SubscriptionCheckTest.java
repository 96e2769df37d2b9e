/*
 * Runs the game's subscription check under two JAD setups: one against a local server process on
 * port 8765, one against a port where nothing listens. Each test asserts the form's title, status
 * text, commands and the stored check record, and the @After hook stops the emulator.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.Socket;
import java.util.Arrays;

import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

/** The monthly-subscription check (TYPE TCC) of game.jad. */
public class SubscriptionCheckTest {
	@After
	public void stop() {
		Emu.stop();
	}

	@Test
	public void standInRefuses() throws Exception {
		// Runs the server's source file with the running JDK's java launcher; inheritIO sends its
		// output to the test log.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LicenceServer.java", "8765").inheritIO().start();
		try {
			// Polls until a TCP connect succeeds, so the MIDlet's request does not race the
			// server's start-up.
			Emu.waitFor(() -> {
				try (Socket s = new Socket("localhost", 8765)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			}, 30000, "the stand-in");
			Object m = Emu.start("game.jad");
			assertEquals("检查月租", Emu.current().getTitle());
			Emu.waitIdle(10000);
			assertEquals("http://localhost:8765/auth?gameid=1", Emu.field(m, "authToken")); // checkRemote
			assertEquals("retcode=0", Emu.field(m, "lastResponse")); // checkAuth
			assertEquals("retcode=0", ((StringItem) Emu.field(m, "statusItem")).getText());
			assertEquals(Arrays.asList("离开", "去月租网"), Emu.commands());
			assertArrayEquals(new byte[] { 0, 0 }, Emu.record("check", 1));
			Emu.command("离开");
			assertEquals(true, Emu.field(m, "destroyed"));
		} finally {
			// The process is killed whatever the test's outcome.
			server.destroy();
		}
	}

	@Test
	public void serverUnreachable() {
		// Nothing listens on port 1, so the status stays on the connecting text with only the
		// cancel command.
		Object m = Emu.start(Emu.jad("TYPE: TCC", "URL_CHECK: http://localhost:1/check", "gameid: 1"));
		Emu.waitIdle(10000);
		assertEquals("检查月租", Emu.current().getTitle());
		assertEquals("连接月租伺服机中...", ((StringItem) Emu.field(m, "statusItem")).getText());
		assertEquals(Arrays.asList("取消"), Emu.commands());
		assertArrayEquals(new byte[] { 0, 0 }, Emu.record("check", 1));
	}
}
