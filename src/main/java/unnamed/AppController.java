/*
 * Wires the screens together and decides what the display shows. The constructor makes the about
 * canvas current as a progress screen and starts the loader. initScreens then builds the reader,
 * bookmark manager and Sipara menu, and reopens the last saved position. The main menu's selected
 * index routes to the other screens, and suspend and resume park and restore whichever screen was
 * current.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import zalvovia.MobileQuran;

public final class AppController implements CommandListener {

    /** MIDlet master */
    public MobileQuran app;
    /** Main view */
    private ReaderCanvas reader;
    /** Startup loader */
    private LoadTask host;
    /** Sipara chooser menu */
    private ParaMenu paraMenu;
    /** Bookmark manager */
    private BookmarkManager bookmarks;
    /** About view */
    private AboutCanvas aboutCanvas;
    /** Display mode */
    public byte viewMode;
    /** Font kind (size) */
    private byte fontKind;
    /** Previous visible screen */
    private Displayable savedScreen = null;
    /** Main menu */
    private List mainMenu;

    public AppController(MobileQuran app, byte fontKind, byte viewMode) {
        Log.midlet = app;

        this.app = app;
        this.viewMode = viewMode;
        this.fontKind = fontKind;

        aboutCanvas = new AboutCanvas();
        // The about canvas implements ResultListener. It is handed to the loader and made current
        // before loading starts, so its progress bar is visible while the other screens do not yet
        // exist.
        host = new LoadTask(this, aboutCanvas);

        Display.getDisplay(app).setCurrent(aboutCanvas);
        host.start(true, true);

        buildMainMenu();

        // Only prints which canvas class is available on the device; the result is not kept.
        try {
            Class.forName("com.nokia.mid.ui.FullCanvas");
            System.out.println("Nokia");
        } catch (ClassNotFoundException e) {
            System.out.println("Canvas");
        }
    }

    /**
     * reader, bookmarks and paraMenu stay null until this runs, and most methods below dereference
     * them. restoreLast comes last because it calls openAt, which needs the reader.
     */
    public final void initScreens() {
        reader = new ReaderCanvas(this, fontKind);
        bookmarks = new BookmarkManager(this);
        paraMenu = new ParaMenu(this);

        bookmarks.restoreLast();
    }

    // ========================= General app logic =========================

    /**
     * Exit MIDlet
     */
    public final void exit() {
        app.destroyApp(false);
    }

    public final void showReader() {
        Display.getDisplay(app).setCurrent(reader);
        reader.repaint();
    }

    public final void showNameForm() {
        Display.getDisplay(app).setCurrent(bookmarks.nameForm);
    }

    public final void showDeleteList() {
        Display.getDisplay(app).setCurrent(bookmarks.getDeleteList());
    }

    public final void showBookmarkList() {
        Display.getDisplay(app).setCurrent(bookmarks.getBookmarkList());
    }

    public final int getCurrentQuarter() {
        return reader.getQuarter();
    }

    public final int getCurrentPosition() {
        return reader.getPageStart();
    }

    /**
     * The reader is made current first, so the repaint draws the requested quarter at the given
     * character position.
     */
    public final void openAt(int quarter, int position) {
        Display.getDisplay(app).setCurrent(reader);
        reader.loadQuarter(quarter, position);
        reader.repaint();
    }

    public final void showParaMenu() {
        paraMenu.show();
    }

    /** Back from the reader: show the Sipara menu */
    public final void goBack() {
        showParaMenu();
    }

    public final void autoSave() {
        bookmarks.autoSave();
    }

    /**
     * The null check lets this run even when initScreens has not yet created the reader.
     */
    public final void suspend() {
        if (reader != null) {
            reader.pause();
        }
        // The current screen is remembered so resume can put it back; resume then clears it.
        savedScreen = Display.getDisplay(app).getCurrent();
        // Stop repainting
        Display.getDisplay(app).setCurrent(null);
    }

    public final void resume() {
        Display.getDisplay(app).setCurrent(savedScreen);
        if (reader != null) {
            reader.resume();
        }
        savedScreen = null;
    }

    // Main menu

    private final void buildMainMenu() {
        // Entry order matters: commandAction maps selected indices 0 to 6 onto actions in exactly
        // this order. Inserting or reordering an entry means updating the switch too.
        mainMenu = new List(
                "Menu",
                List.IMPLICIT,
                new String[]{
                    Strings.getMessage(Strings.PARA),
                    Strings.getMessage(Strings.BOOKMARK, Strings.DOTS),
                    Strings.getMessage(Strings.SAVE, Strings.DOTS),
                    Strings.getMessage(Strings.DELETE, Strings.DOTS),
                    "Zoom In",
                    "A propos",
                    Strings.getMessage(Strings.EXIT)
                },
                null);
        mainMenu.setCommandListener(this);
    }

    public final void showMainMenu() {
        Display.getDisplay(app).setCurrent(mainMenu);
    }

    public final void commandAction(Command c, Displayable d) {
        if (d == mainMenu) {
            // The action depends on the selected index, not on which command fired. An index
            // outside 0 to 6 does nothing.
            switch (mainMenu.getSelectedIndex()) {
                case 0:
                    showParaMenu();
                    break;
                case 1:
                    showBookmarkList();
                    break;
                case 2:
                    showNameForm();
                    break;
                case 3:
                    showDeleteList();
                    break;
                case 4:
                    openReaderFromMenu();
                    break;
                case 5:
                    showAbout();
                    break;
                case 6:
                    exit();
                    break;
            }
        } else if (d == aboutCanvas) {
            showMainMenu();
        }
    }

    public final void openReaderFromMenu() {
        reader.enterScrollMode();
        Display.getDisplay(app).setCurrent(reader);
    }

    public final void showAbout() {
        // Attaching the controller enables the canvas's key handler, and the progress label is
        // replaced by the about text.
        aboutCanvas.controller = this;
        aboutCanvas.onResult(Strings.getMessage(Strings.ABOUT));
        Display.getDisplay(app).setCurrent(aboutCanvas);
    }
}
