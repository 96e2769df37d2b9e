/*
 * Loads a classpath text resource as UTF-8 and splits it into string tokens. loadResource must run
 * first, and parseHeader or parseRecords then consumes the text and sets it to null, so each load
 * feeds one parse. parseHeader splits on commas and reads the first two tokens as row and column
 * counts. copyStrings, copyInts and copyIntGrid read the tokens it leaves, skipping those two.
 * parseRecords instead builds rows, where 'X' ends a field and 'V' ends a row.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ResourceParser {
    public Vector tokens = null;
    private String content = "";
    public int rowCount = 0;
    public int colCount = 0;

    public final void loadResource(String path) {
        // The leading slash makes the lookup start at the classpath root.
        final InputStream in = getClass().getResourceAsStream(new StringBuffer().append("/").append(path).toString());

        try {
        	// The resource is read in 1024-byte chunks and decoded only once at the end, so a
        	// multi-byte character is never split between chunks.
        	ByteArrayOutputStream data = new ByteArrayOutputStream();
        	byte[] chunk = new byte[1024];
        	int n;
        	while ((n = in.read(chunk)) != -1) {
        		data.write(chunk, 0, n);
        	}
        	content = new String(data.toByteArray(), "UTF-8");
        } catch (final IOException e) {
            // On a read error, content keeps whatever value it had before.
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (final IOException e) {
            }
        }
    } 

    private void setRowCount(final String raw) {
        rowCount = Integer.parseInt(raw);
    } 

    private void setColCount(final String raw) {
        colCount = Integer.parseInt(raw);
    } 

    public final void parseHeader() {
        if (tokens == null) {
            tokens = new Vector();
        } else {
            // The token vector is reused, so clearing it drops tokens left by an earlier parse.
            tokens.removeAllElements();
        } 

        String token = null;
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < content.length(); i++) {
            if (content.substring(i, i + 1).equals(",")) {
                token = new String(buf);
                tokens.addElement(token);
                buf.delete(0, buf.length());
            } else {
                buf.append(content.substring(i, i + 1));

                // The last character flushes the buffer because no comma ends the final token; for
                // example, "3,4,a" gives "3", "4", "a". A text ending in a comma adds no empty
                // final token.
                if (i == content.length() - 1) {
                    token = new String(buf);
                    tokens.addElement(token);
                    buf.delete(0, buf.length());
                } 
            } 
        } 

        // The first two tokens must parse as integers; otherwise parseInt throws, and with fewer
        // than two tokens elementAt throws.
        setRowCount((String)tokens.elementAt(0));
        setColCount((String)tokens.elementAt(1));
        content = null;
    } 

    /**
     * rows must be at least the number of 'V' marks, and any text after the last 'V' is dropped.
     * For example, "aXbVcV" with rows 2 gives {"a","b"} and {"c"}.
     */
    public final String[][] parseRecords(final int rows) {
        String[][] records = new String[rows][];
        int row = 0;

        if (tokens == null) {
            tokens = new Vector();
        } else {
            tokens.removeAllElements();
        } 

        String token = null;
        StringBuffer buf = new StringBuffer();

        for (int j = 0; j < content.length(); j++) {
            String c = content.substring(j, j + 1);

            if (c.equals("V")) {
                token = new String(buf);
                tokens.addElement(token);
                records[row] = new String[tokens.size()];
                buf.delete(0, buf.length());

                for (int l = 0; l < tokens.size(); l++) {
                    records[row][l] = (String)tokens.elementAt(l);
                } 

                row++;
                tokens.removeAllElements();
            } else if (c.equals("X")) {
                token = new String(buf);
                tokens.addElement(token);
                buf.delete(0, buf.length());
            } else {
                buf.append(content.substring(j, j + 1));
            } 
        } 

        content = null;
        return records;
    } 

    /**
     * Hands the raw text out through a one-element array and clears it here, for callers that
     * split it themselves.
     */
    public final void takeContent(final String[] buf) {
        buf[0] = content;
        content = null;
    } 

    public final void copyStrings(final String[] buf) {
        for (int i = 2; i < tokens.size(); i++) {
            buf[i - 2] = (String)tokens.elementAt(i);
        } 
    } 

    public final void copyInts(final int[] buf) {
        for (int i = 2; i < tokens.size(); i++) {
            buf[i - 2] = Integer.parseInt((String)tokens.elementAt(i));
        } 
    } 

    /**
     * Fills buf row by row with cols values per row, starting at the third token; for example,
     * cols 3 with six values fills rows 0 and 1. buf needs enough rows.
     */
    public final void copyIntGrid(final int[][] buf, final int cols) {
        int row = 0;
        int col = 0;

        for (int i = 2; i < tokens.size(); i++) {
            if (col == cols) {
                row++;
                col = 0;
            } 

            buf[row][col] = Integer.parseInt((String)tokens.elementAt(i));
            col++;
        } 
    } 
}
