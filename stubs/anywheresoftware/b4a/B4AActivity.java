// Stands in for the B4A runtime's B4AActivity interface, written from the app's callers: the
// activity modules implement it and override only addMenuItem.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
