package unnamed;

/**
 * A line buffer with an growing number of lines.
 */
public final class LineBuffer {
	
	/**
	 * Stored lines.
	 */
	private ChunkBuffer[] lines = new ChunkBuffer[30];
	
	/**
	 * <code>int</code> Number of lines in this
	 * buffer.<br>
	 * 
	 * It's the next free index for a line.
	 */
	public int count = 0;
	
	/**
	 * The Total Height of all stored lines in this
	 * buffer.
	 */
	public int totalHeight;
	
	/**
	 * Position in the text where this buffer starts (never negative).
	 */
	public int start = 0;
	
	public int length = 0;

	public boolean full = false;
	
    /**
     * Appends a line, growing the array if it is full.
     * @param line	The new <code>ChunkBuffer</code>.
     */
	private void add(ChunkBuffer line) {
		
		// The array grows by 10 slots at a time: 30 lines, then 40, 50, and so on, and each growth
		// copies every slot.
		if(count >= lines.length){
			System.err.println("----->> Increase document max lines....");	
			ChunkBuffer[] temp = new ChunkBuffer[this.lines.length + 10];
			System.arraycopy(lines, 0, temp, 0, this.lines.length);
			this.lines = temp;
		}
		this.lines[count] = line;
		count++;
		
	}
	
	/**
	 * Returns the last line if it has the same type as the given glyphs and
	 * is not closed; otherwise creates a new <code>ChunkBuffer</code>, adds it to
	 * <code>lines</code> and returns it.
	 * @param gly
	 * 			glyphs whose code gives the line type.
	 * @return	the current <code>ChunkBuffer</code> object reference.
	 */
	public final ChunkBuffer newLine(GlyphBase gly) {
			ChunkBuffer line;
			
			// The last line is reused only when one exists, its type equals gly.code and it is not
			// finished; the count check keeps lines[-1] from being read.
			if( 0 < count &&
			(line = lines[count-1]).type == gly.code &&
			!line.finished)
			{
			return line;
			}
					line = new ChunkBuffer(gly.code);
					this.add(line);
					// Height is added only for new lines, so reusing a line never changes
					// totalHeight.
					totalHeight += gly.getHeight();
					return line;
	}



	    /**
	     * Returns a <code>ChunkBuffer</code> object referenced by a give <code>index</code>
	     * in this <code>lines</code> array.<br>
	     * It's up to the user to verify given <code>index</code> range.
	     * @param index	position in this <code>lines</code> to fetch out a specified
	     * 				<code>ChunkBuffer</code> object.
	     * @return	the <code>ChunkBuffer</code> at the given <code>index</code>
	     */
		public final ChunkBuffer get(int index) {
			// Indexes from count up to the array length return null; larger ones throw
			// ArrayIndexOutOfBoundsException.
			return lines[index];
		}

			
		/**
		 * Set the current <code>this.start</code> of this
		 * <code>LineBuffer</code>; negative values become 0.
		 * @param start
		 * 			the new <code>start</code>.
		 */
		public final void setStart(int start) {
			if (start < 0) {
				start = 0;
			}
			this.start = start;
		}	
}
