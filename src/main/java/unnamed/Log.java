package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Utilities log class in application.
 *
 */
public final class Log {

    /** Current MIDlet (main application) reference. */
    public static MIDlet midlet;

    /**
     * Error handler, which brings up a temporary
     * error-Message alert in the case of triggered Exception.
     * @param message a <code>String</code> Message
     *                which we should
     *                display on the Error-Message alert.
     * @param exception a <code>java.lang.Exception</code> object
     *                  whose description is shown too.
     */
    public static final void error(String message, Exception exception) {
        System.out.println(message);
        exception.printStackTrace();
        StringBuffer buffer = new StringBuffer();
        buffer.append(message);
        buffer.append("\n");
        if (exception != null)
            buffer.append(exception.toString() + ":" +
                                                 exception.getMessage());
        if (midlet != null) {
            Alert alert = createErrorAlert();
            alert.setTitle(Strings.getMessage(Strings.MSG_10));
            alert.setString(buffer.toString());
            Display.getDisplay(midlet).setCurrent(alert);
            try {
                Thread.currentThread().wait(3000);
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Creates a pre-Configured error-Message <code>Alert</code>.
     * @return javax.microedition.lcdui.Alert
     *                 A generated error-Message alert constructed
     *                 setting <code>AlertType</code> to ERROR.
     */
    private static final Alert createErrorAlert() {
        Alert alert = new Alert(Strings.getMessage(Strings.MSG_10));
        alert.setType(AlertType.ERROR);
        return alert;
    }


    /**
     * Prints simple-Message and <code>System</code>'s used memory.
     * @param message
     * 			a <code>java.lang.String</code> Message to append to the memory
     * 			report.
     */
    public static final void info(String message) {
        long available = Runtime.getRuntime().freeMemory();
        long total = Runtime.getRuntime().totalMemory();
        long used = (total - available);
        System.out.println(message + " (" + formatMemory(used) + " used)");
    }

    /**
     * Formats a memory amount as kilobytes and remaining bytes.
     * @param total
     * 			long memory amount in bytes.
     * @return
     * 			java.lang.String formatted memory.
     */
    private static final String formatMemory(long total) {
        long totalAvailable = total / 1024;
        String totalDecimals = "" + (total - totalAvailable * 1024);
        while (totalDecimals.length() < 3)
            totalDecimals = "0" + totalDecimals;
        return totalAvailable + " " + totalDecimals + " bytes";
    }
}
