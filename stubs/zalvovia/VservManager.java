package zalvovia;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK: shows no ad and uses no network. It only
 * starts the main application and ends the MIDlet, as the SDK does once its
 * ad is done.
 */
public class VservManager {

	/** Set once the start ad is done and the main application may run. */
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((MobileQuran) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
