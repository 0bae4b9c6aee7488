/*
 * Covers what the reader keeps in its record store. Bookmarks are saved from the main menu,
 * listed, opened and deleted, and the position saved on quitting is the one the next start opens
 * at.
 */
package zalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SavingTest {

    /**
     * Opens the save form from the main menu, writes the name into its first field, confirms with
     * OK and waits until the reader is back.
     */
    static void save(Phone phone, String name) {
        ScreensTest.menu(phone, "Enregistrer ...");
        ((TextField) ((Form) phone.await("Enregistrer")).get(0)).setString(name);
        phone.command(Command.OK);
        phone.readerReady();
    }

    /** The entries of a bookmark list, in the order of their numbers */
    static String[] sorted(Phone phone, String title) {
        String[] entries = phone.entries(title);
        // Sorting as strings puts 1-..., 2-..., 3-... in number order.
        Arrays.sort(entries);
        return entries;
    }

    @Test
    public void bookmarksSaveListOpenAndDelete() {
        Phone phone = Phone.reader(true, "Moyenne", "Arabe");
        phone.key(Canvas.DOWN);
        save(phone, "signet");
        // An empty name is saved too, and it lists as "3-".
        save(phone, "");
        phone.key(Canvas.UP);
        ScreensTest.menu(phone, "Signets ...");
        // Bookmarks are numbered after the Default entry, with the name after the dash. Choosing
        // 2-signet goes back to page 1, where it was saved, though the reader had moved to page 0.
        assertArrayEquals(new String[] {"1-Default", "2-signet", "3-"}, sorted(phone, "Signets"));
        phone.select("Signets", "2-signet");
        assertEquals(1, phone.position()[1]);

        ScreensTest.menu(phone, "Supprimer ...");
        phone.select("Supprimer", "1-Default");
        phone.select("Supprimer", "2-signet");
        // The deletion is waited for until two entries are left: 1-Default stays although it was
        // chosen, and only 2-signet goes.
        for (int i = 0; i < 100 && phone.list("Supprimer").size() != 2; i++) {
            Phone.pause(50);
        }
        assertArrayEquals(new String[] {"1-Default", "3-"}, sorted(phone, "Supprimer"));
        phone.command(Command.BACK);
        phone.readerReady();
    }

    @Test
    public void quitSavesThePositionThatTheNextStartOpens() {
        Phone phone = Phone.reader(true, "Petite", "Arabe");
        int pages = phone.position()[2];
        // With p pages in quarter 0, the p + 1 DOWN presses make p - 1 turns to the last page, one
        // into quarter 4 and one to its page 1.
        for (int i = 0; i <= pages; i++) {
            phone.key(Canvas.DOWN);
            phone.readerReady();
        }
        assertArrayEquals(new int[] {4, 1}, Arrays.copyOf(phone.position(), 2));
        ScreensTest.menu(phone, "Quitter");
        phone.assertEnded();
        // Not fresh, so the record store written on quitting is kept and the new start opens at
        // quarter 4, page 1.
        phone = Phone.reader(false, "Petite", "Arabe");
        assertArrayEquals(new int[] {4, 1}, Arrays.copyOf(phone.position(), 2));
    }
}
