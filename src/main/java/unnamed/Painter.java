/*
 * Abstract drawing target offering text display, solid and dashed lines, and filled rectangles.
 */
package unnamed;

public abstract class Painter {
	public abstract void showText(String text);

	public abstract void drawSolidLine(int x, int y, int width);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawDashedLine(int x, int y, int width);
}
