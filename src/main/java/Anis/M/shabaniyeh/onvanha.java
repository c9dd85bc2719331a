/*
 * An Android activity that shows a collapsible table of contents loaded from an SQLite database,
 * with live title search, a slide-up button panel and a night mode. The lifecycle overrides turn
 * Android callbacks into named events ("activity_create", "activity_resume", "activity_keypress"
 * and so on) that processBA delivers to the static underscore subs below. Those subs share the
 * static parallel arrays, keyed by item position, which describe every item's id, level, text
 * flag, title, row height and whether its row is shown. Rows go into the list as empty placeholder
 * panels tagged 0, and only rows that scroll into view are built and retagged 1. _globals must run
 * before _activity_create, because it creates the wrappers that create then uses; afterFirstLayout
 * enforces that order.
 */
package Anis.M.shabaniyeh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;
import b4a.objects.NegativeImage.NegativeImage;

import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACSeekBarWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each new instance replaces mostCurrent, so the static subs always work on the newest screen.
 * Only one instance is meant to stay alive: onCreate finishes an older paused one that previousOne
 * still holds.
 */
public class onvanha extends Activity implements B4AActivity{
	 @Override
    public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use, so menuItems stays null when nothing adds an item, and
		// onCreateOptionsMenu then returns false and shows no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The foreground instance. onCreate and onResume set it and onPause clears it, so the static
	 * subs, which reach every view through it, must not run between a pause and the next resume.
	 */
	public static onvanha mostCurrent;
	/**
	 * Set once WaitForLayout has handed over to afterFirstLayout. Every onCreate resets it, so
	 * each new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run. It is passed on as the firstRun
	 * argument and is never set back to true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by the whole process. Only the first onCreate builds it, later instances reuse it,
	 * and every event raised in this file goes through it.
	 */
	public static BA processBA;
    /**
     * Bound to this instance's layout. It stays null until the first layout has been measured,
     * which is why onResume and onPause test their state before using it.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both flags are read in onCreate before setContentView, because Android accepts window
	 * features only before content is set.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak, so a paused but unfinished instance can still be freed. A later onCreate uses it to
     * finish that instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * A null value means "not looked up yet". After the first key press it caches whether an
     * activity_keypress sub exists, so the lookup runs only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * The tindex of the last clicked item. A click in search mode also uses it as the starting point
 * for finding the next item that has text.
 */
public static int _currentid=0;
/**
 * Holds the title of the item just opened. It is written before the text page starts and never
 * read in this file.
 */
public static String _currenttitle="";
/**
 * Every item click and every search text change set this back to false.
 */
public static boolean _skipitemclick=false;
public static B4XViewWrapper.XUI _xui = null;
/**
 * Marks whether an item's row is currently shown in the list, not whether the item is open. A
 * heading counts as open when the flag of the next item is true. The loaders index it by tindex-1,
 * while the click walk indexes it by array position, so table2 rows must run with tindex 1..n in
 * order.
 */
public static boolean[] _expanded = null;
/**
 * In tree mode these parallel arrays hold mainModule._itemcount entries. Search mode replaces only
 * _itemids and _itemtitles with arrays sized to the matches, and leaves the other three with their
 * tree values.
 */
public static int[] _itemids = null;
public static byte[] _itemlevels = null;
public static byte[] _itemhastext = null;
public static String[] _itemtitles = null;
public static int[] _itemheights = null;
/**
 * True while the bottom button panel is out. ResumableSub_Button1_Click reads it to decide whether
 * to open or close the panel, then flips it.
 */
public static boolean _panelshown = false;
/**
 * True while the search box holds text. It decides whether visible rows are bound as search rows
 * or tree rows, and which branch an item click takes.
 */
public static boolean _searchactive = false;
@Override
	 public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process gets here. It builds processBA, loads the table
		// of event subs for this class and records the display density that layout scaling needs.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.onvanha");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (onvanha).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage raises
        // activity_resume, so events are not delivered to a screen that is only half built.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // The stale activity BA is cleared at once, so nothing aimed at the old instance lands
        // between now and afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Layout size is unknown until Android measures the view. The wait runnable goes to the
		// starter helper, and when that call returns true the first check is posted 5 ms from now.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs the real setup once.
	 * The flag check keeps a stray repost from running setup a second time.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null when the activity paused before its first layout, and then no
			// setup is done.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params at the measured size, so percentage-based positions computed
			// later by the subs stay stable.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here. activityBA and _activity are created first, then process globals, then
	 * _globals (which creates the view wrappers), then activity_create (which uses them), and last
	 * activity_resume.
	 */
	private void afterFirstLayout() {
        // Drops out when a newer instance took over during the layout wait.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.onvanha");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the counter used for view ids, so every instance numbers its views from the same
        // starting point.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra events raised only when the shell runtime check is true; normal runs skip this
        // block.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Anis.M.shabaniyeh.onvanha", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (onvanha) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity, and the pause that follows clears
		// mostCurrent. In that case resume is not raised here, because onResume will post it
		// later.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (onvanha) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection on API 11 and later so the options menu is rebuilt with
				// items added during create. Any failure is only printed.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is turned on only when the program defines a handler for
            // its click. Reflection failures are printed and the menu still gets built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely, and the items in menuItems are
        // then skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Items marked addToBar appear in the action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so "<name>_click" matches the lower-case
			// sub names that processBA looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Every item but the action bar home item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, which avoids a failed lookup on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Passes the item title as the sender, so the click sub can tell which item fired.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Other modules pass this class to StartActivity to open the screen. This file does the same
	 * with the getObject handles of its own page fields.
	 */
	public static Class<?> getObject() {
		return onvanha.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any program code sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the keypress sub runs later from
			// the message queue. Finishing then happens inside runDirectly when the sub returns
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the sub synchronously. They fall through to Android's default
				// handling only when the sub returns false.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result counts as handled. A false result for Back finishes the activity.
		 * For example, _activity_keypress returns false for Back while the panel is hidden, so the
		 * screen closes.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
	@Override
     public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as the keypress path: a null or true result stops Android's default key-up
			// handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later calls to getIntent see it instead of the one that first
		// launched the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early before setup has finished (_activity is still null) and for instances that
        // were already replaced.
        if (_activity == null)
			return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (onvanha) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
			// isFinishing tells a user close or finish() call apart from a pause for another
			// screen. _activity_pause uses that difference.
			boolean userClosed = activityBA.activity.isFinishing();
            processBA.raiseEvent2(_activity, true, "activity_pause", false, userClosed);
		}
        processBA.setActivityPaused(true);
        // Clearing mostCurrent blocks the static subs until the next resume. A paused instance
        // that is not finishing is kept weakly, so a later onCreate can finish it.
        mostCurrent = null;
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
		
	}
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted, not raised directly, so it runs after Android has finished
        // its own resume work.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its instance weakly and checks it again on run. When the activity paused or was
     * replaced in the meantime, the resume event is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			onvanha mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (onvanha) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        // Result data goes to processBA first. The hook receives only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * The "globals" event reaches _globals, which creates the view wrappers and resets the arrays.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own event carrying the name and a granted flag.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else 
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Runs the process globals of the package's "main" class by reflection. Any failure,
            // including a missing class or method, is rethrown unchecked and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One cursor shared by every query in this file. Each query replaces its object, and each block
 * closes it when done.
 */
public SQL.CursorWrapper cursor = null;
public ButtonWrapper _button1 = null;
public LabelWrapper _label1 = null;
public ACEditTextWrapper searchEdit = null;
public PanelWrapper _pnl1 = null;
public CanvasWrapper canvas = null;
public customlistview _clv1 = null;
public LabelWrapper _label1cel = null;
public AVLoadingIndicatorViewWrapper _liv1 = null;
public ImageViewWrapper _img1 = null;
public ImageViewWrapper _imageview1 = null;
public PanelWrapper _shpanel = null;
public ButtonWrapper _searchb = null;
public ButtonWrapper _nightm = null;
public ButtonWrapper _aboutb = null;
public ButtonWrapper _settingb = null;
public ButtonWrapper _copyb = null;
public ButtonWrapper _nextb = null;
public ButtonWrapper _prevb = null;
public ButtonWrapper _myapp = null;
public ACSeekBarWrapper _pos1 = null;
/**
 * Supplies the database (_sql), the item count, the night-mode flag and the theme colours this
 * screen reads. The page fields that follow are used for their getObject class handles and a few
 * shared flags.
 */
public main mainModule = null;
public matnha matnhaPage = null;
public searchm searchPage = null;
public about aboutPage = null;
/**
 * Draws the background, styles menu labels and sets highlighted text for this screen.
 */
public myf helper = null;
public markha markhaModule = null;
public neshaneha neshanehaPage = null;
public setting settingPage = null;
public static String  _aboutb_click() throws Exception{
// Starts the about screen through its class handle. Nothing here waits for a result.
Common.StartActivity(processBA,(Object)(mostCurrent.aboutPage.getObject()));
return "";
}
/**
 * Builds the tree view from scratch. The layout is loaded and the search box is added at the top,
 * table2 is read into the parallel arrays, and one placeholder row per level-1 item is inserted.
 * The placeholders are filled in later by _clv1_visiblerangechanged.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
int _i = 0;
B4XViewWrapper _pnl = null;
LabelWrapper _samplelabel = null;
// Loading the layout fills the view fields that _globals created. Every view call below depends on
// this having run first.
mostCurrent._activity.LoadLayout("l_matnha",mostCurrent.activityBA);
mostCurrent._liv1.setIndicatorId((int) (17));
mostCurrent._liv1.setIndicatorColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._copyb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._myapp.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nextb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._prevb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.searchEdit.Initialize(mostCurrent.activityBA,"EdT1");
// PerXToCurrent(100) is the full screen width W. For W=1080 the box sits at top 1080*30/642 ≈ 50
// px with height 1080*20/642 + 108 ≈ 141 px, spanning the whole width.
mostCurrent._activity.AddView((View)(mostCurrent.searchEdit.getObject()),(int) (0),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*30/642.0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*20/642.0+Common.PerXToCurrent((float) (10),mostCurrent.activityBA)));
_edt1_focuschanged(anywheresoftware.b4a.keywords.Common.False);
// The canvas draws on _pnl1, which the helper paints as the background.
mostCurrent.canvas.Initialize((View)(mostCurrent._pnl1.getObject()));
mostCurrent._activity.setColor(mostCurrent.mainModule._backgroundcolor);
// Every array is sized by mainModule._itemcount. If table2 holds more rows than that, the loading
// loop below runs past the end of the arrays.
_expanded = new boolean[mostCurrent.mainModule._itemcount];
_itemids = new int[mostCurrent.mainModule._itemcount];
_itemlevels = new byte[mostCurrent.mainModule._itemcount];
_itemhastext = new byte[mostCurrent.mainModule._itemcount];
_itemtitles = new String[mostCurrent.mainModule._itemcount];
// Titles start as "" rather than null, so binding never reads a null title.
java.util.Arrays.fill(_itemtitles,"");
_itemheights = new int[mostCurrent.mainModule._itemcount];
{
final int step69 = 1;
final int limit69 = (int) (_expanded.length-1);
_i = (int) (0) ;
for (;_i <= limit69 ;_i = _i + step69 ) {
_expanded[_i] = anywheresoftware.b4a.keywords.Common.False;
 }
};
// The first column of the first row of table1 becomes the search hint. The cursor is closed
// straight after.
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table1"));
mostCurrent.cursor.setPosition((int) (0));
mostCurrent.searchEdit.setHint(mostCurrent.cursor.GetString2((int) (0)));
mostCurrent.cursor.Close();
mostCurrent.searchEdit.setTextSize((float) (20));
mostCurrent.searchEdit.setHeight((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*20/642.0+Common.PerXToCurrent((float) (10),mostCurrent.activityBA)));
mostCurrent.searchEdit.setTypeface(mostCurrent._label1.getTypeface());
mostCurrent.searchEdit.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
mostCurrent.searchEdit.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// Background and theme are applied before the rows exist. _applytheme's refresh therefore runs on
// an empty list.
mostCurrent.helper._drawbackground(mostCurrent.activityBA,mostCurrent.canvas,mostCurrent.mainModule._nightmode);
_applytheme();
// A throwaway label with fixed sample text, styled at the width of a level-0 row. Its height
// becomes the placeholder height for every row, before each row is measured for real.
_samplelabel = new LabelWrapper();
_samplelabel.Initialize(mostCurrent.activityBA,"");
_samplelabel.setText(BA.ObjectToCharSequence("بسم الله"));
mostCurrent.helper._setmenulabel(mostCurrent.activityBA,_samplelabel,mostCurrent._clv1._sv.getWidth()-Common.PerXToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (3),mostCurrent.activityBA));
// List height = 95% of screen height H minus the bottom and top bands derived from W. For H=1920
// and W=1080: 1824 − 38.7 − (77.4 + 108 + 11.8) ≈ 1588 px.
mostCurrent._clv1._base_resize(mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0-(Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*46/642.0+Common.PerXToCurrent((float) (10),mostCurrent.activityBA)+Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*7/642.0));
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table2"));
{
final int step110 = 1;
final int limit110 = (int) (mostCurrent.cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit110 ;_i = _i + step110 ) {
mostCurrent.cursor.setPosition(_i);
_itemids[_i] = mostCurrent.cursor.GetInt("tindex");
_itemlevels[_i] = (byte) (mostCurrent.cursor.GetInt("tlevel"));
_itemhastext[_i] = (byte) (mostCurrent.cursor.GetInt("ttext"));
_itemtitles[_i] = mostCurrent.cursor.GetString("ttitle");
// Only level-1 items start shown. Deeper items stay hidden until their parent is clicked open.
if (_itemlevels[_i]==1) { 
_expanded[(int) (_itemids[_i]-1)] = anywheresoftware.b4a.keywords.Common.True;
 }else {
_expanded[(int) (_itemids[_i]-1)] = anywheresoftware.b4a.keywords.Common.False;
 };
// A placeholder height for now. Binding a row writes the label's measured height here.
_itemheights[_i] = _samplelabel.getHeight();
 }
};
mostCurrent.cursor.Close();
// Only level-1 rows are inserted. Each row's value is its tindex as a string, which the click and
// bind subs turn back into a number.
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table2 where tlevel = 1"));
{
final int step126 = 1;
final int limit126 = (int) (mostCurrent.cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit126 ;_i = _i + step126 ) {
mostCurrent.cursor.setPosition(_i);
_pnl = _xui.CreatePanel(processBA,"");
_pnl.setLeft((int) (0));
_pnl.setTop((int) (0));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
_pnl.setHeight(_samplelabel.getHeight());
// Tag 0 marks a placeholder still to be bound. _clv1_visiblerangechanged builds the real row and
// sets the tag to 1.
_pnl.setTag((Object)(0));
mostCurrent._clv1._insertat(_i,_pnl,(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent.cursor.GetInt("tindex")))));
 }
};
mostCurrent.cursor.Close();
mostCurrent._clv1._refresh();
// The seek bar is hidden on this screen.
mostCurrent._pos1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The Menu key toggles the button panel. Back first hides the text cursor and closes the panel
 * when it is open. Otherwise the sub returns false, and HandleKeyDelayed then finishes the
 * activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU) { 
_button1_click();
return true;
 }
if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_edt1_focuschanged(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._shpanel.getVisible()) { 
_button1_click();
return true;
 }
 }
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// A pause that comes from closing the screen also calls Finish. A pause for another screen keeps
// the activity.
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.IME _myime = null;
// The theme is re-applied on every resume, so a night-mode change made on another screen shows
// here. The keyboard and text cursor are hidden as well.
_applytheme();
_myime = new anywheresoftware.b4a.objects.IME();
_myime.Initialize("");
_myime.HideKeyboard(mostCurrent.activityBA);
_edt1_focuschanged(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _button1_click() throws Exception{
// Each click starts a new resumable sub with a null parent. All shared state lives in statics, so
// the parent is never needed.
ResumableSub_Button1_Click rsub = new ResumableSub_Button1_Click(null);
rsub.resume(processBA, null);
}
// Slides the bottom button panel in or out and resizes the list to match.
public static class ResumableSub_Button1_Click extends BA.ResumableSub {
public ResumableSub_Button1_Click(onvanha parent) {
this.parent = parent;
}
onvanha parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (!_panelshown) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_panelshown = anywheresoftware.b4a.keywords.Common.True;
// When opening, the panel is first placed just inside the bottom edge. For H=1920 and W=1080 its
// top is 1920 − 38.7 ≈ 1881 px.
mostCurrent._shpanel.setTop((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0));
mostCurrent._shpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The list gives up another 8% of screen height, so the opened panel does not cover its last rows.
mostCurrent._clv1._base_resize(mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (5),mostCurrent.activityBA)-Common.PerYToCurrent((float) (8),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0-(Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*46/642.0+Common.PerXToCurrent((float) (10),mostCurrent.activityBA)+Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*7/642.0));
// Slides up by 8% of H over 313 ms. With the figures above the target top is 1920 − 153.6 − 38.7 ≈
// 1727 px.
mostCurrent._shpanel.SetLayoutAnimated((int) (313),mostCurrent._shpanel.getLeft(),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (8),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0),mostCurrent._shpanel.getWidth(),mostCurrent._shpanel.getHeight());
// The toggle button is hidden, moved above the panel and faded back in over 500 ms.
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setTop((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0-Common.PerYToCurrent((float) (8),mostCurrent.activityBA)));
mostCurrent._button1.SetVisibleAnimated((int) (500),anywheresoftware.b4a.keywords.Common.True);
break;

case 5:
this.state = 6;
_panelshown = anywheresoftware.b4a.keywords.Common.False;
// Closing restores the list to the height set in _activity_create.
mostCurrent._clv1._base_resize(mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0-(Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*46/642.0+Common.PerXToCurrent((float) (10),mostCurrent.activityBA)+Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*7/642.0));
mostCurrent._shpanel.SetLayoutAnimated((int) (313),mostCurrent._shpanel.getLeft(),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0),mostCurrent._shpanel.getWidth(),mostCurrent._shpanel.getHeight());
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setTop((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.PerYToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*23/642.0));
mostCurrent._button1.SetVisibleAnimated((int) (500),anywheresoftware.b4a.keywords.Common.True);
// Sleep schedules this sub to resume after 203 ms. Returning here gives the message loop back, and
// the next resume enters state 7.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (203));
this.state = 7;
return;

case 6:
this.state = -1;
break;

case 7:
this.state = 6;
// Hidden only after the slide-down has mostly run, so the panel does not vanish before it moves.
mostCurrent._shpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;
        }
    }
}
}
/**
 * The row value is a tindex, and _i = tindex − 1 is that item's array position. Items with text
 * open the text page. Headings in tree mode open or close. Headings in search mode open the next
 * item after them that has text.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
int _i = 0;
LabelWrapper _clabel1 = null;
boolean _expand = false;
int _t = 0;
int _j = 0;
B4XViewWrapper _pnl = null;
ImageViewWrapper _imgi = null;
NegativeImage _gm = null;
_edt1_focuschanged(anywheresoftware.b4a.keywords.Common.False);
_currentid = (int)(BA.ObjectToNumber(_value));
_skipitemclick = anywheresoftware.b4a.keywords.Common.False;
_i = (int) (BA.ObjectToNumber(_value)-1);
// In search mode _itemhastext still holds the tree-mode values, because search rebuilds only
// _itemids and _itemtitles, so tindex − 1 still finds the right flag.
if (_itemhastext[_i]==1) { 
_clabel1 = new LabelWrapper();
// View 0 of the row panel is the title label from the CellItem layout.
_clabel1.setObject((TextView)(mostCurrent._clv1._getpanel(_index).GetView((int) (0)).getObject()));
_currenttitle = _clabel1.getText();
// Rows at even list positions are tinted before the text page starts. Night mode uses a lighter
// translucent tint than day mode.
if (_index%2==0) { 
if (mostCurrent.mainModule._nightmode) { 
mostCurrent._clv1._getpanel(_index).setColor((int)(0x22888888));
 }else {
mostCurrent._clv1._getpanel(_index).setColor((int)(0x11000000));
 };
 };
mostCurrent.matnhaPage._pendingscroll = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.matnhaPage.getObject()));
 }else if (!_searchactive) { 
// The loading indicator moves on screen at 40% of W while rows change. Afterwards it goes to 140%
// of W, past the right edge.
mostCurrent._liv1.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA));
_expand = false;
_t = 0;
// Walk the items nested under the clicked one: collapse open ones, expand direct children.
for (_j = _i+1; _j <= _itemids.length-1 && _itemlevels[_j]>_itemlevels[_i]; _j++) {
// Example with levels [1,2,3,2,1] and a click on the first item while nothing below it is shown.
// j=1 is a direct child, so it is inserted at index+1 and t becomes 1. j=2 is a grandchild and
// stays hidden. j=3 is inserted at index+2. j=4 is a level-1 item and ends the walk.
if (_expanded[_j]) { 
_expanded[_j] = false;
// Every removal is at index+1, because removing a row moves the next one up into that slot. Shown
// grandchildren are closed along with the children.
mostCurrent._clv1._removeat((int) (_index+1));
_expand = false;
 }else if (_itemlevels[_j]==_itemlevels[_i]+1) { 
_expanded[_j] = true;
_pnl = _xui.CreatePanel(processBA,"");
_pnl.setLeft((int) (0));
_pnl.setTop((int) (0));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
_pnl.setHeight(Common.PerXToCurrent((float) (5),mostCurrent.activityBA));
_pnl.setTag((Object)(0));
mostCurrent._clv1._insertat((int) (_index+1+_t),_pnl,(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_itemids[_j]))));
_t = (int) (_t+1);
_expand = true;
 }
}
_imgi = new ImageViewWrapper();
// View 1 of the row is the arrow image: bu3.png when the item was just opened, l3.png otherwise.
// Night mode uses the inverted bitmap.
_imgi.setObject((ImageView)(mostCurrent._clv1._getpanel(_index).GetView((int) (1)).getObject()));
if (mostCurrent.mainModule._nightmode) { 
_gm = new NegativeImage();
if (_expand) { 
_imgi.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"bu3.png").getObject())));
 }else {
_imgi.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"l3.png").getObject())));
 };
 }else {
if (_expand) { 
_imgi.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"bu3.png").getObject()));
 }else {
_imgi.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"l3.png").getObject()));
 };
 };
mostCurrent._clv1._refresh();
mostCurrent._liv1.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (140),mostCurrent.activityBA));
 }else {
mostCurrent.cursor.Close();
// Search mode only. _currentid holds the clicked item's tindex, so for 12 this picks the lowest
// tindex above 12 that has ttext = 1. When no row matches, nothing opens.
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table2 where (tindex >"+BA.NumberToString(_currentid)+" and ttext = 1) ORDER BY tindex LIMIT 1"));
if (mostCurrent.cursor.getRowCount()==1) { 
mostCurrent.cursor.setPosition((int) (0));
_currentid = mostCurrent.cursor.GetInt("tindex");
_currenttitle = mostCurrent.cursor.GetString("ttitle");
if (_index%2==0) { 
if (mostCurrent.mainModule._nightmode) { 
mostCurrent._clv1._getpanel(_index).setColor((int)(0x22888888));
 }else {
mostCurrent._clv1._getpanel(_index).setColor((int)(0x11000000));
 };
 };
mostCurrent.matnhaPage._pendingscroll = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.matnhaPage.getObject()));
 };
mostCurrent.cursor.Close();
 };
return "";
}
/**
 * Any scroll hides the keyboard and the search box's text cursor.
 */
public static String  _clv1_scrollchanged(int _position) throws Exception{
anywheresoftware.b4a.objects.IME _myime = null;
_myime = new anywheresoftware.b4a.objects.IME();
_myime.Initialize("");
_myime.HideKeyboard(mostCurrent.activityBA);
_edt1_focuschanged(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Binds only rows still tagged 0 inside the visible range. It stops once the rows bound in this
 * call reach 135% of screen height (2592 px for H=1920), which limits the work per scroll event.
 */
public static String  _clv1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
int _i = 0;
int _totalheight = 0;
// The +0 and −0 margins change nothing. The clamps keep the indexes inside 0..size−1.
_lastindex = (int) (anywheresoftware.b4a.keywords.Common.Min(_lastindex+0,mostCurrent._clv1._getsize()-1));
_firstindex = (int) (anywheresoftware.b4a.keywords.Common.Max(0,_firstindex-0));
_i = 0;
_totalheight = 0;
{
final int step6 = 1;
final int limit6 = _lastindex;
_i = _firstindex ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Rows with tag 1 are already built and are skipped, so scrolling back over them costs nothing.
if ((mostCurrent._clv1._getpanel(_i).getTag()).equals((Object)(0))) { 
if (_searchactive==anywheresoftware.b4a.keywords.Common.True) { 
_bindsearchitem(_i,(int)(BA.ObjectToNumber(mostCurrent._clv1._getvalue(_i))));
 }else {
_bindlistitem(_i,(int)(BA.ObjectToNumber(mostCurrent._clv1._getvalue(_i))));
 };
_totalheight = (int) (_totalheight+mostCurrent._clv1._getpanel(_i).getHeight());
// Binding replaces the panel, so this tags the new panel and it is not built again.
mostCurrent._clv1._getpanel(_i).setTag((Object)(1));
if (_totalheight>=anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (135),mostCurrent.activityBA)) { 
if (true) return "";};
 };
 }
};
return "";
}
// Shows the text cursor of the search field only while it has focus.
public static String  _edt1_focuschanged(boolean _hasfocus) throws Exception{
// JavaObject calls TextView.setCursorVisible on the underlying view, since the wrapper has no
// method for it.
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(mostCurrent.searchEdit.getObject());
_jo.RunMethod("setCursorVisible",new Object[]{(Object)(_hasfocus)});
return "";
}
/**
 * Any non-empty text switches to search mode and lists every title that matches. Clearing the text
 * rebuilds the whole tree the same way _activity_create does, with every item collapsed back to
 * level 1.
 */
public static String  _edt1_textchanged(String _oldtext,String _newtext) throws Exception{
LabelWrapper _samplelabel = null;
String _input = "";
int _i = 0;
int _n = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _pnl2 = null;
// Typing shows the cursor again, after the other handlers hid it.
_edt1_focuschanged(anywheresoftware.b4a.keywords.Common.True);
_skipitemclick = anywheresoftware.b4a.keywords.Common.False;
_samplelabel = new LabelWrapper();
_samplelabel.Initialize(mostCurrent.activityBA,"");
_samplelabel.setText(BA.ObjectToCharSequence("بسم الله"));
mostCurrent.helper._setmenulabel(mostCurrent.activityBA,_samplelabel,mostCurrent._clv1._sv.getWidth()-Common.PerXToCurrent((float) (5),mostCurrent.activityBA)-Common.PerXToCurrent((float) (3),mostCurrent.activityBA));
if (mostCurrent.searchEdit.getText().length()>0) { 
_searchactive = anywheresoftware.b4a.keywords.Common.True;
// Normalise Persian letters and digits before searching.
_input = mostCurrent.searchEdit.getText().replace("\u06cc","\u064a").replace("\u0649","\u064a").replace("\u0643","\u06a9").replace("\u0625","\u0627").replace("\u0623","\u0627").replace("\u06f1","1").replace("\u06f2","2").replace("\u06f3","3").replace("\u06f4","4").replace("\u06f5","5").replace("\u06f6","6").replace("\u06f7","7").replace("\u06f8","8").replace("\u06f9","9").replace("\u06f0","0");
// The text is bound as a parameter inside %…% wildcards, so it matches anywhere in ttitle1. After
// the mapping above, typing Persian digits "۱۲" searches for "12".
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery2("SELECT * FROM table2 WHERE (ttitle1 LIKE ?)",new String[]{"%"+_input+"%"}));
mostCurrent._clv1._clear();
mostCurrent.cursor.setPosition((int) (0));
// Only the ids and titles are resized to the match count. The other arrays keep their tree values,
// which the click handler still reads by tindex − 1.
_itemids = new int[mostCurrent.cursor.getRowCount()];
_itemtitles = new String[mostCurrent.cursor.getRowCount()];
java.util.Arrays.fill(_itemtitles,"");
{
final int step19 = 1;
final int limit19 = (int) (mostCurrent.cursor.getRowCount()-1);
_n = (int) (0) ;
for (;_n <= limit19 ;_n = _n + step19 ) {
mostCurrent.cursor.setPosition(_n);
_itemids[_n] = mostCurrent.cursor.GetInt("tindex");
_itemtitles[_n] = mostCurrent.cursor.GetString("ttitle");
_pnl2 = _xui.CreatePanel(processBA,"");
_pnl2.setTag((Object)(0));
_pnl2.setLeft((int) (0));
_pnl2.setTop((int) (0));
_pnl2.setWidth(mostCurrent._clv1._sv.getWidth());
_pnl2.setHeight(_samplelabel.getHeight());
// Search rows go in at position n in match order, so list position, array position and
// _bindsearchitem's index all agree.
mostCurrent._clv1._insertat(_n,_pnl2,(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_itemids[_n]))));
 }
};
mostCurrent.cursor.Close();
 }else {
// This branch repeats the tree load from _activity_create. A change to one copy must also be made
// in the other.
_searchactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._clv1._clear();
_expanded = new boolean[mostCurrent.mainModule._itemcount];
_itemids = new int[mostCurrent.mainModule._itemcount];
_itemlevels = new byte[mostCurrent.mainModule._itemcount];
_itemhastext = new byte[mostCurrent.mainModule._itemcount];
_itemtitles = new String[mostCurrent.mainModule._itemcount];
java.util.Arrays.fill(_itemtitles,"");
_itemheights = new int[mostCurrent.mainModule._itemcount];
{
final int step50 = 1;
final int limit50 = (int) (_expanded.length-1);
_i = (int) (0) ;
for (;_i <= limit50 ;_i = _i + step50 ) {
_expanded[_i] = anywheresoftware.b4a.keywords.Common.False;
 }
};
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table1"));
mostCurrent.cursor.setPosition((int) (0));
mostCurrent.searchEdit.setHint(mostCurrent.cursor.GetString2((int) (0)));
mostCurrent.cursor.Close();
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table2"));
{
final int step60 = 1;
final int limit60 = (int) (mostCurrent.cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit60 ;_i = _i + step60 ) {
mostCurrent.cursor.setPosition(_i);
_itemids[_i] = mostCurrent.cursor.GetInt("tindex");
_itemlevels[_i] = (byte) (mostCurrent.cursor.GetInt("tlevel"));
_itemhastext[_i] = (byte) (mostCurrent.cursor.GetInt("ttext"));
_itemtitles[_i] = mostCurrent.cursor.GetString("ttitle");
if (_itemlevels[_i]==1) { 
_expanded[(int) (_itemids[_i]-1)] = anywheresoftware.b4a.keywords.Common.True;
 }else {
_expanded[(int) (_itemids[_i]-1)] = anywheresoftware.b4a.keywords.Common.False;
 };
_itemheights[_i] = _samplelabel.getHeight();
 }
};
mostCurrent.cursor.Close();
mostCurrent.cursor.setObject(mostCurrent.mainModule._sql.ExecQuery("select * from table2 where tlevel = 1"));
{
final int step76 = 1;
final int limit76 = (int) (mostCurrent.cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit76 ;_i = _i + step76 ) {
mostCurrent.cursor.setPosition(_i);
_pnl = _xui.CreatePanel(processBA,"");
_pnl.setLeft((int) (0));
_pnl.setTop((int) (0));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
_pnl.setHeight(_samplelabel.getHeight());
_pnl.setTag((Object)(0));
mostCurrent._clv1._insertat(_i,_pnl,(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent.cursor.GetInt("tindex")))));
 }
};
mostCurrent.cursor.Close();
mostCurrent._clv1._refresh();
 }
;
return "";
}
/**
 * Runs before every activity_create. It creates fresh view wrappers for this instance and empties
 * the arrays. It reads mainModule._itemcount, so mainModule must already be set.
 */
public static String  _globals() throws Exception{
mostCurrent.cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.searchEdit = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_expanded = new boolean[(int) (0)];
_itemids = new int[(int) (0)];
_itemlevels = new byte[(int) (0)];
_itemhastext = new byte[(int) (0)];
_itemtitles = new String[(int) (0)];
java.util.Arrays.fill(_itemtitles,(""));
// Unlike the arrays above it, this one gets its full size at once. _activity_create replaces it
// anyway.
_itemheights = new int[mostCurrent.mainModule._itemcount];
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._label1cel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._liv1 = new de.donmanfred.AVLoadingIndicatorViewWrapper();
mostCurrent._img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._shpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._searchb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._nightm = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._aboutb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._settingb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._copyb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._nextb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._prevb = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._myapp = new anywheresoftware.b4a.objects.ButtonWrapper();
// A new instance always starts with the panel closed and search off.
_panelshown = false;
_searchactive = false;
mostCurrent._pos1 = new de.amberhome.objects.appcompat.ACSeekBarWrapper();
return "";
}
public static String  _myapp_click() throws Exception{
Phone.PhoneIntents _intents = null;
_intents = new Phone.PhoneIntents();
// Opens a web page through a browser intent.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intents.OpenBrowser("http://channel.example/apps")));
return "";
}
/**
 * Switches night mode and saves the choice in STable.nmode (1 = night, 0 = day). It then recolours
 * the screen and inverts or restores the button icons.
 */
public static String  _nightm_click() throws Exception{
int _i = 0;
NegativeImage _gm = null;
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._clv1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// Tagging every row 0 makes the next visible-range pass rebuild the rows with the new colours.
mostCurrent._clv1._getpanel(_i).setTag((Object)(0));
 }
};
mostCurrent._clv1._refresh();
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.mainModule._nightmode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.setColor(mostCurrent.mainModule._backgroundcolor);
mostCurrent._shpanel.setColor(mostCurrent.mainModule._backgroundcolor);
mostCurrent.searchEdit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent.searchEdit.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._nightm.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nmode.png").getObject()));
mostCurrent._searchb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png").getObject()));
mostCurrent._copyb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"content-copy.png").getObject()));
mostCurrent._settingb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings-applications.png").getObject()));
mostCurrent._aboutb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"about.png").getObject()));
mostCurrent._myapp.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"apps.png").getObject()));
mostCurrent.mainModule._sql.ExecNonQuery("update STable set nmode = 0");
 }else {
_gm = new NegativeImage();
mostCurrent.mainModule._nightmode = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// XOR with 0x00FFFFFF inverts the RGB channels and keeps alpha. For example 0xFFE0D0C0 becomes
// 0xFF1F2F3F.
mostCurrent._shpanel.setColor(anywheresoftware.b4a.keywords.Common.Bit.Xor(mostCurrent.mainModule._backgroundcolor,(int) (0x00ffffff)));
mostCurrent.searchEdit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.searchEdit.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._nightm.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dmode.png").getObject()));
mostCurrent._searchb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png").getObject())));
mostCurrent._copyb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"content-copy.png").getObject())));
mostCurrent._settingb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings-applications.png").getObject())));
mostCurrent._aboutb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"about.png").getObject())));
mostCurrent._myapp.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"apps.png").getObject())));
mostCurrent.mainModule._sql.ExecNonQuery("update STable set nmode = 1");
 };
// The list background is tiled from b.png, scaled to a square 60% of W across (648 px for W=1080).
mostCurrent.helper._settiledbackground(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._clv1._asview().getObject()))),anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"b.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.False));
mostCurrent.helper._drawbackground(mostCurrent.activityBA,mostCurrent.canvas,mostCurrent.mainModule._nightmode);
return "";
}
/**
 * Applies the theme for the current night-mode value without changing it or writing to the
 * database. It uses the same colours and icons as _nightm_click.
 */
public static String  _applytheme() throws Exception{
int _i = 0;
NegativeImage _gm = null;
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._clv1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
mostCurrent._clv1._getpanel(_i).setTag((Object)(0));
 }
};
mostCurrent._clv1._refresh();
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.setColor(mostCurrent.mainModule._backgroundcolor);
mostCurrent._shpanel.setColor(mostCurrent.mainModule._backgroundcolor);
mostCurrent.searchEdit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent.searchEdit.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._nightm.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nmode.png").getObject()));
mostCurrent._searchb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png").getObject()));
mostCurrent._copyb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"content-copy.png").getObject()));
mostCurrent._settingb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings-applications.png").getObject()));
mostCurrent._aboutb.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"about.png").getObject()));
mostCurrent._myapp.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"apps.png").getObject()));
 }else {
_gm = new NegativeImage();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._shpanel.setColor(anywheresoftware.b4a.keywords.Common.Bit.Xor(mostCurrent.mainModule._backgroundcolor,(int) (0x00ffffff)));
mostCurrent.searchEdit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.searchEdit.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._nightm.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dmode.png").getObject()));
mostCurrent._searchb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search.png").getObject())));
mostCurrent._copyb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"content-copy.png").getObject())));
mostCurrent._settingb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings-applications.png").getObject())));
mostCurrent._aboutb.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"about.png").getObject())));
mostCurrent._myapp.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"apps.png").getObject())));
 };
mostCurrent.helper._settiledbackground(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._clv1._asview().getObject()))),anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"b.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.False));
mostCurrent.helper._drawbackground(mostCurrent.activityBA,mostCurrent.canvas,mostCurrent.mainModule._nightmode);
return "";
}
/**
 * Builds a full tree row and inserts it at the given list index. It is otherwise the same as
 * _bindlistitem, which replaces a placeholder instead of inserting.
 */
public static String  _addlistitem(int _index,int _key) throws Exception{
boolean _striped = false;
B4XViewWrapper _pnl = null;
int _i = 0;
int _count = 0;
NegativeImage _gm = null;
_count = 0;
{
final int step5 = 1;
// Counts the shown items before position key−1 to get the row's place in the visible list. For
// key=5 it checks positions 0..3. If 0, 1 and 3 are shown the count is 3, which is odd, so the row
// is not striped.
final int limit5 = (int) (_key-2);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (_expanded[_i]) { 
_count = (int) (_count+1);
 };
 }
};
_striped = (_count%2==0);
mostCurrent._clv1._refresh();
_pnl = _xui.CreatePanel(processBA,"");
_pnl.setLeft((int) (0));
_pnl.setTop((int) (0));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
// This 10%-of-H height only holds while the CellItem layout loads. The row's final height is the
// label height measured below.
_pnl.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA)));
_pnl.LoadLayout("CellItem",mostCurrent.activityBA);
// Replaces the precomposed alef-with-hamza with a plain alef followed by a combining hamza above
// before the title is shown.
mostCurrent.helper._sethighlightedtext(mostCurrent.activityBA,mostCurrent._label1cel,_itemtitles[(int) (_key-1)].replace("\u0623","\u0627\u0654"),anywheresoftware.b4a.keywords.Common.False,(int) (0),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1cel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if (_itemhastext[(int) (_key-1)]==1) { 
mostCurrent._img1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._imageview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
_gm = new NegativeImage();
// The arrow uses the next item's shown flag, so a heading shows bu3.png when its first child is in
// the list.
if (_expanded[_key]==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imageview1.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bu3.png").getObject())));
 }else {
mostCurrent._imageview1.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"l3.png").getObject())));
 };
 };
 }else {
mostCurrent._label1cel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_itemhastext[(int) (_key-1)]==1) { 
mostCurrent._img1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._imageview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
if (_expanded[_key]==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bu3.png").getObject()));
 }else {
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"l3.png").getObject()));
 };
 };
 };
mostCurrent._label1cel.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
mostCurrent._label1cel.setTop((int) (0));
// Label width shrinks by 3% of W for each level. For W=1080 and level 2 it is 1080 − 54 − 3×32.4 ≈
// 928 px.
mostCurrent.helper._setmenulabel(mostCurrent.activityBA,mostCurrent._label1cel,(int) (mostCurrent._clv1._sv.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
// Hidden items get a zero-height row. Shown items take the label height, striped when their
// visible position is even.
if (_expanded[(int) (_key-1)]) { 
_pnl.setHeight(mostCurrent._label1cel.getHeight());
if (_striped) { 
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
_pnl.setColor((int)(0x22888888));
 }else {
_pnl.setColor((int)(0x11000000));
 };
 };
 }else {
_pnl.setHeight((int) (0));
 };
_itemheights[(int) (_key-1)] = mostCurrent._label1cel.getHeight();
mostCurrent._clv1._insertat(_index,_pnl,(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_key))));
// Text items draw a tree connector. img1 is a 1 px tick at mid-row, 1% of W wide. imageview1 is a
// 1 px vertical line, half-row tall, or full-row when the next item is a sibling with text, so the
// lines join.
if (_itemhastext[(int) (_key-1)]==1) { 
mostCurrent._img1.setTop((int) (_itemheights[(int) (_key-1)]/(double)2));
mostCurrent._img1.setHeight((int) (1));
mostCurrent._img1.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
// For level 1 and W=1080 the tick starts at 1080 − 64.8 + 10.8 ≈ 1026 px.
mostCurrent._img1.setLeft((int) (mostCurrent._clv1._asview().getWidth()-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._imageview1.setWidth((int) (1));
mostCurrent._imageview1.setHeight((int) (_itemheights[(int) (_key-1)]/(double)2));
// The length check comes first and stops the read of the next item when this item is the last one.
if (_key<_expanded.length && _itemhastext[_key]==1 && _itemlevels[_key]==_itemlevels[(int) (_key-1)]) { 
mostCurrent._imageview1.setHeight(_itemheights[(int) (_key-1)]);
 };
mostCurrent._imageview1.setLeft((int) (mostCurrent._clv1._asview().getWidth()-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._imageview1.setTop((int) (0));
 }else {
mostCurrent._imageview1.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)));
mostCurrent._imageview1.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)));
mostCurrent._imageview1.setLeft((int) (mostCurrent._clv1._asview().getWidth()-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
// Headings show a square arrow icon 3% of W wide, centred vertically. For a 100 px row and W=1080
// its top is 50 − 16.2 ≈ 33 px.
mostCurrent._imageview1.setTop((int) ((_itemheights[(int) (_key-1)]/(double)2)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)/(double)2));
 };
return "";
}
public static String  _process_globals() throws Exception{
_currentid = (int) (0);
_currenttitle = "";
_skipitemclick = anywheresoftware.b4a.keywords.Common.False;
// The XUI instance creates every row panel in this file, so it must exist before any list is
// built.
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Called from _clv1_visiblerangechanged to turn a placeholder into a full tree row in place. The
 * row's measured height is passed to _replaceat and stored in _itemheights.
 */
public static String  _bindlistitem(int _index,int _key) throws Exception{
boolean _striped = false;
B4XViewWrapper _pnl = null;
int _i = 0;
int _count = 0;
NegativeImage _gm = null;
_count = 0;
{
final int step5 = 1;
final int limit5 = (int) (_key-2);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (_expanded[_i]) { 
_count = (int) (_count+1);
 };
 }
};
_striped = (_count%2==0);
mostCurrent._clv1._refresh();
_pnl = _xui.CreatePanel(processBA,"");
_pnl.setLeft((int) (0));
_pnl.setTop((int) (0));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
_pnl.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA)));
_pnl.LoadLayout("CellItem",mostCurrent.activityBA);
mostCurrent.helper._sethighlightedtext(mostCurrent.activityBA,mostCurrent._label1cel,_itemtitles[(int) (_key-1)].replace("\u0623","\u0627\u0654"),anywheresoftware.b4a.keywords.Common.False,(int) (0),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1cel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if (_itemhastext[(int) (_key-1)]==1) { 
mostCurrent._img1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._imageview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
_gm = new NegativeImage();
if (_expanded[_key]==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imageview1.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bu3.png").getObject())));
 }else {
mostCurrent._imageview1.SetBackgroundImageNew(_gm.NegativeBMP((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"l3.png").getObject())));
 };
 };
 }else {
mostCurrent._label1cel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_itemhastext[(int) (_key-1)]==1) { 
mostCurrent._img1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._imageview1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
if (_expanded[_key]==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bu3.png").getObject()));
 }else {
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"l3.png").getObject()));
 };
 };
 };
mostCurrent._label1cel.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
mostCurrent._label1cel.setTop((int) (0));
mostCurrent.helper._setmenulabel(mostCurrent.activityBA,mostCurrent._label1cel,(int) (mostCurrent._clv1._sv.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
if (_expanded[(int) (_key-1)]) { 
_pnl.setHeight(mostCurrent._label1cel.getHeight());
if (_striped) { 
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
_pnl.setColor((int)(0x22888888));
 }else {
_pnl.setColor((int)(0x11000000));
 };
 };
 }else {
_pnl.setHeight((int) (0));
 };
_itemheights[(int) (_key-1)] = mostCurrent._label1cel.getHeight();
// Replacing a row keeps the list position and passes the new height, so the list can move the rows
// below it.
mostCurrent._clv1._replaceat(_index,_pnl,_itemheights[(int) (_key-1)],(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_key))));
if (_itemhastext[(int) (_key-1)]==1) { 
mostCurrent._img1.setTop((int) (_itemheights[(int) (_key-1)]/(double)2));
mostCurrent._img1.setHeight((int) (1));
mostCurrent._img1.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._img1.setLeft((int) (mostCurrent._clv1._asview().getWidth()-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._imageview1.setWidth((int) (1));
mostCurrent._imageview1.setHeight((int) (_itemheights[(int) (_key-1)]/(double)2));
if (_key<_expanded.length && _itemhastext[_key]==1 && _itemlevels[_key]==_itemlevels[(int) (_key-1)]) { 
mostCurrent._imageview1.setHeight(_itemheights[(int) (_key-1)]);
 };
mostCurrent._imageview1.setLeft((int) (mostCurrent._clv1._asview().getWidth()-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._imageview1.setTop((int) (0));
 }else {
mostCurrent._imageview1.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)));
mostCurrent._imageview1.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)));
mostCurrent._imageview1.setLeft((int) (mostCurrent._clv1._asview().getWidth()-((_itemlevels[(int) (_key-1)]+1)*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._imageview1.setTop((int) ((_itemheights[(int) (_key-1)]/(double)2)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)/(double)2));
 };
return "";
}
public static String  _searchb_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.searchPage.getObject()));
return "";
}
/**
 * In search mode the index is both the list position and the position in the match arrays. Rows
 * are striped by index parity and sized to a label measured at 94% − 5% = 89% of W (961 px for
 * W=1080).
 */
public static String  _bindsearchitem(int _index,int _key) throws Exception{
LabelWrapper _measurelabel = null;
B4XViewWrapper _pnl = null;
_measurelabel = new LabelWrapper();
_measurelabel.Initialize(mostCurrent.activityBA,"");
_measurelabel.setText(BA.ObjectToCharSequence(_itemtitles[_index]));
mostCurrent.helper._setmenulabel(mostCurrent.activityBA,_measurelabel,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (94),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
_pnl = _xui.CreatePanel(processBA,"");
_pnl.setLeft((int) (0));
_pnl.setTop((int) (0));
_pnl.setWidth(mostCurrent._clv1._sv.getWidth());
_pnl.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA)));
_pnl.LoadLayout("CellItem",mostCurrent.activityBA);
if (_index%2==0) { 
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
_pnl.setColor((int)(0x22888888));
 }else {
_pnl.setColor((int)(0x11000000));
 };
 };
// The title is rewritten in place. Once every precomposed alef-with-hamza is gone, later binds of
// the same row leave it unchanged.
_itemtitles[_index] = _itemtitles[_index].replace("\u0623","\u0627\u0654");
mostCurrent.helper._sethighlightedtext(mostCurrent.activityBA,mostCurrent._label1cel,_itemtitles[_index],anywheresoftware.b4a.keywords.Common.False,(int) (0),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent.mainModule._nightmode==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1cel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
mostCurrent._label1cel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
mostCurrent._label1cel.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
mostCurrent._label1cel.setTop((int) (0));
mostCurrent.helper._setmenulabel(mostCurrent.activityBA,mostCurrent._label1cel,(int) (mostCurrent._clv1._asview().getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA)));
// Tagged 1 here as well, so this row is not bound twice even before the caller retags it.
_pnl.setTag((Object)(1));
mostCurrent._clv1._replaceat(_index,_pnl,_measurelabel.getHeight(),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_key))));
return "";
}
public static String  _settingb_click() throws Exception{
int _i = 0;
// Tells the settings screen to apply its default toggle before it is started.
mostCurrent.settingPage._toggledefault = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.settingPage.getObject()));
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._clv1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Every row is tagged for rebinding, so a change made on the settings screen shows when the list
// is next laid out.
mostCurrent._clv1._getpanel(_i).setTag((Object)(0));
 }
};
mostCurrent._clv1._refresh();
return "";
}
}
