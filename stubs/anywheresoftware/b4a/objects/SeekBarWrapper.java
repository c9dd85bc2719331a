// Stands in for the B4A runtime's SeekBarWrapper, written from the app's callers: a SeekBar whose
// ValueChanged(value, userChanged) event is attached in ViewWrapper.innerInitialize.
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	public void setValue(int value) {
		getObject().setProgress(value);
	}

	public int getValue() {
		return getObject().getProgress();
	}

	public void setMax(int max) {
		getObject().setMax(max);
	}
}
