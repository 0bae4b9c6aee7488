/*
 * Reads encoded page data through a DataSource and decodes it into a PageList with a TextDecoder.
 * In BOTH mode it reads the ARABIC stream, then the FRENCH stream, and looks up a glyph set for
 * each. In any other mode it reads one stream, and the second data and glyph set stay null. The
 * decoder is created on first use and reused by later loads.
 */
package unnamed;

import java.io.IOException;

public final class PageFormatter {

	public DataSource source;

	public TextDecoder formatter;
	
	private byte mode;

	public PageFormatter(DataSource source, byte mode) {
		this.source = source;
		this.mode = mode;
	}
	
	public final void load(String file, PageList pages, byte fontKind)	throws IOException {
			
		Log.info(Strings.getMessage(Strings.MSG_8, Strings.MSG_16));
		
		
		byte[] data = null;
		byte[] data1 = null;
		
		long t1 = System.currentTimeMillis();
		GlyphBase includeFonts = null;
    	
		GlyphBase includeFonts1 = null;
		
		
		// BOTH reads both sources
		if(mode == DataSource.BOTH){
			data = source.read(file, null, DataSource.ARABIC);
			// Each lookup must follow its read directly, since every read overwrites
			// source.format.
			includeFonts = GlyphBase.lookup(source.format, fontKind);
			data1 = source.read(file, null, DataSource.FRENCH);
			includeFonts1 = GlyphBase.lookup(source.format, fontKind);
			System.out.println("We read " + data.length + " bytes in " + (System.currentTimeMillis() - t1) + " ms");
			System.out.println("We read " + data1.length + " bytes in " + (System.currentTimeMillis() - t1) + " ms");
		}else{
			data = source.read(file, null, mode);
			includeFonts = GlyphBase.lookup(source.format, fontKind);
		}

		
		pages.removeAllElements();
		t1 = System.currentTimeMillis();
		if (formatter == null)
			formatter = new TextDecoder();

		formatter.decode(pages, data, data1, includeFonts, includeFonts1);
		System.out.println("We format " + pages.size() + "  pages in "	+ (System.currentTimeMillis() - t1) + " ms");
		Log.info(Strings.getMessage(Strings.MSG_2, Strings.MSG_16));
	}
}
