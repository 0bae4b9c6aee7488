/*
 * Works the MIDlet's screens from the reader in the headless emulator. It checks the main menu
 * reached by FIRE and the sipara lists with their levels. It also covers zoom scrolling, the about
 * screen, and pausing and resuming.
 */
package zalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest {

    /** FIRE in the reader, then the main menu's entry */
    static void menu(Phone phone, String entry) {
        // Every menu action starts this way: FIRE in the reader shows the main menu, then the
        // entry is chosen.
        phone.key(Canvas.FIRE);
        phone.select("Menu", entry);
    }

    @Test
    public void fireInTheReaderShowsTheMainMenu() {
        Phone phone = Phone.reader(true, "Moyenne", "Arabe");
        phone.key(Canvas.FIRE);
        // The main menu holds these seven entries in this order.
        assertArrayEquals(new String[] {"Par Sipara", "Signets ...", "Enregistrer ...", "Supprimer ...", "Zoom In",
            "A propos", "Quitter"}, phone.entries("Menu"));
    }

    @Test
    public void siparaMenuOpensQuartersAndGoesUpALevel() {
        Phone phone = Phone.reader(true, "Petite", "Français");
        menu(phone, "Par Sipara");
        // Sipara 15, Quart 2 is quarter 61: 15 times 4, plus the index 1 of the second quarter.
        phone.select("Par Sipara", "De 13 à 17");
        phone.select("De 13 à 17", "Sipara 15");
        phone.select("Sipara 15", "Quart 2");
        assertEquals(61, phone.position()[0]);
        // LEFT in the reader reopens the sipara list last used. Retour and BACK each go up one
        // level, and BACK from the top list returns to the reader, still at quarter 61.
        phone.key(Canvas.LEFT);
        phone.select("Sipara 15", "Retour");
        phone.list("De 13 à 17");
        phone.command(Command.BACK);
        phone.list("Par Sipara");
        phone.command(Command.BACK);
        assertEquals(61, phone.position()[0]);
        phone.key(Canvas.LEFT);
        // Al Fatihah opens quarter 0, and Retour from the top list leaves the reader on that
        // quarter.
        phone.select("Par Sipara", "Al Fatihah");
        assertEquals(0, phone.position()[0]);
        phone.key(Canvas.LEFT);
        phone.select("Par Sipara", "Retour");
        assertEquals(0, phone.position()[0]);
    }

    @Test
    public void zoomScrollsByTwentyPixelsUntilFire() {
        Phone phone = Phone.reader(true, "Petite", "Arabe");
        menu(phone, "Zoom In");
        Canvas reader = phone.readerReady();
        // In zoom each arrow scrolls 20 pixels: one RIGHT gives -20 on x, two DOWN give -40 on y,
        // and the page does not turn.
        phone.key(Canvas.RIGHT);
        phone.key(Canvas.DOWN);
        phone.key(Canvas.DOWN);
        assertEquals(Boolean.TRUE, Phone.field(reader, "scrollMode"));
        assertEquals(-20, Phone.field(reader, "scrollX"));
        assertEquals(-40, Phone.field(reader, "scrollY"));
        assertEquals(0, phone.position()[1]);
        // FIRE leaves scroll mode and resets y to 0, so the next DOWN turns to page 1.
        phone.key(Canvas.FIRE);
        assertEquals(Boolean.FALSE, Phone.field(reader, "scrollMode"));
        assertEquals(0, Phone.field(reader, "scrollY"));
        phone.key(Canvas.DOWN);
        assertEquals(1, phone.position()[1]);
    }

    @Test
    public void aboutShowsItsLabelAndAnyKeyReturnsToTheMenu() {
        Phone phone = Phone.reader(true, "Moyenne", "Arabe");
        menu(phone, "A propos");
        // The about screen may appear late, so the test waits up to 100 times 50 ms for its class.
        for (int i = 0; i < 100 && !phone.current().getClass().getName().equals("unnamed.AboutCanvas"); i++) {
            Phone.pause(50);
        }
        assertEquals("unnamed.AboutCanvas", phone.current().getClass().getName());
        assertEquals("A propos", Phone.field(Phone.field(phone.current(), "progressBar"), "label"));
        // Any key, here DOWN, goes back to the main menu.
        phone.key(Canvas.DOWN);
        phone.list("Menu");
    }

    @Test
    public void pauseStopsPaintingAndResumeShowsTheSameScreen() throws Exception {
        Phone phone = Phone.reader(true, "Moyenne", "Arabe");
        Canvas reader = phone.readerReady();
        // pauseApp and startApp are called on the MIDlet directly, and the same reader object must
        // be shown again afterwards, not a new one.
        MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
        assertEquals(Boolean.TRUE, Phone.field(reader, "paused"));
        MIDletBridge.getMIDletAccess(phone.midlet).startApp();
        assertEquals(Boolean.FALSE, Phone.field(reader, "paused"));
        for (int i = 0; i < 100 && phone.current() != reader; i++) {
            Phone.pause(50);
        }
        assertSame(reader, phone.current());
    }
}
