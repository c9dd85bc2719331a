// Stands in for the B4A runtime's DateTime keywords, written from the app's callers.
package anywheresoftware.b4a.keywords;

public class DateTime {
	/** Current time in milliseconds since the epoch. */
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
