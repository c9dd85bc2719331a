/*
 * A settings screen for the app's text display. Android lifecycle callbacks are forwarded as named
 * events through the shared processBA, and the static underscore methods handle those events.
 * Creation runs in a fixed order: onCreate, then WaitForLayout polls until the root layout has a
 * width, then afterFirstLayout builds activityBA, runs _globals and raises activity_create, then
 * activity_resume. The handlers edit preferences held as fields of main (font sizes, line spacing,
 * justification type, colours) and preview them in a two-item list. Any real change sets
 * _settingschanged, and on Back the user is asked to either save the values to the STable table or
 * reload them from it.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class setting extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause.
	 * Every static event handler works through it, so they all assume a current, created instance.
	 */
	public static setting mostCurrent;
	/**
	 * Makes WaitForLayout call afterFirstLayout only once per creation. onCreate resets it to
	 * false, and the poll sets it to true just before the call.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time argument. It stays true until the first create
	 * event in this process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Built only when it is still null, so it lives for the whole process and outlasts any single
	 * activity instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Null means the activity_keypress lookup has not run yet. After the first key press the
     * answer is cached for the life of this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that a later onCreate can
     * find it and finish it.
     */
    public static WeakReference<Activity> previousOne;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Cleared by _process_globals. _populatelist restores the toggle to this value every time it
 * rebuilds the list.
 */
public static boolean _toggledefault = false;
/**
 * Dirty flag. The size, spacing and justify handlers set it only when a value really differs from
 * main's, the colour and font handlers always. The Back handler reads it to decide whether to ask
 * about saving.
 */
public static boolean _settingschanged = false;
/**
 * Set true once the layout is loaded in _activity_create, and reset to false in _globals.
 */
public static boolean _layoutloaded = false;
public Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public b4a.example3.customlistview _clv1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper canvas = null;
public anywheresoftware.b4a.objects.PanelWrapper _cl1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _cl2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _cl3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _cl4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _cl5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _divider = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _justify = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _togglebutton1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1cel = null;
public anywheresoftware.b4a.objects.LabelWrapper _fntsize = null;
public anywheresoftware.b4a.objects.LabelWrapper _lspsize = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _fontsize = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _linespace = null;
public main _main = null;
public onvanha _onvanha = null;
public matnha _matnha = null;
public searchm _searchm = null;
public about _about = null;
public myf _myf = null;
public markha _markha = null;
public neshaneha _neshaneha = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is null only on the first creation in the process. A later creation instead
        // finishes any paused, unfinished instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.setting");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (setting).");
                previous.finish();
            }
        }
        // Marked paused until afterFirstLayout has built activityBA and raised the create and
        // resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, which is why this comes before
        // the BALayout is installed.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old activity's BA so nothing reaches it while this instance waits for its
        // first layout. afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // waitForLayout is posted here only when this call returns true. Otherwise this method
        // does not schedule the layout poll itself.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll was waiting. In that case
        // this one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "Anis.M.shabaniyeh", "Anis.M.shabaniyeh.setting");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids start again from zero for the views this activity creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "Anis.M.shabaniyeh.setting", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters here. main's process globals come first, then _globals creates the view
        // wrappers, and only then does activity_create use both.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (setting) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler may have paused or replaced this instance, which changes mostCurrent.
        // In that case the resume step is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setting) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Called by reflection so the menu is rebuilt after create, using items added by
                // addMenuItem.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first item. onCreateOptionsMenu shows no menu while it is
        // still null.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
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
            // Lowercased so that eventName + "_click" matches the lowercase sub names.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the home button raises activity_actionbarhomeclick and is consumed. Other items
        // go to the framework, while items added by addMenuItem use their own click listener.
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
        // The event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Returns the class object so other code can refer to this activity type.
     */
    public static Class<?> getObject() {
        return setting.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // Back on API 18 and later is consumed at once, and the event is raised later from a
            // posted HandleKeyDelayed. If that event is unhandled, the posted runnable finishes
            // the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are handled synchronously. A true result consumes the key, and false lets
            // the platform's default handling run.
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
            // A null result counts as handled, the same as true, so only an explicit false reaches
            // the default handling.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launching
        // one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ignores a pause of an instance that never finished afterFirstLayout or is no longer
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        // Closes any message box still open before the pause event is raised.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (setting) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent cleared, queued ResumeMessage runs and the static handlers see no
        // current instance until onResume sets it again.
        mostCurrent = null;
        // Only an instance paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forgets the paused instance so a later onCreate has nothing to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // A null activityBA means afterFirstLayout has not run yet, and it will raise
        // activity_resume itself. Otherwise resume is posted, so it runs after the current
        // callback returns.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed through processBA to whichever handler started the request.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals; that recreates every
        // view wrapper.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission, and the code assumes both arrays have the same
            // length.
            Object[] args = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Invokes main's initializeProcessGlobals by reflection, using the application's package name.
     * Any failure, such as a missing class or method, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Loads the MarkNeshan layout, which binds the wrappers made in _globals, then sets the title
 * label and builds the preview list.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("MarkNeshan",mostCurrent.activityBA);
mostCurrent._label1.setTextSize((float) (20));
mostCurrent._label1.setText(BA.ObjectToCharSequence("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u0631\u0646\u0627\u0645\u0647"));
_layoutloaded = anywheresoftware.b4a.keywords.Common.True;
_populatelist();
// Cleared after _populatelist, so any change event fired by its own setValue or setChecked calls
// does not count as a user edit.
_settingschanged = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Handles Back only when changes are pending, by asking to save. It always returns false, so
 * HandleKeyDelayed then finishes the activity on Back whether or not the dialog was shown.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _answer = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _stable = null;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_settingschanged) { 
// The dialog shows only the first button, because the other two button texts are empty. Its answer
// is either that button or a cancelled dialog.
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0622\u06cc\u0627 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u0648\u062f\u061f"),BA.ObjectToCharSequence("\u0630\u062e\u06cc\u0631\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"),"\u0630\u062e\u06cc\u0631\u0647 \u0634\u0648\u062f","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Cancelled: reload the stored settings; positive: save the changed settings
switch (BA.switchObjectToInt(_answer,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
_stable = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Reads the first row of STable and assumes at least one row exists. The values main may have
// changed on this screen, but for _bgcolor, are reloaded from it, discarding the edits.
_stable.setObject((android.database.Cursor)(mostCurrent._main._sql.ExecQuery("select * from STable")));
_stable.setPosition((int) (0));
mostCurrent._main._txtfont = _stable.GetInt("txtFont");
mostCurrent._main._linespace = _stable.GetDouble("lineSpace");
mostCurrent._main._menufontsize = _stable.GetInt("Menufontsize");
mostCurrent._main._fontsize = _stable.GetInt("fontSize");
mostCurrent._main._jsttype = _stable.GetInt("JSTType");
mostCurrent._main._justify = mostCurrent._main._jsttype != 3;
// ErColor is stored as an integer. 0 maps to false and any other value maps to true.
if (_stable.GetInt("ErColor")==0) { 
mostCurrent._main._ercolor = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._main._ercolor = anywheresoftware.b4a.keywords.Common.True;
 };
_stable.Close();
mostCurrent._activity.Finish();
 break; }
case 1: {
// None of these updates has a WHERE clause, so every row of STable receives the same values.
// Numbers are written into the SQL as text through NumberToString.
mostCurrent._main._sql.ExecNonQuery("update STable set Menufontsize="+BA.NumberToString(mostCurrent._main._menufontsize));
if (mostCurrent._main._ercolor) { 
mostCurrent._main._sql.ExecNonQuery("update STable set ErColor=1");
 }else {
mostCurrent._main._sql.ExecNonQuery("update STable set ErColor=0");
 };
mostCurrent._main._sql.ExecNonQuery("update STable set fontSize="+BA.NumberToString(mostCurrent._main._fontsize));
mostCurrent._main._sql.ExecNonQuery("update STable set txtFont="+BA.NumberToString(mostCurrent._main._txtfont));
mostCurrent._main._sql.ExecNonQuery("update STable set JSTType="+BA.NumberToString(mostCurrent._main._jsttype));
mostCurrent._main._sql.ExecNonQuery("update STable set lineSpace="+BA.NumberToString(mostCurrent._main._linespace));
// Only the save path sets matnha's _needsreload.
mostCurrent._matnha._needsreload = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 break; }
}
;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Finishes the activity when the pause was caused by the user leaving, so it is not kept in the
// background.
if (_userclosed) { 
mostCurrent._activity.Finish();};
return "";
}
public static String  _activity_resume() throws Exception{
// Rebuilds the list on every resume. _populatelist clears clv1 first, so items are never
// duplicated.
_populatelist();
return "";
}
public static String  _cl1_click() throws Exception{
// Each colour panel stores a background colour in main and previews it on the activity, with
// separate values for day and night mode. The click always marks settings as changed, even if the
// same colour is picked again.
if (!mostCurrent._main._nightmode) { 
mostCurrent._main._bgcolor = -268327;
mostCurrent._activity.setColor(mostCurrent._main._bgcolor);
 }else {
// in night mode the stored colour has its RGB bits inverted
mostCurrent._main._bgcolor = anywheresoftware.b4a.keywords.Common.Bit.Xor(-6776680,16777215);
mostCurrent._activity.setColor(-6776680);
 };
_settingschanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _cl2_click() throws Exception{
// Same pattern as _cl1_click with a different pair of colours.
if (!mostCurrent._main._nightmode) { 
mostCurrent._main._bgcolor = -3618084;
mostCurrent._activity.setColor(mostCurrent._main._bgcolor);
 }else {
mostCurrent._main._bgcolor = anywheresoftware.b4a.keywords.Common.Bit.Xor(-8289919,16777215);
mostCurrent._activity.setColor(-8289919);
 };
_settingschanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _cl3_click() throws Exception{
// Same pattern as _cl1_click with a different pair of colours.
if (!mostCurrent._main._nightmode) { 
mostCurrent._main._bgcolor = -1447436;
mostCurrent._activity.setColor(mostCurrent._main._bgcolor);
 }else {
mostCurrent._main._bgcolor = anywheresoftware.b4a.keywords.Common.Bit.Xor(-9868951,16777215);
mostCurrent._activity.setColor(-9868951);
 };
_settingschanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _cl4_click() throws Exception{
// Same pattern as _cl1_click with a different pair of colours.
if (!mostCurrent._main._nightmode) { 
mostCurrent._main._bgcolor = -1452087;
mostCurrent._activity.setColor(mostCurrent._main._bgcolor);
 }else {
mostCurrent._main._bgcolor = anywheresoftware.b4a.keywords.Common.Bit.Xor(-12040120,16777215);
mostCurrent._activity.setColor(-12040120);
 };
_settingschanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _cl5_click() throws Exception{
// Same pattern as _cl1_click with a different pair of colours.
if (!mostCurrent._main._nightmode) { 
mostCurrent._main._bgcolor = -659487;
mostCurrent._activity.setColor(mostCurrent._main._bgcolor);
 }else {
mostCurrent._main._bgcolor = anywheresoftware.b4a.keywords.Common.Bit.Xor(anywheresoftware.b4a.keywords.Common.Colors.Black,16777215);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
_settingschanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _fontlist_itemclick(int _position,Object _value) throws Exception{
// The clicked position itself is stored as the font index. Unlike the size handlers, this marks a
// change without comparing against the old value.
mostCurrent._main._txtfont = _position;
_settingschanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _fontsize_valuechanged(int _value,boolean _userchanged) throws Exception{
// The seek bar counts from 0 while sizes start at 10. For example, a value of 8 gives a text size
// of 18 on the sample label in list item 1.
mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).setTextSize((float) (_value+10));
// In menu mode (toggle on) the preview uses a fixed line spacing of 1.2. In body mode it uses
// main's stored spacing.
if (mostCurrent._togglebutton1.getChecked()) { 
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),(float) (1.2));
 }else {
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),(float) (mostCurrent._main._linespace));
 };
// The item panel and the list's own record are both set to the label's new height, so the list
// lays out item 1 again.
mostCurrent._clv1._getpanel((int) (1)).setHeight(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getHeight());
mostCurrent._clv1._resizeitem((int) (1),mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getHeight());
// The toggle decides which setting the seek bar edits, menu font size or body font size. The dirty
// flag is set only when the new size, value + 10, differs from the stored one.
if (mostCurrent._togglebutton1.getChecked()) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._menufontsize==_value+10)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._menufontsize = (int) (_value+10);
mostCurrent._fntsize.setText(BA.ObjectToCharSequence(mostCurrent._main._menufontsize));
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._fontsize==_value+10)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._fontsize = (int) (_value+10);
mostCurrent._fntsize.setText(BA.ObjectToCharSequence(mostCurrent._main._fontsize));
 };
return "";
}
public static String  _globals() throws Exception{
// Fresh, uninitialised wrappers. LoadLayout in _activity_create and _populatelist attaches them to
// real views by name, so they must exist before those calls.
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._cl1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cl2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cl3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cl4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cl5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._divider = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._justify = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._togglebutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
mostCurrent._label1cel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fntsize = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lspsize = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fontsize = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._linespace = new anywheresoftware.b4a.objects.SeekBarWrapper();
_settingschanged = false;
_layoutloaded = false;
return "";
}
public static String  _jst1_checkedchange(boolean _checked) throws Exception{
// Only the button that becomes checked acts, so unchecking the previous button leaves jsttype
// alone. Types 1, 2 and 3 come from jst1, jst2 and jst3.
if (_checked) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._jsttype==1)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._jsttype = (int) (1);
 };
return "";
}
public static String  _jst2_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._jsttype==2)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._jsttype = (int) (2);
 };
return "";
}
public static String  _jst3_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._jsttype==3)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._jsttype = (int) (3);
 };
return "";
}
public static String  _justify_checkedchange(boolean _checked) throws Exception{
// Besides storing the flag, the switch also overwrites jsttype, with 1 when on and 3 when off.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._justify==_checked)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._justify = _checked;
if (_checked) { 
mostCurrent._main._jsttype = (int) (1);
 }else {
mostCurrent._main._jsttype = (int) (3);
 };
return "";
}
public static String  _linespace_valuechanged(int _value,boolean _userchanged) throws Exception{
// Spacing is (seek value + 10) / 10. For example, a seek value of 5 gives 1.5, and 0 gives 1.0.
// The flag is set only when the result differs from the stored value.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._linespace==((double)(mostCurrent._linespace.getValue()+10))/(double)10)) { 
_settingschanged = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._main._linespace = ((double)(mostCurrent._linespace.getValue()+10))/(double)10;
mostCurrent._lspsize.setText(BA.ObjectToCharSequence(mostCurrent._main._linespace));
// The new spacing is applied to the sample label, and item 1 is then resized to the label's new
// height.
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),(float) (mostCurrent._main._linespace));
mostCurrent._clv1._getpanel((int) (1)).setHeight(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getHeight());
mostCurrent._clv1._resizeitem((int) (1),mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getHeight());
return "";
}
/**
 * Rebuilds the preview list as two items, the FontSetting controls panel followed by a sample text
 * cell. It then syncs the controls to main's stored values and recolours text for day or night
 * mode.
 */
public static String  _populatelist() throws Exception{
B4XViewWrapper _p = null;
B4XViewWrapper _p1 = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.objects.LabelWrapper _tv = null;
int _i = 0;
mostCurrent._clv1._clear();
// Item colour and the activity background come from main's settings and night mode. The colour
// panels' choice is not applied here.
mostCurrent._pnl1.setColor(mostCurrent._main._backgroundcolor);
if (mostCurrent._main._nightmode) { 
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// A panel 100%x wide and 60%x tall holding the FontSetting controls. It becomes list item 0, with
// value "1".
_p = _xui.CreatePanel(processBA,"");
_p.setLeft((int) (0));
_p.setTop((int) (0));
_p.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_p.setHeight(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA));
_p.LoadLayout("FontSetting",mostCurrent.activityBA);
mostCurrent._clv1._add(_p,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(1)));
_p1 = _xui.CreatePanel(processBA,"");
_p1.setLeft((int) (0));
_p1.setTop((int) (0));
_p1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// The sample cell starts 90%x tall. It is resized further down to the sample label's height after
// the text and spacing are set.
_p1.setHeight(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
_p1.LoadLayout("matnCell",mostCurrent.activityBA);
mostCurrent._myf._sethighlightedtext(mostCurrent.activityBA,mostCurrent._label1cel,"\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 (1) \u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650 \u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e (2) \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 (3) \u0645\u064e\u0627\u0644\u0650\u0643\u0650 \u064a\u064e\u0648\u0652\u0645\u0650 \u0627\u0644\u062f\u0651\u0650\u064a\u0646\u0650 (4) \u0625\u0650\u064a\u0651\u064e\u0627\u0643\u064e \u0646\u064e\u0639\u0652\u0628\u064f\u062f\u064f \u0648\u064e \u0625\u0650\u064a\u0651\u064e\u0627\u0643\u064e \u0646\u064e\u0633\u0652\u062a\u064e\u0639\u0650\u064a\u0646\u064f (5) \u0627\u0647\u0652\u062f\u0650\u0646\u064e\u0627 \u0627\u0644\u0635\u0651\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0652\u0645\u064f\u0633\u0652\u062a\u064e\u0642\u0650\u064a\u0645\u064e (6) \u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0623\u064e\u0646\u0652\u0639\u064e\u0645\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u063a\u064e\u064a\u0652\u0631\u0650 \u0627\u0644\u0652\u0645\u064e\u063a\u0652\u0636\u064f\u0648\u0628\u0650 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u0648\u064e \u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0644\u0651\u0650\u064a\u0646\u064e (7)",anywheresoftware.b4a.keywords.Common.False,(int) (0),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._togglebutton1.getChecked()) { 
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,mostCurrent._label1cel,(float) (1.2));
 }else {
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,mostCurrent._label1cel,(float) (mostCurrent._main._linespace));
 };
_p1.setLeft((int) (0));
_p1.setTop((int) (0));
_p1.setWidth(mostCurrent._clv1._sv.getWidth());
// The label's height is read only after its text and line spacing are set, so the cell fits the
// sample.
_p1.setHeight(mostCurrent._label1cel.getHeight());
// Added before the toggle and switch are set below, because their change handlers look up list
// item 1.
mostCurrent._clv1._add(_p1,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(2)));
mostCurrent._togglebutton1.setChecked(_toggledefault);
mostCurrent._justify.setChecked(mostCurrent._main._justify);
// Menu mode disables the justify switch and line-spacing bar and loads the menu font size. Body
// mode enables them and loads the body font size. In both cases the seek bar is set to size - 10.
if (mostCurrent._togglebutton1.getChecked()) { 
mostCurrent._justify.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._linespace.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._myf._setmenulabel(mostCurrent.activityBA,mostCurrent._label1cel,mostCurrent._clv1._sv.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA));
mostCurrent._fontsize.setValue((int) (mostCurrent._main._menufontsize-10));
mostCurrent._fntsize.setText(BA.ObjectToCharSequence(mostCurrent._main._menufontsize));
 }else {
mostCurrent._justify.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._linespace.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._myf._setbodylabel(mostCurrent.activityBA,mostCurrent._label1cel,mostCurrent._clv1._sv.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA));
mostCurrent._fontsize.setValue((int) (mostCurrent._main._fontsize-10));
mostCurrent._fntsize.setText(BA.ObjectToCharSequence(mostCurrent._main._fontsize));
 };
// Inverse of the handler's mapping: a spacing of 1.5 gives 10 × 1.5 − 10 = 5.
mostCurrent._linespace.setValue((int) ((10*mostCurrent._main._linespace)-10));
mostCurrent._lspsize.setText(BA.ObjectToCharSequence(mostCurrent._main._linespace));
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
final int viewCount = views.getSize();
for (; _i < viewCount;_i++){
_cv.setObject((android.view.View)(views.Get(_i)));
// The class name must match exactly, so subclasses of TextView are not recoloured.
if ((anywheresoftware.b4a.keywords.Common.GetType(_cv.getObject())).equals("android.widget.TextView")) { 
_tv = new anywheresoftware.b4a.objects.LabelWrapper();
_tv.setObject((android.widget.TextView)(_cv.getObject()));
if (mostCurrent._main._nightmode) { 
_tv.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
_tv.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
 };
 }
};
// Done after the loop, because the loop may have turned this label black in day mode.
mostCurrent._label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process and creates the XUI used by _populatelist to create panels.
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_toggledefault = false;
return "";
}
public static String  _togglebutton1_checkedchange(boolean _checked) throws Exception{
// Switches the preview between menu mode and body mode. It changes how the sample is fitted and
// spaced and which stored size the seek bar shows, but marks nothing as changed. The fit width
// here subtracts 7%x, while _populatelist subtracts 4%x.
if (_checked) { 
mostCurrent._linespace.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._justify.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._myf._setmenulabel(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),mostCurrent._clv1._sv.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA));
mostCurrent._fontsize.setValue((int) (mostCurrent._main._menufontsize-10));
mostCurrent._fntsize.setText(BA.ObjectToCharSequence(mostCurrent._main._menufontsize));
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),(float) (1.2));
 }else {
mostCurrent._justify.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._linespace.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._myf._setbodylabel(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),mostCurrent._clv1._sv.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA));
mostCurrent._fontsize.setValue((int) (mostCurrent._main._fontsize-10));
mostCurrent._fntsize.setText(BA.ObjectToCharSequence(mostCurrent._main._fontsize));
mostCurrent._myf._setlabelheight(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getObject()))),(float) (mostCurrent._main._linespace));
 };
// The sample's height changes with the new fit and spacing, so item 1 is resized to match.
mostCurrent._clv1._getpanel((int) (1)).setHeight(mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getHeight());
mostCurrent._clv1._resizeitem((int) (1),mostCurrent._clv1._getpanel((int) (1)).GetView((int) (0)).getHeight());
return "";
}

    /**
     * Posted by onResume. The weak reference keeps a queued message from holding a destroyed
     * activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            setting current = setting.mostCurrent;
            // Does nothing if another instance became current, or none is, before the message ran.
            if (current == null || current != activity.get())
                return;
            setting.processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setting) Resume **");
            if (current != setting.mostCurrent)
                return;
            setting.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Raises activity_keypress for one key code, either synchronously through runDirectly or later
     * when posted with kc set.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) setting.processBA.raiseEvent2(setting.this._activity, false, "activity_keypress",
                    false, keyCode);
            // A null result counts as handled. An unhandled Back then finishes the activity, and
            // any other unhandled key returns false so the caller falls back to default handling.
            if (handled == null || handled)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setting.this.finish();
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
            // Raises "<event>_click" with the item title as the sender and always consumes the
            // click.
            setting.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has been measured, then calls afterFirstLayout
     * exactly once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when the first layout was already handled or no instance is current. This also
            // ends a poll for an instance that paused meanwhile.
            if (setting.afterFirstLayout || setting.mostCurrent == null)
                return;
            if (setting.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size before creation code adds views.
            setting.mostCurrent.layout.getLayoutParams().height = setting.mostCurrent.layout.getHeight();
            setting.mostCurrent.layout.getLayoutParams().width = setting.mostCurrent.layout.getWidth();
            setting.afterFirstLayout = true;
            setting.mostCurrent.afterFirstLayout();
        }
    }
}
