/*
 * Loads the startup glyph resources while reporting progress to an AboutCanvas. start sets the
 * progress maximum to 100. When animating, it starts a low-priority thread that repaints every 100
 * ms until done or cancelled is set, then calls owner.initScreens. The loading work in finish runs
 * on its own low-priority thread only when animate is false and notStarted is true; otherwise it
 * runs on the caller's thread. finish goes through prepare and loadData, then fills the bar, sets
 * done and posts a final message.
 */
package unnamed;

public final class LoadTask {

    private AppController owner;

    private boolean cancelled = false;

    private boolean done = false;

    private AboutCanvas progress;

    public LoadTask (AppController owner, AboutCanvas progress) {
        this.owner = owner;
        this.progress = progress;
    }


    /** Starts (or invokes the execution of) a Loading Task. */
    public final void start(boolean animate, boolean notStarted) {
        progress.setProgressMax(100);
        if (animate) {
            Thread thread = new Thread() {

                public final void run() {
                    while (!done && !cancelled) {
                        progress.repaint();
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {}
                    }
                    owner.initScreens();
                }
            };
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
        if (!animate && notStarted) {
            Thread thread = new Thread() {

                public final void run() {
                    finish();
                }
            };
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
            return;
        }
        finish();
    }

    private final void finish() {
        prepare(progress);
        progress.fillProgress();
        progress.repaint();
        // done is set before the final message, and setting it is what lets the animation thread
        // leave its loop and call initScreens.
        done = true;
        progress.onResult(Strings.getMessage(Strings.MSG_2));
    }

    /**
     * Prepares all necessary data.<br>
     * @param list
     *            which <code>list</code> for using.
     */
    public final void prepare(ResultListener list) {
        // With the 20 that loadImages adds for each of the six images loaded below, the increments
        // total 125 against the maximum of 100.
        list.onProgress(5);
        loadData(list);
    }

    /**
     * Loads and registers the text and Arabic glyph resources.
     */
    public final void loadData(ResultListener list) {
        Log.info(Strings.getMessage(Strings.MSG_1, Strings.MSG_3));
        list.onResult(Strings.getMessage(Strings.MSG_1, Strings.MSG_3));

        try {
            // Loads and registers six blocks, data/txt/2i then data/ar/2i for i = 0, 1, 2. The
            // first exception skips the remaining loads and is reported and logged, and the
            // closing info log still runs.
            for (int i = 0; i <= 2; i++) {
                GlyphBase.register(ResourceLoader.loadDocument(
                    "data/txt/2" + i, list));
                GlyphBase.register(ResourceLoader.loadDocument(
                    "data/ar/2" + i, list));
            }
        } catch (Exception e) {
            list.onResult(e.getMessage());
            Log.error(Strings.getMessage(Strings.MSG_1, Strings.MSG_3, list
                    .getClass().getName()), e);
        }

        Log.info(Strings.getMessage(Strings.MSG_2, Strings.MSG_3));
    }
}
