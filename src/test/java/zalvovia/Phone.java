package zalvovia;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator headless and works it as its
 * user would, through the MIDP API. The MIDlet's classes come from the
 * emulator's own class loader: they are read by reflection, never cast.
 */
public class Phone {

    static final File HOME = new File("target/phone");

    static {
        // This must run before the emulator starts, which keeps its files, record stores included,
        // under user.home.
        System.setProperty("user.home", HOME.getAbsolutePath());
    }

    public final MIDlet midlet;

    /** Starts the MIDlet; a fresh phone has no record store yet */
    public Phone(boolean fresh) {
        if (fresh) {
            // Deleting the emulator's folder drops the saved record stores.
            delete(new File(HOME, ".microemulator"));
        }
        // File record stores outlast this phone, so a later start with fresh false finds them.
        Headless.main(new String[] {"--quiet", "--rms", "file", "zalvovia.MobileQuran"});
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and opens the reader with the size and style entries given */
    public static Phone reader(boolean fresh, String size, String style) {
        Phone phone = new Phone(fresh);
        phone.select("Choisir polices", size);
        phone.select("Choisir style", style);
        phone.readerReady();
        return phone;
    }

    static void delete(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain or missing file, which ends the recursion.
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    public Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the screen shown has this title */
    public Displayable await(String title) {
        // 200 polls of 50 ms: about ten seconds.
        for (int i = 0; i < 200; i++) {
            Displayable d = current();
            if (d != null && title.equals(d.getTitle())) {
                return d;
            }
            pause(50);
        }
        throw new AssertionError("not shown: " + title + ", shown: " + current());
    }

    /** Waits until the reader shows a laid out quarter with its page index set, and keeps it for 100 ms */
    public Canvas readerReady() {
        String seen = null;
        for (int i = 0; i < 400; i++) {
            Displayable canvas = current();
            // The class is compared by name because the emulator's loader defines it, so
            // instanceof would fail.
            Object reader = canvas == null || !canvas.getClass().getName().equals("unnamed.ReaderCanvas") ? null
                    : field(canvas, "reader");
            if (reader != null && !((Vector) field(reader, "pages")).isEmpty()
                    && field(canvas, "quarter").toString().equals(field(reader, "bookName"))
                    && (Boolean) field(canvas, "layoutReady")) {
                String now = field(canvas, "quarter") + "/" + field(reader, "pageIndex");
                // Returns only once two polls in a row see the same quarter and page.
                if (now.equals(seen)) {
                    return (Canvas) canvas;
                }
                seen = now;
            }
            pause(50);
        }
        throw new AssertionError("the reader shows no page");
    }

    /** Waits until the MIDlet has ended and the host runs another (its launcher) */
    public void assertEnded() {
        // Up to 100 polls of 50 ms.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            pause(50);
        }
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            throw new AssertionError("the MIDlet did not end");
        }
    }

    /** The entries of the list shown with this title */
    public String[] entries(String title) {
        List list = list(title);
        String[] entries = new String[list.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = list.getString(i);
        }
        return entries;
    }

    /** The list shown with this title */
    public List list(String title) {
        return (List) await(title);
    }

    /** Chooses the entry of the list shown with this title */
    public void select(String title, String entry) {
        List list = list(title);
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                // setSelectedIndex notifies no listener: the select command is given as the device
                // would give it.
                listener(list).commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in " + title);
    }

    /** Gives the screen shown the command of this type (Command.BACK, EXIT, OK ...) */
    public void command(int type) {
        Displayable d = current();
        // getCommands must be declared on Displayable itself, as getDeclaredMethod does not search
        // other classes.
        Vector commands = (Vector) call(d, Displayable.class, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            // The first command of the type wins.
            if (c.getCommandType() == type) {
                listener(d).commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command of type " + type);
    }

    /** Presses the key of a game action (Canvas.UP, DOWN, FIRE ...) on the canvas shown */
    public void key(int gameAction) {
        Canvas canvas = (Canvas) current();
        // keyPressed is protected, and it must be declared in the canvas's own class.
        call(canvas, canvas.getClass(), "keyPressed", canvas.getKeyCode(gameAction));
    }

    /** The quarter the reader shows, its page index and its page count */
    public int[] position() {
        Canvas canvas = readerReady();
        Object reader = field(canvas, "reader");
        return new int[] {((Integer) field(canvas, "quarter")).intValue(),
            ((Integer) field(reader, "pageIndex")).intValue(), ((Vector) field(reader, "pages")).size()};
    }

    static CommandListener listener(Displayable d) {
        return (CommandListener) field(d, "listener");
    }

    /** Reads a field, declared in the object's class or one above it */
    public static Object field(Object o, String name) {
        // The nearest class declaring the name wins.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the class above
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static Object call(Object o, Class c, String name, int... args) {
        try {
            // Only zero or one int argument is supported; any further arguments are ignored.
            Method m = args.length == 0 ? c.getDeclaredMethod(name) : c.getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            return args.length == 0 ? m.invoke(o) : m.invoke(o, args[0]);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
