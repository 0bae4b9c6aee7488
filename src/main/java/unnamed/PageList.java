package unnamed;

import java.util.Vector;

/** List of pages indexes */
public final class PageList extends Vector {
  public int width;
  public int height;
}
