/*
 * The bookmarks screen: one list of the bookmarked titles (marktable) and the marked lines
 * (NeshanehTable), each title followed by the lines marked in its record. Tapping a title opens
 * matnha on that record from its start; tapping a marked line opens it scrolled to the line's item
 * through matnha._pendingscroll and matnha._scrolltargetindex. Opened from matnha.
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
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
/**
 * Activity behind the bookmarks screen; the Android callbacks are forwarded as events to the
 * static subs, which work on mostCurrent's views and on the static row arrays.
 */
public class neshaneha extends Activity implements B4AActivity {
	/**
	 * The foreground instance, set in onCreate and onResume and nulled in onPause.
	 */
	public static neshaneha mostCurrent;
	/**
	 * False from onCreate until WaitForLayout has triggered afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime, then cleared.
	 */
	static boolean isFirst = true;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * An instance paused without finishing, finished by a newer instance's onCreate.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * Builds the panel for each list row in _activity_resume.
	 */
	public static B4XViewWrapper.XUI _xui = null;
	/**
	 * One entry per list row: the record's tindex and title, and the marked line's ItemNumber, or
	 * -1 on a bookmarked title's row.
	 */
	public static int[] _rowids = null;
	/**
	 * Parallel to _rowids: index i in all three arrays describes list row i.
	 */
	public static String[] _rowtitles = null;
	public static int[] _rowitems = null;
	/**
	 * Reused for each rebuild and closed once the rows have been read.
	 */
	public SQL.CursorWrapper _cursor = null;
	public LabelWrapper _label1 = null;
	/**
	 * The list that _activity_resume clears and fills; its item clicks reach _clv1_itemclick.
	 */
	public customlistview _clv1 = null;
	public PanelWrapper _pnl1 = null;
	/**
	 * Each time a row loads "matnCell", this wrapper is rebound to that row's label, so it always
	 * refers to the row being built.
	 */
	public LabelWrapper _label1cel = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is built on the first creation; later creations finish the stale instance.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.neshaneha");
			processBA.loadHtSubs(getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (neshaneha).");
				previous.finish();
			}
		}
		// Paused until afterFirstLayout has run create and resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Must come before setContentView, as Android requires for window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Detached until this instance's BA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// When the helper returns true, the layout poll is also posted after 5 ms.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
			BA.handler.postDelayed(waitForLayout, 5L);
		}
	}

	/**
	 * After the first layout it raises process globals, globals, activity_create and then
	 * activity_resume. Because the list is built in _activity_resume, the rows appear only after
	 * this last step.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.neshaneha");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Anis.M.shabaniyeh.neshaneha", processBA, activityBA,
					_activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (neshaneha) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Resume is raised only while this instance is still current.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (neshaneha) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu exists from API 11 and is reached by reflection.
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
		// A hook that returns true replaces the menu building below.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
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
		return neshaneha.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed now and the keypress sub runs from the
			// handler.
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
			// Null or true from activity_keyup consumes the key.
			if (handled == null || handled)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Skipped when the first layout never finished or another instance is current.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (neshaneha) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
		// Kept for the next onCreate to finish unless this pause is a finish.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		// On later resumes this posted message raises activity_resume, which rebuilds the list;
		// the first resume comes from afterFirstLayout.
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
		// One activity_permissionresult per permission, with its name and a granted flag.
		for (int i = 0; i < permissions.length; i++) {
			Object[] args = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
		}
	}

	public static void initializeProcessGlobals() {
		// Process globals run once per process, in main.
		main.initializeProcessGlobals();
	}

	/**
	 * Loads the MarkNeshan layout and sets the page colour from night mode and the header colour
	 * from the theme; the list itself is filled in _activity_resume.
	 */
	public static String _activity_create(boolean _firsttime) throws Exception {
		mostCurrent._activity.LoadLayout("MarkNeshan", mostCurrent.activityBA);
		mostCurrent._activity.setColor(main._nightmode ? Common.Colors.Black : Common.Colors.White);
		mostCurrent._pnl1.setColor(main._backgroundcolor);
		mostCurrent._label1.setTextSize(20);
		mostCurrent._label1.setTextColor(Common.Colors.White);
		mostCurrent._label1.setText(BA.ObjectToCharSequence("\u0641\u0647\u0631\u0633\u062a \u0645\u0646\u062a\u062e\u0628"));
		return "";
	}

	/** Rebuilt on every resume, so marks added in the reader show when coming back. */
	public static String _activity_resume() throws Exception {
		// Cleared first, so that a rebuild does not stack the rows on top of those from the last
		// resume.
		mostCurrent._clv1._clear();
		// Bookmarked titles carry item -1, so ORDER BY id, item puts each title before its marked
		// lines. For example, record 7 bookmarked with marks on items 3 and 12 yields (7,-1),
		// (7,3), (7,12). The column names come from the first SELECT, and the joins drop rows
		// whose tindex has no table2 entry.
		mostCurrent._cursor.setObject(main._sql.ExecQuery("SELECT table2.tindex AS id, table2.ttitle AS title, -1 AS item,"
				+ " table2.ttitle AS line FROM marktable JOIN table2 ON table2.tindex = marktable.tindex UNION ALL"
				+ " SELECT NeshanehTable.idonvan, table2.ttitle, NeshanehTable.ItemNumber, NeshanehTable.ntext"
				+ " FROM NeshanehTable JOIN table2 ON table2.tindex = NeshanehTable.idonvan ORDER BY id, item"));
		int count = mostCurrent._cursor.getRowCount();
		// All three arrays are sized to the cursor's row count, so list index i maps to entry i.
		_rowids = new int[count];
		_rowtitles = new String[count];
		_rowitems = new int[count];
		for (int i = 0; i < count; i++) {
			mostCurrent._cursor.setPosition(i);
			_rowids[i] = mostCurrent._cursor.GetInt("id");
			_rowtitles[i] = mostCurrent._cursor.GetString("title");
			_rowitems[i] = mostCurrent._cursor.GetInt("item");
			// The row is given the list's scroll width and a provisional height of 20 % of the
			// activity width before matnCell is loaded into it.
			B4XViewWrapper row = _xui.CreatePanel(processBA, "");
			row.setWidth(mostCurrent._clv1._sv.getWidth());
			row.setHeight(Common.PerXToCurrent(20, mostCurrent.activityBA));
			row.LoadLayout("matnCell", mostCurrent.activityBA);
			mostCurrent._label1cel.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("line")));
			mostCurrent._label1cel.setLeft(Common.PerXToCurrent(2, mostCurrent.activityBA));
			mostCurrent._label1cel.setTop(0);
			// Titles in the menu style; marked lines in the body style, set in from the right.
			if (_rowitems[i] < 0) {
				myf._setmenulabel(mostCurrent.activityBA, mostCurrent._label1cel,
						mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(4, mostCurrent.activityBA));
				// Title rows get a translucent tint, a lighter one in night mode.
				row.setColor(main._nightmode ? 0x22888888 : 0x11000000);
			} else {
				myf._setregularlabel(mostCurrent.activityBA, mostCurrent._label1cel,
						mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(10, mostCurrent.activityBA));
			}
			mostCurrent._label1cel.setTextColor(main._nightmode ? Common.Colors.White : Common.Colors.Black);
			// The row height is taken from the label, so each row fits the label as the styling
			// call left it.
			row.setHeight(mostCurrent._label1cel.getHeight());
			// The value stored is the row index as text; the click handler reads the arrays
			// through its index argument.
			mostCurrent._clv1._add(row, "" + i);
		}
		// Closed after the loop; the arrays keep what the click handler needs.
		mostCurrent._cursor.Close();
		return "";
	}

	/**
	 * Selects the tapped row's record in onvanha, sets the scroll request for matnha and starts
	 * it. A title row (item -1) clears _pendingscroll and leaves the target at -1; a marked line
	 * at item 12 sets _pendingscroll with target 12.
	 */
	public static String _clv1_itemclick(int _index, Object _value) throws Exception {
		onvanha._currentid = _rowids[_index];
		onvanha._currenttitle = _rowtitles[_index];
		onvanha._skipitemclick = false;
		matnha._pendingscroll = _rowitems[_index] >= 0;
		matnha._scrolltargetindex = _rowitems[_index];
		Common.StartActivity(processBA, matnha.getObject());
		return "";
	}

	public static String _globals() throws Exception {
		// New wrappers per instance; LoadLayout and the row layouts bind them to views.
		mostCurrent._cursor = new SQL.CursorWrapper();
		mostCurrent._label1 = new LabelWrapper();
		mostCurrent._clv1 = new customlistview();
		mostCurrent._pnl1 = new PanelWrapper();
		mostCurrent._label1cel = new LabelWrapper();
		return "";
	}

	public static String _process_globals() throws Exception {
		// Empty arrays until the first resume replaces them.
		_xui = new B4XViewWrapper.XUI();
		_rowids = new int[0];
		_rowtitles = new String[0];
		_rowitems = new int[0];
		return "";
	}

	/**
	 * Raises activity_resume for the instance it holds, and only while that instance is still
	 * mostCurrent.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			neshaneha current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (neshaneha) Resume **");
			processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}

	/**
	 * Raises activity_keypress. Null or true means handled, an unhandled Back finishes this
	 * screen, and other keys fall through.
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
	 * Forwards a menu click as the item's "_click" event, with the title as sender.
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
	 * Polls every 5 ms until the layout has a width, then pins the layout to its measured size and
	 * runs afterFirstLayout once.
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
