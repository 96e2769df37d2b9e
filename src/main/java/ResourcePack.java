/*
 * Reads a whole packed file named "/" + fileChar from the classpath into memory. The file holds a
 * 3-byte header, a short entry count, one int size per entry, length-prefixed names, and then
 * every entry's bytes back to back. openStream finds an entry by name and returns a
 * DataInputStream over its slice of the shared array, holding streams in a KeyedCache of cacheSize
 * slots.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class ResourcePack {

	private byte[] data;

	private int[] entrySizes;

	private int[] entryOffsets;

	private int entryCount;

	private String[] entryNames;

	private KeyedCache cache;

	private String header;

	private char fileChar = 0;

	private int cacheSize;

	public ResourcePack(char fileChar, int cacheSize) {
		this.fileChar = fileChar;
		DataInputStream dis = null;
		try {
			// "/".getClass() is String.class and serves only to reach getResourceAsStream;
			// fileChar 'a' opens "/a".
			dis = new DataInputStream("/".getClass().getResourceAsStream("/" + this.fileChar));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.cacheSize = cacheSize;
		this.cache = new KeyedCache(this.cacheSize);
		try {
			byte[] buffer = new byte[3];
			dis.read(buffer);
			this.header = new String(buffer);
			Logger.log("bin FileHead : " + this.header);
			this.entryCount = dis.readShort();
			this.entrySizes = new int[this.entryCount];
			this.entryOffsets = new int[this.entryCount];
			this.entryNames = new String[this.entryCount];
			int offset = 0;
			int i = 0;
			while (i < this.entryCount) {
				this.entrySizes[i] = dis.readInt();
				offset += this.entrySizes[i];
				// Offsets are running sums of the sizes: sizes 10, 20 and 5 give offsets 0, 10 and
				// 30, and a data array of 35 bytes.
				this.entryOffsets[i] = offset - this.entrySizes[i];
				i++;
			}
			for (i = 0; i < this.entryCount; i++) {
				// The length byte is masked to 0..255, so names are up to 255 bytes long.
				buffer = new byte[dis.readByte() & 255];
				dis.readFully(buffer);
				this.entryNames[i] = new String(buffer);
			}

			this.data = new byte[offset];
			dis.readFully(data);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				dis.close();
			} catch (Exception ex) {
			}
		}
	}

	private int findEntry(String name) {
		for (int i = 0; i < this.entryCount; i++) {
			if (this.entryNames[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public final DataInputStream openStream(String name) {
		DataInputStream dis = (DataInputStream) this.cache.get(name);
		if (dis != null) {
			return dis;
		}
		int i = this.findEntry(name);
		if (i >= 0) {
			// ByteArrayInputStream reads the shared data array directly, limited to this entry's
			// offset and size. A missing name returns null.
			dis = new DataInputStream(new ByteArrayInputStream(this.data, this.entryOffsets[i], this.entrySizes[i]));
			this.cache.put(dis, this.fileChar + name);
			return dis;
		}
		return null;
	}

	public final void clearCache() {
		this.cache.clear();
	}

}
