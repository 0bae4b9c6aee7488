/*
 * Drives the MIDlet life cycle and the two start-up menus that choose how the reader opens. When
 * the ad manager's static start flag is set, startApp goes straight to startMainApp; otherwise it
 * builds an ad configuration and shows a start ad once. startMainApp shows the main menu on its
 * first call and resumes the reader on later calls. A choice in the main menu sets fontKind and
 * opens the style menu. A choice in the style menu picks a DataSource mode, drops the menus and
 * builds the AppController. Exit, cancel or back on either menu goes to destroyApp, which
 * autosaves and shows an end ad once.
 */
package zalvovia;

import java.util.Hashtable;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.AppController;
import unnamed.DataSource;
import unnamed.Log;
import unnamed.Strings;

public class MobileQuran extends MIDlet implements CommandListener {

	private AppController reader;
	private Command okCommand;
	private Command selectCommand;
	private Command exitCommand;
	private List mainMenu;
	private List styleMenu;
	/** Determine whether app is already started or not */
	private boolean started;
	/**
	 * Font choice handed to AppController; it is 1 at start and is then set from the main menu
	 * index.
	 */
	private byte fontKind;

    /** Returns the application version. */
    public final static String getVersion() {
        return "0.9";
    }

    /** Returns the application release date. */
    public final static String getDate() {
        return "06/02/2004";
    }
    
	/** Sets the initial state of the main application. */
	public void constructorMainApp() {
		started = false;
		fontKind = 1;
	}
	
	/**
	 * Both lists share exitCommand and this listener, so commandAction tells them apart only by
	 * comparing the Displayable with mainMenu and styleMenu.
	 */
	private void createMenus() {
		okCommand = new Command(Strings.getMessage(Strings.MSG_11), Command.OK, 1);
		exitCommand = new Command(Strings.getMessage(Strings.MSG_14), Command.EXIT, 2);
		selectCommand = new Command(Strings.getMessage(Strings.MSG_11), Command.OK, 1);

		mainMenu =
			new List(
				Strings.getMessage(Strings.MSG_11, Strings.MSG_3),
				Choice.IMPLICIT,
				new String[] {
					Strings.getMessage(Strings.MSG_20),
					Strings.getMessage(Strings.MSG_21),
					Strings.getMessage(Strings.MSG_22),
					},
				null);
		mainMenu.addCommand(okCommand);
		mainMenu.addCommand(exitCommand);
		mainMenu.setCommandListener(this);

		styleMenu =
			new List(
				Strings.getMessage(Strings.MSG_11, Strings.MSG_19),
				Choice.IMPLICIT,
				new String[] {
					Strings.getMessage(Strings.MSG_23),
					Strings.getMessage(Strings.MSG_24),
					Strings.getMessage(Strings.MSG_25),
					},
				null);
		styleMenu.addCommand(selectCommand);
		styleMenu.addCommand(exitCommand);
		styleMenu.setCommandListener(this);
	}

	/**
	 * After this both list fields are null, so any command that still reaches commandAction falls
	 * to the final branch and exits.
	 */
	private void clearMenus() {
		okCommand = null;
		exitCommand = null;
		selectCommand = null;
		mainMenu = null;
		styleMenu = null;
	}
	
	protected void startApp() {
        if(VservManager.startMainApp) {
            startMainApp();
        } else {
            // This guard means repeated startApp calls build only one start-ad manager.
            if(isStartInstanceRunning) return;
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();

            // ad configuration
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
            new VservManager(this, configHashTable).showAtStart();
        }
	}
	
	/** Starts Main MIDlet(Main Content) to screen. */
	public final void startMainApp() {
		// started stays true after the first call, so later calls, such as after pauseApp, skip
		// menu creation and resume the reader if it exists.
		if (!started) {
			Log.info("Start");
			createMenus();
			Display.getDisplay(this).setCurrent(mainMenu);
			started = true;
		} else {
			Log.info("Resume");
			if (reader != null) {
				reader.resume();
			}
			System.gc();
			Log.info("End Resume");
		}
	}

    /**
     * Call when control switches to other application
     */
	public final void pauseApp() {
        // Until the static start flag is set, pausing does nothing and the reader is not
        // suspended.
        if(VservManager.startMainApp == false) return;
        pauseMainApp();
	}
	
	 /** Pause Main MIDlet(Main Content) and enter background. */
    public final void pauseMainApp() {
        if (reader != null) {
            reader.suspend();
        }
        System.gc();
        Log.info("Pause");
    }

    /**
     * Destroy Main MIDlet and release any resources (Auto-Saving).
     */
    public final void destroyApp(boolean param) {
        Log.info("Exit");
        if (reader != null) {
            // Autosave runs before the guard, so every destroyApp call saves, while only the first
            // call shows the end ad.
            reader.autoSave();
        }
        vservMidlet = this;
        if(isEndInstanceRunning) return;
        isEndInstanceRunning = true;

        configHashTable = new Hashtable();

        // ad configuration
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        new VservManager(vservMidlet, configHashTable).showAtEnd();
    }
    
    static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Each flag is set once its ad has been started and is not cleared in this class.
	 */
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;

	
	public final void commandAction(Command c, Displayable d) {
		if (d == mainMenu) {
			if (c.getCommandType() == Command.EXIT
				|| c.getCommandType() == Command.CANCEL
				|| c.getCommandType() == Command.BACK) {
				destroyApp(false);
				return;
			}
			// Index 0 gives fontKind 1, index 1 gives 0 and index 2 gives 2; any other index
			// leaves fontKind unchanged.
			switch (mainMenu.getSelectedIndex()) {
				case 0 :
					fontKind = 1;
					break;
				case 1 :
					fontKind = 0;
					break;
				case 2:
					fontKind = 2;
					break;
			}
			Display.getDisplay(this).setCurrent(styleMenu);

		} else if (d == styleMenu) {
			if (c.getCommandType() == Command.EXIT
				|| c.getCommandType() == Command.CANCEL
				|| c.getCommandType() == Command.BACK) {
				destroyApp(false);
				return;
			}
			// style starts at 0, the initial value of DataSource.ARABIC, so an index outside the
			// three cases opens in that mode.
			byte style = 0;
			switch (styleMenu.getSelectedIndex()) {
				case 0 :
					style = DataSource.ARABIC;
					break;
				case 1 :
					style = DataSource.FRENCH;
					break;
				case 2 :
					style = DataSource.BOTH;
					break;
			}
			// The menus are dropped first; the new controller takes this MIDlet, the chosen
			// fontKind and the mode.
			clearMenus();
			reader = new AppController(this, fontKind, style);
		} else {
			destroyApp(false);
		}
	}
}
