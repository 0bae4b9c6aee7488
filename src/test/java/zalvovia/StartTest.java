/*
 * Checks a fresh start: the font size list comes first and leads to the style list, and EXIT on it
 * ends the MIDlet.
 */
package zalvovia;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class StartTest {

    @Test
    public void fontMenuLeadsToStyleMenu() {
        Phone phone = new Phone(true);
        assertArrayEquals(new String[] {"Moyenne", "Petite", "Grande"}, phone.entries("Choisir polices"));
        // Choosing any size shows the style list with its three entries.
        phone.select("Choisir polices", "Grande");
        assertArrayEquals(new String[] {"Arabe", "Français", "Arabe et français"}, phone.entries("Choisir style"));
    }

    @Test
    public void exitCommandEndsTheMidlet() {
        Phone phone = new Phone(true);
        phone.list("Choisir polices");
        phone.command(Command.EXIT);
        phone.assertEnded();
    }
}
