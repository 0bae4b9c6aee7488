package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This class describes a way for loading data from a given path.
 * Subclasses supply the path mapping and the stream opening.
 *
 */
public abstract class DataSource {

    public static byte FRENCH = 1;
    
    public static byte ARABIC = 0;

    public static byte BOTH = 2;

	public byte format;
	
	public abstract String pathFor(String root, byte mode);

	public abstract DataInputStream open(String root) throws IOException;

	/**
	 * The label shows root, but the stream is opened on the path returned by pathFor(root, mode).
	 */
	public final byte[] read(String root, ProgressBar listener, byte mode) throws IOException {
        if(listener != null) {
            listener.label = Strings.getMessage(Strings.MSG_1, Strings.MSG_12, root);
        }
		DataInputStream is = open(pathFor(root, mode));
		// The stream holds one format byte, then a big-endian int length, then that many bytes;
		// format is overwritten on every read.
		format = is.readByte(); //читает первый байт - формат файла
		byte[] buf = new byte[is.readInt()];
		is.readFully(buf); //считали все байты из файла
		is.close();

		return buf;
	}
}
