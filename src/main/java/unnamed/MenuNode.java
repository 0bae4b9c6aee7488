/*
 * Builds a menu tree in which addChild appends a child and calls its accept, so that a child menu
 * records this node as its parent. Menu positions run from zero to the child count, and the extra
 * last position is a back entry that leads to the parent.
 */
package unnamed;

import java.util.Vector;

public final class MenuNode implements Handler {
  public static final String backLabel = Strings.getMessage(Strings.BACK);
  public String title;
  private String shortTitle;
  /**
   * Holds Handler objects in insertion order, and index i here matches entry i of getChildTitles.
   */
  private Vector children = new Vector();
  public MenuNode parent;

  public MenuNode(String title) {
    this.title = title;
  }

  public final MenuNode addChild(Handler child) {
    children.addElement(child);
    // A MenuNode added under two nodes keeps only the last one as its parent.
    child.accept(this);
    return this;
  }

  public final String getTitle() {
    return title;
  }

  public final String getDisplayTitle() {
    if (shortTitle == null) {
      return title;
    }
    return shortTitle;
  }

  /** Get submenu node, or the parent for the trailing back entry */
  public final MenuNode getSubMenu(int index) {
    // With three children, index 3 is the back entry and returns the parent, which is null if this
    // node was never added anywhere.
    if (index == children.size()) {
      return parent;
    }
    Object child;
    if ((child = children.elementAt(index)) instanceof MenuNode) {
      return (MenuNode) child;
    }
    // Other handler types give null, and indices above the child count throw from elementAt.
    return null;
  }

  public final ListEntry getQuarter(int index) {
    if (index == children.size()) {
      return null;
    }
    Object child;
    if ((child = children.elementAt(index)) instanceof ListEntry) {
      return (ListEntry) child;
    }
    return null;
  }

  /**
   * Get child list titles, followed by the back label
   */
  public final String[] getChildTitles() {
    String[] list = new String[children.size() + 1];
    for (int i = 0; i < list.length - 1; ++i) {
      list[i] = ((Handler) children.elementAt(i)).getTitle();
    }
    // The back label always fills the extra final slot.
    list[list.length - 1] = backLabel;
    return list;
  }

  public final void accept(MenuNode parent) {
    this.parent = parent;
  }
}
