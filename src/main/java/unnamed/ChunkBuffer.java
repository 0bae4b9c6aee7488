/*
 * Holds one decoded line as an ordered list of byte chunks, along with its summed width, a
 * finished flag, an alignment byte and two marker flags that TextDecoder sets while filling it.
 */
package unnamed;

public final class ChunkBuffer {
	private byte[][] chunks = new byte[20][];
	public byte chunkCount = 0;
	public int totalLength = 0;
	public boolean finished = false;
	public byte align = 0;
	public boolean hasMarkerA = false;
	public boolean hasMarkerB = false;
	public byte type;

	public ChunkBuffer(byte type) {
		this.type = type;
	}

	/**
	 * Appends in order; when all slots are taken the array grows by ten, so the 21st chunk moves
	 * the 20 existing ones into a 30-slot array.
	 */
	public final void addChunk(byte[] chunk) {
		if (chunkCount >= chunks.length) {
			byte[][] newChunks = new byte[chunks.length + 10][];
			System.arraycopy(chunks, 0, newChunks, 0, chunks.length);
			chunks = newChunks;
		}
		chunks[chunkCount] = chunk;
		chunkCount++;
	}

	public final void finish() {
		finished = true;
	}

	public final byte[] getChunk(int index) {
		return chunks[index];
	}
}
