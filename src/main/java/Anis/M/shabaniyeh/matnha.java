/*
 * Shows one text record, read from table3 by the id in onvanha._currentid, as a vertical list with
 * one item for each newline-separated line, and builds each item's views only while it is on
 * screen. The Android lifecycle callbacks forward to the BA runtime, which raises the static
 * underscore handlers below. Those handlers share state through static fields and through the view
 * fields of mostCurrent. The order is fixed: _globals creates the view wrappers, _activity_create
 * loads the text, _insert_items_to_clv adds sized placeholder panels, and
 * _clv1_visiblerangechanged fills the visible panels and empties the rest, using each panel's tag
 * as a built flag. When the record was opened from a search, match offsets are collected and the
 * next and previous buttons step through them and through the other search hits.
 */
package Anis.M.shabaniyeh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;
import b4a.objects.NegativeImage.NegativeImage;
import b4a.util.BClipboard;

import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACSeekBarWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import ir.TeamEight.Justify.Beta.teameightjustifybeta;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can add menu items to it. All event handlers are static
 * and reach the current views through mostCurrent, so only one instance is meant to be live at a
 * time.
 */
public class matnha extends Activity implements B4AActivity {
    /**
     * False from onCreate until WaitForLayout sees a nonzero layout width. It keeps
     * afterFirstLayout from running a second time for the same layout.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Set in onCreate and onResume and cleared in onPause. Every static handler reads its views
     * through this reference, and afterFirstLayout and ResumeMessage compare against it to ignore
     * instances that have been replaced.
     */
    public static matnha mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance, so two copies of this screen never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, created once by the first onCreate and reused by every later instance. It
     * holds the event subs loaded from this class.
     */
    public static BA processBA;
    /**
     * True until the first activity_create event has been raised; it is passed as that event's
     * firstTime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static B4XViewWrapper.XUI _xui = null;
    /**
     * Set together by _searchb_click. _clv1_visiblerangechanged keeps jumping to
     * _scrolltargetindex until that item is first visible, or until the last item is visible and
     * built, and then clears _pendingscroll.
     */
    public static int _scrolltargetindex = 0;
    public static boolean _pendingscroll = false;
    /**
     * Created in _process_globals and initialized in _activity_create with intervals of 1000, 20
     * and 2000 ms. Their event prefixes route ticks to _toasttm_tick, _starttm_tick and
     * _progresstm_tick.
     */
    public static Timer _toasttimer = null;
    public static Timer _starttimer = null;
    public static Timer _progresstimer = null;
    /**
     * Set when next or previous moves to another search hit. _activity_create reads _movedbackward
     * to start at the last match of the new record, then clears both.
     */
    public static boolean _movedforward = false;
    public static boolean _movedbackward = false;
    /**
     * When true, _activity_resume rebuilds the whole list and keeps the first visible index;
     * otherwise it only marks the items for rebuild.
     */
    public static boolean _needsreload = false;
    /**
     * True when _fulltext holds the record as stored, headings and markers included. When false,
     * it holds the text with those removed. In that case item k matches item 2k-1 of the true
     * mode, a conversion that is used wherever item numbers are saved or moved between modes.
     */
    public static boolean _searchmode = false;
    /**
     * Asks for a scroll to _currentitem. It is consumed by _starttm_tick, or by
     * _clv1_visiblerangechanged once that item has been built.
     */
    public static boolean _jumppending = false;
    /**
     * Text of the current record. List item values are character offsets into it, so the list must
     * be rebuilt whenever this string is replaced.
     */
    public static String _fulltext = "";
    public static boolean _hasmorelines = false;
    /**
     * Scan state of _insert_items_to_clv: the start of the current line and the index of the
     * newline that ends it.
     */
    public static int _lineend = 0;
    public static int _linestart = 0;
    /**
     * Start offsets of search matches in the record. _globals allocates 1000 slots, _matchcount
     * counts the filled ones, and _currentmatch indexes the one being shown.
     */
    public static int[] _matchpositions = null;
    public static int _currentmatch = 0;
    public static int _matchcount = 0;
    /**
     * _currentitem is the list index that holds the current match. _visibleitem is the first
     * visible item, which _activity_pause saves as the reading position.
     */
    public static int _currentitem = 0;
    public static int _visibleitem = 0;
    /**
     * Time from DateTime.getNow when the toast appeared. _toasttm_tick compares it against the
     * timer interval.
     */
    public static long _toaststarttime = 0;
    public static boolean _panelshown = false;
    /**
     * Mirrors whether marktable has a row for the current id. The icon of button3 always follows
     * this flag.
     */
    public static boolean _bookmarked = false;
    /**
     * When true, _activity_create skips layout loading and view setup and only animates the
     * background. Next and previous set it around their re-entrant calls, because the layout is
     * already loaded.
     */
    public static boolean _suppressload = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Result of subExists, looked up on the first key press and cached for the life of the
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * One cursor shared by every query in this class. Each user closes it before the next query
     * reuses the wrapper.
     */
    public SQL.CursorWrapper _cursor = null;
    public LabelWrapper _label1 = null;
    public teameightjustifybeta _justifier = null;
    /**
     * Scratch label. _clv1_visiblerangechanged puts each item's text into it and reads it back,
     * _qk_click rewrites its text, and _copyb_click copies its text size and typeface.
     */
    public LabelWrapper _jstlabel = null;
    public customlistview _clv1 = null;
    /**
     * Bound by LoadLayout of "cellitemmatn" each time an item panel is built, so they always point
     * at the most recently built item. label2cel carries the highlighted copy of the text.
     */
    public LabelWrapper _label1cel = null;
    public LabelWrapper _label2cel = null;
    public AVLoadingIndicatorViewWrapper _liv1 = null;
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button3 = null;
    public ButtonWrapper _button4 = null;
    public ButtonWrapper _copytext = null;
    public ButtonWrapper _sharetext = null;
    public ScrollViewWrapper _scrollview1 = null;
    public ACEditTextWrapper _copyeditor = null;
    public PanelWrapper _pnl1 = null;
    public CanvasWrapper _canvas = null;
    public PanelWrapper _shpanel = null;
    public LabelWrapper _toasttext = null;
    public ButtonWrapper _nextb = null;
    public ButtonWrapper _prevb = null;
    public ButtonWrapper _searchb = null;
    public ButtonWrapper _nightm = null;
    public ButtonWrapper _aboutb = null;
    public ButtonWrapper _settingb = null;
    public ButtonWrapper _copyb = null;
    /**
     * Seek bar turned upright and used as the list's scroll indicator. Its maximum is the content
     * height minus the view height, and it accepts touches only for two seconds after an item tap.
     */
    public ACSeekBarWrapper _pos1 = null;
    /**
     * Heading spans, recorded by _insert_items_to_clv in the true mode. _label1cel_click reads
     * them in the false mode to show the heading for a tapped paragraph.
     */
    public _mytype[] _paragraphs = null;
    public main _main = null;
    public onvanha _onvanha = null;
    public searchm _searchm = null;
    public about _about = null;
    public myf _myf = null;
    public markha _markha = null;
    public neshaneha _neshaneha = null;
    public setting _setting = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA and loads the event subs. A later
        // creation finishes the paused instance kept in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.matnha");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (matnha).");
                previous.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Requests no title bar and sets FLAG_FULLSCREEN, matching the
        // fullScreen and includeTitle constants.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity BA is cleared here and set again in afterFirstLayout, once this instance's
        // BA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The handler only runs after the first layout pass has given the layout a size. It is
        // posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Builds the activity BA once the layout is measured, then raises globals, activity_create and
     * activity_resume in that order. It returns at once if a newer instance has become mostCurrent
     * in the meantime.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.matnha");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "Anis.M.shabaniyeh.matnha", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals creates the view wrappers, and _globals must
        // run before activity_create loads the layout into those wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (matnha) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can cause another instance to become current. Resume is raised only if
        // this one still is.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (matnha) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the menu is rebuilt with items added during create, on API
        // 11 and above.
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
        // Items are collected here before the options menu exists, and onCreateOptionsMenu adds
        // them later.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items flagged addToBar appear in the bar when there is space.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises "<eventname>_click", with the event name lower-cased.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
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
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return matnha.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The subExists lookup runs only on the first key press; its result is cached.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Back on API 18 and above is posted to the handler and always consumed
            // here. HandleKeyDelayed then finishes the activity if the handler returns false.
            // Other keys run at once and fall through to super when they are not consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as consumed, the same as true.
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses of an instance that is not current, or that never finished setup, are ignored.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (matnha) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
            // isFinishing is passed as userClosed, and _activity_pause uses it to decide whether
            // to save the position and finish.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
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
        // The resume event is posted only when afterFirstLayout has already run; the first resume
        // is raised from there instead.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the Intent.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, true when it was granted.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        // Delegates to the main class's initializeProcessGlobals through reflection. Any failure
        // is wrapped in a RuntimeException, which stops the startup.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens neshaneha and resets every item tag to 0, so the refresh rebuilds the visible items
     * when this screen is shown again.
     */
    public static String _aboutb_click() throws Exception {
        Common.StartActivity(processBA, neshaneha.getObject());
        int last = mostCurrent._clv1._getsize() - 1;
        for (int i = 0; i <= last; i++) {
            mostCurrent._clv1._getpanel(i).setTag(0);
        }
        mostCurrent._clv1._refresh();
        return "";
    }

    /**
     * Runs at creation, and again from next and previous with _suppressload set, to show another
     * record in the same list. It sets up views unless suppressed, reads the bookmark state and
     * the text, builds the placeholders, finds the search matches, then sets the title, the seek
     * bar and the icons.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        // Keeps the screen awake while this screen is open. _activity_pause releases it when the
        // user closes the screen.
        Phone.PhoneWakeState.KeepAlive(processBA, true);
        // Every record opens in the mode with headings, whatever mode the previous record was in.
        _searchmode = true;
        myf.loadSettings(mostCurrent.activityBA);
        if (!_suppressload) {
            mostCurrent._activity.LoadLayout("l_matnha", mostCurrent.activityBA);
            // Delayed so that _qk_click runs after create has finished and the layout exists.
            Common.CallSubDelayed(processBA, getObject(), "QK_Click");
            mostCurrent._copyeditor.Initialize(mostCurrent.activityBA, "EditCopy");
            // Copied text starts at the top of the editor.
            mostCurrent._copyeditor.setGravity(Common.Gravity.TOP);
            mostCurrent._copyeditor.setPadding(new int[]{Common.PerXToCurrent(5.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(5.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(5.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(5.0F, mostCurrent.activityBA)});
            JavaObject editor = new JavaObject();
            editor.setObject(mostCurrent._copyeditor.getObject());
            editor.RunMethod("setCursorVisible", new Object[]{true});
            editor.RunMethod("setTextIsSelectable", new Object[]{true});
            mostCurrent._scrollview1.getPanel().AddView(mostCurrent._copyeditor.getObject(), 0, 0,
                    mostCurrent._scrollview1.getWidth(), mostCurrent._scrollview1.getHeight());
            _toasttimer.Initialize(processBA, "toastTm", 1000L);
            _starttimer.Initialize(processBA, "StartTm", 20L);
            _progresstimer.Initialize(processBA, "progressTm", 2000L);
            mostCurrent._liv1.setIndicatorId(17);
            mostCurrent._liv1.setIndicatorColor(Common.Colors.Gray);
            _applytheme();
            // scrollview1 holds the copy editor and stays hidden until _copyb_click.
            mostCurrent._scrollview1.setVisible(false);
            mostCurrent._jstlabel.setWidth(Common.PerXToCurrent(90.0F, mostCurrent.activityBA));
            mostCurrent._jstlabel.setHeight(Common.PerYToCurrent(76.0F, mostCurrent.activityBA));
            myf._setregularlabel(mostCurrent.activityBA, mostCurrent._jstlabel,
                    mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(7.0F, mostCurrent.activityBA));
            // List height is 100%y minus 5%y minus three width-based toolbar terms. For a
            // 1080x1920 screen: 1920 - 96 - 38.69 - (77.38 + 108 + 11.78) ≈ 1588 px.
            mostCurrent._clv1._base_resize(mostCurrent._clv1._asview().getWidth(),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                    - Common.PerYToCurrent(5.0F, mostCurrent.activityBA)
                    - Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 23 / 642.0
                    - (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 46 / 642.0
                    + Common.PerXToCurrent(10.0F, mostCurrent.activityBA)
                    + Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 7 / 642.0));
            mostCurrent._label1.setTextSize(20.0F);
            mostCurrent._label1.setTypeface(TypefaceWrapper.LoadFromAssets("adobearabicbold.ttf"));
            Reflection reflection = new Reflection();
            reflection.Target = mostCurrent._clv1._sv.getObject();
            // Hides the list's own scroll bar; pos1 is shown in its place.
            reflection.RunMethod2("setVerticalScrollBarEnabled", BA.ObjectToString(false), "java.lang.boolean");
            // The seek bar is turned upright to run along the list.
            B4XViewWrapper seekBarView = new B4XViewWrapper();
            seekBarView.setObject(mostCurrent._pos1.getObject());
            seekBarView.setRotation(90.0F);
            // The bar is rotated about its centre, so its width becomes its on-screen length. That
            // length is set to the list height minus 10%x.
            mostCurrent._pos1.setWidth(mostCurrent._clv1._asview().getHeight()
                    - Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
            // On API 21 and above, ChangeColor on this activity is called by name through
            // JavaObject to tint the bar.
            if (Phone.getSdkVersion() >= 21) {
                JavaObject context = new JavaObject();
                context.InitializeContext(processBA);
                context.RunMethod("ChangeColor", new Object[]{mostCurrent._pos1.getObject(), Common.Colors.Gray, Common.Colors.LightGray});
            }
            mostCurrent._clv1._animationduration = 0;
        } else {
            int toColor;
            int fromColor;
            // When only the record changes, the background is animated from the colour used in the
            // transition back to the base colour, which is main._backgroundcolor in day mode.
            if (main._nightmode) {
                toColor = Common.Colors.Black;
                fromColor = Common.Colors.DarkGray;
            } else {
                toColor = main._backgroundcolor;
                fromColor = Common.Colors.Gray;
            }
            mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
        }
        // The list is cleared first, because _insert_items_to_clv adds items starting at index 0.
        mostCurrent._clv1._clear();
        mostCurrent._cursor.setObject(main._sql.ExecQuery("select tindex from marktable where tindex="
                + BA.NumberToString(onvanha._currentid)));
        // The record counts as bookmarked only when exactly one marktable row matches the id.
        if (mostCurrent._cursor.getRowCount() == 1) {
            _bookmarked = true;
        } else {
            _bookmarked = false;
        }
        mostCurrent._cursor.Close();
        if (_bookmarked) {
            mostCurrent._button3.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "bookmark.png").getObject());
        } else {
            mostCurrent._button3.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "bookmark-outline.png")
                    .getObject());
        }
        mostCurrent._liv1.setLeft(Common.PerXToCurrent(140.0F, mostCurrent.activityBA));
        // The one replacement in this query turns one character into two. The search query below
        // makes the same one-to-two replacement and maps every other character one to one, so
        // offsets found there index _fulltext directly.
        mostCurrent._cursor.setObject(main._sql.ExecQuery("select replace(ttext,'\u0623','\u0627\u0654') from table3 where tindex="
                + BA.NumberToString(onvanha._currentid)));
        mostCurrent._cursor.setPosition(0);
        _fulltext = mostCurrent._cursor.GetString2(0);
        mostCurrent._cursor.Close();
        _visibleitem = 0;
        _jumppending = false;
        _insert_items_to_clv();
        if (onvanha._skipitemclick) {
            // Text without diacritics, used to find the positions of the searched text.
            mostCurrent._cursor.setObject(main._sql.ExecQuery("select replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(ttext,'\u0650','\u0640'),'\u064d','\u0640'),'\u0652','\u0640'),'\u0651','\u0640'),'\u064c','\u0640'),'\u064f','\u0640'),'\u064b','\u0640'),'\u064e','\u0640'),'\u0649','\u064a'),'\u06cc','\u064a'),'\u0643','\u06a9'),'\u0625','\u0627'),'\u0623','\u0627\u0640') from table3 where tindex="
                    + BA.NumberToString(onvanha._currentid)));
            mostCurrent._cursor.setPosition(0);
            String plainText = mostCurrent._cursor.GetString2(0);
            mostCurrent._cursor.Close();
            _matchcount = 0;
            _currentmatch = 0;
            // Looks for searchm._searchtext and skips the filler character the query wrote in
            // place of removed marks, so a match can span more characters than the search text.
            // With search "ab" and text "a~b", where ~ is the filler, the scan matches at 0, steps
            // over the filler and completes at offset 2.
            int lastChar = plainText.length() - 1;
            for (int i = 0; i <= lastChar; i++) {
                if (plainText.charAt(i) == searchm._searchtext.charAt(0)) {
                    int offset = 1;
                    int matched = 1;
                    while (true) {
                        if (matched == searchm._searchtext.length()) {
                            // The stored position is the match's first character.
                            if (_matchcount == _matchpositions.length) {
                                _matchpositions = java.util.Arrays.copyOf(_matchpositions, _matchcount * 2);
                            }
                            _matchpositions[_matchcount] = i;
                            _matchcount++;
                            // Skips past the matched span, so overlapping occurrences are not
                            // counted twice; the loop's step lands on the span's next character.
                            i += offset - 1;
                            break;
                        }
                        if (i + offset == plainText.length()) {
                            break;
                        }
                        if (plainText.charAt(i + offset) == '\u0640') {
                            offset++;
                            continue;
                        }
                        if (plainText.charAt(i + offset) != searchm._searchtext.charAt(matched)) {
                            break;
                        }
                        offset++;
                        matched++;
                    }
                }
            }
            _currentmatch = 0;
            _currentitem = 0;
            // When the record was reached by going backwards, it starts at its last match.
            if (_movedbackward) {
                _currentmatch = _matchcount - 1;
            }
            _movedforward = false;
            _movedbackward = false;
            int lastItem = mostCurrent._clv1._getsize() - 1;
            // Item i covers offsets from value(i) up to value(i+1)-1, and the last item runs to
            // the end. With values 0, 120 and 300, a match at 130 falls in item 1.
            for (int i = 0; i <= lastItem; i++) {
                int itemEnd;
                if (i == mostCurrent._clv1._getsize() - 1) {
                    itemEnd = _fulltext.length();
                } else {
                    itemEnd = (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i + 1)) - 1.0);
                }
                if (_matchpositions[_currentmatch] >= BA.ObjectToNumber(mostCurrent._clv1._getvalue(i))
                        && _matchpositions[_currentmatch] < itemEnd) {
                    _currentitem = i;
                    // Tag 0 makes the refresh rebuild that item, this time with the highlight.
                    mostCurrent._clv1._getpanel(i).setTag(0);
                    break;
                }
            }
            // A pending scroll from _searchb_click takes precedence, so no jump happens here.
            if (!_pendingscroll) {
                _jumppending = true;
                _visibleitem = _currentitem;
                mostCurrent._clv1._jumptoitem(_currentitem);
                // The toast shows the match number (one-based) and the total count.
                _showtoast("\u0645\u0648\u0631\u062f " + BA.NumberToString(_currentmatch + 1) + " \u0627\u0632 "
                        + BA.NumberToString(_matchcount), false);
            }
        } else if (!_pendingscroll) {
            mostCurrent._clv1._jumptoitem(0);
        }
        mostCurrent._label1.setText(BA.ObjectToCharSequence(onvanha._currenttitle));
        // Title width is 80%x minus 46/642 of the width, and its left edge is 10%x plus 23/642 of
        // the width, which keeps it clear of the toolbar buttons.
        mostCurrent._label1.setWidth((int) (Common.PerXToCurrent(80.0F, mostCurrent.activityBA)
                - Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 46 / 642.0));
        mostCurrent._label1.setLeft((int) (Common.PerXToCurrent(10.0F, mostCurrent.activityBA)
                + Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 23 / 642.0));
        // After 20 ms _starttm_tick performs any pending jump and refreshes the list, once the new
        // items have been laid out.
        _starttimer.setEnabled(true);
        // The bar is shown only when the content is taller than the list, and its range equals the
        // scroll range. It starts disabled until an item tap enables it.
        if (mostCurrent._clv1._sv.getScrollViewContentHeight() - mostCurrent._clv1._sv.getHeight() > 0) {
            mostCurrent._pos1.setVisible(true);
            mostCurrent._pos1.setMax(mostCurrent._clv1._sv.getScrollViewContentHeight()
                    - mostCurrent._clv1._sv.getHeight());
            mostCurrent._pos1.setValue(0);
        } else {
            mostCurrent._pos1.setVisible(false);
        }
        mostCurrent._pos1.setEnabled(false);
        // Every icon is passed through NegativeBMP before it is set.
        NegativeImage nimg = new NegativeImage();
        // In night mode the toggle keeps the day icon that _applytheme gave it.
        if (!main._nightmode) {
            mostCurrent._nightm.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(), "nmode.png")
                    .getObject()));
        }
        mostCurrent._nextb.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                "keyboard-arrow-left.png").getObject()));
        mostCurrent._prevb.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                "keyboard-arrow-right.png").getObject()));
        mostCurrent._copytext.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                "content-copy.png").getObject()));
        mostCurrent._searchb.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(), "02.png")
                .getObject()));
        mostCurrent._copyb.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                "content-copy.png").getObject()));
        mostCurrent._settingb.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                "settings-applications.png").getObject()));
        mostCurrent._sharetext.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                "share.png").getObject()));
        mostCurrent._aboutb.SetBackgroundImageNew(nimg.NegativeBMP(Common.LoadBitmap(File.getDirAssets(), "book.png")
                .getObject()));
        return "";
    }

    /**
     * The Menu key toggles the button panel. Back first closes the copy view, then the
     * button panel. Returning false lets HandleKeyDelayed finish the activity.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            _button1_click();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mostCurrent._scrollview1.getVisible()) {
                mostCurrent._scrollview1.SetVisibleAnimated(100, false);
                mostCurrent._button1.setVisible(true);
                mostCurrent._copytext.setVisible(false);
                mostCurrent._sharetext.setVisible(false);
                mostCurrent._label1.setText(BA.ObjectToCharSequence(onvanha._currenttitle));
                return true;
            }
            if (mostCurrent._shpanel.getVisible()) {
                _button1_click();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only when the user closes the screen. It releases the wake lock, stores the reading
     * position in the single Edameh row and finishes.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        if (userClosed) {
            Phone.PhoneWakeState.ReleaseKeepAlive();
            int itemNumber;
            // The saved ItemNumber always uses item numbers from the mode with headings. In the
            // other mode, visible item 3 is stored as 5 and item 0 stays 0.
            if (_searchmode) {
                itemNumber = _visibleitem;
            } else if (_visibleitem > 0) {
                itemNumber = _visibleitem * 2 - 1;
            } else {
                itemNumber = 0;
            }
            mostCurrent._cursor.setObject(main._sql.ExecQuery("select * from Edameh"));
            // Edameh holds at most one row: it is inserted when empty and updated otherwise. The
            // title is bound as a parameter, while the id and number are concatenated into the
            // SQL.
            if (mostCurrent._cursor.getRowCount() == 0) {
                mostCurrent._cursor.Close();
                main._sql.ExecNonQuery2("insert into Edameh VALUES(" + BA.NumberToString(onvanha._currentid) + ",?,"
                        + BA.NumberToString(itemNumber) + ")", Common.ArrayToList(new Object[]{onvanha._currenttitle}));
            } else {
                mostCurrent._cursor.Close();
                main._sql.ExecNonQuery2("update Edameh set idonvan=" + BA.NumberToString(onvanha._currentid)
                        + ",onvanSel=?,ItemNumber=" + BA.NumberToString(itemNumber),
                        Common.ArrayToList(new Object[]{onvanha._currenttitle}));
            }
            mostCurrent._activity.Finish();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // The label style is applied again because the settings may have changed while another
        // screen was open.
        myf._setregularlabel(mostCurrent.activityBA, mostCurrent._jstlabel,
                mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(7.0F, mostCurrent.activityBA));
        // A full rebuild keeps the first visible index. Otherwise every tag is reset, so the
        // visible items are rebuilt with the current settings.
        if (_needsreload) {
            int firstVisible = mostCurrent._clv1._getfirstvisibleindex();
            mostCurrent._clv1._clear();
            _insert_items_to_clv();
            mostCurrent._clv1._jumptoitem(firstVisible);
            _needsreload = false;
        } else {
            int last = mostCurrent._clv1._getsize() - 1;
            for (int i = 0; i <= last; i++) {
                mostCurrent._clv1._getpanel(i).setTag(0);
            }
        }
        mostCurrent._clv1._refresh();
        _applytheme();
        return "";
    }

    /**
     * Starts the resumable sub that toggles the button panel. It is given a null parent, since it
     * uses only static state.
     */
    public static void _button1_click() throws Exception {
        new ResumableSub_Button1_Click(null).resume(processBA, null);
    }

    public static String _button3_click() throws Exception {
        // Toggles the marktable row for the current id, shows a toast and updates the icon so it
        // matches _bookmarked.
        if (_bookmarked) {
            _bookmarked = false;
            main._sql.ExecNonQuery("delete from marktable where tindex=" + BA.NumberToString(onvanha._currentid));
            _showtoast("\u0639\u0646\u0648\u0627\u0646 \u0641\u0639\u0644\u06cc \u0627\u0632 \u0641\u0647\u0631\u0633\u062a \u0645\u0646\u062a\u062e\u0628 \u062d\u0630\u0641 \u0634\u062f ",
                    false);
        } else {
            _bookmarked = true;
            main._sql.ExecNonQuery("insert into marktable VALUES(" + BA.NumberToString(onvanha._currentid) + ")");
            _showtoast("\u0639\u0646\u0648\u0627\u0646 \u0641\u0639\u0644\u06cc \u0628\u0647 \u0641\u0647\u0631\u0633\u062a \u0645\u0646\u062a\u062e\u0628 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f ",
                    false);
        }
        if (_bookmarked) {
            mostCurrent._button3.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "bookmark.png").getObject());
        } else {
            mostCurrent._button3.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "bookmark-outline.png")
                    .getObject());
        }
        return "";
    }

    /**
     * Opens neshaneha and marks every item for rebuild, like _aboutb_click.
     */
    public static String _button4_click() throws Exception {
        Common.StartActivity(processBA, neshaneha.getObject());
        int last = mostCurrent._clv1._getsize() - 1;
        for (int i = 0; i <= last; i++) {
            mostCurrent._clv1._getpanel(i).setTag(0);
        }
        mostCurrent._clv1._refresh();
        return "";
    }

    /**
     * Keeps the seek bar in step with the list. The value set here is not user-changed, so
     * _pos1_valuechanged does not scroll back.
     */
    public static String _clv1_scrollchanged(int offset) throws Exception {
        mostCurrent._pos1.setValue(mostCurrent._clv1._sv.getScrollViewOffsetY());
        return "";
    }

    /**
     * Raised when the visible range changes. It settles pending scrolls, builds the views of
     * visible items whose tag is 0, empties items that left the screen, corrects the scroll offset
     * for rebuilt items above the visible one, and records the first visible item.
     */
    public static String _clv1_visiblerangechanged(int firstIndex, int lastIndex) throws Exception {
        int firstVisible = mostCurrent._clv1._getfirstvisibleindex();
        int lastVisible = mostCurrent._clv1._getlastvisibleindex();
        // The pending scroll has reached its target, so both requests end.
        if (_pendingscroll && firstVisible == _scrolltargetindex) {
            _pendingscroll = false;
            _jumppending = false;
        } else if (_jumppending && BA.ObjectToNumber(mostCurrent._clv1._getpanel(_currentitem).getTag()) > 0.0) {
            mostCurrent._clv1._scrolltoitem(_currentitem);
            _jumppending = false;
        }
        int lastItem = mostCurrent._clv1._getsize() - 1;
        for (int i = 0; i <= lastItem; i++) {
            if (i >= Common.Max(0, firstVisible - 0) && i <= Common.Min(lastVisible, mostCurrent._clv1._getsize() - 1)) {
                // The new panel replaces the placeholder. It starts with the placeholder's width
                // and height.
                B4XViewWrapper itemPanel = B4XViewWrapper.XUI.CreatePanel(processBA, "");
                itemPanel.setLeft(0);
                itemPanel.setTop(0);
                itemPanel.setWidth(mostCurrent._clv1._sv.getWidth());
                itemPanel.setHeight(mostCurrent._clv1._getpanel(i).getHeight());
                // Tag 0 marks an item whose content still has to be built.
                if (mostCurrent._clv1._getpanel(i).getTag().equals(0)) {
                    // Match offset relative to the item's start, for example 130 - 120 = 10. It is
                    // negative when the match lies before this item.
                    int matchLocalStart = (int) (_matchpositions[_currentmatch]
                            - BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)));
                    boolean highlight;
                    // Only the item that holds the current match is highlighted, and only when the
                    // record was opened from a search.
                    if (_currentitem == i) {
                        highlight = onvanha._skipitemclick;
                    } else {
                        highlight = false;
                    }
                    // Tag 1 marks the panel as built, so it is skipped until it is emptied or
                    // reset to 0.
                    itemPanel.setTag(1);
                    itemPanel.LoadLayout("cellitemmatn", mostCurrent.activityBA);
                    // Ends at the next item's start. A trailing "@" there belongs to the next
                    // item's marker and is dropped: with the next start at 300 and "@" at 299, the
                    // end is 299.
                    int itemEnd;
                    if (i == mostCurrent._clv1._getsize() - 1) {
                        itemEnd = _fulltext.length();
                    } else {
                        itemEnd = (int) BA.ObjectToNumber(mostCurrent._clv1._getvalue(i + 1));
                        while (_fulltext.substring(itemEnd - 1, itemEnd).equals("@")) {
                            itemEnd--;
                        }
                    }
                    // A leading "$" marks a heading item; the marker itself is left out of the
                    // shown text.
                    boolean isTitle;
                    if (_fulltext.substring((int) BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)),
                            (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)) + 1.0)).equals("$")) {
                        mostCurrent._jstlabel.setText(BA.ObjectToCharSequence(_fulltext.substring(
                                (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)) + 1.0), itemEnd)));
                        isTitle = true;
                        matchLocalStart--; // the shown text starts after the "$"
                    } else {
                        mostCurrent._jstlabel.setText(BA.ObjectToCharSequence(_fulltext.substring(
                                (int) BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)), itemEnd)));
                        isTitle = false;
                    }
                    // The last character, the line's newline, is trimmed unless the item is the
                    // whole text or runs to its end.
                    if (mostCurrent._jstlabel.getText().length() != _fulltext.length()
                            && itemEnd != _fulltext.length()) {
                        myf._sethighlightedtext(mostCurrent.activityBA, mostCurrent._label1cel,
                                mostCurrent._jstlabel.getText()
                                .substring(0, mostCurrent._jstlabel.getText().length() - 1), highlight,
                                matchLocalStart, false);
                    } else {
                        myf._sethighlightedtext(mostCurrent.activityBA, mostCurrent._label1cel,
                                mostCurrent._jstlabel.getText(), highlight, matchLocalStart, false);
                    }
                    if (isTitle) {
                        myf._setsmallboldlabel(mostCurrent.activityBA, mostCurrent._label1cel,
                                mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(4.0F, mostCurrent.activityBA));
                        if (main._nightmode) {
                            itemPanel.setColor(0x22888888);
                        } else {
                            itemPanel.setColor(0x11000000);
                        }
                    } else {
                        myf._setbodylabel(mostCurrent.activityBA, mostCurrent._label1cel,
                                mostCurrent._clv1._sv.getWidth() - Common.PerXToCurrent(4.0F, mostCurrent.activityBA));
                    }
                    mostCurrent._label1cel.setTag(i);
                    RichStringBuilder.RichString fullSelection = new RichStringBuilder.RichString();
                    fullSelection.Initialize(BA.ObjectToCharSequence(mostCurrent._label1cel.getText()));
                    // The background span runs from matchLocalStart for myf.highlightLength characters.
                    // It is applied only when that span ends inside the text.
                    if (highlight && matchLocalStart >= 0) {
                        if (myf.highlightLength + matchLocalStart <= fullSelection.getLength()) {
                            if (main._nightmode) {
                                fullSelection.BackColor(0x55F5F5F5, matchLocalStart, myf.highlightLength + matchLocalStart);
                            } else {
                                fullSelection.BackColor(0x550A0A0A, matchLocalStart, myf.highlightLength + matchLocalStart);
                            }
                        }
                    }
                    mostCurrent._label2cel.setText(BA.ObjectToCharSequence(fullSelection.getObject()));
                    if (isTitle) {
                        myf._setsecondaryboldlabel(mostCurrent.activityBA, mostCurrent._label2cel,
                                mostCurrent._label1cel.getWidth());
                    } else {
                        myf._setregularlabel(mostCurrent.activityBA, mostCurrent._label2cel,
                                mostCurrent._label1cel.getWidth());
                    }
                    if (main._nightmode) {
                        mostCurrent._label1cel.setTextColor(0xFFE9E9E9);
                    } else {
                        mostCurrent._label1cel.setTextColor(0xFF0A0A0A);
                    }
                    if (main._nightmode) {
                        mostCurrent._label2cel.setTextColor(0xFFFF6F6F);
                    } else {
                        mostCurrent._label2cel.setTextColor(Common.Colors.Red);
                    }
                    mostCurrent._label1cel.setLeft(Common.PerXToCurrent(2.0F, mostCurrent.activityBA));
                    mostCurrent._label2cel.setLeft(Common.PerXToCurrent(2.0F, mostCurrent.activityBA));
                    mostCurrent._label1cel.setTop(Common.PerXToCurrent(1.0F, mostCurrent.activityBA));
                    mostCurrent._label2cel.setTop(Common.PerXToCurrent(1.0F, mostCurrent.activityBA));
                    mostCurrent._label1cel.setGravity(Common.Gravity.CENTER_HORIZONTAL);
                    mostCurrent._label2cel.setGravity(Common.Gravity.CENTER_HORIZONTAL);
                    // Items that start at offset 0 have no preceding character to test.
                    if (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)) - 1.0 >= 0.0) {
                        // An item preceded by "@" gets an ornament and a shaded band above it.
                        if (_fulltext.substring((int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i)) - 1.0),
                                (int) BA.ObjectToNumber(mostCurrent._clv1._getvalue(i))).equals("@")) {
                            ImageViewWrapper ornament = new ImageViewWrapper();
                            ImageViewWrapper band = new ImageViewWrapper();
                            ornament.Initialize(mostCurrent.activityBA, "");
                            ornament.setGravity(Common.Gravity.FILL);
                            // The ornament is 3.9268… times 5%x wide and 5%x high; with 5%x = 54
                            // px that is 212 by 54.
                            ornament.setWidth((int) (3.926829268292683
                                    * Common.PerXToCurrent(5.0F, mostCurrent.activityBA)));
                            ornament.setHeight(Common.PerXToCurrent(5.0F, mostCurrent.activityBA));
                            if (main._nightmode) {
                                NegativeImage gs = new NegativeImage();
                                ornament.SetBackgroundImageNew(gs.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                                        "mbeyt.png").getObject()));
                            } else {
                                ornament.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "mbeyt.png")
                                        .getObject());
                            }
                            itemPanel.setWidth(mostCurrent._clv1._asview().getWidth());
                            // The ornament is centred horizontally, 2.5%x below the top of the
                            // panel.
                            itemPanel.AddView(ornament.getObject(),
                                    (int) (itemPanel.getWidth() / 2.0 - ornament.getWidth() / 2.0),
                                    Common.PerXToCurrent(2.5F, mostCurrent.activityBA), ornament.getWidth(),
                                    ornament.getHeight());
                            band.Initialize(mostCurrent.activityBA, "");
                            band.setWidth(mostCurrent._clv1._asview().getWidth());
                            band.setHeight(Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
                            if (main._nightmode) {
                                band.setColor(0x22888888);
                            } else {
                                band.setColor(0x11000000);
                            }
                            // The band fills the top 10%x. The panel grows by 10%x and both labels
                            // move down by twice the ornament height.
                            itemPanel.AddView(band.getObject(), 0, 0, band.getWidth(), band.getHeight());
                            itemPanel.setHeight(mostCurrent._label1cel.getHeight()
                                    + Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
                            mostCurrent._label1cel.setTop(ornament.getHeight() * 2);
                            mostCurrent._label2cel.setTop(ornament.getHeight() * 2);
                        }
                        // In the mode without headings every item gets a divider; with headings,
                        // only odd items do. The divider is centred and then shifted 2%x to the
                        // right.
                        if (!_searchmode || _searchmode && i % 2 == 1) {
                            ImageViewWrapper divider = new ImageViewWrapper();
                            divider.Initialize(mostCurrent.activityBA, "");
                            divider.setGravity(Common.Gravity.FILL);
                            divider.setWidth(Common.PerXToCurrent(80.0F, mostCurrent.activityBA));
                            divider.setHeight(Common.PerXToCurrent(0.5F, mostCurrent.activityBA));
                            if (main._nightmode) {
                                NegativeImage gs = new NegativeImage();
                                divider.SetBackgroundImageNew(gs.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                                        "pavaraghi.png").getObject()));
                            } else {
                                divider.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "pavaraghi.png")
                                        .getObject());
                            }
                            itemPanel.AddView(divider.getObject(),
                                    (int) (itemPanel.getWidth() / 2.0
                                    + Common.PerXToCurrent(2.0F, mostCurrent.activityBA)
                                    - divider.getWidth() / 2.0), 0, divider.getWidth(), divider.getHeight());
                        }
                    }
                    int oldHeight = mostCurrent._clv1._getpanel(i).getHeight();
                    // The built panel takes the placeholder's slot and keeps its offset value.
                    mostCurrent._clv1._replaceat(i, itemPanel, itemPanel.getHeight(), mostCurrent._clv1._getvalue(i));
                    // Items above the visible one changed height, so the scroll offset is corrected.
                    if (i < _visibleitem) {
                        // For example, an old height of 200 and a label height of 260 move the
                        // offset down by 60, so the visible text stays in place. Even items from 2
                        // upward in the mode without headings use 5 minus the old height instead.
                        int scrollDelta = !_searchmode && i >= 2 && i % 2 == 0 ? 5 - oldHeight
                                : mostCurrent._label1cel.getHeight() - oldHeight;
                        mostCurrent._clv1._sv.setScrollViewOffsetY(scrollDelta
                                + mostCurrent._clv1._sv.getScrollViewOffsetY());
                    }
                }
            } else if (mostCurrent._clv1._getpanel(i).getNumberOfViews() > 0) {
                mostCurrent._clv1._getpanel(i).RemoveAllViews();
                mostCurrent._clv1._getpanel(i).setTag(0);
            }
        }
        // The jump is repeated on each change until the target becomes first visible. Near the end
        // the target may never reach the top, so the scroll also ends once the last item is
        // visible and built.
        if (_pendingscroll) {
            _visibleitem = _scrolltargetindex;
            mostCurrent._clv1._jumptoitem(_scrolltargetindex);
            mostCurrent._clv1._refresh();
            if (lastVisible == mostCurrent._clv1._getsize() - 1
                    && mostCurrent._clv1._getpanel(lastVisible).getNumberOfViews() > 0) {
                _pendingscroll = false;
            }
        } else {
            _visibleitem = firstVisible;
        }
        return "";
    }

    public static String _copyb_click() throws Exception {
        // Copies from the start of the visible item through about 3000 characters, extended to the
        // next newline. With start 1000 the end is the first newline after 4000, or the end of the
        // text if there is none.
        int start = (int) BA.ObjectToNumber(mostCurrent._clv1._getvalue(_visibleitem));
        int end;
        if (start + 3000 < _fulltext.length()) {
            end = _fulltext.indexOf("\n", start + 3000);
            if (end <= start) {
                end = _fulltext.length();
            }
        } else {
            end = _fulltext.length();
        }
        mostCurrent._copyeditor.setText(BA.ObjectToCharSequence(_fulltext.substring(start, end)));
        // The replacement is applied twice so that a "\n@@" prefix loses both markers: "\n@@x"
        // becomes "\n@x", then "\nx".
        mostCurrent._copyeditor.setText(BA.ObjectToCharSequence(mostCurrent._copyeditor.getText()
                .replace("\n@", "\n")));
        mostCurrent._copyeditor.setText(BA.ObjectToCharSequence(mostCurrent._copyeditor.getText()
                .replace("\n@", "\n")));
        mostCurrent._copyeditor.setTextSize(mostCurrent._jstlabel.getTextSize());
        mostCurrent._copyeditor.setWidth(mostCurrent._scrollview1.getWidth());
        mostCurrent._copyeditor.setLeft(0);
        mostCurrent._copyeditor.setTop(0);
        mostCurrent._copyeditor.setTypeface(mostCurrent._jstlabel.getTypeface());
        // The editor's height comes from myf._setlabelheight with factor 1.5. The scroll panel
        // is then made at least one screen tall.
        myf._setlabelheight(mostCurrent.activityBA,
                (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) mostCurrent._copyeditor.getObject()), 1.5F);
        if (mostCurrent._copyeditor.getHeight() < Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
            mostCurrent._scrollview1.getPanel().setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._copyeditor.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        } else {
            mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._copyeditor.getHeight());
        }
        mostCurrent._scrollview1.setScrollPosition(0);
        // Shows the copy view and swaps button1 for the copy and share buttons until a copy, a
        // share or Back closes it.
        mostCurrent._scrollview1.SetVisibleAnimated(100, true);
        mostCurrent._button1.setVisible(false);
        mostCurrent._copytext.setVisible(true);
        mostCurrent._sharetext.setVisible(true);
        mostCurrent._label1.setText(BA.ObjectToCharSequence("\u0627\u0646\u062a\u062e\u0627\u0628 \u062c\u0647\u062a \u06a9\u067e\u06cc \u0648 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc"));
        _showtoast("\u0644\u0637\u0641\u0627 \u062c\u0647\u062a \u06a9\u067e\u064a\u060c \u0645\u062a\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f",
                true);
        return "";
    }

    public static String _copytext_click() throws Exception {
        JavaObject editor = new JavaObject();
        editor.setObject(mostCurrent._copyeditor.getObject());
        int start = (int) BA.ObjectToNumber(editor.RunMethod("getSelectionStart", (Object[]) Common.Null));
        int end = (int) BA.ObjectToNumber(editor.RunMethod("getSelectionEnd", (Object[]) Common.Null));
        // With no selection (start equal to end), the whole editor text is copied.
        String selection = end - start == 0 ? mostCurrent._copyeditor.getText()
                : mostCurrent._copyeditor.getText().substring(start, end);
        BClipboard.setText(mostCurrent.activityBA, selection);
        _showtoast("\u0645\u062a\u0646 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u06a9\u067e\u06cc \u0634\u062f",
                true);
        mostCurrent._scrollview1.SetVisibleAnimated(100, false);
        mostCurrent._button1.setVisible(true);
        mostCurrent._copytext.setVisible(false);
        mostCurrent._sharetext.setVisible(false);
        mostCurrent._label1.setText(BA.ObjectToCharSequence(onvanha._currenttitle));
        return "";
    }

    /**
     * Creates fresh wrappers, which LoadLayout binds to views in _activity_create, and resets the
     * per-instance state. The match array gets its 1000 slots here and _paragraphs starts empty.
     */
    public static String _globals() throws Exception {
        mostCurrent._cursor = new SQL.CursorWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._justifier = new teameightjustifybeta();
        _jumppending = false;
        mostCurrent._jstlabel = new LabelWrapper();
        _fulltext = "";
        _hasmorelines = true;
        _lineend = 0;
        _linestart = 0;
        mostCurrent._clv1 = new customlistview();
        mostCurrent._label1cel = new LabelWrapper();
        mostCurrent._label2cel = new LabelWrapper();
        mostCurrent._liv1 = new AVLoadingIndicatorViewWrapper();
        _matchpositions = new int[1000];
        _currentmatch = 0;
        _matchcount = 0;
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._button3 = new ButtonWrapper();
        mostCurrent._button4 = new ButtonWrapper();
        mostCurrent._copytext = new ButtonWrapper();
        mostCurrent._sharetext = new ButtonWrapper();
        mostCurrent._scrollview1 = new ScrollViewWrapper();
        mostCurrent._copyeditor = new ACEditTextWrapper();
        _currentitem = 0;
        _visibleitem = 0;
        mostCurrent._pnl1 = new PanelWrapper();
        _xui = new B4XViewWrapper.XUI();
        mostCurrent._canvas = new CanvasWrapper();
        mostCurrent._shpanel = new PanelWrapper();
        mostCurrent._toasttext = new LabelWrapper();
        _toaststarttime = 0;
        mostCurrent._nextb = new ButtonWrapper();
        mostCurrent._prevb = new ButtonWrapper();
        mostCurrent._searchb = new ButtonWrapper();
        mostCurrent._nightm = new ButtonWrapper();
        mostCurrent._aboutb = new ButtonWrapper();
        mostCurrent._settingb = new ButtonWrapper();
        mostCurrent._copyb = new ButtonWrapper();
        _panelshown = false;
        _bookmarked = false;
        _suppressload = false;
        mostCurrent._pos1 = new ACSeekBarWrapper();
        mostCurrent._paragraphs = new _mytype[0];
        int count = mostCurrent._paragraphs.length;
        for (int i = 0; i < count; i++) {
            mostCurrent._paragraphs[i] = new _mytype();
        }
        return "";
    }

    /**
     * Adds one placeholder panel per line of _fulltext, tagged 0 and valued with the line's start
     * offset. Its height is measured ahead of time, so scroll extents are right before any item is
     * built.
     */
    public static String _insert_items_to_clv() throws Exception {
        Reflection reflection = new Reflection();
        StringUtils utils = new StringUtils();
        LabelWrapper measureLabel = new LabelWrapper();
        measureLabel.Initialize(mostCurrent.activityBA, "");
        measureLabel.setText(BA.ObjectToCharSequence("\u0628\u0633\u0645 \u0627\u0644\u0644\u0647 \u0627\u0644\u0631\u062d\u0645\u0646 \u0627\u0644\u0631\u062d\u06cc\u0645\n\u0627\u0644\u062d\u0645\u062f\u0644\u0644\u0647 \u0631\u0628 \u0627\u0644\u0639\u0627\u0644\u0645\u06cc\u0646"));
        measureLabel.setTypeface(TypefaceWrapper.LoadFromAssets("AdobeArabic.ttf"));
        measureLabel.setGravity(Bit.Or(Common.Gravity.RIGHT, Common.Gravity.TOP));
        measureLabel.setTextSize(main._fontsize);
        measureLabel.setWidth(mostCurrent._clv1._sv.getWidth()
                - Common.PerXToCurrent(7.0F, mostCurrent.activityBA));
        float sampleHeight = utils.MeasureMultilineTextHeight(measureLabel.getObject(),
                BA.ObjectToCharSequence(measureLabel.getText()));
        reflection.Target = measureLabel.getObject();
        float lineHeight = (float) BA.ObjectToNumber(reflection.RunMethod("getLineHeight"));
        reflection.Target = measureLabel.getObject();
        // The line height is read before and after setLineSpacing(1, main._linespace); the ratio
        // scales every measured height. Text 300 px high, with a base line of 50 and a spaced line
        // of 60, gives a 360 px panel.
        reflection.RunMethod3("setLineSpacing", BA.NumberToString(1), "java.lang.float",
                BA.NumberToString(main._linespace), "java.lang.float");
        reflection.Target = measureLabel.getObject();
        float spacedLineHeight = (float) BA.ObjectToNumber(reflection.RunMethod("getLineHeight"));
        _hasmorelines = true;
        _linestart = 0;
        _lineend = 0;
        int itemIndex = 0;
        int paragraphNumber = 0;
        if (_searchmode) {
            // The newline count is an upper bound on the number of headings, so _paragraphs cannot
            // run out of slots.
            int lineCount = 0;
            int lastChar = _fulltext.length() - 1;
            for (int i = 0; i <= lastChar; i++) {
                if (_fulltext.charAt(i) == '\n') {
                    lineCount++;
                }
            }
            mostCurrent._paragraphs = new _mytype[lineCount];
            int count = mostCurrent._paragraphs.length;
            for (int i = 0; i < count; i++) {
                mostCurrent._paragraphs[i] = new _mytype();
            }
        }
        // Each line of fullText becomes one list item; "@" marks an ornament, "$" a heading.
        while (_hasmorelines) {
            _hasmorelines = false;
            // After the first line, each line starts just past the previous line's newline.
            if (_lineend > 0) {
                _linestart = _lineend + 1;
            }
            // Scanning stops when the line would start within the last two characters. For a
            // 100-character text, a start of 98 ends the loop.
            if (_linestart + 1 >= _fulltext.length() - 1) {
                _lineend = _fulltext.length() - 1;
                break;
            }
            // The search starts one character in, so a newline at the line start is not taken.
            // When none is found, the line runs to the end of the text.
            _lineend = _fulltext.indexOf("\n", _linestart + 1);
            _hasmorelines = true;
            if (_lineend < _linestart) {
                _lineend = _fulltext.length() - 1;
            }
            boolean hasOrnament;
            // With "@@", the item has an ornament only if the next line starts with "@". Otherwise
            // the next line is merged into this one. The two marker characters are skipped either
            // way.
            if (_fulltext.substring(_linestart, _linestart + 2).equals("@@")) {
                if (_lineend + 2 <= _fulltext.length()) {
                    if (_fulltext.substring(_lineend + 1, _lineend + 2).equals("@")) {
                        hasOrnament = true;
                    } else {
                        _lineend = _fulltext.indexOf("\n", _lineend + 1);
                        if (_lineend < 0) {
                            _lineend = _fulltext.length() - 1;
                        }
                        hasOrnament = false;
                    }
                } else {
                    hasOrnament = false;
                }
                _linestart += 2;
            } else if (_fulltext.substring(_linestart, _linestart + 1).equals("@")) {
                _linestart++;
                hasOrnament = true;
            } else {
                hasOrnament = false;
            }
            boolean isTitle;
            // Headings use the bold font at main._fontsize minus 5. In the mode with headings,
            // their span after "$" is also recorded in _paragraphs.
            if (_fulltext.substring(_linestart, _linestart + 1).equals("$")) {
                measureLabel.setTypeface(TypefaceWrapper.LoadFromAssets("adobearabicbold.ttf"));
                measureLabel.setTextSize(main._fontsize - 5);
                isTitle = true;
            } else {
                measureLabel.setTypeface(TypefaceWrapper.LoadFromAssets("adobearabic.ttf"));
                measureLabel.setTextSize(main._fontsize);
                isTitle = false;
            }
            B4XViewWrapper itemPanel = B4XViewWrapper.XUI.CreatePanel(processBA, "");
            itemPanel.setTag(0);
            itemPanel.setLeft(0);
            itemPanel.setTop(0);
            itemPanel.setWidth(mostCurrent._clv1._sv.getWidth());
            if (isTitle) {
                measureLabel.setText(BA.ObjectToCharSequence(_fulltext.substring(_linestart + 1, _lineend)));
                if (_searchmode) {
                    mostCurrent._paragraphs[paragraphNumber].Initialize();
                    mostCurrent._paragraphs[paragraphNumber].startT = _linestart + 1;
                    mostCurrent._paragraphs[paragraphNumber].endT = _lineend;
                    paragraphNumber++;
                }
            } else {
                measureLabel.setText(BA.ObjectToCharSequence(_fulltext.substring(_linestart, _lineend)));
            }
            float textHeight = utils.MeasureMultilineTextHeight(measureLabel.getObject(),
                    BA.ObjectToCharSequence(measureLabel.getText()));
            // Items with an ornament are 10%x taller, to make room for the band that
            // _clv1_visiblerangechanged adds.
            if (hasOrnament) {
                itemPanel.setHeight((int) ((double) (textHeight * spacedLineHeight) / lineHeight
                        + Common.PerXToCurrent(10.0F, mostCurrent.activityBA)));
            } else {
                itemPanel.setHeight((int) ((double) (textHeight * spacedLineHeight) / lineHeight));
            }
            // The value is the start offset after any markers, so the character before an item's
            // value is "@" whenever a marker preceded it.
            mostCurrent._clv1._insertat(itemIndex, itemPanel, "" + Common.SmartStringFormatter("", _linestart));
            itemIndex++;
        }
        return "";
    }

    public static String _label1_longclick() throws Exception {
        return "";
    }

    /**
     * Tapping an item enables the seek bar for two seconds. In the mode without headings, tapping
     * item k (k of 1 or more) shows heading k-1 as a toast.
     */
    public static String _label1cel_click() throws Exception {
        mostCurrent._pos1.setEnabled(true);
        _progresstimer.setEnabled(true);
        ConcreteViewWrapper sender = new ConcreteViewWrapper();
        sender.setObject((View) Common.Sender(mostCurrent.activityBA));
        if (!_searchmode && BA.ObjectToNumber(sender.getTag()) >= 1.0
                && mostCurrent._paragraphs.length > BA.ObjectToNumber(sender.getTag()) - 1.0) {
            // The heading offsets refer to the text with headings, so that text is read again
            // instead of _fulltext.
            mostCurrent._cursor.setObject(main._sql.ExecQuery("select replace(ttext,'\u0623','\u0627\u0654') from table3 where tindex="
                    + BA.NumberToString(onvanha._currentid)));
            mostCurrent._cursor.setPosition(0);
            String text = mostCurrent._cursor.GetString2(0);
            mostCurrent._cursor.Close();
            _showtoast(text.substring(mostCurrent._paragraphs[(int) (BA.ObjectToNumber(sender.getTag()) - 1.0)].startT,
                    mostCurrent._paragraphs[(int) (BA.ObjectToNumber(sender.getTag()) - 1.0)].endT), true);
        }
        return "";
    }

    /**
     * Adds a NeshanehTable mark for the tapped item when none exists. It stores the first line of
     * the panel's first child view and shades the panel. If the record is not yet bookmarked, it
     * also adds the marktable row.
     */
    public static String _label1cel_longclick() throws Exception {
        ConcreteViewWrapper sender = new ConcreteViewWrapper();
        sender.setObject((View) Common.Sender(mostCurrent.activityBA));
        if (BA.ObjectToNumber(sender.getTag()) >= 0.0) {
            int itemNumber;
            // The item number is converted to numbering with headings, so tag 4 without headings
            // is stored as 7.
            if (_searchmode) {
                itemNumber = (int) BA.ObjectToNumber(sender.getTag());
            } else if (BA.ObjectToNumber(sender.getTag()) > 0.0) {
                itemNumber = (int) (BA.ObjectToNumber(sender.getTag()) * 2.0 - 1.0);
            } else {
                itemNumber = 0;
            }
            int firstLineEnd = mostCurrent._clv1._getpanel((int) BA.ObjectToNumber(sender.getTag())).GetView(0)
                    .getText().indexOf("\n", 0);
            if (firstLineEnd <= 0) {
                firstLineEnd = mostCurrent._clv1._getpanel((int) BA.ObjectToNumber(sender.getTag())).GetView(0)
                        .getText().length();
            }
            mostCurrent._cursor.setObject(main._sql.ExecQuery("select * from NeshanehTable where (idonvan ="
                    + BA.NumberToString(onvanha._currentid) + " and ItemNumber=" + BA.NumberToString(itemNumber) + ")"));
            if (mostCurrent._cursor.getRowCount() <= 0) {
                if (main._nightmode) {
                    // Night mode uses the same shading value with its low 24 colour bits inverted.
                    mostCurrent._clv1._getpanel((int) BA.ObjectToNumber(sender.getTag()))
                            .setColor(Bit.Xor(0x30000000, 0x00FFFFFF));
                } else {
                    mostCurrent._clv1._getpanel((int) BA.ObjectToNumber(sender.getTag())).setColor(0x30000000);
                }
                main._sql.ExecNonQuery2("insert into NeshanehTable VALUES(" + BA.NumberToString(onvanha._currentid)
                        + ",?," + BA.NumberToString(itemNumber) + ")",
                        Common.ArrayToList(new Object[]{mostCurrent._clv1._getpanel((int) BA.ObjectToNumber(sender.getTag()))
                        .GetView(0).getText().substring(0, firstLineEnd)}));
                if (Common.Not(_bookmarked)) {
                    _bookmarked = true;
                    main._sql.ExecNonQuery("insert into marktable VALUES(" + BA.NumberToString(onvanha._currentid) + ")");
                    if (main._nightmode) {
                        NegativeImage gs = new NegativeImage();
                        mostCurrent._button3.SetBackgroundImageNew(gs.NegativeBMP(Common.LoadBitmap(File.getDirAssets(),
                                "bookmark.png").getObject()));
                    } else {
                        mostCurrent._button3.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "bookmark.png")
                                .getObject());
                    }
                }
                _showtoast("\u0646\u0634\u0627\u0646\u0647 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f", false);
            }
            mostCurrent._cursor.Close();
        }
        return "";
    }

    /**
     * From a search, this steps to the next match, or to the next search hit when the matches run
     * out. Otherwise it opens the next record in table2 with ttext = 1.
     */
    public static String _nextb_click() throws Exception {
        if (onvanha._skipitemclick) {
            // Marks the item of the old match for rebuild so its highlight is redrawn.
            int lastItem = mostCurrent._clv1._getsize() - 1;
            for (int i = 0; i <= lastItem; i++) {
                int itemEnd;
                if (i == mostCurrent._clv1._getsize() - 1) {
                    itemEnd = _fulltext.length();
                } else {
                    itemEnd = (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i + 1)) - 1.0);
                }
                if (_matchpositions[_currentmatch] >= BA.ObjectToNumber(mostCurrent._clv1._getvalue(i))
                        && _matchpositions[_currentmatch] < itemEnd) {
                    _currentitem = i;
                    mostCurrent._clv1._getpanel(i).setTag(0);
                    mostCurrent._clv1._refresh();
                    break;
                }
            }
            if (_currentmatch < _matchcount - 1) {
                _currentmatch++;
                _jumppending = true;
            } else if (searchm._clickedindex < searchm._searchids.length - 1) {
                try {
                    _movedforward = true;
                    _movedbackward = false;
                    searchm._clickedindex++;
                    onvanha._currentid = searchm._searchids[searchm._clickedindex];
                    onvanha._currenttitle = searchm._searchtitles[searchm._clickedindex];
                    onvanha._skipitemclick = true;
                    int fromColor = Common.Colors.Black;
                    int toColor = Common.Colors.DarkGray;
                    if (!main._nightmode) {
                        fromColor = main._backgroundcolor;
                        toColor = Common.Colors.Gray;
                    }
                    mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
                    mostCurrent._clv1._clear();
                    // The flag tells _activity_create to skip layout loading. Any exception from
                    // the reload is logged instead of thrown.
                    _suppressload = true;
                    _activity_create(false);
                    _suppressload = false;
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
                }
            } else {
                _showtoast("\u0628\u0647 \u0622\u062e\u0631\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                        false);
            }
            // Finds the item holding the new match and jumps to it, so the highlight is rebuilt
            // there.
            int last = mostCurrent._clv1._getsize() - 1;
            for (int i = 0; i <= last; i++) {
                int itemEnd;
                if (i == mostCurrent._clv1._getsize() - 1) {
                    itemEnd = _fulltext.length();
                } else {
                    itemEnd = (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i + 1)) - 1.0);
                }
                if (_matchpositions[_currentmatch] >= BA.ObjectToNumber(mostCurrent._clv1._getvalue(i))
                        && _matchpositions[_currentmatch] < itemEnd) {
                    _currentitem = i;
                    _visibleitem = _currentitem;
                    mostCurrent._clv1._jumptoitem(_currentitem);
                    mostCurrent._clv1._getpanel(i).setTag(0);
                    mostCurrent._clv1._refresh();
                    break;
                }
            }
            _showtoast("\u0645\u0648\u0631\u062f " + BA.NumberToString(_currentmatch + 1) + " \u0627\u0632 "
                    + BA.NumberToString(_matchcount), false);
            return "";
        }
        // Ordered by tindex ascending, so the first row is the next record after the current one.
        mostCurrent._cursor.setObject(main._sql.ExecQuery("select * from table2 where (ttext = 1 and tindex > "
                + BA.NumberToString(onvanha._currentid) + ") ORDER BY tindex"));
        if (mostCurrent._cursor.getRowCount() > 0) {
            mostCurrent._cursor.setPosition(0);
            onvanha._currentid = mostCurrent._cursor.GetInt("tindex");
            onvanha._currenttitle = mostCurrent._cursor.GetString("ttitle");
            mostCurrent._cursor.Close();
            _visibleitem = 0;
            int toColor;
            int fromColor;
            if (main._nightmode) {
                toColor = Common.Colors.DarkGray;
                fromColor = Common.Colors.Black;
            } else {
                fromColor = main._backgroundcolor;
                toColor = Common.Colors.Gray;
            }
            mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
            mostCurrent._clv1._clear();
            _suppressload = true;
            _activity_create(false);
            _suppressload = false;
        } else {
            _showtoast("\u0628\u0647 \u0622\u062e\u0631\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                    false);
        }
        mostCurrent._cursor.Close();
        return "";
    }

    /**
     * Asks before moving to the next search hit.
     */
    public static String _nextb_longclick() throws Exception {
        if (onvanha._skipitemclick) {
            if (searchm._clickedindex < searchm._searchids.length - 1) {
                int res = Common.Msgbox2(BA.ObjectToCharSequence("\u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0628\u0639\u062f \u0645\u06cc \u0631\u0648\u06cc\u062f\u061f"),
                        BA.ObjectToCharSequence(""), "\u0628\u0644\u06cc", "\u062e\u06cc\u0631", "",
                        (Bitmap) Common.Null, mostCurrent.activityBA);
                if (res == Common.DialogResponse.POSITIVE) {
                    try {
                        _movedforward = true;
                        _movedbackward = false;
                        searchm._clickedindex++;
                        onvanha._currentid = searchm._searchids[searchm._clickedindex];
                        onvanha._currenttitle = searchm._searchtitles[searchm._clickedindex];
                        onvanha._skipitemclick = true;
                        int fromColor;
                        int toColor;
                        if (main._nightmode) {
                            fromColor = Common.Colors.Black;
                            toColor = Common.Colors.DarkGray;
                        } else {
                            fromColor = main._backgroundcolor;
                            toColor = Common.Colors.Gray;
                        }
                        mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
                        mostCurrent._clv1._clear();
                        _suppressload = true;
                        _activity_create(false);
                        _suppressload = false;
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
                    }
                }
            } else {
                _showtoast("\u0628\u0647 \u0622\u062e\u0631\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                        false);
            }
        }
        return "";
    }

    public static String _nightm_click() throws Exception {
        // The mode is saved to STable, then the visible items are rebuilt with the list hidden, so
        // colours do not change part-way through.
        main._nightmode = Common.Not(main._nightmode);
        if (main._nightmode) {
            main._sql.ExecNonQuery("update STable set nmode = 1");
        } else {
            main._sql.ExecNonQuery("update STable set nmode = 0");
        }
        _applytheme();
        mostCurrent._clv1._sv.setVisible(false);
        int last = mostCurrent._clv1._getsize() - 1;
        for (int i = 0; i <= last; i++) {
            mostCurrent._clv1._getpanel(i).setTag(0);
        }
        mostCurrent._clv1._refresh();
        mostCurrent._clv1._sv.setVisible(true);
        return "";
    }

    /**
     * Colours and the night-mode icon for the current mode; the list items get their colours when
     * they are rebuilt.
     */
    public static String _applytheme() throws Exception {
        if (main._nightmode) {
            mostCurrent._pnl1.setColor(Common.Colors.Black);
            mostCurrent._copyeditor.setTextColor(Common.Colors.Black);
            mostCurrent._label1.setTextColor(Common.Colors.White);
            mostCurrent._shpanel.setColor(main._backgroundcolor);
            mostCurrent._copyeditor.setColor(Common.Colors.Gray);
            mostCurrent._activity.setColor(main._backgroundcolor);
            mostCurrent._nightm.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "dmode.png").getObject());
        } else {
            mostCurrent._pnl1.setColor(Common.Colors.White);
            mostCurrent._copyeditor.setTextColor(Common.Colors.Black);
            mostCurrent._label1.setTextColor(Common.Colors.White);
            NegativeImage nb = new NegativeImage();
            mostCurrent._shpanel.setColor(main._backgroundcolor);
            mostCurrent._copyeditor.setColor(Common.Colors.LightGray);
            mostCurrent._activity.setColor(main._backgroundcolor);
            mostCurrent._nightm.SetBackgroundImageNew(nb.NegativeBMP(Common.LoadBitmap(File.getDirAssets(), "nmode.png")
                    .getObject()));
        }
        return "";
    }

    public static String _pos1_valuechanged(int value, boolean userChanged) throws Exception {
        // A user drag scrolls the list to the bar's value. The timer is restarted, so the bar
        // stays enabled for two seconds after the last drag.
        if (userChanged) {
            _progresstimer.setEnabled(false);
            mostCurrent._clv1._sv.setScrollViewOffsetY(value);
            mostCurrent._clv1._refresh();
            _progresstimer.setEnabled(true);
        }
        return "";
    }

    /**
     * Mirror of _nextb_click: it steps back through the matches, then to the previous search hit,
     * otherwise to the previous table2 record.
     */
    public static String _prevb_click() throws Exception {
        if (onvanha._skipitemclick) {
            int lastItem = mostCurrent._clv1._getsize() - 1;
            for (int i = 0; i <= lastItem; i++) {
                int itemEnd;
                if (i == mostCurrent._clv1._getsize() - 1) {
                    itemEnd = _fulltext.length();
                } else {
                    itemEnd = (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i + 1)) - 1.0);
                }
                if (_matchpositions[_currentmatch] >= BA.ObjectToNumber(mostCurrent._clv1._getvalue(i))
                        && _matchpositions[_currentmatch] < itemEnd) {
                    _currentitem = i;
                    mostCurrent._clv1._getpanel(i).setTag(0);
                    mostCurrent._clv1._refresh();
                    break;
                }
            }
            if (_currentmatch > 0) {
                _currentmatch--;
                _jumppending = true;
            } else if (searchm._clickedindex > 0) {
                try {
                    _movedforward = false;
                    _movedbackward = true;
                    searchm._clickedindex--;
                    onvanha._currentid = searchm._searchids[searchm._clickedindex];
                    onvanha._currenttitle = searchm._searchtitles[searchm._clickedindex];
                    onvanha._skipitemclick = true;
                    int fromColor = Common.Colors.Black;
                    int toColor = Common.Colors.DarkGray;
                    if (!main._nightmode) {
                        fromColor = main._backgroundcolor;
                        toColor = Common.Colors.Gray;
                    }
                    mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
                    mostCurrent._clv1._clear();
                    _suppressload = true;
                    _activity_create(false);
                    _suppressload = false;
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
                }
            } else {
                _showtoast("\u0628\u0647 \u0627\u0648\u0644\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                        false);
            }
            int last = mostCurrent._clv1._getsize() - 1;
            for (int i = 0; i <= last; i++) {
                int itemEnd;
                if (i == mostCurrent._clv1._getsize() - 1) {
                    itemEnd = _fulltext.length();
                } else {
                    itemEnd = (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(i + 1)) - 1.0);
                }
                if (_matchpositions[_currentmatch] >= BA.ObjectToNumber(mostCurrent._clv1._getvalue(i))
                        && _matchpositions[_currentmatch] < itemEnd) {
                    _currentitem = i;
                    _visibleitem = _currentitem;
                    mostCurrent._clv1._jumptoitem(_currentitem);
                    mostCurrent._clv1._getpanel(i).setTag(0);
                    mostCurrent._clv1._refresh();
                    break;
                }
            }
            _movedforward = false;
            _showtoast("\u0645\u0648\u0631\u062f " + BA.NumberToString(_currentmatch + 1) + " \u0627\u0632 "
                    + BA.NumberToString(_matchcount), false);
            return "";
        }
        mostCurrent._cursor.setObject(main._sql.ExecQuery("select * from table2 where (ttext = 1 and tindex < "
                + BA.NumberToString(onvanha._currentid) + ") ORDER BY tindex"));
        if (mostCurrent._cursor.getRowCount() > 0) {
            // Rows are in ascending order, so the last row is the closest record before the
            // current one.
            mostCurrent._cursor.setPosition(mostCurrent._cursor.getRowCount() - 1);
            onvanha._currentid = mostCurrent._cursor.GetInt("tindex");
            onvanha._currenttitle = mostCurrent._cursor.GetString("ttitle");
            mostCurrent._cursor.Close();
            _visibleitem = 0;
            int toColor;
            int fromColor;
            if (main._nightmode) {
                toColor = Common.Colors.DarkGray;
                fromColor = Common.Colors.Black;
            } else {
                fromColor = main._backgroundcolor;
                toColor = Common.Colors.Gray;
            }
            mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
            mostCurrent._clv1._clear();
            _suppressload = true;
            _activity_create(false);
            _suppressload = false;
        } else {
            _showtoast("\u0628\u0647 \u0627\u0648\u0644\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                    false);
        }
        mostCurrent._cursor.Close();
        return "";
    }

    /**
     * Asks before moving to the previous search hit.
     */
    public static String _prevb_longclick() throws Exception {
        if (onvanha._skipitemclick) {
            if (searchm._clickedindex > 0) {
                int res = Common.Msgbox2(BA.ObjectToCharSequence("\u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0642\u0628\u0644 \u0645\u06cc \u0631\u0648\u06cc\u062f\u061f"),
                        BA.ObjectToCharSequence(""), "\u0628\u0644\u06cc", "\u062e\u06cc\u0631", "",
                        (Bitmap) Common.Null, mostCurrent.activityBA);
                if (res == Common.DialogResponse.POSITIVE) {
                    try {
                        _movedforward = false;
                        _movedbackward = true;
                        searchm._clickedindex--;
                        onvanha._currentid = searchm._searchids[searchm._clickedindex];
                        onvanha._currenttitle = searchm._searchtitles[searchm._clickedindex];
                        onvanha._skipitemclick = true;
                        int fromColor;
                        int toColor;
                        if (main._nightmode) {
                            fromColor = Common.Colors.Black;
                            toColor = Common.Colors.DarkGray;
                        } else {
                            fromColor = main._backgroundcolor;
                            toColor = Common.Colors.Gray;
                        }
                        mostCurrent._activity.SetColorAnimated(400, fromColor, toColor);
                        mostCurrent._clv1._clear();
                        _suppressload = true;
                        _activity_create(false);
                        _suppressload = false;
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
                    }
                }
            } else {
                _showtoast("\u0628\u0647 \u0627\u0648\u0644\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                        false);
            }
        }
        return "";
    }

    /**
     * Runs once per process. The timers are created here but given intervals and events in
     * _activity_create.
     */
    public static String _process_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _scrolltargetindex = 0;
        _pendingscroll = false;
        _toasttimer = new Timer();
        _starttimer = new Timer();
        _progresstimer = new Timer();
        _movedforward = false;
        _movedbackward = false;
        _needsreload = false;
        _searchmode = false;
        return "";
    }

    /**
     * A one-shot timer: it locks the seek bar two seconds after it was last enabled.
     */
    public static String _progresstm_tick() throws Exception {
        mostCurrent._pos1.setEnabled(false);
        _progresstimer.setEnabled(false);
        return "";
    }

    public static String _qk_click() throws Exception {
        // Modes 1 and 2 replace jstlabel's text with the result of _vv2 or _vv3, with 0.35 as an
        // argument.
        if (main._jsttype == 1) {
            mostCurrent._justifier._initialize(processBA);
            mostCurrent._jstlabel.setText(BA.ObjectToCharSequence(mostCurrent._justifier._vv2((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) mostCurrent._jstlabel.getObject()), mostCurrent._jstlabel.getText(), false, 0.35F)));
        } else if (main._jsttype == 2) {
            mostCurrent._justifier._initialize(processBA);
            mostCurrent._jstlabel.setText(BA.ObjectToCharSequence(mostCurrent._justifier._vv3((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) mostCurrent._jstlabel.getObject()), mostCurrent._jstlabel.getText(), false, 0.35F, false)));
        } else if (main._jsttype == 3) {
            // Mode 3 leaves the text as it is.
        }
        return "";
    }

    /**
     * Switches between the text with and without headings, keeping the reading position. Full to
     * plain: first visible 5 becomes 3 and 4 becomes 2. Plain to full: 3 becomes 5.
     */
    public static String _searchb_click() throws Exception {
        _searchmode = Common.Not(_searchmode);
        int target;
        if (_searchmode) {
            if (mostCurrent._clv1._getfirstvisibleindex() > 0) {
                target = mostCurrent._clv1._getfirstvisibleindex() * 2 - 1;
            } else {
                target = 0;
            }
        } else if (mostCurrent._clv1._getfirstvisibleindex() == 0) {
            target = 0;
        } else if (mostCurrent._clv1._getfirstvisibleindex() % 2 == 1) {
            target = (int) ((mostCurrent._clv1._getfirstvisibleindex() + 1) / 2.0);
        } else {
            target = (int) (mostCurrent._clv1._getfirstvisibleindex() / 2.0);
        }
        mostCurrent._clv1._clear();
        if (!_searchmode) {
            // Rebuild the text without headings and ornament markers.
            int lineEnd = 0;
            String builtText = "";
            int lineStart = 0;
            // The line scan and marker rules match _insert_items_to_clv, so the offsets line up.
            // Each kept line is added with a newline after it.
            while (true) {
                if (lineEnd > 0) {
                    lineStart = lineEnd + 1;
                }
                if (lineStart + 1 >= _fulltext.length() - 1) {
                    break;
                }
                lineEnd = _fulltext.indexOf("\n", lineStart + 1);
                if (lineEnd < lineStart) {
                    lineEnd = _fulltext.length();
                }
                if (_fulltext.substring(lineStart, lineStart + 2).equals("@@")) {
                    if (lineEnd + 2 <= _fulltext.length()) {
                        if (Common.Not(_fulltext.substring(lineEnd + 1, lineEnd + 2).equals("@"))) {
                            lineEnd = _fulltext.indexOf("\n", lineEnd + 1);
                            if (lineEnd < 0) {
                                lineEnd = _fulltext.length();
                            }
                        }
                    }
                    lineStart += 2;
                } else if (_fulltext.substring(lineStart, lineStart + 1).equals("@")) {
                    lineStart++;
                }
                if (Common.Not(_fulltext.substring(lineStart, lineStart + 1).equals("$"))) {
                    builtText = builtText + _fulltext.substring(lineStart, lineEnd);
                    builtText = builtText + "\n";
                }
            }
            _fulltext = builtText;
        } else {
            // The text with headings is read from the database again, since the text without them
            // cannot be turned back.
            mostCurrent._cursor.setObject(main._sql.ExecQuery("select replace(ttext,'\u0623','\u0627\u0654') from table3 where tindex="
                    + BA.NumberToString(onvanha._currentid)));
            mostCurrent._cursor.setPosition(0);
            _fulltext = mostCurrent._cursor.GetString2(0);
            mostCurrent._cursor.Close();
        }
        _insert_items_to_clv();
        _needsreload = false;
        mostCurrent._clv1._refresh();
        _scrolltargetindex = target;
        // The new items are not built yet, so _clv1_visiblerangechanged finishes the scroll to the
        // target.
        _pendingscroll = true;
        // The bar's range follows the new content height.
        mostCurrent._pos1.setMax(mostCurrent._clv1._sv.getScrollViewContentHeight()
                - mostCurrent._clv1._sv.getHeight());
        mostCurrent._pos1.setValue(mostCurrent._clv1._sv.getScrollViewOffsetY());
        return "";
    }

    /**
     * setting._toggledefault is cleared before the setting screen opens.
     */
    public static String _settingb_click() throws Exception {
        setting._toggledefault = false;
        Common.StartActivity(processBA, setting.getObject());
        return "";
    }

    public static String _sharetext_click() throws Exception {
        JavaObject editor = new JavaObject();
        editor.setObject(mostCurrent._copyeditor.getObject());
        int start = (int) BA.ObjectToNumber(editor.RunMethod("getSelectionStart", (Object[]) Common.Null));
        int end = (int) BA.ObjectToNumber(editor.RunMethod("getSelectionEnd", (Object[]) Common.Null));
        // With no selection, the whole editor text is shared.
        String selection = end - start == 0 ? mostCurrent._copyeditor.getText()
                : mostCurrent._copyeditor.getText().substring(start, end);
        IntentWrapper share = new IntentWrapper();
        // An ACTION_SEND chooser with a text/plain extra. The copy view closes afterwards, as it
        // does after a copy.
        share.Initialize("android.intent.action.SEND", "");
        share.SetType("text/plain");
        share.PutExtra("android.intent.extra.TEXT", selection);
        share.WrapAsIntentChooser("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u064a \u0645\u0637\u0644\u0628 \u0628\u0627...");
        Common.StartActivity(processBA, share.getObject());
        mostCurrent._scrollview1.SetVisibleAnimated(100, false);
        mostCurrent._button1.setVisible(true);
        mostCurrent._copytext.setVisible(false);
        mostCurrent._sharetext.setVisible(false);
        mostCurrent._label1.setText(BA.ObjectToCharSequence(onvanha._currenttitle));
        return "";
    }

    /**
     * A one-shot timer 20 ms after create: it performs a pending jump and refreshes the list so
     * the visible items get built.
     */
    public static String _starttm_tick() throws Exception {
        if (_jumppending) {
            _visibleitem = _currentitem;
            mostCurrent._clv1._jumptoitem(_currentitem);
        }
        mostCurrent._clv1._refresh();
        _starttimer.setEnabled(false);
        return "";
    }

    /**
     * Shows a message in a label used as a toast, centred at 50%x and 70%y. The label takes the
     * narrowest width, in 10%x steps from 80%x, that keeps a short message on one line. Longer
     * messages stay 80%x wide and at most 80%y high.
     */
    public static String _showtoast(String message, boolean longDuration) throws Exception {
        mostCurrent._toasttext.setColor(main._backgroundcolor);
        mostCurrent._toasttext.setTextColor(Common.Colors.White);
        mostCurrent._toasttext.setWidth(Common.PerXToCurrent(80.0F, mostCurrent.activityBA));
        mostCurrent._toasttext.setText(BA.ObjectToCharSequence("\u062a\u0633\u062a"));
        myf._setlabelheight(mostCurrent.activityBA, mostCurrent._toasttext, 1.0F);
        // Height of a single line, used to shrink the label to its text.
        int singleLineHeight = mostCurrent._toasttext.getHeight() + 10;
        mostCurrent._toasttext.setText(BA.ObjectToCharSequence(message));
        mostCurrent._toasttext.setHeight(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        // On a 1080 px screen the width falls from 864 by 108 each pass. When the message wraps,
        // for example at 324, one step is added back to 432.
        while (mostCurrent._toasttext.getHeight() < Common.PerYToCurrent(80.0F, mostCurrent.activityBA)) {
            myf._setlabelheight(mostCurrent.activityBA, mostCurrent._toasttext, 1.0F);
            mostCurrent._toasttext.setHeight(mostCurrent._toasttext.getHeight() + 10);
            if (mostCurrent._toasttext.getHeight() > singleLineHeight) {
                break;
            }
            if (mostCurrent._toasttext.getWidth() > Common.PerXToCurrent(10.0F, mostCurrent.activityBA)) {
                mostCurrent._toasttext.setWidth(mostCurrent._toasttext.getWidth()
                        - Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
            }
            myf._setlabelheight(mostCurrent.activityBA, mostCurrent._toasttext, 1.0F);
            mostCurrent._toasttext.setHeight(mostCurrent._toasttext.getHeight() + 10);
            if (mostCurrent._toasttext.getWidth() == Common.PerXToCurrent(10.0F, mostCurrent.activityBA)
                    && mostCurrent._toasttext.getHeight() <= singleLineHeight) {
                break;
            }
            if (mostCurrent._toasttext.getHeight() > singleLineHeight) {
                mostCurrent._toasttext.setWidth(mostCurrent._toasttext.getWidth()
                        + Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
                myf._setlabelheight(mostCurrent.activityBA, mostCurrent._toasttext, 1.0F);
                mostCurrent._toasttext.setHeight(mostCurrent._toasttext.getHeight() + 10);
                break;
            }
            if (mostCurrent._toasttext.getHeight() > Common.PerYToCurrent(80.0F, mostCurrent.activityBA)) {
                mostCurrent._toasttext.setHeight(Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
                break;
            }
            if (mostCurrent._toasttext.getWidth() > Common.PerXToCurrent(80.0F, mostCurrent.activityBA)) {
                mostCurrent._toasttext.setWidth(Common.PerXToCurrent(80.0F, mostCurrent.activityBA));
                break;
            }
        }
        mostCurrent._toasttext.setLeft((int) (Common.PerXToCurrent(50.0F, mostCurrent.activityBA)
                - mostCurrent._toasttext.getWidth() / 2.0));
        mostCurrent._toasttext.setTop((int) (Common.PerYToCurrent(70.0F, mostCurrent.activityBA)
                - mostCurrent._toasttext.getHeight() / 2.0));
        // A long message stays 6 s and a short one 3 s. Ticks come every second, so the toast
        // hides up to a second after that.
        if (longDuration) {
            _toasttimer.setInterval(6000L);
        } else {
            _toasttimer.setInterval(3000L);
        }
        // Stopping the timer first restarts it when a new toast replaces a visible one.
        if (_toasttimer.getEnabled()) {
            _toasttimer.setEnabled(false);
        }
        mostCurrent._toasttext.setVisible(true);
        _toaststarttime = DateTime.getNow();
        _toasttimer.setEnabled(true);
        return "";
    }

    public static String _toasttm_tick() throws Exception {
        // The toast hides only after its full interval has passed since _toaststarttime.
        if (DateTime.getNow() - _toaststarttime > _toasttimer.getInterval()) {
            _toasttimer.setEnabled(false);
            mostCurrent._toasttext.setVisible(false);
        }
        return "";
    }

    /**
     * Called by name through JavaObject from _activity_create. It tints the bar's progress
     * drawable and thumb using SRC_IN.
     */
    public void ChangeColor(SeekBar bar, int progressColor, int thumbColor) {
        bar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        bar.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * State machine for the button panel toggle. State 1 chooses 3 (show) or 5 (hide). After state
     * 5 it sleeps 203 ms, then state 7 hides the panel; state 6 ends the sub.
     */
    public static class ResumableSub_Button1_Click extends BA.ResumableSub {
        matnha parent;

        public ResumableSub_Button1_Click(matnha parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (!_panelshown) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        // Slide the button panel in.
                        state = 6;
                        _panelshown = true;
                        // The panel starts just below the screen and slides up 8%y in 313 ms. The
                        // list shrinks by 8%y, and button1 moves above the panel.
                        mostCurrent._shpanel.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                        mostCurrent._shpanel.setVisible(true);
                        mostCurrent._clv1._base_resize(mostCurrent._clv1._asview().getWidth(),
                                Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(5.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(8.0F, mostCurrent.activityBA)
                                - (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 46 / 642.0
                                + Common.PerXToCurrent(10.0F, mostCurrent.activityBA)
                                + Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 7 / 642.0));
                        mostCurrent._shpanel.SetLayoutAnimated(313, mostCurrent._shpanel.getLeft(),
                                Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(8.0F, mostCurrent.activityBA),
                                mostCurrent._shpanel.getWidth(), mostCurrent._shpanel.getHeight());
                        mostCurrent._button1.setVisible(false);
                        mostCurrent._button1.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(5.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(8.0F, mostCurrent.activityBA));
                        mostCurrent._button1.SetVisibleAnimated(500, true);
                        continue;
                    case 5:
                        // Slide the button panel out and hide it after the animation.
                        state = 6;
                        _panelshown = false;
                        mostCurrent._clv1._base_resize(mostCurrent._clv1._asview().getWidth(),
                                Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(5.0F, mostCurrent.activityBA)
                                - (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 46 / 642.0
                                + Common.PerXToCurrent(10.0F, mostCurrent.activityBA)
                                + Common.PerXToCurrent(100.0F, mostCurrent.activityBA) * 7 / 642.0));
                        mostCurrent._shpanel.SetLayoutAnimated(313, mostCurrent._shpanel.getLeft(),
                                Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(5.0F, mostCurrent.activityBA),
                                mostCurrent._shpanel.getWidth(), mostCurrent._shpanel.getHeight());
                        mostCurrent._button1.setVisible(false);
                        mostCurrent._button1.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
                        mostCurrent._button1.SetVisibleAnimated(500, true);
                        // Sleep schedules this sub to resume later, so the method returns. The
                        // resume continues at state 7.
                        Common.Sleep(mostCurrent.activityBA, this, 203);
                        state = 7;
                        return;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        mostCurrent._shpanel.setVisible(false);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Span of a heading in the text with headings: startT is the first character after "$" and
     * endT is the line's newline.
     */
    public static class _mytype {
        public boolean IsInitialized;
        public int endT;
        public int startT;

        public void Initialize() {
            IsInitialized = true;
            startT = 0;
            endT = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Posted from onResume. It holds the activity weakly and raises activity_resume only if that
     * activity is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            matnha current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (matnha) Resume **");
            if (current == mostCurrent) {
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A result of false lets Back finish the activity, and other keys return false so the
         * default handling runs. Null or true counts as consumed.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width. It then fixes the layout params to the
     * measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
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
