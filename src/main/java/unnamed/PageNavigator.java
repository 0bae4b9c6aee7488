package unnamed;

import java.io.IOException;

/**
 * Tracks the current page of one loaded book and maps character positions to pages.
 */
public final class PageNavigator {

    /** List of pages indices */
    private PageList pages;
    /** Currently loaded book's name */
    public String bookName;
    /** Current page number */
    public int pageIndex = 0;
    /** Position to go to once the book is loaded */
    private int position = 0;
    /** Page loader */
    private PageFormatter formatter;

    public PageNavigator(DataSource source, byte viewMode) {
        pages = new PageList();
        formatter = new PageFormatter(source, viewMode);
    }

    /**
     * Get number of pages
     */
    public final int getPageCount() {
        return pages.size();
    }

    /**
     * Set page size used when loading pages
     *
     * @param width
     * @param height
     */
    public final void setPageSize(int width, int height) {
        pages.width = width;
        pages.height = height;
    }

    /**
     * Index a book from source
     * Loads a whole book and stores its breaks
     * Doesnt draw any page
     *
     * @param fontKind
     */
    public final void layout(byte fontKind) {
        // Layout is skipped until setPageSize has given a non-zero size; position is kept, so a
        // later layout still jumps to it.
        if (pages.width == 0 || pages.height == 0) {
            return;
        }
        pageIndex = 0;
        try {
            formatter.load(bookName, pages, fontKind);
        } catch (IOException e) {
            Log.error(bookName, e);
        }
        // After a reload, the page is moved to the stored position.
        goToPosition(position);
    }

    /**
     * Draw the current book page
     *
     * @param x      Horizontal position of the drawing origin
     * @param y      Vertical position of the drawing origin
     * @param width  Width of the page
     * @param height Height of the page
     * @param p      Painter
     */
    public final void drawPage(int x,
            int y,
            int width,
            int height,
            Painter p,
            byte fontKind) {
        GlyphBase glyph;
        // If we have a valid index for the page
        if (pages.size() > 0) {
            // pageIndex is expected to lie in 0..size-1 here.
            LineBuffer line = (LineBuffer) pages.elementAt(pageIndex);
            for (int i = 0; i < line.count; i++) {
                ChunkBuffer chunk = line.get(i);
                glyph = GlyphBase.lookup(chunk.type, fontKind);
                // Draw a single line at a time
                glyph.drawRow(line, chunk, x, y, width, p, true);
                // Rows stack downward by the line height of each row's own glyph set.
                y += glyph.getLineHeight();
            }
        } else {
            // Display a default text
            p.showText(Strings.getMessage(Strings.NO_PAGES));
        }
    }

    /**
     * Get starting position of current page
     */
    public final int getPageStart() {
        if (pages.size() > 0) {
            return ((LineBuffer) pages.elementAt(pageIndex)).start;
        }
        return 0;
    }

    /**
     * Previous page number
     */
    public final boolean previousPage() throws IOException {
        if (pageIndex > 0) {
            --pageIndex;
            return true;
        }
        return false;
    }

    /**
     * Next page number
     */
    public final boolean nextPage() throws IOException {
        if (pageIndex + 1 < pages.size()) {
            ++pageIndex;
            return true;
        }
        return false;
    }

    /**
     * Open specific book
     * Load its pages from DataSource if it is not the current one
     *
     * @param key
     * @param position
     * @param fontKind
     */
    public final void open(String key, int position, byte fontKind) {
        String oldKey = bookName;
        bookName = key;
        this.position = position;
        // Only a change of book triggers a new layout; reopening the same book just moves to the
        // new position.
        if (oldKey == null || oldKey.equals(key) == false) {
            layout(fontKind);
        } else {
            goToPosition(position);
        }
    }

    /**
     * Go to the passed position in document
     * Automatically translates position to page number
     *
     * @param position Number of characters from book beginning
     */
    public final void goToPosition(int position) {
        // Should the data be available, search for its containing page
        for (int i = 0; i < pages.size(); ++i) {
            LineBuffer page = (LineBuffer) pages.elementAt(i);
            // A page covers the positions from start up to, but not including, start + length.
            if (position >= page.start &&
                    position < page.start + page.length) {
                pageIndex = i;
                return;
            }
        }
        // A position beyond every page lands on the last page; with no pages, pageIndex becomes
        // -1.
        pageIndex = pages.size() - 1;
    }
}
