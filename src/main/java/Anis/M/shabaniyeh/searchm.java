/*
 * Full-text search screen. The typed text is folded to match what matnha's match query finds in the
 * record text (diacritics and tatweel removed, yeh, kaf and alef variants made one), and every table3
 * record whose folded text holds it is listed by its table2 title, in tindex order. Tapping a hit
 * opens matnha on it; matnha then highlights the matches and steps through them and through the
 * other hits with _searchtext, _searchids, _searchtitles and _clickedindex.
 */
package Anis.M.shabaniyeh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;
import b4a.objects.NegativeImage.NegativeImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
/**
 * The lifecycle overrides pass each event on to processBA as a hook or a named event. The static
 * underscore methods are the event handlers and reach views through mostCurrent, so they act on
 * the instance that is current.
 */
public class searchm extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static handler dereferences it,
	 * so they run only while a screen is current.
	 */
	public static searchm mostCurrent;
	/**
	 * Lets WaitForLayout call afterFirstLayout only once after each onCreate, which resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; it is passed as
	 * firsttime and then cleared.
	 */
	static boolean isFirst = true;
	/**
	 * Built by the first onCreate in the process and kept. Later creations reuse it and finish the
	 * instance that was left paused.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Looked up on the first key press and cached; null means not yet looked up.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * Set in onPause only when the screen is not finishing, so the next onCreate can finish that
	 * paused instance. Cleared in onDestroy.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * Created in _process_globals and used by _addrow to make each row panel.
	 */
	public static B4XViewWrapper.XUI _xui = null;
	/**
	 * The folded text of the last search that ran. myf._sethighlightedtext and matnha match it
	 * character by character, so it never holds diacritics or letter variants.
	 */
	public static String _searchtext = "";
	/** tindex and title of each hit, in list order. */
	public static int[] _searchids = null;
	/**
	 * Replaced together with _searchids by each _dosearch, before the check for empty text, so an
	 * empty search leaves both empty rather than holding the previous hits.
	 */
	public static String[] _searchtitles = null;
	/** List index of the hit opened last; matnha's next and previous buttons move it. */
	public static int _clickedindex = 0;
	/**
	 * Folded forms that match the same text as matnha's match query, which writes a tatweel where
	 * these drop a mark and then skips it: each pair is applied to the typed text
	 * with String.replace and to table3.ttext with SQL replace().
	 */
	static final String[][] _letterforms = {{"\u064b", ""}, {"\u064c", ""}, {"\u064d", ""}, {"\u064e", ""},
			{"\u064f", ""}, {"\u0650", ""}, {"\u0651", ""}, {"\u0652", ""}, {"\u0640", ""}, {"\u0649", "\u064a"},
			{"\u06cc", "\u064a"}, {"\u0643", "\u06a9"}, {"\u0625", "\u0627"}, {"\u0623", "\u0627"}};
	/**
	 * One wrapper reused by every search; _dosearch closes it once all rows are read.
	 */
	public SQL.CursorWrapper _cursor = null;
	public customlistview _clv1 = null;
	public PanelWrapper _pnl1 = null;
	public ButtonWrapper _button2 = null;
	public EditTextWrapper _edittext1 = null;
	public LabelWrapper _label1cel = null;
	public CanvasWrapper _canvas = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: requestFeature must come before setContentView, or Android throws.
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first creation in the process builds processBA and loads its handler table from
		// this class.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.searchm");
			processBA.loadHtSubs(getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (searchm).");
				previous.finish();
			}
		}
		// Stays paused until afterFirstLayout or ResumeMessage unpauses it, after activity_create
		// has run.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// WaitForLayout is posted here only when startFromActivity returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
			BA.handler.postDelayed(waitForLayout, 5L);
		}
	}

	private void afterFirstLayout() {
		// An instance that another has replaced before its layout was measured does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.searchm");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Anis.M.shabaniyeh.searchm", processBA, activityBA,
					_activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// globals runs before activity_create, so the view fields hold fresh wrappers when the
		// layout is loaded.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (searchm) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs; only the instance that is still
		// current goes on to resume.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (searchm) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu exists only from API 11 and is called by reflection, so menu items
		// added during create get shown.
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
		// The list is made on first use; with no items onCreateOptionsMenu returns false.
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
		// A hook that returns true takes over the whole menu.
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
			// Each item raises the lowercased event name plus "_click", with the item title as
			// sender.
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
		return searchm.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later Back is posted and always consumed; the posted runDirectly
			// raises activity_keypress and finishes the screen itself if the event does not handle
			// it. Other keys are handled at once.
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
			// A null result, where the handler returned no value, counts as handled.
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
		// Skips instances whose first layout never ran and instances that are no longer current.
		if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (searchm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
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
		// Before the first layout, afterFirstLayout raises activity_resume itself, so the message
		// is posted only afterwards.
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
		// grantResults is matched to permissions by index, with one event per permission.
		for (int i = 0; i < permissions.length; i++) {
			Object[] args = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
		}
	}

	public static void initializeProcessGlobals() {
		main.initializeProcessGlobals();
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
		// Loads searchl, then paints the panel and background to match the night flag. The list
		// tile is b.png scaled to a square 60% of the screen width, and at night the search icon
		// is colour-negated.
		mostCurrent._activity.LoadLayout("searchl", mostCurrent.activityBA);
		// The same frame and colours as the table of contents.
		mostCurrent._canvas.Initialize((View) mostCurrent._pnl1.getObject());
		myf._drawbackground(mostCurrent.activityBA, mostCurrent._canvas, main._nightmode);
		mostCurrent._activity.setColor(main._nightmode ? Common.Colors.Black : main._backgroundcolor);
		myf._settiledbackground(mostCurrent.activityBA,
				(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) mostCurrent._clv1._asview().getObject()),
				Common.LoadBitmapResize(Common.File.getDirAssets(), "b.png", Common.PerXToCurrent(60, mostCurrent.activityBA),
				Common.PerXToCurrent(60, mostCurrent.activityBA), false));
		Bitmap icon = Common.LoadBitmap(Common.File.getDirAssets(), "search.png").getObject();
		mostCurrent._button2.SetBackgroundImageNew(main._nightmode ? new NegativeImage().NegativeBMP(icon) : icon);
		return "";
	}

	public static String _button2_click() throws Exception {
		// Hides the keyboard, then runs the same search as the text listener; a repeat search is
		// harmless because _dosearch empties the list first.
		IME ime = new IME();
		ime.Initialize("");
		ime.HideKeyboard(mostCurrent.activityBA);
		_dosearch(mostCurrent._edittext1.getText());
		return "";
	}

	public static String _edittext1_textchanged(String _old, String _new) throws Exception {
		// Every edit reruns the whole query, and an edit that empties the box empties the list.
		_dosearch(_new);
		return "";
	}

	/**
	 * Empties the list, then lists the hits for the folded text. Text that folds to nothing starts no
	 * search.
	 */
	public static String _dosearch(String _text) throws Exception {
		String column = "table3.ttext";
		// Each pair folds the typed text and wraps the column in one more SQL replace, the first
		// pair innermost. After one pass column is replace(table3.ttext,'<first form>',''), and
		// after all passes it is nested as many levels deep as there are pairs. The forms go into
		// the SQL literally, while the typed text is a bound parameter, so quotes typed by the
		// user cannot change the statement.
		for (String[] form : _letterforms) {
			_text = _text.replace(form[0], form[1]);
			column = "replace(" + column + ",'" + form[0] + "','" + form[1] + "')";
		}
		mostCurrent._clv1._clear();
		_searchids = new int[0];
		_searchtitles = new String[0];
		// Text made only of removed marks folds to empty: the list and arrays stay empty and
		// _searchtext keeps the last real search.
		if (_text.length() == 0)
			return "";
		_searchtext = _text;
		// instr matches exactly as matnha's scan does (no wildcards, no case folding).
		mostCurrent._cursor.setObject(main._sql.ExecQuery2("SELECT table3.tindex, table2.ttitle FROM table3"
				+ " JOIN table2 ON table2.tindex = table3.tindex WHERE instr(" + column + ", ?) > 0"
				+ " ORDER BY table3.tindex", new String[] {_text}));
		// instr gives 0 when the text is absent. The JOIN drops any table3 record without a table2
		// title, and ORDER BY tindex lists hits in reading order. The arrays are sized to the row
		// count, so list index i always matches array index i.
		int count = mostCurrent._cursor.getRowCount();
		_searchids = new int[count];
		_searchtitles = new String[count];
		for (int i = 0; i < count; i++) {
			mostCurrent._cursor.setPosition(i);
			_searchids[i] = mostCurrent._cursor.GetInt("tindex");
			_searchtitles[i] = mostCurrent._cursor.GetString("ttitle");
			_addrow(i, _searchtitles[i]);
		}
		// The cursor is closed after the loop, once every title has been copied into the arrays.
		mostCurrent._cursor.Close();
		return "";
	}

	/** Adds a matnCell row showing the title, striped on even rows as in the table of contents. */
	public static String _addrow(int _index, String _title) throws Exception {
		// The row starts 20% of the width high so the layout can load into it; then the label is
		// sized to the list width less 4% (a 2% margin on each side) and the row height shrinks to
		// the label's. For a list 1000 px wide the label sits at 20 px and is 960 px wide.
		B4XViewWrapper row = _xui.CreatePanel(processBA, "");
		row.setWidth(mostCurrent._clv1._sv.getWidth());
		row.setHeight(Common.PerXToCurrent(20, mostCurrent.activityBA));
		row.LoadLayout("matnCell", mostCurrent.activityBA);
		mostCurrent._label1cel.setText(BA.ObjectToCharSequence(_title));
		mostCurrent._label1cel.setLeft(Common.PerXToCurrent(2, mostCurrent.activityBA));
		mostCurrent._label1cel.setTop(0);
		myf._setmenulabel(mostCurrent.activityBA, mostCurrent._label1cel,
				mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(4, mostCurrent.activityBA));
		mostCurrent._label1cel.setTextColor(main._nightmode ? Common.Colors.White : Common.Colors.Black);
		// Rows 0, 2, 4 get a faint tint: translucent grey at night and translucent black by day.
		if (_index % 2 == 0)
			row.setColor(main._nightmode ? 0x22888888 : 0x11000000);
		row.setHeight(mostCurrent._label1cel.getHeight());
		// The stored value is the index as text; a click reads the index from the list position
		// and not from this value.
		mostCurrent._clv1._add(row, "" + _index);
		return "";
	}

	/** Opens the reader on the hit in search mode (onvanha._skipitemclick) at its first match. */
	public static String _clv1_itemclick(int _index, Object _value) throws Exception {
		// The list index selects the hit because _dosearch adds rows in array order after clearing
		// the list.
		_clickedindex = _index;
		onvanha._currentid = _searchids[_index];
		onvanha._currenttitle = _searchtitles[_index];
		onvanha._skipitemclick = true;
		matnha._pendingscroll = false;
		Common.StartActivity(processBA, matnha.getObject());
		return "";
	}

	public static String _globals() throws Exception {
		// Builds fresh, empty view wrappers for each new instance, before activity_create uses
		// them.
		mostCurrent._cursor = new SQL.CursorWrapper();
		mostCurrent._clv1 = new customlistview();
		mostCurrent._pnl1 = new PanelWrapper();
		mostCurrent._button2 = new ButtonWrapper();
		mostCurrent._edittext1 = new EditTextWrapper();
		mostCurrent._label1cel = new LabelWrapper();
		mostCurrent._canvas = new CanvasWrapper();
		return "";
	}

	public static String _process_globals() throws Exception {
		// Runs once per process, so the search state starts empty and clicked index 0.
		_xui = new B4XViewWrapper.XUI();
		_searchtext = "";
		_searchids = new int[0];
		_searchtitles = new String[0];
		_clickedindex = 0;
		return "";
	}

	private static class ResumeMessage implements Runnable {
		/**
		 * A weak reference, so a queued message does not keep a destroyed screen alive.
		 */
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			searchm current = mostCurrent;
			// Drops the resume if the screen was collected or another instance has become current.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (searchm) Resume **");
			processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;

		@Override
		public void run() {
			runDirectly(kc);
		}

		/**
		 * Returns true when the key is consumed: the event handled it, or it was Back and the
		 * screen was finished.
		 */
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
	 * Polls every 5 ms until the layout has a width. It then pins the layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Stops if the first layout has already run, or if no screen is current because it was
			// paused meanwhile.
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
