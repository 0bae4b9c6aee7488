package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Painter drawing onto a MIDP Graphics. begin must be called before any drawing method, since
 * graphics stays null until then.
 */
public final class CanvasPainter extends Painter {

  public Graphics graphics;
  private int originX;
  private int originY;

  /**
   * @param g The Graphics object to use
   * @param x Width used to center text
   * @param y Height used to center text
   */
  public final void begin(Graphics g, int x, int y) {
    graphics = g;
    originX = x;
    originY = y;
  }

  /**
   * Draw a solid horizontal line of width x2
   */
  public final void drawSolidLine(int x1, int y, int x2) {
    // Each line method leaves the clip narrowed to its own strip; later drawing on the same
    // Graphics stays clipped until the clip is reset.
    graphics.setClip(x1, y, x2, 2);
    graphics.setColor(0xddddee);
    graphics.drawLine(x1, y, x2 + x1, y);
  }

  /**
   * Draw a dashed horizontal line of width s
   */
  public final void drawDashedLine(int x, int y, int s) {
    graphics.setClip(x, y, s, 2);
    graphics.setColor(0xddddee);
    for (int x1 = x; x1 < x + s; x1 += 6) {
      graphics.drawLine(x1, y, x1 + 2, y);
    }
  }

  /**
   * Draw a text centered in the painting area
   */
  public final void showText(String s) {
    graphics.setColor(0x000000);
    // The text is centred on half of the width and height passed to begin.
    int x = originX / 2;
    int y = originY / 2;
    graphics.drawString(s, x, y, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Draw a highlighted, outlined rectangle
   */
  public final void fillRect(int x, int y, int s, int h) {
    graphics.setClip(x, y, s + 1, h + 1);
    graphics.setColor(0xffff00);
    graphics.fillRect(x, y, s, h);
    graphics.setColor(0);
    graphics.drawRect(x - 1, y, s + 1, h);
  }
}
