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
	
	public final void load(String file, PageList pages, byte maxItems)	throws IOException {
			
		Log.info(Strings.getMessage(Strings.MSG_8, Strings.MSG_16));
		
		
		byte[] data = null;
		byte[] data1 = null;
		
		long t1 = System.currentTimeMillis();
		GlyphBase includeFonts = null;
    	
		GlyphBase includeFonts1 = null;
		
		
		// mode 2 reads both sources
		if(mode == DataSource.MODE_2){
			data = source.read(file, null, DataSource.MODE_0);
			includeFonts = GlyphBase.lookup(source.format, maxItems);
			data1 = source.read(file, null, DataSource.MODE_1);
			includeFonts1 = GlyphBase.lookup(source.format, maxItems);
			System.out.println("We read " + data.length + " bytes in " + (System.currentTimeMillis() - t1) + " ms");
			System.out.println("We read " + data1.length + " bytes in " + (System.currentTimeMillis() - t1) + " ms");
		}else{
			data = source.read(file, null, mode);
			includeFonts = GlyphBase.lookup(source.format, maxItems);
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
