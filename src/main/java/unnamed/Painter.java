package unnamed;

public abstract class Painter {
	public abstract void showText(String text);

	public abstract void drawPoint(int x, int y, int color);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawLine(int x, int y, int mode);
}
