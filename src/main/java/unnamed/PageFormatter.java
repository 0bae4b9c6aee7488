package unnamed;

import java.io.IOException;

public final class PageFormatter {

	public DataSource source;

	public TextDecoder decoder;
	
	private byte mode;

	public PageFormatter(DataSource source, byte mode) {
		this.source = source;
		this.mode = mode;
	}
	
	public final void load(String file, PageList pages, byte fontKind)	throws IOException {
			
		Log.info(Strings.getMessage(Strings.MSG_8, Strings.MSG_16));
		
		
		byte[] data = null;
		byte[] altData = null;
		
		long t1 = System.currentTimeMillis();
		GlyphBase glyphs = null;
    	
		GlyphBase altGlyphs = null;
		
		
		// BOTH reads both sources
		if(mode == DataSource.BOTH){
			data = source.read(file, null, DataSource.ARABIC);
			glyphs = GlyphBase.lookup(source.format, fontKind);
			altData = source.read(file, null, DataSource.FRENCH);
			altGlyphs = GlyphBase.lookup(source.format, fontKind);
			System.out.println("We read " + data.length + " bytes in " + (System.currentTimeMillis() - t1) + " ms");
			System.out.println("We read " + altData.length + " bytes in " + (System.currentTimeMillis() - t1) + " ms");
		}else{
			data = source.read(file, null, mode);
			glyphs = GlyphBase.lookup(source.format, fontKind);
		}

		
		pages.removeAllElements();
		t1 = System.currentTimeMillis();
		if (decoder == null)
			decoder = new TextDecoder();

		decoder.decode(pages, data, altData, glyphs, altGlyphs);
		System.out.println("We format " + pages.size() + "  pages in "	+ (System.currentTimeMillis() - t1) + " ms");
		Log.info(Strings.getMessage(Strings.MSG_2, Strings.MSG_16));
	}
}
