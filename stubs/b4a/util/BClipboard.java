// Stands in for the BClipboard library (b4a.util.BClipboard), written from the app's callers: the
// system clipboard.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class BClipboard {
	/** Puts text on the clipboard as its primary clip. */
	public static void setText(BA ba, String text) {
		ClipboardManager cm = (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
