/*
 * Saves a game session to MIDP record stores and loads it back, choosing one of five store names
 * by the slot index passed to the constructor. There are two record formats: a 21-byte party-stats
 * record from saveSlotTable, read by loadSlotTable, and a fixed 1600-byte snapshot from
 * saveGame, read in two parts by loadGame. loadCoins pulls a single int from a record in a store
 * registered under a different suite name. Before writing, each save asks hasExtendedSave whether
 * the store already holds a record. If it does, the whole store is deleted and re-created, so each
 * loader can simply take the first enumerated record. All methods share the store and buffer
 * fields as scratch space, so calls must not overlap, and most failures are swallowed, leaving
 * game state unchanged or only partly restored.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps no game data of its own beyond an open store handle and a scratch buffer. Every saved
 * value is read from, and written back to, the GameCanvas passed in, its controller, and the
 * static fields of GameData and Creature. Offsets in the snapshot depend on the live array sizes
 * of that canvas, so the same canvas layout must exist at save time and at load time.
 */
public final class SaveManager
{
	/**
	 * Index into storeNames that picks the store every method opens. It must be 0..4, or the array
	 * lookup throws ArrayIndexOutOfBoundsException. Only loadSlotTable catches that, through its
	 * catch of Exception; the other methods let it propagate.
	 */
	public int slot;
	/**
	 * One store name per slot. The same name is used when a save opens the store as this suite's
	 * own and when the loaders and checks reach it through the vendor and suite names, so both
	 * routes refer to one store only when those names match.
	 */
	public String storeNames[] = {"temp", "temp2", "temp3", "temp5", "gamewin"};
	/**
	 * Handle of the most recently opened store, shared by all methods. A nested call such as
	 * hasExtendedSave inside a save replaces it, which is why the saves open the store again after
	 * that check instead of reusing a handle. It is not cleared after closing.
	 */
	public RecordStore store = null;
	/**
	 * Scratch array for the record being built or parsed. Each method assigns its own array here
	 * and sets the field back to null after a successful pass, so the bytes can be
	 * garbage-collected between saves.
	 */
	public byte[] buffer;
	/**
	 * Source of every saved value and target of every loaded one: map header fields, the fifteen
	 * box layouts, the three heroes and their slots, the item list and controller.slotTable.
	 */
	public GameCanvas game;
	
	/**
	 * Only records the game and the slot; no store is opened until a method runs, so construction
	 * cannot fail on storage and needs no cleanup.
	 */
	public SaveManager(GameCanvas g, int id) {
		game = g;
		slot = id;
	}
	
	/**
	 * Returns true when the slot's store, reached through the vendor name and the suite name HML,
	 * exists and holds at least one record. A missing store or any other RecordStoreException
	 * gives false, because the catch below is empty and has stays false.
	 */
	public final boolean hasSaveData() {
		boolean has = false;
		try {
			// The three-argument openRecordStore opens a store created by the named vendor and
			// suite. When no such store exists it throws RecordStoreNotFoundException, a subclass
			// of RecordStoreException, which lands in the empty catch.
			store = RecordStore.openRecordStore(storeNames[slot], "GemmyPlanet", "HML");
			// No filter and no comparator, so every record is enumerated. Only emptiness matters
			// here, which makes both the record order and the keep-updated flag (false)
			// irrelevant.
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			// One record is enough to report data present. Its content is never inspected, so a
			// record of any length or format counts.
			if (records.hasNextElement()) has = true;
			// Closing before the return releases the open that openRecordStore counted. Without
			// it, later calls that delete or reopen the store would see it still open.
			closeStore();
		} catch (RecordStoreException e) {
		}
		return has;
	}
	
	/**
	 * Reads one big-endian int from the first record of the store reached through the suite name
	 * HML and stores it in GameData.heroLimit. Nothing else in that record is read, and no game
	 * state other than that static changes.
	 */
	public final void loadCoins()
	{
		try
		{
			// Fails with RecordStoreNotFoundException when that vendor and suite have no store
			// under this slot's name. The exception is caught at the end and only printed, so the
			// coin value stays as it was.
			store = RecordStore.openRecordStore(storeNames[slot], "GemmyPlanet", "HML");
			buffer = new byte[1600];
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			// Takes the first id the enumeration yields. On an empty store nextRecordId throws
			// InvalidRecordIDException, which is a RecordStoreException, so it is caught by the
			// last catch and printed.
			int id = records.nextRecordId();
			// getRecord returns a new array holding exactly the record's bytes, so from here on
			// the buffer length is the record length.
			buffer = store.getRecord(id);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			// DataInputStream reads in big-endian order. The four bytes 00 00 01 F4 at offsets
			// 165..168 therefore give 256 + 244 = 500.
			DataInputStream dis = new DataInputStream(bais);
			try
			{
				// The gold amount is stored as an int at byte offset 165
				dis.skip(165L);
				// readInt consumes the four bytes after the skipped prefix. A record shorter than
				// 169 bytes ends the stream early and raises EOFException, an IOException that the
				// inner catch prints, so the static keeps its previous value.
				GameData.heroLimit = dis.readInt();
				// Logs the loaded value to standard output only; the string is a fixed label
				// followed by the number, with no effect on state.
				System.out.println("当前金币======" + GameData.heroLimit);
				dis.close();
			} catch (IOException e){
				e.printStackTrace();
			}
			// Dropping the only reference to the record bytes before System.gc lets the collector
			// reclaim them. The gc call is only a request to the VM.
			buffer = null;
			closeStore();
			System.gc();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same check as hasSaveData, but against the store reached through the suite name HML_II,
	 * which is the one loadSlotTable and loadGame read. Both saves call it to decide whether the
	 * slot's store must be wiped before the new record is added.
	 */
	public final boolean hasExtendedSave() {
		boolean has = false;
		try {
			// Replaces the shared store handle, so a save that calls this method must reopen the
			// store afterwards rather than rely on a handle it held before.
			store = RecordStore.openRecordStore(storeNames[slot], "GemmyPlanet", "HML_II");
			RecordEnumeration enumerator = store.enumerateRecords(null, null, false);
			if (enumerator.hasNextElement()) has = true;
			// Closing here matters for the caller. Both saves call deleteStore right after a true
			// result, and RecordStore.deleteRecordStore throws a RecordStoreException while the
			// store is still open.
			closeStore();
		} catch (RecordStoreException e) {
		}
		return has;
	}
	
	/**
	 * Packs the three save slots' entries from controller.slotTable, six ints per slot, into
	 * a 21-byte record of seven bytes per slot, then makes that record the store's content.
	 */
	public final void saveSlotTable() {
		// A null controller or slotTable raises NullPointerException. Like a storage failure, it
		// is caught below and swallowed, so the caller gets no sign that nothing was written.
		try {
			// 21 = 3 members × 7 bytes: the first stat of each member takes two bytes and the
			// other five take one byte each.
			buffer = new byte[21];

			byte hero = 0;
			// The loop index works with two strides: 6 into slotTable and 7 into the record.
			// Member 2, for example, reads slotTable[12..17] into buffer[14..20].
			while (hero < 3) {
				// The first stat is split big-endian across two bytes, so 0..65535 survives the
				// round trip. For example, 300 becomes 0x01, 0x2C, and loadSlotTable rebuilds 256
				// + 44.
				buffer[7 * hero] = (byte)(game.controller.slotTable[6 * hero] >> 8 & 0xFF);
				buffer[7 * hero + 1] = (byte)(game.controller.slotTable[6 * hero] & 0xFF);
				// The remaining five stats are cut to one byte each. loadSlotTable sign-extends
				// them, so only -128..127 comes back unchanged; 200, for example, returns as -56.
				buffer[7 * hero + 2] = (byte)game.controller.slotTable[6 * hero + 1];
				buffer[7 * hero + 3] = (byte)game.controller.slotTable[6 * hero + 2];
				buffer[7 * hero + 4] = (byte)game.controller.slotTable[6 * hero + 3];
				buffer[7 * hero + 5] = (byte)game.controller.slotTable[6 * hero + 4];
				buffer[7 * hero + 6] = (byte)game.controller.slotTable[6 * hero + 5];
				
				// The counter is a byte and is re-cast on each step. With a bound of 3 it never
				// comes near wrapping.
				hero = (byte)(hero + 1);
			}
			// When the check reports a record, the store is deleted and re-created empty, so the
			// new record is the only one. The loaders depend on that, since each reads only the
			// first id the enumeration returns.
			if (hasExtendedSave()) {
				deleteStore();
				// The four-argument open creates the store if it is missing, owned by this suite.
				// AUTHMODE_ANY with writable true lets other suites open it both to read and to
				// write.
				store = RecordStore.openRecordStore(storeNames[slot], true, RecordStore.AUTHMODE_ANY, true);
				// addRecord stores length bytes, from offset 0, as a new record with a new id. The
				// record is exactly 21 bytes long.
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			} else {
				// No record was found, or the check threw. The store is opened or created as it is
				// and the record is appended without deleting anything first.
				store = RecordStore.openRecordStore(storeNames[slot], true, RecordStore.AUTHMODE_ANY, true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			// Reached only after a successful write. If an exception was swallowed, the field
			// still points to the 21-byte array until the next call replaces it.
			buffer = null;
		} catch (NullPointerException e) {
		} catch (RecordStoreException e) {
		}
	}
	
	/**
	 * Inverse of saveSlotTable. It reads the first record of the store reached through the suite
	 * name HML_II and writes its first 21 bytes back into controller.slotTable for all three
	 * slots.
	 */
	public final void loadSlotTable() {
		// Catches every Exception, so a missing store, an empty store, a record shorter than 21
		// bytes or a null controller all end silently. Members decoded before the failure keep
		// their new values; the rest keep the old ones.
		try {
			store = RecordStore.openRecordStore(storeNames[slot], "GemmyPlanet", "HML_II");
			buffer = new byte[21];
		
			RecordEnumeration enumerator = store.enumerateRecords(null, null, false);
			int id = enumerator.nextRecordId();
			// No length or format check is made on the record. Only its first 21 bytes are
			// decoded, using the member layout below.
			buffer = store.getRecord(id);
			
			byte hero = 0;
			while (hero < 3) {
				// The high byte is masked to 0xFF00 and the low byte to 0xFF, so the two-byte stat
				// comes back unsigned. Bytes 0x01, 0x2C give 256 + 44 = 300, and 0xFF, 0xFF give
				// 65535 rather than -1.
				game.controller.slotTable[6 * hero] = (buffer[7 * hero] << 8 & 0xFF00) + (buffer[7 * hero + 1] & 0xFF);
				// Single-byte stats are assigned straight from the signed byte, so their range on
				// reload is -128..127.
				game.controller.slotTable[6 * hero + 1] = buffer[7 * hero + 2];
				game.controller.slotTable[6 * hero + 2] = buffer[7 * hero + 3];
				game.controller.slotTable[6 * hero + 3] = buffer[7 * hero + 4];
				game.controller.slotTable[6 * hero + 4] = buffer[7 * hero + 5];
				game.controller.slotTable[6 * hero + 5] = buffer[7 * hero + 6];
				hero = (byte)(hero + 1);
			}
			// Dropping the buffer and closing the store happen only on the success path; any
			// exception skips both and is discarded.
			buffer = null;
			closeStore();
		} catch (Exception e) {
		}
	}
	
	// Record layout: 9 header bytes, the box layouts, player position and state,
	// 109 bytes per hero from offset 29, the item count at 355 and 20 bytes per item after it.
	public final void saveGame() {
		// Debug dump to standard output of twelve per-hero values that are written further down.
		// It runs before the try block, so a null hero here throws out of saveGame instead of
		// being swallowed like the errors inside.
		for (int i = 0; i < 3; i++) {
			System.out.println("life" + i + ": " + game.heroes[i].health);
			System.out.println("lifeS" + i + ": " + game.heroes[i].maxHealth);
			System.out.println("energy" + i + ": " + game.heroes[i].mana);
			System.out.println("energyS" + i + ": " + game.heroes[i].maxMana);
			System.out.println("attack" + i + ": " + game.heroes[i].attackStat);
			System.out.println("recovery" + i + ": " + game.heroes[i].defenseStat);
			System.out.println("celerity" + i + ": " + game.heroes[i].agilityStat);
			System.out.println("mind" + i + ": " + game.heroes[i].skillStat);
			System.out.println("experienceS" + i + ": " + game.heroes[i].levelUpExp);
			System.out.println("grade" + i + ": " + game.heroes[i].heroLevel);
			System.out.println("agoGrade" + i + ": " + game.heroes[i].appliedLevel);
			System.out.println("hitTheTarget" + i + ": " + game.heroes[i].hitRate);
		}
		
		// The record is always 1600 bytes, whatever its content. Bytes never written stay 0, which
		// loadGame reads as empty slot types and zero fields. An index past 1599 throws
		// ArrayIndexOutOfBoundsException, which neither catch handles, so it propagates to the
		// caller.
		buffer = new byte[1600];
		// Only NullPointerException and RecordStoreException are caught, both silently. On either,
		// the saveNoteState and delayCounter updates at the end are skipped, and that is the only trace of
		// the failure.
		try {
			// stageId and mapId take one byte each. loadGame restores them as signed bytes, so
			// values must stay within -128..127 to come back unchanged.
			buffer[0] = (byte)game.stageId;
			buffer[1] = (byte)game.mapId;
			// Map offsets are split big-endian. loadGame rebuilds them with a sign-extended high
			// byte, so signed 16-bit values survive: -5 is saved as 0xFF, 0xFB and comes back as
			// (-1 << 8) + 251 = -5.
			buffer[2] = (byte)(game.mapOffsetX >> 8);
			buffer[3] = (byte)game.mapOffsetX;
			buffer[4] = (byte)(game.mapOffsetY >> 8);
			buffer[5] = (byte)game.mapOffsetY;
			// npcCount and boxCount get one byte each and come back sign-extended on load.
			buffer[6] = (byte)game.npcCount;
			buffer[7] = (byte)game.boxCount;
			// Five booleans are packed into bits 4..0 of one byte, from hlzrVisible down to
			// mapOgreVisible. With only hlzrVisible and mapOgreVisible set the byte is 16 + 1 = 17;
			// loadGame reads bit n back as (b >> n) & 1.
			buffer[8] = (byte)((game.hlzrVisible ? 16 : 0) + (game.snakeVisible ? 8 : 0) + (game.fishVisible ? 4 : 0)
					 + (game.ginsengVisible ? 2 : 0) + (game.mapOgreVisible ? 1 : 0));
			
			// Box layouts start at offset 9, one byte per cell. Each one begins at 9 plus the
			// total cells of the layouts before it, in the fixed order 1, 2, 4, 5, 6, 7, 8, 10,
			// 12, 13, 14, 15, 16, 17, 20. Column count comes from row 0, so every row of a layout
			// is taken to have that length.
			int rows = game.boxLayout1.length;
			int cols = game.boxLayout1[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					// row * cols + col stores the grid row by row. In a 10-column layout, cell
					// [2][3] lands at 9 + 23 = 32. Cells are cast to byte, so values outside
					// -128..127 wrap.
					buffer[9 + row * cols + col] = (byte)game.boxLayout1[row][col];
				}
			}
			// rows and cols are reused for each layout. The base now adds boxLayout1's full area,
			// so boxLayout2 starts right after it: with a 10 × 10 boxLayout1, boxLayout2[0][0]
			// lands at 109.
			rows = game.boxLayout2.length;
			cols = game.boxLayout2[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length] = (byte)game.boxLayout2[row][col];
				}
			}
			// Each later layout adds one more area term, the previous layout's length ×
			// [0].length, to its base. loadGame must use the same order and the same dimensions to
			// find these cells again.
			rows = game.boxLayout4.length;
			cols = game.boxLayout4[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length] = (byte)game.boxLayout4[row][col];
				}
			}
			// boxLayout5 starts after the cells of layouts 1, 2 and 4; the index grows by one
			// product term per layout from here on.
			rows = game.boxLayout5.length;
			cols = game.boxLayout5[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length] = (byte)game.boxLayout5[row][col];
				}
			}
			rows = game.boxLayout6.length;
			cols = game.boxLayout6[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length] = (byte)game.boxLayout6[row][col];
				}
			}
			// boxLayout7's base sums the areas of layouts 1, 2, 4, 5 and 6. Layout indices that
			// are not listed take no space in the record.
			rows = game.boxLayout7.length;
			cols = game.boxLayout7[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length] = (byte)game.boxLayout7[row][col];
				}
			}
			rows = game.boxLayout8.length;
			cols = game.boxLayout8[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length] = (byte)game.boxLayout8[row][col];
				}
			}
			// boxLayout10 follows boxLayout8 directly; the numbering gap has no slot in the
			// record.
			rows = game.boxLayout10.length;
			cols = game.boxLayout10[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length] = (byte)game.boxLayout10[row][col];
				}
			}
			rows = game.boxLayout12.length;
			cols = game.boxLayout12[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length] = (byte)game.boxLayout12[row][col];
				}
			}
			rows = game.boxLayout13.length;
			cols = game.boxLayout13[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length] = (byte)game.boxLayout13[row][col];
				}
			}
			// boxLayout14's base is 9 plus the areas of the ten layouts before it in save order.
			rows = game.boxLayout14.length;
			cols = game.boxLayout14[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length] = (byte)game.boxLayout14[row][col];
				}
			}
			rows = game.boxLayout15.length;
			cols = game.boxLayout15[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length] = (byte)game.boxLayout15[row][col];
				}
			}
			rows = game.boxLayout16.length;
			cols = game.boxLayout16[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length] = (byte)game.boxLayout16[row][col];
				}
			}
			rows = game.boxLayout17.length;
			cols = game.boxLayout17[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length] = (byte)game.boxLayout17[row][col];
				}
			}
			// boxLayout20 is the last layout. Its final cell sits at 8 + B, where B is the summed
			// cell count of all fifteen layouts, and B is the shift added to every later field.
			rows = game.boxLayout20.length;
			cols = game.boxLayout20[0].length;
			for (int row = 0; row < rows; ++row) {
				for (int col = 0; col < cols; ++col) {
					buffer[9 + row * cols + col + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length] = (byte)game.boxLayout20[row][col];
				}
			}
			// Byte 9 + B is never written and stays 0. Hero 0's posX follows big-endian at 10 + B
			// and 11 + B. loadGame masks the high byte with 0xFF00, so only positions 0..65535
			// survive: 300 is saved as 0x01, 0x2C and read back as 300.
			buffer[10 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[0].posX >> 8 & 0xFF);
			buffer[11 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[0].posX & 0xFF);
			// posY is stored the same way at 12 + B and 13 + B and restored with the same unsigned
			// masking.
			buffer[12 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[0].posY >> 8 & 0xFF);
			buffer[13 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[0].posY & 0xFF);
			// Ten bytes, 14 + B through 23 + B, are written as explicit zeros and are never read
			// by loadGame; they occupy the space between the position and the action byte.
			buffer[14 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[15 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[16 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[17 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[18 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[19 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[20 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[21 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[22 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			buffer[23 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			// Only hero 0's action is saved, at 24 + B. loadGame sets it again through setAction
			// and leaves heroes 1 and 2 inactive.
			buffer[24 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[0].action;
			// Creature.partyGold is written as four big-endian bytes at 25 + B to 28 + B, so all 32
			// bits are kept. For example, 70000 = 0x00011170 is written as 00, 01, 11, 70.
			buffer[25 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(Creature.partyGold >> 24 & 0xFF);
			buffer[26 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(Creature.partyGold >> 16 & 0xFF);
			buffer[27 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(Creature.partyGold >> 8 & 0xFF);
			buffer[28 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(Creature.partyGold & 0xFF);

			// Three hero blocks start at 29 + B with a fixed stride of 109 bytes, whatever their
			// arrays' lengths, so hero n begins at 29 + 109n + B. With B = 600, hero 1's health
			// high byte is at 29 + 109 + 600 = 738.
			int nextHero = 0;
			while (nextHero < 3) {
				// health, maxHealth, mana, maxMana, attackStat and defenseStat take two bytes each at
				// block offsets 0..11. loadGame reads them as unsigned: health 1234 is saved as
				// 0x04, 0xD2 and rebuilt as 4 × 256 + 210.
				buffer[29 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].health >> 8 & 0xFF);
				buffer[30 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].health & 0xFF);
				buffer[31 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].maxHealth >> 8 & 0xFF);
				buffer[32 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].maxHealth & 0xFF);
				buffer[33 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].mana >> 8 & 0xFF);
				buffer[34 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].mana & 0xFF);
				buffer[35 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].maxMana >> 8 & 0xFF);
				buffer[36 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].maxMana & 0xFF);
				buffer[37 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].attackStat >> 8 & 0xFF);
				buffer[38 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].attackStat & 0xFF);
				buffer[39 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].defenseStat >> 8 & 0xFF);
				buffer[40 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].defenseStat & 0xFF);
				// agilityStat and skillStat take one byte each at block offsets 12 and 13 and come
				// back sign-extended, so only -128..127 survives.
				buffer[41 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].agilityStat;
				buffer[42 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].skillStat;
				// exp and levelUpExp are two-byte unsigned fields at block offsets 14..17,
				// restored the same way as health.
				buffer[43 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].exp >> 8 & 0xFF);
				buffer[44 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].exp & 0xFF);
				buffer[45 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].levelUpExp >> 8 & 0xFF);
				buffer[46 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].levelUpExp & 0xFF);
				// heroLevel, appliedLevel and hitRate take one signed byte each at block
				// offsets 18..20. The fixed part of the block ends here, after 21 bytes.
				buffer[47 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].heroLevel;
				buffer[48 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].appliedLevel;
				buffer[49 + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].hitRate;
				// skillIds begin at block offset 21, that is 50 + 109n + B, one byte per entry.
				// The variable part holds skillIds, then skillLevels, then skillExp, then the
				// equipment slots, each starting where the previous array ends, so loadGame needs
				// the same array lengths.
				int stat = 0;
				while (stat < game.heroes[nextHero].skillIds.length) {
					buffer[50 + stat + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].skillIds[stat];
					stat = (byte)(stat + 1);
				}
				// skillLevels follow skillIds: entry g lands at 50 + S + g + 109n + B, where S is
				// skillIds.length.
				byte growth = 0;
				while (growth < game.heroes[nextHero].skillLevels.length) {
					buffer[50 + growth + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].skillLevels[growth];
					growth = (byte)(growth + 1);
				}
				// skillExp follow at 50 + S + G + c + 109n + B, where G is skillLevels.length.
				// Each entry is cast to one byte.
				byte cooldown = 0;
				while (cooldown < game.heroes[nextHero].skillExp.length) {
					buffer[50 + cooldown + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].skillExp[cooldown];
					cooldown = (byte)(cooldown + 1);
				}
				// This local slot hides the field of the same name only inside the hero loop; the
				// storeNames[slot] lookups after the loop use the field again. Each equipment slot
				// takes 19 bytes from 50 + S + G + C + 109n + B, and the block's 21 + S + G + C +
				// 19 × slots.length bytes must fit the 109-byte stride.
				byte slot = 0;
				while (slot < game.heroes[nextHero].slots.length) {
					// A filled slot writes its type, five two-byte stats (price, hpRestore, hpBonus,
					// mpRestore, mpBonus), four one-byte stats (attackBonus, defenseBonus, agilityBonus, skillBonus) and four
					// bonus bytes: 1 + 10 + 4 + 4 = 19.
					if (game.heroes[nextHero].slots[slot] != null) {
						// typeId is the key loadGame reads first. Non-zero means an item exists,
						// and loadGame uses it as a 1-based index into the GameData item tables,
						// so it must come back as a positive byte.
						buffer[50 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].typeId;
						// price is split big-endian, and loadGame masks it back to 0..65535, like
						// the other two-byte slot stats that follow.
						buffer[51 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].price >> 8 & 0xFF);
						buffer[52 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].price & 0xFF);
						buffer[53 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].hpRestore >> 8 & 0xFF);
						buffer[54 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].hpRestore & 0xFF);
						buffer[55 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].hpBonus >> 8 & 0xFF);
						buffer[56 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].hpBonus & 0xFF);
						buffer[57 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].mpRestore >> 8 & 0xFF);
						buffer[58 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].mpRestore & 0xFF);
						buffer[59 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].mpBonus >> 8 & 0xFF);
						buffer[60 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(game.heroes[nextHero].slots[slot].mpBonus & 0xFF);
						// attackBonus, defenseBonus, agilityBonus and skillBonus take a single byte each at slot offsets
						// 11..14 and are read back sign-extended.
						buffer[61 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].attackBonus;
						buffer[62 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].defenseBonus;
						buffer[63 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].agilityBonus;
						buffer[64 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].skillBonus;
						// gemSlots[0..3] take one byte each at slot offsets 15..18. On load, any
						// bonus other than 0 or 90 is looked up as a 1-based item type to extend
						// the item's description.
						buffer[65 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].gemSlots[0];
						buffer[66 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].gemSlots[1];
						buffer[67 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].gemSlots[2];
						buffer[68 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.heroes[nextHero].slots[slot].gemSlots[3];
					} else {
						// An empty slot writes only a zero type byte. Its other 18 bytes are
						// already 0 in the new buffer, and loadGame skips a zero type without
						// touching that hero's slot.
						buffer[50 + 19 * slot + game.heroes[nextHero].skillExp.length + game.heroes[nextHero].skillLevels.length + game.heroes[nextHero].skillIds.length + 109 * nextHero + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
					}
					// Byte counter re-cast each step, like the other array loops in the hero
					// block.
					slot = (byte)(slot + 1);
				}
				nextHero++;
			}
			// Inventory comes after the hero blocks: a count byte at 355 + B, then 20 bytes per
			// item from 356 + B, written as 29 + 327, the hero base plus three 109-byte blocks. A
			// null or empty list writes a count of 0.
			if ((game.items != null) && (game.items.size() != 0)) {
				// Offset 355 + B is also the 109th byte of hero 2's block, so hero 2's data must
				// end within 108 bytes. The size is cast to one byte, and item i ends at 375 + 20i
				// + B, which must stay below 1600.
				buffer[355 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)game.items.size();
				
				int nextItem = 0;
				while (nextItem < game.items.size()) {
					// Each element is cast to Unit. Any other element type throws
					// ClassCastException, which neither catch handles.
					Unit item = (Unit)game.items.elementAt(nextItem);
					
					// Fields follow a hero slot's 19-byte order, plus quantity: type at +0, price,
					// hpRestore, hpBonus, mpRestore and mpBonus at +1..+10, attackBonus, defenseBonus, agilityBonus and skillBonus
					// at +11..+14, gemSlots at +15..+18. With B = 600, item 2 starts at 356 + 40 +
					// 600 = 996.
					buffer[29 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.typeId;
					buffer[30 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.price >> 8 & 0xFF);
					buffer[31 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.price & 0xFF);
					buffer[32 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.hpRestore >> 8 & 0xFF);
					buffer[33 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.hpRestore & 0xFF);
					buffer[34 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.hpBonus >> 8 & 0xFF);
					buffer[35 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.hpBonus & 0xFF);
					buffer[36 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.mpRestore >> 8 & 0xFF);
					buffer[37 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.mpRestore & 0xFF);
					buffer[38 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.mpBonus >> 8 & 0xFF);
					buffer[39 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)(item.mpBonus & 0xFF);
					buffer[40 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.attackBonus;
					buffer[41 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.defenseBonus;
					buffer[42 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.agilityBonus;
					buffer[43 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.skillBonus;
					buffer[44 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.gemSlots[0];
					buffer[45 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.gemSlots[1];
					buffer[46 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.gemSlots[2];
					buffer[47 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.gemSlots[3];
					// quantity, the twentieth byte, is read back as a signed byte, so stacks above
					// 127 do not survive unchanged.
					buffer[48 + 20 * nextItem + 327 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)item.quantity;
					
					nextItem++;
				}
			} else {
				// An explicit zero count, though the byte is already 0 in a new buffer; loadGame
				// skips the whole inventory when it reads this 0.
				buffer[355 + game.boxLayout1.length * game.boxLayout1[0].length + game.boxLayout2.length * game.boxLayout2[0].length + game.boxLayout4.length * game.boxLayout4[0].length + game.boxLayout5.length * game.boxLayout5[0].length + game.boxLayout6.length * game.boxLayout6[0].length + game.boxLayout7.length * game.boxLayout7[0].length + game.boxLayout8.length * game.boxLayout8[0].length + game.boxLayout10.length * game.boxLayout10[0].length + game.boxLayout12.length * game.boxLayout12[0].length + game.boxLayout13.length * game.boxLayout13[0].length + game.boxLayout14.length * game.boxLayout14[0].length + game.boxLayout15.length * game.boxLayout15[0].length + game.boxLayout16.length * game.boxLayout16[0].length + game.boxLayout17.length * game.boxLayout17[0].length + game.boxLayout20.length * game.boxLayout20[0].length] = (byte)0;
			}
			// Same replace-or-append step as saveSlotTable. hasExtendedSave closes the store it
			// checked, deleteStore removes it, and the four-argument open re-creates it shared and
			// writable before the snapshot is added as its only record.
			if (hasExtendedSave()) {
				deleteStore();
				store = RecordStore.openRecordStore(storeNames[slot], true, RecordStore.AUTHMODE_ANY, true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			} else {
				store = RecordStore.openRecordStore(storeNames[slot], true, RecordStore.AUTHMODE_ANY, true);
				// With no existing record the snapshot is appended to the store as it stands.
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			buffer = null;
			// Signals the controller that the save finished. It is reached only when nothing above
			// threw, so a failed save leaves both values as they were.
			game.controller.saveNoteState = 1;
			game.controller.delayCounter = 0;
		} catch (NullPointerException e) {
		} catch (RecordStoreException e) {
		}
	}
	
	// type 1 restores the map state, type 2 the party, player position and inventory
	public final void loadGame(int type) {
		// Only RecordStoreException is caught. A missing or empty store returns quietly, but an
		// index or null error in the decoding below propagates to the caller, and fields decoded
		// before it stay applied.
		try {
			// Reads the store reached through the vendor name and the suite name HML_II, the same
			// one hasExtendedSave checks before every save.
			store = RecordStore.openRecordStore(storeNames[slot], "GemmyPlanet", "HML_II");
			buffer = new byte[1600];

			RecordEnumeration enumerator = store.enumerateRecords(null, null, false);
			// Takes the first id the enumeration returns. After a save that deleted the store
			// first, that is the only record.
			int recordId = enumerator.nextRecordId();
			// getRecord returns an array of the record's own length. Offsets below are valid only
			// if it is the 1600-byte snapshot saveGame writes.
			buffer = store.getRecord(recordId);

			// All offsets are rebuilt from the current dimensions of the fifteen layouts, which
			// must match those at save time. rows1 and cols1 are boxLayout1's rows and
			// columns, and so on in save order, so the sum of each row × column pair is the B that
			// saveGame used.
			int rows1 = game.boxLayout1.length;
			int cols1 = game.boxLayout1[0].length;
			int rows2 = game.boxLayout2.length;
			int cols2 = game.boxLayout2[0].length;
			int rows4 = game.boxLayout4.length;
			int cols4 = game.boxLayout4[0].length;
			int rows5 = game.boxLayout5.length;
			int cols5 = game.boxLayout5[0].length;
			int rows6 = game.boxLayout6.length;
			int cols6 = game.boxLayout6[0].length;
			int rows7 = game.boxLayout7.length;
			int cols7 = game.boxLayout7[0].length;
			int rows8 = game.boxLayout8.length;
			int cols8 = game.boxLayout8[0].length;
			int rows10 = game.boxLayout10.length;
			int cols10 = game.boxLayout10[0].length;
			int rows12 = game.boxLayout12.length;
			int cols12 = game.boxLayout12[0].length;
			int rows13 = game.boxLayout13.length;
			int cols13 = game.boxLayout13[0].length;
			int rows14 = game.boxLayout14.length;
			int cols14 = game.boxLayout14[0].length;
			int rows15 = game.boxLayout15.length;
			int cols15 = game.boxLayout15[0].length;
			int rows16 = game.boxLayout16.length;
			int cols16 = game.boxLayout16[0].length;
			int rows17 = game.boxLayout17.length;
			int cols17 = game.boxLayout17[0].length;
			int rows20 = game.boxLayout20.length;
			int cols20 = game.boxLayout20[0].length;
			// temp serves as the row counter for boxLayout1 in case 1 and as scratch for the
			// shifted high half of two-byte fields in case 2.
			int temp;
			// Types 1 and 2 read disjoint parts of the same record. Any other value decodes
			// nothing; the store is just closed.
			switch (type)
			{
			case 1:
				// Header bytes are plain signed bytes, so stageId, mapId, npcCount and
				// boxCount come back in -128..127.
				game.stageId = buffer[0];
				game.mapId =  buffer[1];
				// The high byte is not masked, so its sign carries into the int: 0xFF, 0xFB gives
				// -256 + 251 = -5, and 0x01, 0x2C gives 256 + 44 = 300.
				game.mapOffsetX = (buffer[2] << 8) + (buffer[3] & 0xFF);
				game.mapOffsetY = (buffer[4] << 8) + (buffer[5] & 0xFF);
				game.npcCount = buffer[6];
				game.boxCount =  buffer[7];
				// Each flag is bit n of byte 8, the inverse of the sum saveGame writes. A byte of
				// 17 brings back only hlzrVisible (bit 4) and mapOgreVisible (bit 0) as true.
				game.hlzrVisible = (buffer[8] >> 4 & 0x1) == 1 ? true : false;
				game.snakeVisible = (buffer[8] >> 3 & 0x1) == 1 ? true : false;
				game.fishVisible = (buffer[8] >> 2 & 0x1) == 1 ? true : false;
				game.ginsengVisible = (buffer[8] >> 1 & 0x1) == 1 ? true : false;
				game.mapOgreVisible = (buffer[8] >> 0 & 0x1) == 1 ? true : false;

				// Cells are read row by row from offset 9; boxLayout1[2][3] in a 10-column layout
				// comes from buffer[32]. Each cell gets the sign-extended byte.
				for (temp = 0; temp < rows1; temp++){
					for (int colIndex = 0; colIndex < cols1; colIndex++){
						game.boxLayout1[temp][colIndex] = buffer[(9 + cols1 * temp + colIndex)];
					}
				}
				// Each later layout is offset by the areas of all earlier ones, rows1 ×
				// cols1 first, which is the same running sum saveGame builds.
				for (int i = 0; i < rows2; i++){
					for (int colIndex = 0; colIndex < cols2; colIndex++){
						game.boxLayout2[i][colIndex] = buffer[(9 + cols2 * i + colIndex + rows1 * cols1)];
					}
				}
				for (int i = 0; i < rows4; i++){
					for (int colIndex = 0; colIndex < cols4; colIndex++){
						game.boxLayout4[i][colIndex] = buffer[(9 + cols4 * i + colIndex + rows1 * cols1 + rows2 * cols2)];
					}
				}
				for (int i = 0; i < rows5; i++){
					for (int colIndex = 0; colIndex < cols5; colIndex++){
						game.boxLayout5[i][colIndex] = buffer[(9 + cols5 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4)];
					}
				}
				// boxLayout6's base adds the first four areas; every following loop adds one more
				// product term.
				for (int i = 0; i < rows6; i++){
					for (int colIndex = 0; colIndex < cols6; colIndex++){
						game.boxLayout6[i][colIndex] = buffer[(9 + cols6 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5)];
					}
				}
				for (int i = 0; i < rows7; i++){
					for (int colIndex = 0; colIndex < cols7; colIndex++){
						game.boxLayout7[i][colIndex] = buffer[(9 + cols7 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6)];
					}
				}
				for (int i = 0; i < rows8; i++){
					for (int colIndex = 0; colIndex < cols8; colIndex++){
						game.boxLayout8[i][colIndex] = buffer[(9 + cols8 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7)];
					}
				}
				for (int i = 0; i < rows10; i++){
					for (int colIndex = 0; colIndex < cols10; colIndex++){
						game.boxLayout10[i][colIndex] = buffer[(9 + cols10 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8)];
					}
				}
				for (int i = 0; i < rows12; i++){
					for (int colIndex = 0; colIndex < cols12; colIndex++){
						game.boxLayout12[i][colIndex] = buffer[(9 + cols12 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10)];
					}
				}
				for (int i = 0; i < rows13; i++){
					for (int colIndex = 0; colIndex < cols13; colIndex++){
						game.boxLayout13[i][colIndex] = buffer[(9 + cols13 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12)];
					}
				}
				for (int i = 0; i < rows14; i++){
					for (int colIndex = 0; colIndex < cols14; colIndex++){
						game.boxLayout14[i][colIndex] = buffer[(9 + cols14 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13)];
					}
				}
				for (int i = 0; i < rows15; i++){
					for (int colIndex = 0; colIndex < cols15; colIndex++){
						game.boxLayout15[i][colIndex] = buffer[(9 + cols15 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14)];
					}
				}
				for (int i = 0; i < rows16; i++){
					for (int colIndex = 0; colIndex < cols16; colIndex++){
						game.boxLayout16[i][colIndex] = buffer[(9 + cols16 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15)];
					}
				}
				for (int i = 0; i < rows17; i++){
					for (int colIndex = 0; colIndex < cols17; colIndex++){
						game.boxLayout17[i][colIndex] = buffer[(9 + cols17 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16)];
					}
				}
				// boxLayout20 is read last. Its cells end at 8 + B, the point after which case 2
				// finds the position and hero data.
				for (int i = 0; i < rows20; i++){
					for (int colIndex = 0; colIndex < cols20; colIndex++){
						game.boxLayout20[i][colIndex] = buffer[(9 + cols20 * i + colIndex + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17)];
					}
				}
				
				// Debug print of the mapId just restored; it has no effect on state.
				System.out.println("mapCake1: " + game.mapId);
				break;
			// Type 2 does not restore mapId. The mapId test below uses whatever game.mapId
			// holds, so a type 1 load has to run first for that test to see the saved mapId.
			case 2:
				// posX and posY are rebuilt as unsigned 16-bit values, high byte masked to 0xFF00
				// and low byte to 0xFF: 0x01, 0x2C gives 300.
				game.heroes[0].posX = (buffer[10 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFF00) + (buffer[11 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
				game.heroes[0].posY = (buffer[12 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFF00) + (buffer[13 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
				// Only hero 0's position is in the record; the other two heroes are switched off
				// here.
				game.heroes[1].active = false;
				game.heroes[2].active = false;
				// On map 15 the two companions are placed at columns 2 and 3 of rows 0 and 1
				// of GameData.sceneNpcsMap15, given action 8 and resynced. On any other map
				// they stay inactive where they were.
				if ((game.mapId == 15)){
					BattleController.setPosition(game.heroes[1], true, true, GameData.sceneNpcsMap15[0][2], GameData.sceneNpcsMap15[0][3]);
					BattleController.setPosition(game.heroes[2], true, true, GameData.sceneNpcsMap15[1][2], GameData.sceneNpcsMap15[1][3]);
					game.heroes[1].setAction(8);
					game.heroes[2].setAction(8);
					
					game.heroes[1].syncAnimation();
					game.heroes[2].syncAnimation();
				}
				// The saved action byte is assigned, passed to setAction and followed by
				// syncAnimation, so the animation state matches the restored action.
				game.heroes[0].action = buffer[24 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
				game.heroes[0].setAction(game.heroes[0].action);
				
				game.heroes[0].syncAnimation();
				// Four bytes rebuilt big-endian. The top byte's sign bits shift out past bit 31
				// and each lower byte is masked, so any int survives: 00, 01, 11, 70 give 65536 +
				// 4352 + 112 = 70000.
				Creature.partyGold = (buffer[25 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 24 & 0xFFFFFFFF) + (buffer[26 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 16 & 0xFF0000) + (buffer[27 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[28 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
				// Hero blocks are read at the same 109-byte stride, field for field in the order
				// saveGame wrote them.
				byte hero = 0;
				while (hero < 3) {
					// Two-byte fields are unsigned: the shifted high byte is masked with 0xFFFF
					// and the low byte with 0xFF, so 0xFF, 0xFF gives 65535.
					game.heroes[hero].health = (buffer[29 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[30 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].maxHealth = (buffer[31 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[32 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].mana = (buffer[33 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[34 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].maxMana = (buffer[35 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[36 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].attackStat = (buffer[37 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[38 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].defenseStat = (buffer[39 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[40 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					// Single-byte fields keep the byte's sign: agilityStat and skillStat here, and
					// the levels and hitRate below.
					game.heroes[hero].agilityStat = buffer[41 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
					game.heroes[hero].skillStat = buffer[42 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
					game.heroes[hero].exp = (buffer[43 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[44 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].levelUpExp = (buffer[45 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 8 & 0xFFFF) + (buffer[46 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 & 0xFF);
					game.heroes[hero].heroLevel = buffer[47 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
					game.heroes[hero].appliedLevel = buffer[48 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
					game.heroes[hero].hitRate = buffer[49 + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
					// The array sections are located using the current lengths of skillIds,
					// skillLevels and skillExp, which must equal the lengths at save time for the
					// slot data to line up.
					byte stat = 0;
					while (stat < game.heroes[hero].skillIds.length) {
						game.heroes[hero].skillIds[stat] = buffer[50 + stat + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
						stat = (byte) (stat + 1);
					}
					byte growth = 0;
					while (growth < game.heroes[hero].skillLevels.length) {
						// skillLevels start S bytes after skillIds, as saveGame placed them.
						game.heroes[hero].skillLevels[growth] = buffer[50 + growth + game.heroes[hero].skillIds.length + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
						growth = (byte) (growth + 1);
					}
					byte cooldown = 0;
					while (cooldown < game.heroes[hero].skillExp.length) {
						// skillExp start after both earlier arrays, at 50 + S + G + 109 × hero +
						// B.
						game.heroes[hero].skillExp[cooldown] = buffer[50 + cooldown + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
						cooldown = (byte) (cooldown + 1);
					}
					byte slot = 0;
					// This local slot hides the field only within the hero loop. Each equipment
					// slot is read at 19-byte steps after skillExp.
					while (slot < game.heroes[hero].slots.length) {
						int slotTypeId;
						// A zero type byte means the slot was empty when saved. The hero's slot
						// then keeps whatever item it holds now instead of being cleared.
						if ((slotTypeId = buffer[50 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
								* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
								* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20]) != 0) {
							// slotStats collects the 13 stats in the order the Unit constructor takes
							// them: price, hpRestore, hpBonus, mpRestore and mpBonus as unsigned 16-bit
							// values, then attackBonus, defenseBonus, agilityBonus, skillBonus and gemSlots 0..3 as signed
							// bytes.
							int[] slotStats = new int[13];
							// temp holds the high half, already shifted and masked, so 0x01
							// becomes 256; adding the masked low byte 0x2C gives price 300.
							temp = buffer[51 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 8 & 0xFFFF;
							slotStats[0] = (temp + (buffer[52 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 0 & 0xFF));
							temp = buffer[53 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 8 & 0xFFFF;
							slotStats[1] = (temp + (buffer[54 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 0 & 0xFF));
							temp = buffer[55 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 8 & 0xFFFF;
							slotStats[2] = (temp + (buffer[56 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 0 & 0xFF));
							temp = buffer[57 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 8 & 0xFFFF;
							slotStats[3] = (temp + (buffer[58 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 0 & 0xFF));
							temp = buffer[59 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 8 & 0xFFFF;
							slotStats[4] = (temp + (buffer[60 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20] << 0 & 0xFF));
							// From slotStats[5] on, each value is a single signed byte, read without
							// masking.
							slotStats[5] = (buffer[61 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[6] = (buffer[62 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[7] = (buffer[63 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[8] = (buffer[64 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[9] = (buffer[65 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[10] = (buffer[66 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[11] = (buffer[67 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							slotStats[12] = (buffer[68 + 19 * slot + game.heroes[hero].skillExp.length + game.heroes[hero].skillLevels.length + game.heroes[hero].skillIds.length + 109 * hero + rows1
									* cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10
									* cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20
									* cols20]);
							// Type ids are 1-based: itemDescriptions and itemNames are indexed at
							// slotTypeId - 1, so type 1 uses entry 0.
							Unit slotItem = new Unit(game, slotTypeId, slotStats, GameData.itemDescriptions[slotTypeId - 1], GameData.itemNames[slotTypeId - 1]);
							byte bonus = 0;
							// Each bonus other than 0 and 90 is itself treated as a 1-based item
							// type. A unit built from its itemStatTable row supplies the name and
							// stats appended to the slot item's description.
							while (bonus < slotItem.gemSlots.length) {
								if ((slotItem.gemSlots[bonus] != 0) && (slotItem.gemSlots[bonus] != 90)) {
									Unit bonusItem = new Unit(game, slotItem.gemSlots[bonus], GameData.itemStatTable[slotItem.gemSlots[bonus] - 1],
											GameData.itemDescriptions[slotItem.gemSlots[bonus] - 1], GameData.itemNames[slotItem.gemSlots[bonus] - 1]);
									// The bonus name goes on a new line, then each non-zero stat
									// of the bonus on its own line after a fixed label, in the
									// order attackBonus, agilityBonus, mpBonus, hpBonus, skillBonus, defenseBonus. Zero stats
									// add nothing.
									slotItem.description = (slotItem.description + "\n" + bonusItem.name);
									if (bonusItem.attackBonus != 0) slotItem.description = (slotItem.description + "\n攻击:" + bonusItem.attackBonus);
									if (bonusItem.agilityBonus != 0) slotItem.description = (slotItem.description + "\n敏捷:" + bonusItem.agilityBonus);
									if (bonusItem.mpBonus != 0) slotItem.description = (slotItem.description + "\nMP:" + bonusItem.mpBonus);
									if (bonusItem.hpBonus != 0) slotItem.description = (slotItem.description + "\nHP:" + bonusItem.hpBonus);
									if (bonusItem.skillBonus != 0) slotItem.description = (slotItem.description + "\n武技:" + bonusItem.skillBonus);
									if (bonusItem.defenseBonus != 0) slotItem.description = (slotItem.description + "\n防御:" + bonusItem.defenseBonus);
								}
								bonus = (byte)(bonus + 1);
							}
							// The rebuilt item replaces whatever the slot held, but only when the
							// saved type was non-zero.
							game.heroes[hero].slots[slot] = slotItem;
						}
						slot = (byte) (slot + 1);
					}
					hero = (byte) (hero + 1);
				}
				// The count is read unsigned for this test. A 0, written for a null or empty list,
				// skips the inventory entirely.
				temp = buffer[355 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] & 0xFF;
				if (temp != 0){
					// One int[13] is refilled for every item and handed to each new Unit.
					int[] itemStats = new int[13];
					// The loop bound reads the count byte at 355 + B again.
					for (int itemIndex = 0; itemIndex < buffer[(355 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)]; itemIndex++){
						// Item i starts at 356 + 20i + B. Its fields are read in the order
						// saveGame wrote them, type first.
						int itemType = buffer[(29 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						temp = buffer[(30 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 8 & 0xFFFF;
						int itemPrice = temp + (buffer[(31 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 0 & 0xFF);
						// The shift and mask are written as separate steps here but give the same
						// result as the other pairs: the high byte × 256, kept to 16 bits.
						temp = buffer[(32 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						temp <<= 8;
						temp &= 65535;
						int itemHpRestore = temp + (buffer[(33 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 0 & 0xFF);
						temp = buffer[(34 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 8 & 0xFFFF;
						int itemHpBonus = temp + (buffer[(35 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 0 & 0xFF);
						temp = buffer[(36 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 8 & 0xFFFF;
						int itemMpRestore = temp + (buffer[(37 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 0 & 0xFF);
						temp = buffer[(38 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 8 & 0xFFFF;
						int itemMpBonus = temp + (buffer[(39 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)] << 0 & 0xFF);
						// attackBonus through the four gem slots are single signed bytes at item offsets
						// +11..+18.
						int itemAttackBonus = buffer[(40 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemDefenseBonus = buffer[(41 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemAgilityBonus = buffer[(42 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemSkillBonus = buffer[(43 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemBonus0 = buffer[(44 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemBonus1 = buffer[(45 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemBonus2 = buffer[(46 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						int itemBonus3 = buffer[(47 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						// quantity, the twentieth byte, comes back as a signed byte.
						int itemQuantity = buffer[(48 + 20 * itemIndex + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20)];
						// itemStats must follow the same order as slotStats for equipment slots, because
						// it goes to the same constructor.
						itemStats[0] = itemPrice;
						itemStats[1] = itemHpRestore;
						itemStats[2] = itemHpBonus;
						itemStats[3] = itemMpRestore;
						itemStats[4] = itemMpBonus;
						itemStats[5] = itemAttackBonus;
						itemStats[6] = itemDefenseBonus;
						itemStats[7] = itemAgilityBonus;
						itemStats[8] = itemSkillBonus;
						itemStats[9] = itemBonus0;
						itemStats[10] = itemBonus1;
						itemStats[11] = itemBonus2;
						itemStats[12] = itemBonus3;
						// Built with the 1-based type id against itemDescriptions and itemNames,
						// exactly like an equipment slot item.
						Unit inventoryItem = new Unit(
							game, itemType, itemStats,
							GameData.itemDescriptions[itemType - 1], GameData.itemNames[itemType - 1]
						);
						// quantity is not part of the stat array, so it is set after construction.
						inventoryItem.quantity = itemQuantity;
						// Same bonus-description step as for equipment slots: gemSlots of 0 or 90
						// are skipped, and others add a name line and their non-zero stats.
						for (int bonusNum = 0; bonusNum < inventoryItem.gemSlots.length; bonusNum++) {
							if ((inventoryItem.gemSlots[bonusNum] != 0) && (inventoryItem.gemSlots[bonusNum] != 90)) {
								Unit itemBonus = new Unit(game, inventoryItem.gemSlots[bonusNum], GameData.itemStatTable[inventoryItem.gemSlots[bonusNum] - 1],
										GameData.itemDescriptions[inventoryItem.gemSlots[bonusNum] - 1], GameData.itemNames[inventoryItem.gemSlots[bonusNum] - 1]);
								
								inventoryItem.description = (inventoryItem.description + "\n" + itemBonus.name);
								if (itemBonus.attackBonus != 0) inventoryItem.description = (inventoryItem.description + "\n攻击:" + itemBonus.attackBonus);
								if (itemBonus.agilityBonus != 0) inventoryItem.description = (inventoryItem.description + "\n敏捷:" + itemBonus.agilityBonus);
								if (itemBonus.mpBonus != 0) inventoryItem.description = (inventoryItem.description + "\nMP:" + itemBonus.mpBonus);
								if (itemBonus.hpBonus != 0) inventoryItem.description = (inventoryItem.description + "\nHP:" + itemBonus.hpBonus);
								if (itemBonus.skillBonus != 0) inventoryItem.description = (inventoryItem.description + "\n武技:" + itemBonus.skillBonus);
								if (itemBonus.defenseBonus != 0) inventoryItem.description = (inventoryItem.description + "\n防御:" + itemBonus.defenseBonus);
							}
						}
						// Appended without clearing game.items first, so loading into a non-empty
						// list adds to what is already there.
						game.items.addElement(inventoryItem);
					}
				}
				// Debug print of game.mapId at the end of case 2; it has no effect on state.
				System.out.println("mapCake2: " + game.mapId);
			}
			// Reached only when decoding finished; the shared buffer is released and the store's
			// open count dropped.
			buffer = null;
			closeStore();
		} catch (RecordStoreException e) {
		}
	}
	
	/**
	 * Removes the slot's whole store, records included. RecordStore.deleteRecordStore throws
	 * RecordStoreException when the store is open or missing; that is only printed to standard
	 * error, after which the caller's open and add append to the store as it stands.
	 */
	private void deleteStore() {
		try {
			RecordStore.deleteRecordStore(storeNames[slot]);
		} catch (RecordStoreException e) {
			System.err.println(e.getMessage());
		}
	}
	
	/**
	 * Releases one open of the current handle; null means no method has opened a store yet. Any
	 * failure, including a handle that is already closed, is ignored, so callers never get an
	 * exception from here.
	 */
	private void closeStore() {
		try {
			if (store == null) return;
			store.closeRecordStore();
		} catch(RecordStoreException e) { }
	}
}
