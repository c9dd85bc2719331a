// Stands in for the B4A runtime's CompoundButtonWrapper (and its ToggleButtonWrapper), written from
// the app's callers; CheckedChange(checked) is attached in ViewWrapper.innerInitialize.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper<T> {
	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class ToggleButtonWrapper extends CompoundButtonWrapper<ToggleButton> {
	}
}
