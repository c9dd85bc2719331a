// Stands in for the B4A runtime's IME (soft keyboard) object, written from the app's callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	public void Initialize(String eventName) {
	}

	/** Hides the soft keyboard of the current activity's focused window. */
	public void HideKeyboard(BA ba) {
		Activity act = ba.currentActivity();
		if (act == null)
			return;
		View v = act.getCurrentFocus();
		if (v == null)
			v = act.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
