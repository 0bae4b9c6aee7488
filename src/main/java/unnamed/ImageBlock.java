package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBlock extends ResourceTable {

    /**
     * The Image used in this <code>ImageBlock<code>.
     */
    public Image image;

       /**
     * Constructs a <code>ImageBlock</code>.
     */
     public ImageBlock() {
        super((byte) 128);
    }

    public final void draw(int code, int x, int y, Painter painter) {
        // The painter must be a CanvasPainter; any other Painter throws ClassCastException.
        Graphics graphics = ((CanvasPainter) painter).graphics;
        /**  Crop the image. */
        graphics.setClip(x, y, getAdvance(code), baseLength);

        /**  Shift the image so the glyph's stored offset lands at (x, y). */
        y = (y - pairs[code][1]);
        // Example: a glyph stored at (40,12) and drawn at (5,7) places the image at (-35,-5), so
        // the clip shows only that glyph.
        x = (x - pairs[code][0]);

        /**  Use those offsets to paint. */
        graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }    
}
