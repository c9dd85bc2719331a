// Stands in for the B4A runtime's B4AMenuItem, written from the app's callers (the options menu
// code of the activity modules reads these fields).
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public CharSequence title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
