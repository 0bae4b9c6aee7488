/*
 * Holds a glyph table's per-code metrics: mapped characters, advance widths, mark offsets,
 * combining flags and index pairs, plus line metrics. readFrom fills these from a stream, and the
 * accessors index the arrays by an unsigned code from 0 to 255.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class ResourceTable extends GlyphBase {
	public char[] chars;
	public byte[] widths;
	public byte[] bearings;
	public int extraLength;
	public int baseLength;
	public boolean[] flags;
	public int[][] pairs;
	public boolean mirrored;

	public ResourceTable(byte header) {
		super(header);
	}

	public final char mapChar(int code) {
		return this.chars[code];
	}

	public final int getAdvance(int code) {
		return this.widths[code];
	}

	public final int getMarkOffset(int code) {
		return this.bearings[code];
	}

	public final int getHeight() {
		return this.baseLength;
	}

	/**
	 * Line pitch is the base height plus the extra gap; for example, a base of 12 and extra of 3
	 * give 15.
	 */
	public final int getLineHeight() {
		return this.baseLength + this.extraLength;
	}

	public final boolean isCombining(int index) {
		return this.flags[index];
	}

	/**
	 * Fields are read in a fixed order that has to match the stream layout exactly, since no tags
	 * are read.
	 */
	public final void readFrom(DataInputStream input) throws IOException {
		this.code = readByte(input);
		this.kind = readByte(input);
		this.mirrored = readBoolean(input);
		this.chars = readChars(input);
		this.widths = readBytes(input);
		this.bearings = readBytes(input);
		this.flags = readBooleans(input);
		this.extraLength = input.readInt();
		this.baseLength = input.readInt();
		this.pairs = readIndexPairs(input);
	}

	public final boolean isMirrored() {
		return this.mirrored;
	}
}
