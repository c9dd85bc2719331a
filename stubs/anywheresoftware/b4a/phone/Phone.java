// Stands in for the Phone library of B4A, written from the app's callers.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static class PhoneIntents {
		/** An ACTION_VIEW intent for the URL. */
		public Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	public static class PhoneWakeState {
		private static WeakReference<Activity> kept;

		/** Keeps the screen of the current activity on until ReleaseKeepAlive. */
		public static void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			Activity act = ba.currentActivity();
			if (act == null)
				return;
			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			kept = new WeakReference<>(act);
		}

		public static void ReleaseKeepAlive() {
			Activity act = kept == null ? null : kept.get();
			if (act != null)
				act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			kept = null;
		}
	}
}
