// Stands in for the B4A runtime's BA class (event dispatch, shared process state and value
// conversions), written from the app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	/** Handler of the main looper; ensureHandler() renews it when the main looper changes. */
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static String packageName;
	public static final Locale cul = Locale.US;

	public final Context context;
	/** The activity when this BA was made for one, else null. */
	public final Activity activity;
	/** Null for a process BA; for an activity BA, the process BA it raises its events through. */
	public final BA processBA;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;

	public BA(Context ctx, BALayout vg, BA processBA, String pkg, String className) {
		this.context = ctx;
		this.activity = ctx instanceof Activity ? (Activity) ctx : null;
		this.vg = vg;
		this.processBA = processBA;
		packageName = pkg;
		if (ctx != null && ctx.getApplicationContext() != null)
			applicationContext = ctx.getApplicationContext();
		ensureHandler();
		if (processBA != null) {
			sharedProcessBA = processBA.sharedProcessBA;
		} else {
			sharedProcessBA = new SharedProcessBA();
			try {
				loadHtSubs(Class.forName(className, false, BA.class.getClassLoader()));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** State one module's process BA shares with its activity BAs. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		Object sender;
		Exception lastException;
		HashMap<String, Method> subs = new HashMap<>();
		final ArrayList<Runnable> waitingForResume = new ArrayList<>();
	}

	/** The Handler of the current main looper (a new one when the main looper was replaced). */
	public static Handler ensureHandler() {
		if (handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	/** Indexes the static methods whose names start with "_", by lower-cased name without it. */
	public void loadHtSubs(Class<?> cls) {
		HashMap<String, Method> subs = new HashMap<>();
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
				m.setAccessible(true);
				subs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
		sharedProcessBA.subs = subs;
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
	}

	/** The activity this BA belongs to, or the one of the module's current activity BA. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.paused = paused;
		if (!paused && !sharedProcessBA.waitingForResume.isEmpty()) {
			ArrayList<Runnable> waiting = new ArrayList<>(sharedProcessBA.waitingForResume);
			sharedProcessBA.waitingForResume.clear();
			for (Runnable r : waiting)
				ensureHandler().post(r);
		}
	}

	/** Runs r on the main looper after delayMs; while the module is paused it waits for the resume. */
	public void postWhileActive(final Runnable r, long delayMs) {
		ensureHandler().postDelayed(new Runnable() {
			public void run() {
				if (sharedProcessBA.paused)
					sharedProcessBA.waitingForResume.add(this);
				else
					r.run();
			}
		}, delayMs);
	}

	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/** The sender of the event being raised (Common.Sender). */
	public Object getSender() {
		return sharedProcessBA.sender;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		ensureHandler().post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	/**
	 * Calls the static sub "_" + event (lower-cased) with params and returns its result. While the
	 * module is paused only events allowed during a pause run; the others are dropped (null).
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		if (sharedProcessBA.paused && !allowDuringPause)
			return null;
		Method m = sharedProcessBA.subs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		Object oldSender = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new RuntimeException("Cannot raise " + event, e);
		} finally {
			sharedProcessBA.sender = oldSender;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Float)
			return NumberToString((float) (Float) o);
		if (o instanceof Double)
			return NumberToString((double) (Double) o);
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	/** Like B4A: whole numbers without ".0", '.' as decimal point whatever the locale, no exponent. */
	public static String NumberToString(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float value) {
		if (Float.isNaN(value) || Float.isInfinite(value))
			return Float.toString(value);
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
	}

	/** Index of the first of values equal to o (numbers compared by value), else -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (o instanceof Number && values[i] instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) values[i]).doubleValue())
					return i;
			} else if (o == null ? values[i] == null : o.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	/** "[field=value, ...]" over the instance fields of a user type. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
				continue;
			try {
				f.setAccessible(true);
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	/** A sub that can stop (Sleep) and be resumed later; state starts at 0. */
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public @interface ShortName {
		String value();
	}

	public @interface ActivityObject {
	}

	public @interface Version {
		float value();
	}

	public @interface Author {
		String value();
	}
}
