// Stands in for the B4A runtime's Msgbox class, written from the app's callers: it keeps the open
// modal dialog, runs the main thread's messages until it is answered, and dismisses it on pause.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	/** Dismisses the open modal dialog, if any (the activity modules call it from onPause). */
	public static void dismiss(boolean onlyIfShowing) {
		Dialog d = current;
		if (d == null)
			return;
		isDismissing = true;
		current = null;
		d.dismiss();
	}

	/**
	 * Shows d and runs the main thread's messages itself until answer[0] is set (non-zero) by the
	 * dialog's listeners. Under Robolectric, where nothing else can feed the queue, a dialog still
	 * open when no message is due is dismissed: the answer is then -3.
	 */
	public static int showModal(Dialog d, int[] answer) {
		current = d;
		d.show();
		try {
			boolean robolectric = "robolectric".equals(Build.FINGERPRINT);
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
			Field head = MessageQueue.class.getDeclaredField("mMessages");
			head.setAccessible(true);
			while (answer[0] == 0) {
				if (robolectric) {
					Message m = (Message) head.get(queue);
					if (m == null || m.getWhen() > SystemClock.uptimeMillis()) {
						Log.w("B4A", "Modal dialog open and no message due: dismissed");
						if (current == d)
							dismiss(true);
						break;
					}
				}
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
				recycle.invoke(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			if (current == d)
				current = null;
		}
		return answer[0] == 0 ? DialogInterface.BUTTON_NEUTRAL : answer[0];
	}
}
