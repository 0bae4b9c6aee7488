package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A <code>ResultListener</code> that displays a simple progress bar with an
 * optional label.
 */
public final class ProgressBar implements ResultListener {

	public int x;

	public int y;

	public int height;

	public int width;

	public int maxValue;

	private int value;

	private int barColor = 0xFFFF00;

	private int bgColor = 0xFFFFFF;

	private int textColor = 0x000000;

	private int borderColor = 0x000000;

	private Font font;

	public String label;

	public ProgressBar(int maxValue) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		label = null;
		this.maxValue = maxValue;

	}

	/**
	 * Increases the progress bar by another increment from the given
	 * <code>scrSpan</code> value (the total can be larger than <code>maxValue</code>).
	 * @param scrSpan
	 * 			the next increment.
	 */
	public final void onProgress(int scrSpan) {
		// There is no upper bound here; paint clamps the drawn width instead.
		value += scrSpan;
	}

	/** Sets this progress bar value to its maximum. */
	public final void fill() {
		value = maxValue;
	}

	/**
	 * Draws this progress bar in the given <code>graphics</code>.
	 */
	public final void paint(Graphics g) {
		int height = this.height;
		// Without a label the bar is 5 pixels high; y is the bottom edge, since drawing starts at
		// y - height.
		if (label == null) {
			height = 5;
		}

		/*  Print background. */
		g.setColor(bgColor);
		g.fillRect(x, y - height, width - 1, height);
		/*  Print frame. */
		g.setColor(borderColor);
		g.drawRect(x, y - height, width - 1, height);
		/*  Print bar. */
		int w = ((value * (width - 5)) / maxValue);
		if (w > width - 5)
			w = width - 5;
		g.setColor(barColor);
		g.fillRect(x + 2,y - height + 1, w, height - 2);

		/*  Print label. */
		if (label != null) {
			g.setColor(textColor);
			g.setFont(font);
			g.drawString(label, ((x + ((width) / 2))), y
					- height + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}
		
	/**
	 * Updates the label shown in the bar.
	 * @param result		a <code>java.lang.String</code> to update
	 * 							the label.
	 */
	public final void onResult(String result) {
		label = result;
	}      
}
