// Stands in for the B4A runtime's File object, written from the app's callers. "AssetsDir" marks
// the assets, whose names are lower-cased; other folders are real directories.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) {
			try {
				OpenInput(dir, name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, name).exists();
	}

	public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget)
			throws IOException {
		try (InputStream in = OpenInput(dirSource, nameSource);
				OutputStream out = new FileOutputStream(new java.io.File(dirTarget, nameTarget))) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		}
	}

	/** Opens an asset (name lower-cased) or a file. */
	public static InputStream OpenInput(String dir, String name) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(name.toLowerCase(BA.cul));
		return new FileInputStream(new java.io.File(dir, name));
	}
}
