/*
 * Wraps a string into lines that fit a pixel width, groups them into pages, and draws one page
 * with a back label and page arrows. layout does the wrapping and page arithmetic, then calls
 * showPage(1), which copies one page of lines into pageLines; draw only paints pageLines. layout
 * resets currentPage and draw reads it for the arrows, but showPage never changes it, so a caller
 * turning pages must update both.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager {
    public int width;
    public int height;
    public int lineHeight;
    public int x;
    public int y;
    public int linesPerPage;
    public int pageCount;
    public int lastPageLines;
    public int currentPage = 1;
    public int lineCount;
    public Vector lines;
    public String[] pageLines;
    public Font font;

	public final void layout(final String text, final Font textFont, final int width, final int height, final int x, final int y, final int rows, final int maxLines, final String breakChars) {
        currentPage = 1;
        font = textFont;
        // Adds two pixels of spacing between lines.
        lineHeight = textFont.getHeight() + 2;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        linesPerPage = rows;
        lines = new Vector();
        String temp = text;
        // Holds the previous line's length, used as the first guess for the next break point.
        int lastLegalPos = 1;
        int lastLegalPos_end = 0;

        try {

            // Each pass cuts one line off the front of temp.
            while (!temp.equals("")) {
                int strPos = temp.indexOf("\n");

                // An explicit newline is used only if the text before it fits within width minus
                // 30; otherwise breaking falls back to width. A newline at index 0 keeps strPos 0,
                // which emits an empty line before the newline is dropped below.
                if (strPos > 0 && textFont.stringWidth(temp.substring(0, strPos)) >= width - 30) {
                    strPos = -1;
                } 

                findBreak:{
                if (strPos == -1) {
                    // The whole remainder becomes the last line when it is no longer than the
                    // previous line and fits the width.
                    if (lastLegalPos >= temp.length() && textFont.stringWidth(temp) <= width - 30) {
                        strPos = temp.length();
                    } else {
                        // Starting from the previous line length, i steps forward if that prefix
                        // fits or backward if it is too wide. It stops where prefix i fits and
                        // prefix i+1 does not, or when i reaches the text length.
                        int i = Math.min(lastLegalPos, temp.length() - 1);
                        int j = 0;

                        if (textFont.stringWidth(temp.substring(0, i)) > width - 30) {
                            j = -1;
                        } else {
                            j = 1;
                        } 

                        if (i < temp.length()) {
                            do {

                                if (textFont.stringWidth(temp.substring(0, i)) <= width - 30 && textFont.stringWidth(temp.substring(0, i +
                                        1)) > width - 30) {
                                    break;
                                } 

                                i += j;
                            } while (i != temp.length());
                        } 

                        strPos = i;
                    } 

                    // When break characters are given, the break moves back to just after the
                    // nearest one; if none exists before it, the width-based position is restored.
                    if (!breakChars.equals("")) {
                        lastLegalPos_end = strPos;

                        if (strPos < temp.length()) {
                            // step back to the last character allowed to end a line
                            do {

                                if (breakChars.indexOf(temp.substring(strPos - 1, strPos)) != -1) {
                                    break findBreak;
                                } 
                            } while (--strPos != 0);

                            strPos = lastLegalPos_end;
                        } 
                    } 
                } 
                }

                // The next line's search starts from this line's length.
                lastLegalPos = strPos;
                lines.addElement(temp.substring(0, strPos));

                if (strPos == temp.length()) {
                    temp = "";
                    continue;
                } 

                temp = temp.substring(strPos);

                // A newline at the break point is consumed so it does not begin the next line.
                if (temp.substring(0, 1).equals("\n")) {
                    temp = temp.substring(1);
                } 
            } 

            lineCount = lines.size();

            // Page count rounds up: 7 lines at 3 per page give 3 pages with 1 line on the last,
            // and 6 lines give 2 full pages.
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
                // With fewer lines than a page, this equals lineCount; exactly one full page gives
                // modulo 0, which is corrected just below.
                lastPageLines = lineCount % linesPerPage;

                if (lineCount == linesPerPage) {
                    lastPageLines = linesPerPage;
                } 
            } 

            showPage(1);
        } catch (final Exception e) {
            // Any exception is printed and swallowed, which can leave the fields partly updated.
            System.out.println(new StringBuffer().append("getSubsection:").append(e).toString());
        } 
    } 

    /**
     * page is 1-based. The last page holds lastPageLines and other pages hold linesPerPage, both
     * read from index (page-1)*linesPerPage; for example, page 3 at 3 per page starts at index 6.
     */
    public final void showPage(final int page) {
        pageLines = null;

        if (page == pageCount) {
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

    public final void draw(final Graphics g) {
        g.setFont(font);
        g.setColor(255, 255, 255);

        if (pageLines != null) {
            for (int i = 0; i < pageLines.length; i++) {
                // Lines are centred on x + (width-12)/2 and spaced lineHeight apart, starting 5
                // pixels below y.
                g.drawString(pageLines[i], x + ((width - 12) / 2), y + 5 + (i * lineHeight), Graphics.TOP | Graphics.HCENTER);
            } 
        } 

        // The back label sits in the bottom-right corner, 5 pixels in from the right edge.
        g.drawSubstring("返回", 0, 2, x + width - 5 - font.stringWidth("返回"), y + height - font.getHeight(), 0);

        // A downward triangle at the bottom edge marks that later pages exist.
        if ((pageCount > 1) && (currentPage < pageCount)) {
            g.setColor(200, 200, 200);
            g.fillTriangle((x + (width / 2) + 3) - 7, y + height, (x + (width / 2) + 3) - 12, (y + height) - 5,
                    (x + (width / 2) + 3) - 2, (y + height) - 5);
        } 

        // An upward triangle one font height higher marks that earlier pages exist.
        if (pageCount > 1 && currentPage > 1) {
            g.setColor(200, 200, 200);
            g.fillTriangle((x + (width / 2) + 3) - 7, y + height - font.getHeight(), (x + (width / 2) + 3) - 12, ((y + height) - font.getHeight()) + 5,
                    (x + (width / 2) + 3) - 2, ((y + height) - font.getHeight()) + 5);
        } 
    } 
}
