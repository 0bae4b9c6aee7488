/*
 * Checks the reader's page layout directly, without the emulator. Each test loads font metrics
 * from the test resources and turns a text into one-byte glyph codes. TextDecoder then lays the
 * text into a PageList of LineBuffer pages for a given width and height. The tests inspect line
 * widths, chunk counts, line types and page starts, and the last test goes through PageNavigator
 * to find pages by position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

/** The rules the reader's layout rests on, with the build's own font sets and texts */
public class LayoutTest {

    /**
     * Reads only the metrics file (the path plus "1") into an ImageBlock and registers it with
     * GlyphBase, so the decoder can find the set; each call reads and registers it anew.
     */
    static GlyphBase font(String path) throws IOException {
        ImageBlock font = new ImageBlock();
        font.readFrom(new DataInputStream(LayoutTest.class.getResourceAsStream("/data/" + path + "1")));
        GlyphBase.register(font);
        return font;
    }

    static byte[] encode(String text, GlyphBase font) {
        byte[] data = new byte[text.length()];
        for (int i = 0; i < data.length; i++) {
            // One byte per character, so byte i stands for character i and positions in the data
            // match indices in the string.
            data[i] = TextDecoder.findCode(text.charAt(i), font);
        }
        return data;
    }

    static PageList decode(int width, int height, String text, String extra) throws IOException {
        GlyphBase arabic = font("ar/20");
        GlyphBase french = font("txt/20");
        PageList pages = new PageList();
        pages.width = width;
        pages.height = height;
        // With no extra text only French is laid out, in the French set; otherwise the main text
        // is Arabic and the extra one French, each passed with its set. Both sets are loaded on
        // every call either way.
        if (extra == null) {
            new TextDecoder().decode(pages, encode(text, french), null, french, null);
        } else {
            new TextDecoder().decode(pages, encode(text, arabic), encode(extra, french), arabic, french);
        }
        return pages;
    }

    static ChunkBuffer line(PageList pages, int page, int line) {
        return ((LineBuffer) pages.elementAt(page)).get(line);
    }

    @Test
    public void wrapsALineAtThePageWidth() throws IOException {
        PageList pages = decode(60, 1000, "abc def ghi jkl mno pqr\n", null);
        LineBuffer page = (LineBuffer) pages.elementAt(0);
        // A width of 60 forces wrapping: every line stays under 60, and the chunk counts add up to
        // the six words, so no word is lost or placed twice.
        assertTrue(page.count > 1);
        int words = 0;
        for (int i = 0; i < page.count; i++) {
            assertTrue(page.get(i).totalLength < 60);
            words += page.get(i).chunkCount;
        }
        assertEquals(6, words);
    }

    @Test
    public void breaksThePageAtItsHeight() throws IOException {
        int height = font("txt/20").getHeight();
        // The height fits three lines with one pixel to spare, so the seven one-word lines give
        // pages of 3, 3 and 1.
        PageList pages = decode(176, 3 * height + 1, "a\n b\n c\n d\n e\n f\n g\n", null);
        assertEquals(3, pages.size());
        assertEquals(3, ((LineBuffer) pages.elementAt(0)).count);
        // In "a\n b\n c\n" the characters take indices 0 to 8, so d, the first word of page 1,
        // sits at 9.
        assertEquals(1, ((LineBuffer) pages.elementAt(2)).count);
        // a page starts at the position of its first word
        assertEquals(9, ((LineBuffer) pages.elementAt(1)).start);
        // a page tall enough keeps all its lines, past 127
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 130; i++) {
            text.append("a\n ");
        }
        // Room for 131 lines holds all 130, so the single page must keep count of every one of
        // them.
        assertEquals(130, ((LineBuffer) decode(176, 131 * height, text.toString(), null).elementAt(0)).count);
    }

    @Test
    public void endsAVerseAtTheStop() throws IOException {
        // The newline ends the verse: aa and bb share the first line, which is marked finished,
        // and cc takes the second.
        PageList pages = decode(176, 1000, "aa bb\n cc\n", null);
        assertEquals(2, ((LineBuffer) pages.elementAt(0)).count);
        assertEquals(2, line(pages, 0, 0).chunkCount);
        assertTrue(line(pages, 0, 0).finished);
    }

    @Test
    public void interleavesTheTwoTextsVerseByVerse() throws IOException {
        // Two Arabic verses set against two French ones give four lines, each Arabic line (type 0)
        // followed by its French one (type 1).
        PageList pages = decode(176, 1000, "\u0661\u0662 \u0663\n \u0664\n", "aa b\n c\n");
        assertEquals(4, ((LineBuffer) pages.elementAt(0)).count);
        assertEquals(0, line(pages, 0, 0).type);
        assertEquals(1, line(pages, 0, 1).type);
        assertEquals(0, line(pages, 0, 2).type);
        assertEquals(1, line(pages, 0, 3).type);
    }

    @Test
    public void goToPositionFindsThePageHoldingIt() throws IOException {
        // The French set must be registered before the navigator opens quarter 4 in French; at 176
        // by 176 that quarter spans more than two pages.
        font("txt/20");
        PageNavigator navigator = new PageNavigator(new ResourceDataSource(), DataSource.FRENCH);
        navigator.setPageSize(176, 176);
        navigator.open("4", 0, (byte) 0);
        int count = navigator.getPageCount();
        assertTrue(count > 2);
        int[] starts = new int[count];
        // nextPage runs after each read, so starts[i] is the start of page i.
        for (int i = 0; i < count; navigator.nextPage(), i++) {
            starts[i] = navigator.getPageStart();
        }
        for (int i = 0; i < count - 1; i++) {
            // One before the next page's start still belongs to page i; the start itself belongs
            // to page i + 1.
            navigator.goToPosition(starts[i + 1] - 1);
            assertEquals(i, navigator.pageIndex);
            navigator.goToPosition(starts[i + 1]);
            assertEquals(i + 1, navigator.pageIndex);
        }
        // A position past the end lands on the last page.
        navigator.goToPosition(Integer.MAX_VALUE);
        assertEquals(count - 1, navigator.pageIndex);
    }
}
