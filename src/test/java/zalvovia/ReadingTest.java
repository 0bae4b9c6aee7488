/*
 * Drives the reader in the headless emulator through Phone. It presses keys and reads the reader's
 * page list by reflection to check page turning across quarters. It also checks which font set
 * each laid out line uses for each style.
 */
package zalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ReadingTest {

    @Test
    public void downAndUpTurnPagesThenQuarters() {
        // position gives the quarter, the page index and the page count; Al Fatihah is quarter 0.
        Phone phone = Phone.reader(true, "Moyenne", "Arabe");
        int[] fatihah = phone.position();
        assertEquals(0, fatihah[0]);
        assertEquals(0, fatihah[1]);
        assertTrue("Al Fatihah takes pages", fatihah[2] > 1);
        phone.key(Canvas.DOWN);
        assertArrayEquals(new int[] {0, 1, fatihah[2]}, phone.position());
        for (int i = 2; i < fatihah[2]; i++) {
            phone.key(Canvas.DOWN);
        }
        assertEquals(fatihah[2] - 1, phone.position()[1]);
        // DOWN on the last page opens the next quarter, 4, at its first page; UP from there goes
        // back to the last page of quarter 0.
        phone.key(Canvas.DOWN);
        assertEquals(4, phone.position()[0]);
        assertEquals(0, phone.position()[1]);
        phone.key(Canvas.UP);
        assertArrayEquals(new int[] {0, fatihah[2] - 1, fatihah[2]}, phone.position());
    }

    /** The code of the font set of each line of the quarter shown, one letter a line: a for Arabic, f for French */
    static String lines(Phone phone) {
        // Walks every page of the reader's list and every line up to that page's count, reading
        // each line's type through its get method; type 0 gives a, any other value gives f.
        Vector pages = (Vector) Phone.field(Phone.field(phone.readerReady(), "reader"), "pages");
        StringBuffer lines = new StringBuffer();
        for (int p = 0; p < pages.size(); p++) {
            Object page = pages.elementAt(p);
            for (int i = 0; i < ((Integer) Phone.field(page, "count")).intValue(); i++) {
                byte type = ((Byte) Phone.field(Phone.call(page, page.getClass(), "get", i), "type")).byteValue();
                lines.append(type == 0 ? 'a' : 'f');
            }
        }
        return lines.toString();
    }

    @Test
    public void eachStyleShowsItsText() {
        // Each call starts a fresh phone, so only the style chosen here is in effect.
        assertTrue(lines(Phone.reader(true, "Petite", "Arabe")).matches("a+"));
        assertTrue(lines(Phone.reader(true, "Petite", "Français")).matches("f+"));
        // Al Fatihah's seven verses, each in Arabic then in French
        assertTrue(lines(Phone.reader(true, "Petite", "Arabe et français")).matches("(a+f+){7}"));
    }
}
