/*
 * Full-screen canvas that draws a title block and a progress bar, and serves both as the startup
 * progress display and as the about screen. Loader callbacks set the bar's label and value, and
 * once a controller is attached any key returns to the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import zalvovia.MobileQuran;

public final class AboutCanvas extends Canvas implements ResultListener {

    /**
     * Starts with a maximum of 100 until setProgressMax replaces it.
     */
    private ProgressBar progressBar = new ProgressBar(100);
    public AppController controller;

    public final void paint(Graphics g) {

        // Place the bar at the bottom of the screen on first paint
        if (progressBar.width == 0) {
            progressBar.width = getWidth();
            progressBar.height = 15;
            progressBar.x = 0;
            // The bar is laid out once and sits one pixel above the bottom edge. On a 240x320
            // screen, for example, y = 320 - 15 - 1 = 304.
            progressBar.y = getHeight() - progressBar.height - 1;
        }
        int y = 0;
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(0);
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(f);
        g.drawString("Mobile Quran v" + MobileQuran.getVersion(), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        // Each line moves y down by the current font height plus a small gap, so the text stacks
        // downward from the top edge.
        y += f.getHeight() + 4;
        g.drawString(MobileQuran.getDate(), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        y += f.getHeight() + 6;

        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(f);
        g.drawString("Par Samir Benali", getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        y += f.getHeight() + 4;
        g.setFont(f);
        g.drawString("samir.benali@author.example", getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        y += f.getHeight() + 8;

        g.setFont(f);
        g.drawString(Strings.getMessage(Strings.ABOUT_FOOTER), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);

        progressBar.paint(g);
    }

    public final void setProgressMax(int n) {
        progressBar.maxValue = n;
    }

    public final void fillProgress() {
        progressBar.fill();
    }

    public final void onResult(String label) {
        progressBar.label = label;
    }

    public final void onProgress(int i) {
        progressBar.onProgress(i);
    }

    /**
     * controller stays null until showAbout sets it, so key presses are ignored while the canvas
     * is only showing startup progress.
     */
    public final void keyPressed(int c) {
        if (controller != null) {
            controller.showMainMenu();
        }
    }
}
