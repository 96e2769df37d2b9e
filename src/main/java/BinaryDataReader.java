/*
 * Decodes a fixed-layout binary stream into paired count and array fields. The sections are read
 * in this order: length-prefixed strings, five-byte entries, groups of short triples, and byte
 * sequences. Each section starts with a count that sizes the arrays filled right after it, so the
 * fields agree with each other only after load returns. Any read failure is rethrown unchecked,
 * and the stream is closed in every case.
 */
import java.io.DataInputStream;

public final class BinaryDataReader {
    public int nameCount;
    public String[] names;
    public int entryCount;
    public int[][] entries;
    public int groupCount;
    public int[] groupSizes;
    public int[][][] groups;
    public int sequenceCount;
    public int[] sequenceLengths;
    public int[][] sequences;

    public final void load(final DataInputStream in) {
        try {
            // The first three bytes are read and discarded before the name count.
            final byte[] buf0 = new byte[3];
            in.readFully(buf0);
            // readShort is signed, so a stored count above 32767 arrives negative; the array
            // allocation then throws, and the catch below rethrows that.
            nameCount = in.readShort();
            names = new String[nameCount];

            for (int i = 0; i < nameCount; i++) {
                // Each name is prefixed by one unsigned byte, so it holds at most 255 bytes; it is
                // decoded with the platform default charset.
                final byte[] buf = new byte[in.readByte() & 255];
                in.readFully(buf);
                names[i] = new String(buf);
            } 

            entryCount = in.readShort();
            entries = new int[entryCount][5];

            for (int j = 0; j < entryCount; j++) {
                // Masking with 255 turns each signed byte into the range 0..255; for example, byte
                // 0xFF becomes 255 rather than -1.
                entries[j][0] = in.readByte() & 255;
                entries[j][1] = in.readByte() & 255;
                entries[j][2] = in.readByte() & 255;
                entries[j][3] = in.readByte() & 255;
                entries[j][4] = in.readByte() & 255;
            } 

            groupCount = in.readShort();
            groupSizes = new int[groupCount];
            groups = new int[groupCount][][];

            for (int j = 0; j < groupCount; j++) {
                groupSizes[j] = in.readShort();
                groups[j] = new int[groupSizes[j]][3];

                for (int k = 0; k < groupSizes[j]; k++) {
                    // Triple values stay signed shorts (-32768..32767), unlike the unsigned byte
                    // fields elsewhere.
                    groups[j][k][0] = in.readShort();
                    groups[j][k][1] = in.readShort();
                    groups[j][k][2] = in.readShort();
                } 
            } 

            sequenceCount = in.readShort();
            sequenceLengths = new int[sequenceCount];
            sequences = new int[sequenceCount][];

            for (int l = 0; l < sequenceCount; l++) {
                sequenceLengths[l] = in.readByte() & 255;
                sequences[l] = new int[sequenceLengths[l]];

                for (int j2 = 0; j2 < sequenceLengths[l]; j2++) {
                    sequences[l][j2] = in.readByte() & 255;
                } 
            } 
        } catch (final Exception ex) {
            ex.printStackTrace();
            // Only the exception's text travels in the RuntimeException, so the stack trace is
            // printed first.
            throw new RuntimeException(ex.toString());
        } finally {
            try {
                // The close runs on success and on failure; a close error is ignored so it cannot
                // replace the original exception.
                in.close();
            } catch (final Exception ex) {
            }
        } 
    } 
}
