/*
 * Splits text into lines of at most charsPerLine characters, also breaking at each newline, then
 * groups the lines into pages. It finishes by loading page 1 into pageLines. The paging arithmetic
 * matches TextPager, but line length is counted in characters, not pixels.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
    public String[] pageLines;
    public int pageCount;
    public int lineCount;
    public int linesPerPage;
    public int lastPageLines;
    public int charsPerLine;
    public Vector lines;
    public StringBuffer lineBuffer;

    public final void layout(final String text, final Font font, final int x, final int y, final int top, final int bottom, final int lpp, final int cpl) {
        linesPerPage = lpp;
        charsPerLine = cpl;
        lineBuffer = new StringBuffer();
        lines = new Vector();

        for (int i = 0; i < text.length(); i++) {
            // Every character is appended first, including a newline, which is removed again just
            // below.
            lineBuffer.append(text.charAt(i));

            if (text.charAt(i) == '\n') {
                // A newline with an empty buffer adds no line, so consecutive newlines, or a
                // newline right after a full line, produce no blank line.
                if (lineBuffer.length() == 1) {
                    lineBuffer.delete(0, lineBuffer.length());
                } else {
                    lineBuffer.delete(lineBuffer.length() - 1, lineBuffer.length());

                    lines.addElement(new String(lineBuffer));

                    lineBuffer.delete(0, lineBuffer.length());
                } 
            }
            else if (lineBuffer.length() == charsPerLine) {
                // A full buffer becomes a line; for example, cpl 4 on "abcdefghij" gives "abcd",
                // "efgh", "ij".
                lines.addElement(new String(lineBuffer));
                lineBuffer.delete(0, lineBuffer.length());
            }
            else if (i == text.length() - 1) {
                // At the last character, any remainder not already ended by a newline or a full
                // line is flushed.
                lines.addElement(new String(lineBuffer));
                lineBuffer.delete(0, lineBuffer.length());
            } 
        } 

        lineCount = lines.size();

        // Pages round up: 10 lines at 4 per page give 3 pages, with 2 lines on the last.
        if (lineCount > linesPerPage) {
            pageCount = lineCount / linesPerPage;

            if (lineCount % linesPerPage != 0) {
                pageCount++;
                lastPageLines = lineCount % linesPerPage;
            } else {
                lastPageLines = linesPerPage;
            } 
        } else {
            pageCount = 1;
            // With fewer lines than a page this equals lineCount, and with zero lines it is 0.
            lastPageLines = lineCount % linesPerPage;

            if (lineCount == linesPerPage) {
                lastPageLines = linesPerPage;
            } 
        } 

        System.out.println(new StringBuffer().append("s_row=").append(lineCount).toString());
        System.out.println(new StringBuffer().append("page_num=").append(pageCount).toString());
        showPage(1);
    } 

    /**
     * Copies a 1-based page of lines into pageLines; the last page gets lastPageLines entries and
     * any other page gets linesPerPage.
     */
    private void showPage(final int page) {
        pageLines = null;

        if (page == pageCount) {
            System.out.println(new StringBuffer().append("gggggggg==").append(lastPageLines).toString());
            pageLines = new String[lastPageLines];

            for (int i = 0; i < pageLines.length; i++) {
                pageLines[i] = (String)lines.elementAt(((page - 1) * linesPerPage) + i);
            } 
        } else {
            pageLines = new String[linesPerPage];

            for (int j = 0; j < pageLines.length; j++) {
                pageLines[j] = (String)lines.elementAt(((page - 1) * linesPerPage) + j);
            } 
        } 
    } 
}
