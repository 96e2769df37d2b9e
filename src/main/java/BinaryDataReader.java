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
            final byte[] buf0 = new byte[3];
            in.readFully(buf0);
            nameCount = in.readShort();
            names = new String[nameCount];

            for (int i = 0; i < nameCount; i++) {
                final byte len = in.readByte();
                final byte[] buf = new byte[len & 255];
                in.readFully(buf);
                names[i] = new String(buf);
            } 

            entryCount = in.readShort();
            entries = new int[entryCount][5];

            for (int j = 0; j < entryCount; j++) {
                final byte b = in.readByte();
                entries[j][0] = b & 255;
                final byte b1 = in.readByte();
                entries[j][1] = b1 & 255;
                final byte b2 = in.readByte();
                entries[j][2] = b2 & 255;
                final byte b3 = in.readByte();
                entries[j][3] = b3 & 255;
                final byte b4 = in.readByte();
                entries[j][4] = b4 & 255;
            } 

            groupCount = in.readShort();
            groupSizes = new int[groupCount];
            groups = new int[groupCount][][];

            for (int j = 0; j < groupCount; j++) {
                groupSizes[j] = in.readShort();
                groups[j] = new int[groupSizes[j]][3];

                for (int k = 0; k < groupSizes[j]; k++) {
                    groups[j][k][0] = in.readShort();
                    groups[j][k][1] = in.readShort();
                    groups[j][k][2] = in.readShort();
                } 
            } 

            sequenceCount = in.readShort();
            sequenceLengths = new int[sequenceCount];
            sequences = new int[sequenceCount][];

            for (int l = 0; l < sequenceCount; l++) {
                final byte b5 = in.readByte();
                sequenceLengths[l] = b5 & 255;
                sequences[l] = new int[sequenceLengths[l]];

                for (int j2 = 0; j2 < sequenceLengths[l]; j2++) {
                    final byte b6 = in.readByte();
                    sequences[l][j2] = b6 & 255;
                } 
            } 
        } catch (final Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.toString());
        } finally {
            try {
                in.close();
            } catch (final Exception ex) {
            }
        } 
    } 
}
