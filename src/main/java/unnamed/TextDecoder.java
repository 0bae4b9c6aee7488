/*
 * Decodes encoded text bytes into pages of lines for a PageList, breaking lines at the page width
 * and starting a new page when the next line would exceed the page height. Tokens are runs of
 * bytes between separator codes, and their widths come from glyph advances. After each main-text
 * line ends, lines from the extra data are decoded with the alternate glyphs. The special codes
 * live in static fields, so they are shared by every instance and reset on each decode call.
 */
package unnamed;

public final class TextDecoder {
	private static byte markA;
	private static byte markB;
	private static byte markC;
	private static byte stopByte;
	private static byte separator;
	private static byte escapeByte;
	private PageList lines;
	private LineBuffer current;

	/**
	 * Scans all 256 glyph slots and returns the slot as a signed byte, so slot 200 gives 72; -128
	 * is returned when the character is missing, which is the same value slot 0 gives.
	 */
	public static final byte findCode(char ch, GlyphBase glyphs) {
		for (int i = 0; i < 256; i++) {
			if (ch == glyphs.mapChar(i)) {
				return (byte) (i - 128);
			}
		}
		return -128;
	}

	public final int decode(PageList output, byte[] encData, byte[] extraData, GlyphBase glyphs, GlyphBase altGlyphs) {
		this.lines = output;
		this.current = null;
		markA = findCode(ResourceLoader.CHAR_1, glyphs);
		markB = findCode(ResourceLoader.CHAR_2, glyphs);
		markC = findCode(ResourceLoader.CHAR_3, glyphs);
		stopByte = findCode(ResourceLoader.NEWLINE, glyphs);
		separator = findCode(ResourceLoader.SPACE, glyphs);
		escapeByte = findCode(ResourceLoader.CHAR_4, glyphs);
		Range range = new Range();
		Range altRange = new Range();
		boolean hasExtra = extraData != null;
		// readSegment returns -1 at the end of data, 2 on a width break, 3 when a line ends on the
		// stop or escape code, and 10 when the page is full; only 3 and -1 leave this inner step.
		while (true) {
			LineBuffer line = openLine(range.start);
			int status = readSegment(line, encData, range, glyphs, hasExtra);
			if (status != 3 && status != -1) {
				continue;
			}
			if (extraData != null && status != -1) {
				int status2;
				// Extra data keeps its own Range, so its read position carries across every
				// main-text line.
				while ((status2 = readSegment(openLine(range.start), extraData, altRange, altGlyphs, hasExtra)) != 3 && status2 != -1) {
				}
			}
			if (status == -1) {
				return status;
			}
		}
	}

	/**
	 * Returns the current page unless it is full; a full page gets its length closed at start, and
	 * a new page starting there is appended and becomes current.
	 */
	private final LineBuffer openLine(int start) {
		LineBuffer line;
		if (this.current == null) {
			line = new LineBuffer();
			line.setStart(start);
			line.length = start - line.start;
			this.lines.addElement(line);
			this.current = line;
		} else if (this.current.full) {
			this.current.length = start - this.current.start;
			line = new LineBuffer();
			line.setStart(start);
			this.lines.addElement(line);
			this.current = line;
		}
		return this.current;
	}

	private final int readSegment(LineBuffer line, byte[] data, Range range, GlyphBase glyphs, boolean hasExtra) {
		byte[] segment;
		if (range.start >= data.length) {
			return -1;
		}
		// Adding another line of this glyph height would reach the page height, so the page is
		// marked full and 10 tells decode to open a new one.
		if (line.totalHeight + glyphs.getHeight() >= this.lines.height) {
			line.full = true;
			return 10;
		}
		ChunkBuffer chunk = line.newLine(glyphs);
		int chunkStart = range.start;
		int chunkWidth = chunk.totalLength;
		while ((segment = readToken(data, range, glyphs)) != null) {
			// On overflow the range is rewound to the start of this token, which is then read
			// again on the next line; for example, a page width of 100 with 90 used and a 15-wide
			// token gives 105 >= 100.
			if (range.width + chunkWidth >= this.lines.width) {
				range.start = chunkStart;
				range.width = chunkWidth;
				chunk.finish();
				return 2;
			}
			// An escape token ends the line and is consumed, not rewound, with its first byte
			// changed to the separator.
			if (hasExtra && segment[0] == escapeByte) {
				segment[0] = separator;
				chunk.finish();
				chunk.align = 1;
				return 3;
			}
			chunkStart = range.start;
			chunkWidth += range.width;
			chunk.addChunk(segment);
			chunk.totalLength = chunkWidth;
			// Each token ends with the separator suffix, so length - 2 is its last real byte and
			// length - 3 the one before it; marker codes in either spot set the line flags.
			if (segment[segment.length - 2] == markA) {
				chunk.hasMarkerA = true;
			}
			if (segment[segment.length - 2] == markB) {
				chunk.hasMarkerB = true;
			}
			if (segment[segment.length - 2] == markC) {
				chunk.align = 1;
			}
			if (segment.length > 3) {
				if (segment[segment.length - 3] == markA) {
					chunk.hasMarkerA = true;
				}
				if (segment[segment.length - 3] == markB) {
					chunk.hasMarkerB = true;
				}
				if (segment[segment.length - 3] == markC) {
					chunk.align = 1;
				}
			}
			if (segment[segment.length - 2] == stopByte) {
				chunk.finish();
				return 3;
			}
		}
		return -1;
	}

	/**
	 * Copies length bytes from start and adds one suffix byte, so the result always has length + 1
	 * bytes.
	 */
	private static final byte[] copyWithSuffix(byte[] source, int start, int length, byte suffix) {
		byte[] result = new byte[length + 1];
		for (int i = 0; i < length; i++) {
			result[i] = source[start + i];
		}
		result[result.length - 1] = suffix;
		return result;
	}

	public static final byte[] readToken(byte[] data, Range range, GlyphBase glyphs) {
		int start = range.start;
		// Leading separators are skipped, so a returned token has at least one content byte before
		// its suffix.
		while (start < data.length && separator == data[start]) {
			start++;
		}
		if (start >= data.length) {
			return null;
		}
		int length = 0;
		int width = 0;
		for (int i = start; i < data.length; i++) {
			byte value = data[i];
			int index = value + 128;
			// Combining glyphs add no advance; the separator's own advance is counted before the
			// check just below, and one more is added to the width on return.
			if (!glyphs.isCombining(index)) {
				width += glyphs.getAdvance(index);
			}
			if (value == separator) {
				range.start = i + 1;
				byte[] result = copyWithSuffix(data, start, length, separator);
				range.width = width + 1;
				return result;
			}
			length++;
		}
		// When no separator is found, the token runs to the end of the data and the range moves
		// past it.
		range.start = data.length;
		byte[] result2 = copyWithSuffix(data, start, length, separator);
		range.width = width + 1;
		return result2;
	}
}
