// Stands in for the B4A runtime's Common keywords class, written from the app's callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Supplies keyword constants and helpers to the app's modules, working through BA. Percent sizes
 * scale the width or height of the root layout. While that layout is unmeasured, they fall back to
 * its layout params and then to the display metrics. Sleep and CallSubDelayed post onto the main
 * looper through BA.postWhileActive, so they hold back while the module is paused. Msgbox2 builds
 * an AlertDialog and blocks in Msgbox.showModal until a button click or a dismissal records the
 * answer in a shared one-element array.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/** Display density (pixels per dp); BALayout.setDeviceScale keeps it current. */
	public static float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final anywheresoftware.b4a.keywords.Bit Bit = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;

	public static class Colors {
		public static final int Black = Color.BLACK;
		public static final int White = Color.WHITE;
		public static final int Gray = Color.GRAY;
		public static final int DarkGray = Color.DKGRAY;
		public static final int LightGray = Color.LTGRAY;
		public static final int Red = Color.RED;
		public static final int Blue = Color.BLUE;
		public static final int Yellow = Color.YELLOW;
		public static final int Transparent = Color.TRANSPARENT;

		public static int RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}
	}

	public static class Gravity {
		public static final int TOP = android.view.Gravity.TOP;
		public static final int RIGHT = android.view.Gravity.RIGHT;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
		public static final int FILL = android.view.Gravity.FILL;
	}

	/** Msgbox2's answers. */
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
		public static final int KEYCODE_MENU = android.view.KeyEvent.KEYCODE_MENU;
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (percentage / 100 * rootSize(ba, true));
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (percentage / 100 * rootSize(ba, false));
	}

	/** Width or height of the activity's root layout (ba.vg or the module's activity BA's vg). */
	private static int rootSize(BA ba, boolean width) {
		BALayout vg = ba.vg;
		if (vg == null && ba.sharedProcessBA.activityBA != null) {
			BA a = ba.sharedProcessBA.activityBA.get();
			if (a != null)
				vg = a.vg;
		}
		if (vg != null) {
			int size = width ? vg.getWidth() : vg.getHeight();
			ViewGroup.LayoutParams lp = vg.getLayoutParams();
			if (size <= 0 && lp != null)
				size = width ? lp.width : lp.height;
			if (size > 0)
				return size;
		}
		Context c = BA.applicationContext != null ? BA.applicationContext : ba.context;
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	public static int Asc(char c) {
		return c;
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static String SmartStringFormatter(String format, Object o) {
		return BA.ObjectToString(o);
	}

	public static String GetType(Object o) {
		return o.getClass().getName();
	}

	public static void Log(String msg) {
		Log.i("B4A", msg);
	}

	public static Object LastException(BA ba) {
		return ba.getLastException();
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static List ArrayToList(Object[] items) {
		List list = new List();
		list.setObject(new ArrayList<Object>(Arrays.asList(items)));
		return list;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws Exception {
		CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
		bmp.Initialize(dir, file);
		return bmp;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height,
			boolean keepAspectRatio) throws Exception {
		CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
		bmp.InitializeResize(dir, file, width, height, keepAspectRatio);
		return bmp;
	}

	/**
	 * o is an activity module's class or an Intent. It is started from the current activity, or
	 * from the application context as a new task when there is none.
	 */
	public static void StartActivity(BA ba, Object o) {
		Activity current = ba.currentActivity();
		Context from = current != null ? current : BA.applicationContext;
		Intent intent;
		if (o instanceof Class)
			intent = new Intent(from, (Class<?>) o);
		else
			intent = (Intent) o;
		if (current == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}

	/** Resumes rs (rs.resume(ba, null)) after ms milliseconds, from the main looper. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		ba.postWhileActive(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, Math.max(0, ms));
	}

	/**
	 * Raises sub later, from the message queue, in the module given as its class (through the
	 * class's static processBA) or else through ba.
	 */
	public static void CallSubDelayed(BA ba, Object component, final String sub) {
		BA target = ba;
		if (component instanceof Class) {
			try {
				Field f = ((Class<?>) component).getField("processBA");
				if (f.get(null) instanceof BA)
					target = (BA) f.get(null);
			} catch (ReflectiveOperationException e) {
				// no process BA of its own: raise through ba
			}
		}
		final BA t = target;
		t.postWhileActive(new Runnable() {
			public void run() {
				t.raiseEvent2(null, true, sub, false);
			}
		}, 0);
	}

	/**
	 * Modal dialog on the current activity: returns -1 (positive), -2 (negative) or -3 (cancel
	 * button, or dismissed) once answered. Buttons with empty texts are left out.
	 */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, BA ba) {
		Activity act = ba.currentActivity();
		if (act == null || act.isFinishing())
			return DialogInterface.BUTTON_NEUTRAL;
		final int[] answer = {0};
		DialogInterface.OnClickListener clicked = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(act);
		b.setMessage(message);
		if (title.length() > 0)
			b.setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, clicked);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, clicked);
		if (negative.length() > 0)
			b.setNegativeButton(negative, clicked);
		if (icon != null)
			b.setIcon(new BitmapDrawable(act.getResources(), icon));
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (answer[0] == 0)
					answer[0] = DialogInterface.BUTTON_NEUTRAL;
			}
		});
		return Msgbox.showModal(b.create(), answer);
	}
}
