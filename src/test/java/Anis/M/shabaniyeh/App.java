/*
 * Test helper: starts the app from main as Android does, with a clean process state, follows the
 * screens that the app starts, and finds views and dialogs on them.
 */
package Anis.M.shabaniyeh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

final class App {
	private static final Class<?>[] MODULES = {main.class, onvanha.class, matnha.class, setting.class,
			searchm.class, about.class, neshaneha.class};

	/** Robolectric keeps statics between tests: each test starts as a new process would. */
	static void newProcess() throws Exception {
		for (Class<?> module : MODULES) {
			for (String name : new String[] {"processBA", "mostCurrent", "previousOne"})
				set(module, name, null);
			set(module, "isFirst", true);
			set(module, "afterFirstLayout", false);
		}
		set(main.class, "processGlobalsRun", false);
	}

	private static void set(Class<?> module, String name, Object value) throws Exception {
		Field f = module.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts main and follows it to the screen it opens (the table of contents). */
	static onvanha start() throws Exception {
		newProcess();
		return (onvanha) follow(Robolectric.buildActivity(main.class).setup().get());
	}

	/** Builds the activity that `from` started last, and lets its posted work run. */
	static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(type, next).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Presses a key as Android delivers it, then runs what it posted. */
	static void key(Activity a, int keyCode) {
		a.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	/** Back on a screen that asks with Msgbox2: the answer (a DialogInterface button) is given once the dialog shows. */
	static void backAndAnswer(Activity a, int button) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
		idle();
	}

	/** The texts of the visible TextViews under v, in drawing order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
