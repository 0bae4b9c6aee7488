package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceLoader {

	/** Control character 1 */
    public static char CHAR_1 = '\u0001';

    /** Control character 2 */
    public static char CHAR_2 = '\u0002';
    
    /** Control character 3 */
    public static char CHAR_3 = '\u0003';
    
    /** Control character 4 */
    public static char CHAR_4 = '\u0004';
    
    /** New-Line char(\n) */
    public static char NEWLINE = '\n';
    
    /** Space char(' ') */
    public static char SPACE = ' ';
    
    
	/**
	 * Creates one image for each given resource path.
	 * @param pathImages
	 *            the image resource paths.
	 * @param listener
	 *            which <code>listener</code> for using.
	 */
	public static final Image [] loadImages(String [] pathImages, ResultListener listener)
        throws IOException {
        Image [] imageCollection = new Image[pathImages.length];
                
        for(int i=0; i<pathImages.length; i++) {
            listener.onResult(Strings.getMessage(Strings.MSG_1, pathImages[i]));
            imageCollection[i] = Image.createImage(pathImages[i]);
            listener.onProgress(20);
        }
        return imageCollection;
    }

	
	/**
	 * Creates <code>ImageBlock</code> from the resources named by the given
	 * file name with "1" (data) and "0" (image) appended.<br>
	 * Both files must exist in same folder.
	 * 
	 * @param fileName
	 *            a name of the file to load (e.g. "data/txt/20").
	 * @param listener
	 *            which <code>listener</code> for using.
	 * @return Loaded and created <code>ImageBlock</code>.
	 * @throws IOException
	 *             if the data failed to load.
	 */
	public static final GlyphBase loadDocument(String fileName, ResultListener listener)
        throws IOException {
               
        ImageBlock includeFonts = new ImageBlock();

        /* Loads the block data */
        DataInputStream inStream = new DataInputStream(
                                          includeFonts.getClass()
                                          .getResourceAsStream("/" +
                                           fileName + 1));
        includeFonts.readFrom(inStream);
        inStream.close();
        
        /* Loads the image */
        String [] imagePath = {"/" + fileName + 0};
        Image [] i = null;

        try {
            i = loadImages(imagePath, listener);
			if (i.length > 1) {
				throw new RuntimeException(Strings.getMessage(Strings.MSG_1,
                        Strings.MSG_3));
			}
			
			/* load Image data into the fonts */
			includeFonts.image = i[0];

        } catch (Exception ex) {
            listener.onResult(ex.getMessage());        
            Log.error(Strings.getMessage(Strings.MSG_1, Strings.MSG_3,
                  includeFonts.getClass().getName()), ex);
        }
        return includeFonts;
	}

}
