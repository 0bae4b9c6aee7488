package zalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    static String[] entries(List list) {
        String[] entries = new String[list.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = list.getString(i);
        }
        return entries;
    }

    @Test
    public void fontMenuLeadsToStyleMenu() {
        Phone phone = new Phone(true);
        assertArrayEquals(new String[] {"Moyenne", "Petite", "Grande"}, entries(phone.list("Choisir polices")));
        phone.select("Choisir polices", "Grande");
        assertArrayEquals(new String[] {"Arabe", "Français", "Arabe et français"},
                entries(phone.list("Choisir style")));
    }

    @Test
    public void exitCommandEndsTheMidlet() {
        Phone phone = new Phone(true);
        phone.list("Choisir polices");
        phone.command(Command.EXIT);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == phone.midlet; i++) {
            Phone.pause(50);
        }
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
