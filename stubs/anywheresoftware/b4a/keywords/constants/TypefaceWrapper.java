// Stands in for the B4A runtime's TypefaceWrapper, written from the app's callers: loads fonts
// from the assets (names lower-cased) and keeps each one once per application.
package anywheresoftware.b4a.keywords.constants;

import android.content.Context;
import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TypefaceWrapper {
	private static final HashMap<String, Typeface> cache = new HashMap<>();
	private static WeakReference<Context> cacheOwner = new WeakReference<>(null);

	public static Typeface LoadFromAssets(String fileName) {
		if (cacheOwner.get() != BA.applicationContext) {
			cache.clear();
			cacheOwner = new WeakReference<>(BA.applicationContext);
		}
		String name = fileName.toLowerCase(BA.cul);
		Typeface tf = cache.get(name);
		if (tf == null) {
			tf = Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
			cache.put(name, tf);
		}
		return tf;
	}
}
