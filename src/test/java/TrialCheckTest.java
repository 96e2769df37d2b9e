import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The trial check (TYPE FET) with a DL_DATE long past. */
public class TrialCheckTest {
	@After
	public void stop() {
		Emu.stop();
	}

	@Test
	public void expiredTrialRefusedThenRefusedAtOnce() {
		String jad = Emu.jad("TYPE: FET", "DL_DATE: 20000101", "URL_WAP: http://localhost:8765/wap");
		Object m = Emu.start(jad);
		Emu.waitIdle(10000);
		assertEquals("20000101", Emu.field(m, "downloadDate")); // isSubscriptionValid asked
		assertEquals(Arrays.asList("离开", "去月租网"), Emu.commands());
		assertArrayEquals(new byte[] { 1, 0, 2 }, Emu.record("check", 1));
		m = Emu.restart(jad);
		Emu.waitIdle(10000);
		assertEquals("", Emu.field(m, "downloadDate")); // refused by byte 2 == 2, without the date
		assertEquals(Arrays.asList("离开", "去月租网"), Emu.commands());
		assertEquals("检查月租", Emu.current().getTitle());
	}
}
