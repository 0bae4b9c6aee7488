package unnamed;

public interface Handler {

    /**
     * Retrieves a text title of this <code>Handler</code> object.
     * @return the title text.
     */
    String getTitle();
    
    /**
     * Binds this handler to the given menu.
     * @param menu
     * 			menu to relate to this <code>handler</code>.
     */
    void accept(MenuNode menu);
}
