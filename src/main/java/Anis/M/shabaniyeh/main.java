/*
 * The launcher activity. It holds the process-wide state every screen reads (the opened database
 * and the settings loaded from STable), runs each module's process globals once per process, opens
 * the bundled database, loads the settings row, shows the main layout and hands over to the table
 * of contents. The lifecycle code forwards Android callbacks as named events to the static subs,
 * in the same way as the other activity modules.
 */
package Anis.M.shabaniyeh;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Launcher activity: it creates the process state, opens the database and the settings, starts the
 * table of contents, and then closes.
 */
public class main extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and nulled in onPause; _activity_create reaches the views
	 * through it.
	 */
	public static main mostCurrent;
	/**
	 * Guards against a second run of afterFirstLayout for the same onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firstTime argument of activity_create, then cleared once that sub has run.
	 */
	static boolean isFirst = true;
	/**
	 * Set by initializeProcessGlobals the first time it runs, so the modules' process globals run
	 * once per process, whichever screen is created first.
	 */
	private static boolean processGlobalsRun = false;
	/**
	 * Created by the first onCreate of the process; later instances reuse it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Caches whether an activity_keypress sub exists, looked up on the first key press.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * Holds an instance that was paused without finishing, so a newer one can finish it in
	 * onCreate.
	 */
	public static WeakReference<Activity> previousOne;

	/** The bundled database, opened by myf.initDatabase in _activity_create. */
	public static SQL _sql = null;
	/** Settings read from STable by myf.loadSettings and edited by the settings screen. */
	public static boolean _nightmode = false;
	public static int _fontsize = 0;
	public static int _menufontsize = 0;
	public static double _linespace = 0;
	public static int _txtfont = 0;
	public static int _jsttype = 0;
	public static boolean _ercolor = false;
	public static boolean _justify = false;
	/** True when loadSettings had to insert the default STable row. */
	public static boolean _firstrun = false;
	/** Number of table2 rows; onvanha sizes its item arrays by it. */
	public static int _itemcount = 0;
	/** Theme colour of headers, panels and toasts, fixed by loadSettings. */
	public static int _backgroundcolor = 0;
	public static int _textcolor = 0;
	/** Page colour picked on the settings screen. */
	public static int _bgcolor = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first creation in the process builds processBA, loads its subs and sets the device
		// scale; later creations close any older instance that previousOne still holds.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.main");
			processBA.loadHtSubs(getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
		// Marked paused until the first layout pass has raised create and resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// The title feature has to be requested before setContentView, which Android requires.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Detached until afterFirstLayout stores this instance's BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// When the starter helper returns true, the layout wait is posted here after 5 ms.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
			BA.handler.postDelayed(waitForLayout, 5L);
		}
	}

	/**
	 * After the first layout it sets up this instance's BA and raises the globals, activity_create
	 * and activity_resume. Because _activity_create finishes this activity and starts another, the
	 * second mostCurrent check can end the sequence before resume.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// View ids restart at zero for this instance.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Anis.M.shabaniyeh.main", processBA, activityBA,
					_activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have moved on to another screen; resume is only raised while this
		// instance is still current.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu is reached by reflection from API 11 on, and errors are printed.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
						.invoke(getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true builds the menu itself.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false shows no options menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem menuItem = menu.add(bmi.title);
			if (bmi.drawable != null)
				menuItem.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the item's lowercased event name plus "_click".
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		processBA.runHook("onstart", this, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		processBA.runHook("onstop", this, null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is taken now and handled later by a posted
			// HandleKeyDelayed.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed delayed = new HandleKeyDelayed();
				delayed.kc = keyCode;
				BA.handler.post(delayed);
				return true;
			}
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Both null and true from the sub mean the key is consumed.
			if (handled == null || handled)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the new one.
		setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Skipped when setup never completed or another instance is current.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// With mostCurrent null, queued runnables for this instance do nothing.
		mostCurrent = null;
		// A pause without finishing leaves this instance for the next onCreate to close.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared on any destroy, whichever instance the reference held.
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		// The first resume is raised by afterFirstLayout, because activityBA does not exist yet;
		// later resumes are posted to the handler.
		if (activityBA != null) {
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
		processBA.runHook("onresume", this, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult per permission, with the permission name and
		// whether it was granted.
		for (int i = 0; i < permissions.length; i++) {
			Object[] args = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
		}
	}

	/**
	 * Every activity calls this (onvanha, matnha and setting by reflection) before its _globals. Only the first
	 * call in the process runs the process globals of each module; later calls do nothing, so flags
	 * that one screen sets before starting another survive.
	 */
	public static void initializeProcessGlobals() {
		// The flag is set before the subs run, so later calls return at once even when a sub below
		// threw.
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		// The subs declare checked exceptions, which are rethrown unchecked because this method
		// declares none.
		try {
			// Each module's process globals run in the order listed; main's comes first and
			// creates the SQL object that _activity_create opens.
			main._process_globals();
			myf._process_globals();
			onvanha._process_globals();
			matnha._process_globals();
			setting._process_globals();
			searchm._process_globals();
			about._process_globals();
			neshaneha._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens the database (copied from the assets on first run) and loads the settings before any
	 * other screen reads them, shows the main layout, then starts the table of contents and
	 * closes itself.
	 */
	public static String _activity_create(boolean _firsttime) throws Exception {
		// The database has to be open before loadSettings reads STable from it; _sql is the SQL
		// object that _process_globals created.
		myf.initDatabase(processBA, _sql, "book.db", true);
		myf.loadSettings(processBA);
		mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
		// The table of contents is started, and then this launcher finishes, so Back from that
		// screen does not come back here.
		Common.StartActivity(processBA, onvanha.getObject());
		mostCurrent._activity.Finish();
		return "";
	}

	public static String _globals() throws Exception {
		return "";
	}

	/**
	 * Resets the shared state; initializeProcessGlobals makes sure this runs only once per
	 * process.
	 */
	public static String _process_globals() throws Exception {
		_sql = new SQL();
		_nightmode = false;
		_fontsize = 0;
		_menufontsize = 0;
		_linespace = 0;
		_txtfont = 0;
		_jsttype = 0;
		_ercolor = false;
		_justify = false;
		_firstrun = false;
		_itemcount = 0;
		_backgroundcolor = 0;
		_textcolor = 0;
		_bgcolor = 0;
		return "";
	}

	/**
	 * Raises activity_resume later, only while the activity it was built for is still mostCurrent.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (main) Resume **");
			processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}

	/**
	 * Raises activity_keypress for a key. A null or true result consumes it, an unhandled Back
	 * finishes the activity, and any other key is left unhandled.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;

		@Override
		public void run() {
			runDirectly(kc);
		}

		public boolean runDirectly(int keyCode) {
			Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (handled == null || handled)
				return true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

	/**
	 * Turns a menu click into the item's "_click" event, with the title as sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	/**
	 * Re-posts itself every 5 ms while the layout width is 0, then pins the layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
