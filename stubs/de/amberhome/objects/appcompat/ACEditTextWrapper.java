// Stands in for the AppCompat library's ACEditTextWrapper, written from the app's callers: a
// platform EditText with a hint.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.EditTextWrapper;

public class ACEditTextWrapper extends EditTextWrapper {
	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}
}
