package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 
 * A class which contains all text messages used in
 * the application. Each String has a message-Key
 * (<code>Integer</code>). Valid keys can be looked for in
 * the <code>MSG_x</code> constants. Please note that not all
 * constants are necessarily used. The bundle format is: an int count, then
 * for each entry <code>(int)key (UTF)message</code>.
 *
 */
public final class Strings {

	/* Keys of the text messages in "data/bundle.dat". */
	public static final Integer MSG_0 = new Integer(0);
	public static final Integer MSG_1 = new Integer(1);
	public static final Integer MSG_2 = new Integer(2);
	public static final Integer MSG_3 = new Integer(3);
	public static final Integer MSG_4 = new Integer(4);
	public static final Integer MSG_5 = new Integer(5);
	public static final Integer MSG_6 = new Integer(6);
	public static final Integer MSG_7 = new Integer(7);
	public static final Integer MSG_8 = new Integer(8);
	public static final Integer MSG_9 = new Integer(9);
	public static final Integer MSG_10 = new Integer(10);
	public static final Integer MSG_11 = new Integer(11);
	public static final Integer MSG_12 = new Integer(12);
	public static final Integer MSG_13 = new Integer(13);
	public static final Integer MSG_14 = new Integer(14);
	public static final Integer MSG_15 = new Integer(15);
	public static final Integer MSG_16 = new Integer(16);
	public static final Integer MSG_17 = new Integer(17);

	public static final Integer MSG_18 = new Integer(18);
    public static final Integer MSG_19 = new Integer(19);
    public static final Integer MSG_20 = new Integer(20);    
    public static final Integer MSG_21 = new Integer(21);
    public static final Integer MSG_22 = new Integer(22);
    public static final Integer MSG_23 = new Integer(23);
    public static final Integer MSG_24 = new Integer(24);
    public static final Integer MSG_25 = new Integer(25);
    public static final Integer SELECT = new Integer(26);
    public static final Integer BACK = new Integer(27);
    public static final Integer LOAD_ERROR = new Integer(28);
    public static final Integer LOADING = new Integer(29);
    public static final Integer PAGE_POSITION = new Integer(30);
    public static final Integer PARA = new Integer(31);
    public static final Integer BOOKMARK = new Integer(32);
    public static final Integer DOTS = new Integer(33);
    public static final Integer SAVE = new Integer(34);
    public static final Integer DELETE = new Integer(35);
    public static final Integer EXIT = new Integer(36);
    public static final Integer NAME = new Integer(37);
    public static final Integer ABOUT = new Integer(38);
    public static final Integer ABOUT_FOOTER = new Integer(39);
    public static final Integer NO_PAGES = new Integer(40);
/**
	 * Contains all messages in the application <code>Hashtable</code>.
	 * This table is filled when first message is retrieved. All entries (key
	 * and message) come from file bundle.dat in folder data. There is no
	 * mechanism to refill it, so when this table gets populated, all messages
	 * in the application are loaded forever.
	 */
	private static Hashtable table;
	
    /**
     * Opens the bundle resource and loads its contents into the
     * <code>Strings</code> object.
     */
	public static final void loadBundle() {
		try {
			readBundle( MSG_17.getClass().getResourceAsStream("/data/bundle.dat"));
        } catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Populates <code>Strings</code> from given
     * <code>java.io.InputStream
     * </code> in the above described format, if not loaded yet.<br>
     * Closes the stream after loading.
     * @param is The <code>InputStream
     * </code> from which to load. 
     */
    public static final void readBundle(InputStream is)
                                                   throws Exception{
        if (table == null) {
            table = new Hashtable();

            DataInputStream dis = new DataInputStream(is);
            int read = dis.readInt(); // number of entries
            for (int i = 0; i < read; i++) {
                int key = dis.readInt();
                String message = dis.readUTF();
                table.put(new Integer(key), message);
            }
            dis.close();
        }
    }
	
    /** Returns the message for a key, loading the bundle first if needed.
     *
     */
	public static final String getMessage(Integer key) {
		loadBundle();
		return (String) table.get(key);
	}
	
	/** Returns the message for a key followed by a value.
     * @param key
     * @param val
     * @return message
     */
	public static final String getMessage(Integer key, String val) {
		loadBundle();
		return (String) table.get(key) + " " + val;
	}
	
	/** Returns the messages for two keys, separated by a space.
     * @param key1
     * @param key2
     * @return message
     */
	public static final String getMessage(Integer key1, Integer key2) {
		loadBundle();
		return (String) table.get(key1) + " " + (String) table.get(key2);
	}
	
	/** Returns the messages for two keys followed by a value.
     * @param key1
     * @param key2
     * @param val
     * @return String message
     */
	public static final String getMessage(Integer key1, Integer key2, String val) {
		loadBundle();
		return (String) table.get(key1) + " " + (String) table.get(key2) + " " + val; 
	}
}
