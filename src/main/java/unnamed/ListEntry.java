/*
 * Menu leaf holding a display name and a position number; accept does nothing with the menu it is
 * given.
 */
package unnamed;

public final class ListEntry implements Handler {
	public String name;
	public int position;

	public ListEntry(String name, int position) {
		this.name = name;
		this.position = position;
	}

	public final String getTitle() {
		return name;
	}

	public final void accept(MenuNode menu) {
	}
}
