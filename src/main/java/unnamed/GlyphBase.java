package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Base for glyph sets. Each set registers itself in one of three static caches, chosen by kind and
 * keyed by code.
 */
public abstract class GlyphBase {
    /**
     * Arabic glyph direction
     */
    public static boolean rightToLeft = true;
    /**
     * Cache group this glyph set is registered in
     */
    public byte kind;
    /**
     * Key under which this glyph set is registered
     */
    public byte code;
    // Static caches storing characters sets
    private static Hashtable cacheZero = new Hashtable();
    private static Hashtable cacheOne = new Hashtable();
    private static Hashtable cacheTwo = new Hashtable();

    public abstract char mapChar(int chr);

    public abstract boolean isMirrored();

    public abstract boolean isCombining(int chr);

    public abstract void draw(int chr, int x, int y, Painter p);

    /**
     * Get glyph's Height
     */
    public abstract int getHeight();

    /**
     * Get character's width in pixels
     */
    public abstract int getAdvance(int chr);

    /**
     * Get character's vertical offset for attached marks
     */
    public abstract int getMarkOffset(int chr);

    public abstract int getLineHeight();

    public GlyphBase(byte code) {
        this.code = code;
    }

    /**
     * Draw a line of characters ranges
     *
     * @param line    Page containing the line
     * @param chunk   Line to draw
     * @param drawX   Initial horizontal position
     * @param y       Initial vertical position
     * @param maxLine Page's maximum width
     * @param p       Painter object
     * @param debug   Set true to view debugging marks
     */
    public final void drawRow(
            LineBuffer line, ChunkBuffer chunk, int drawX, int y, int maxLine, Painter p, boolean debug) {

        // debug characters range boundaries
        if (debug) {
            p.drawSolidLine(0, y + getHeight(), maxLine);
            if (chunk.hasMarkerA) {
                p.fillRect(0, y, maxLine, getHeight());
            }
            if (chunk.hasMarkerB) {
                p.drawDashedLine(0, y + (getHeight() / 4 * 3), maxLine);
            }
        }

        // Get line horizontal boundaries
        boolean mirror = isMirrored() == rightToLeft;
        // Mirrored rows start 2 px inside the right edge and move left; the others start 2 px
        // inside the left edge and move right.
        if (mirror) {
            drawX = drawX + maxLine - 2;
        } else {
            drawX += 2;
        }

        // Align
        int space = 1;
        // A row with no chunks draws nothing, which also avoids dividing by zero.
        if (chunk.chunkCount != 0) {
            // Align text left and right
            if (chunk.align == 0) {
                // The gap between chunks is clamped to 1..10 px. For example, maxLine 200,
                // totalLength 170 and 4 chunks give 30 / 4 = 7. Align values other than 0 and 1
                // keep the gap at 1.
                space = (maxLine - chunk.totalLength) / chunk.chunkCount;
                if (space > 10) {
                    space = 10;
                } else if (space <= 0) {
                    space = 1;
                }
            } // Align text center
            else if (chunk.align == 1) {
                space = (maxLine - chunk.totalLength) / chunk.chunkCount;
                if (space > 10) {
                    space = 10;
                } else if (space <= 0) {
                    space = 1;
                }
                if (mirror) {
                    // Centring shifts the start by half of what is left over. With the numbers
                    // above, 200 - 170 - 28 = 2 gives a 1 px shift, and then one more gap follows.
                    drawX -= (maxLine - chunk.totalLength - (space * chunk.chunkCount)) / 2;
                } else {
                    drawX += (maxLine - chunk.totalLength - (space * chunk.chunkCount)) / 2;
                }
                if (mirror) {
                    drawX = drawX - space;
                } else {
                    drawX = drawX + space;
                }
            }
        }
        // Character range drawing loop
        for (int i = 0; i < chunk.chunkCount; i++) {
            byte[] text = chunk.getChunk(i);
            int previousY = 0;
            boolean combining = false;
            for (int chunkPos = 0; chunkPos < text.length; chunkPos++) {

                // Get current character code
                int chr = text[chunkPos] + 128;

                // Clear the combining mark flag
                // unless one is being drawn over another
                if (isCombining(chr) == false) {
                    combining = false;
                } else {
                    // Shift the mark by the offset of the previous character
                    if (chunkPos > 0) {
                        // A mark takes the vertical offset of the character just before it and
                        // does not advance drawX.
                        int bottom = text[chunkPos - 1] + 128;
                        previousY = getMarkOffset(bottom);
                    }
                    // Avoid stacked marks shifting in opposite directions
                    int y1 = getMarkOffset(chr);
                    // When two stacked marks have offsets of opposite sign, the inherited shift is
                    // dropped so they do not pull apart.
                    if (combining && y1 * previousY < 0) {
                        previousY = 0;
                    }

                    this.draw(chr, drawX - 1, y + previousY, p);
                    combining = true;
                    continue;
                }

                // right to left glyph render
                if (mirror) {
                    drawX -= this.getAdvance(chr);
                    draw(chr, drawX, y, p);
                } // left to right
                else {
                    draw(chr, drawX, y, p);
                    drawX += this.getAdvance(chr);
                }
            }
            if (mirror) {
                drawX -= space;
            } else {
                drawX += space;
            }
        }
    }

    public final char[] readChars(DataInputStream is) throws IOException {
        char[] tmp;
        int cnt;
        // Arrays are stored with an int count followed by the items; a negative count throws
        // NegativeArraySizeException.
        tmp = new char[cnt = is.readInt()];
        for (int i = 0; i < cnt; ++i) {
            tmp[i] = is.readChar();
        }
        return tmp;
    }

    public final byte[] readBytes(DataInputStream is) throws IOException {
        byte[] tmp;
        int cnt;
        tmp = new byte[cnt = is.readInt()];
        for (int i = 0; i < cnt; ++i) {
            tmp[i] = is.readByte();
        }
        return tmp;
    }

    public final byte readByte(DataInputStream is) throws IOException {
        return is.readByte();
    }

    public final boolean[] readBooleans(DataInputStream is) throws IOException {
        boolean[] tmp;
        int cnt;
        tmp = new boolean[cnt = is.readInt()];
        for (int i = 0; i < cnt; ++i) {
            tmp[i] = is.readBoolean();
        }
        return tmp;
    }

    public final boolean readBoolean(DataInputStream is) throws IOException {
        return is.readBoolean();
    }

    public final int[][] readIndexPairs(DataInputStream is) throws IOException {
        int[][] tmp;
        int cnt;
        tmp = new int[cnt = is.readInt()][2];
        for (int i = 0; i < cnt; ++i) {
            // readChar yields an unsigned 16-bit value, so each index lies in 0..65535.
            tmp[i][0] = is.readChar();
            tmp[i][1] = is.readChar();
        }
        return tmp;
    }

    public static final void register(GlyphBase g) {
        switch (g.kind) {
            case 0:
                // The key is the code as a decimal string, the same form lookup uses. A kind
                // outside 0..2 is not registered at all.
                cacheZero.put(g.code + "", g);
                return;
            case 1:
                cacheOne.put(g.code + "", g);
                return;
            case 2:
                cacheTwo.put(g.code + "", g);
                return;
        }
    }

    public static final GlyphBase lookup(byte code, byte kind) {
        // An unknown kind falls back to cacheOne.
        Hashtable cache = cacheOne;
        switch (kind) {
            case 0:
                cache = cacheZero;
                break;
            case 1:
                cache = cacheOne;
                break;
            case 2:
                cache = cacheTwo;
                break;
        }
        return (GlyphBase) cache.get(code + "");
    }
}
