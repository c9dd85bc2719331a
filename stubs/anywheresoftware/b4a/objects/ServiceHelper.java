// Stands in for the B4A runtime's ServiceHelper, written from the app's callers: the app has no
// starter service, so an activity may always go on with its own start-up.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** Returns true: the caller posts its own start-up runnable to BA.handler (made current here). */
		public static boolean startFromActivity(BA ba, Runnable afterStarter, boolean waitForLayout) {
			BA.ensureHandler();
			return true;
		}
	}
}
