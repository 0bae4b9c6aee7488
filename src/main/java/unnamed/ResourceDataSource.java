package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ResourceDataSource extends DataSource {
	public final String pathFor(String path, byte type) {
		// Only type ARABIC selects the ar folder and every other type selects txt, so
		// pathFor("menu", ARABIC) yields data/ar/menu.
		return new StringBuffer("data/").append(type == ARABIC ? "ar" : "txt").append("/").append(path).toString();
	}

	public final DataInputStream open(String resourcePath) throws IOException {
		// The leading slash makes the lookup start at the classpath root instead of this class's
		// package.
		return new DataInputStream(getClass().getResourceAsStream(new StringBuffer("/").append(resourcePath).toString()));
	}
}
