/*
 * Drives the contents screen that App.start opens on the app's bundled records, checking the title
 * tree, opening and closing headings, title search and its letter folding, night mode, the sliding
 * button panel and the settings row in STable. App.start resets the modules' statics before each
 * start, but the database survives inside a test, so a later start reads back what an earlier one
 * stored. The list is read through the helpers at the end: values() gives each row's stored
 * number, row() its panel, and click() and type() act and then drain the main looper so posted
 * work has run before the asserts.
 */
package Anis.M.shabaniyeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contents screen and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ContentsTest {
	@Test
	public void treeListsLevelOneTitlesWithHintAndBuildsRowsAsTheyScrollIntoView() throws Exception {
		onvanha c = App.start();
		assertEquals("جستجو در عنوان‌ها", c.searchEdit.getObject().getHint().toString());
		assertEquals(Arrays.asList("1", "2", "7", "10"), values());
		assertEquals(Arrays.asList("پیش‌گفتار", "بخشِ یکم: باغ‌ها", "بخشِ دوم: رودها", "بخشِ سوم: کتاب‌ها"),
				App.texts(c._clv1._sv.getObject()));
		for (int i : new int[] {1, 3, 6, 9})
			click(i); // every heading open: 12 rows, more than the list shows
		assertEquals(12, values().size());
		assertEquals(0, row(11).getTag());
		assertTrue(App.texts(row(11)).isEmpty());
		ScrollView sv = (ScrollView) c._clv1._sv.getObject();
		sv.scrollTo(0, 100000);
		App.idle();
		assertTrue(sv.getScrollY() > 0);
		assertEquals(1, row(11).getTag());
		assertEquals(Arrays.asList("۱۲ پرسش دربارهٔ کتاب"), App.texts(row(11)));
	}

	@Test
	public void clickingAHeadingOpensAndClosesItsChildrenAndTurnsTheArrow() throws Exception {
		App.start();
		assertTrue(icon(1, "l3.png"));
		assertFalse(icon(1, "bu3.png"));
		click(1);
		assertEquals(Arrays.asList("1", "2", "3", "4", "7", "10"), values());
		assertEquals(Arrays.asList("باغِ کوچک"), App.texts(row(2)));
		assertTrue(icon(1, "bu3.png"));
		click(1);
		assertEquals(Arrays.asList("1", "2", "7", "10"), values());
		assertTrue(icon(1, "l3.png"));
	}

	/** The click walk: closing removes every shown row below, at any depth; opening adds direct children only. */
	@Test
	public void clickWalkOverNestedLevels() throws Exception {
		// Closing value 2 removes the shown rows 3 to 6 and clears _expanded for every one of
		// them, so reopening it shows only 3 and 4, not 5 and 6.
		App.start();
		click(1);
		click(3);
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "10"), values());
		click(1);
		assertEquals(Arrays.asList("1", "2", "7", "10"), values());
		for (int i = 2; i < 6; i++)
			assertFalse(onvanha._expanded[i]);
		click(1);
		assertEquals(Arrays.asList("1", "2", "3", "4", "7", "10"), values());
		// Index 5 holds value 10, the last heading, so its children 11 and 12 go at the end of the
		// list.
		click(5); // the last heading: the walk stops at the end of the arrays
		assertEquals(Arrays.asList("1", "2", "3", "4", "7", "10", "11", "12"), values());
	}

	@Test
	public void tappingATitleWithTextOpensTheReaderOnThatRecord() throws Exception {
		onvanha c = App.start();
		click(1);
		row(2).performClick();
		App.idle();
		assertEquals(3, onvanha._currentid);
		Intent next = shadowOf(c).peekNextStartedActivity();
		assertEquals(matnha.class.getName(), next.getComponent().getClassName());
		assertTrue(App.texts(App.follow(c).getWindow().getDecorView()).contains("درِ باغ"));
	}

	@Test
	public void searchFiltersTitlesOpensNextTextFromAHeadingAndClearingRestoresTheTree() throws Exception {
		onvanha c = App.start();
		type("باغ");
		assertTrue(onvanha._searchactive);
		assertEquals(Arrays.asList("2", "3"), values());
		assertEquals(Arrays.asList("بخشِ یکم: باغ‌ها", "باغِ کوچک"), App.texts(c._clv1._sv.getObject()));
		row(0).performClick(); // a heading: opens the next title that has text
		App.idle();
		assertEquals(3, onvanha._currentid);
		assertEquals(matnha.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		type("");
		assertFalse(onvanha._searchactive);
		assertEquals(Arrays.asList("1", "2", "7", "10"), values());
		assertEquals(4, App.texts(c._clv1._sv.getObject()).size());
	}

	/** ی and ى are searched as ي, ك as ک, Persian digits as ASCII ones (ttitle1 holds those forms). */
	@Test
	public void searchNormalisesPersianLettersAndDigits() throws Exception {
		App.start();
		// The typed form is the assert message, so a failure names the variant that did not match.
		for (String yeh : new String[] {"یکم", "ىکم", "يکم"}) {
			type(yeh);
			assertEquals(yeh, Arrays.asList("2"), values());
		}
		type("كتاب");
		assertEquals(Arrays.asList("10", "11", "12"), values());
		type("۱۲");
		assertEquals(Arrays.asList("12"), values());
		// A Persian digit inside a phrase still matches: this finds only value 6.
		type("سرو ۳");
		assertEquals(Arrays.asList("6"), values());
	}

	@Test
	public void nightModeSwitchesColoursAndIconsAndIsSavedAndReadBack() throws Exception {
		// The night switch sits on the button panel, so button1 is pressed first. The stored nmode
		// becomes 1, and the next App.start reads it back as night mode. The search icon is
		// expected colour-negated at night and plain by day.
		onvanha c = App.start();
		c._button1.getObject().performClick();
		c._nightm.getObject().performClick();
		App.idle();
		assertTrue(main._nightmode);
		assertEquals(1, nmode());
		assertEquals(Color.BLACK, background(c._activity.getObject()));
		assertEquals(Color.WHITE, title(0).getCurrentTextColor());
		assertTrue(same(c._nightm.getObject(), "dmode.png", false));
		assertTrue(same(c._searchb.getObject(), "search.png", true));

		c = App.start();
		assertTrue(main._nightmode);
		assertEquals(Color.BLACK, background(c._activity.getObject()));
		assertEquals(Color.WHITE, title(0).getCurrentTextColor());
		c._nightm.getObject().performClick();
		App.idle();
		assertFalse(main._nightmode);
		assertEquals(0, nmode());
		assertEquals(main._backgroundcolor, background(c._activity.getObject()));
		assertEquals(Color.BLACK, title(0).getCurrentTextColor());
		assertTrue(same(c._nightm.getObject(), "nmode.png", false));
		assertTrue(same(c._searchb.getObject(), "search.png", false));
	}

	@Test
	public void buttonPanelSlidesUpAndBackClosesItBeforeLeaving() throws Exception {
		// The 600 ms waits let the slide finish. The open panel lies below the list. The first
		// Back closes it and keeps the screen; with the panel closed, Back finishes the activity.
		// The menu key also opens the panel.
		onvanha c = App.start();
		View panel = c._shpanel.getObject();
		assertFalse(panel.isShown());
		c._button1.getObject().performClick();
		App.idleFor(600);
		assertTrue(panel.isShown());
		int bottom = c._clv1._asview().getTop() + c._clv1._asview().getHeight();
		assertTrue(bottom <= c._shpanel.getTop());
		App.key(c, KeyEvent.KEYCODE_BACK);
		App.idleFor(600);
		assertFalse(panel.isShown());
		assertFalse(c.isFinishing());
		App.key(c, KeyEvent.KEYCODE_MENU);
		App.idleFor(600);
		assertTrue(panel.isShown());
		App.key(c, KeyEvent.KEYCODE_BACK);
		App.idleFor(600);
		assertFalse(c.isFinishing());
		App.key(c, KeyEvent.KEYCODE_BACK);
		assertTrue(c.isFinishing());
	}

	@Test
	public void myAppsButtonOpensTheBrowser() throws Exception {
		// The button must be visible on the open panel before it is clicked; the started intent is
		// a VIEW intent carrying the channel address.
		onvanha c = App.start();
		c._button1.getObject().performClick();
		App.idleFor(600);
		c._myapp.getObject().performClick();
		Intent i = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://channel.example/apps", i.getDataString());
	}

	/** Defaults go into an empty STable on the first run only; the stored row maps onto main's flags. */
	@Test
	public void loadSettingsInsertsDefaultsOnceAndMapsTheStoredRow() throws Exception {
		// The first run writes the default row. After the update the next start leaves STable at
		// one row and maps ErColor 0 and JSTType 3 to false and nmode 1 to true. ErColor 2 and
		// JSTType 2 map to true.
		App.start();
		assertTrue(main._firstrun);
		assertTrue(main._ercolor);
		assertTrue(main._justify);
		assertFalse(main._nightmode);
		main._sql.ExecNonQuery("update STable set fontSize = 31, ErColor = 0, JSTType = 3, nmode = 1");
		App.start();
		assertFalse(main._firstrun);
		Cursor rows = main._sql.ExecQuery("select * from STable");
		assertEquals(1, rows.getCount());
		rows.close();
		assertEquals(31, main._fontsize);
		assertFalse(main._ercolor);
		assertFalse(main._justify);
		assertTrue(main._nightmode);
		main._sql.ExecNonQuery("update STable set ErColor = 2, JSTType = 2, nmode = 0");
		App.start();
		assertTrue(main._ercolor);
		assertTrue(main._justify);
		assertFalse(main._nightmode);
	}

	// --- small helpers over the contents list

	private static List<String> values() {
		// Each row's stored value as text, in list order; these are the record numbers that the
		// tests compare.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < onvanha.mostCurrent._clv1._getsize(); i++)
			out.add(String.valueOf(onvanha.mostCurrent._clv1._getvalue(i)));
		return out;
	}

	private static ViewGroup row(int index) {
		// The row's panel in the list; its children are the title label and the arrow view.
		return (ViewGroup) onvanha.mostCurrent._clv1._getpanel(index).getObject();
	}

	private static TextView title(int index) {
		// Child 0 of a row is the title TextView.
		return (TextView) row(index).getChildAt(0);
	}

	private static void click(int index) {
		row(index).performClick();
		App.idle();
	}

	private static void type(String text) {
		onvanha.mostCurrent.searchEdit.getObject().setText(text);
		App.idle();
	}

	private static boolean icon(int index, String asset) throws Exception {
		// Child 1 of a row is the arrow, whose background bitmap is compared with the asset.
		return same(row(index).getChildAt(1), asset, false);
	}

	/** Whether the view's background bitmap has the pixels of the asset (colour-negated when negated). */
	private static boolean same(View v, String asset, boolean negated) throws Exception {
		// Assumes a BitmapDrawable background. Sizes are compared before any pixel is read.
		Bitmap shown = ((BitmapDrawable) v.getBackground()).getBitmap();
		Bitmap a = (Bitmap) Common.LoadBitmap(Common.File.getDirAssets(), asset).getObject();
		int w = a.getWidth(), h = a.getHeight();
		int[] p = new int[w * h], q = new int[w * h];
		a.getPixels(p, 0, w, 0, 0, w, h);
		if (shown.getWidth() != w || shown.getHeight() != h)
			return false;
		shown.getPixels(q, 0, w, 0, 0, w, h);
		for (int i = 0; i < p.length; i++)
			if (q[i] != (negated ? p[i] ^ 0x00FFFFFF : p[i]))
				return false;
		return true;
	}

	private static int background(View v) {
		// Assumes the view has a plain ColorDrawable background, as set by setColor.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private static int nmode() {
		// STable holds a single row (checked in the settings test), so the first row gives the
		// stored mode.
		Cursor c = main._sql.ExecQuery("select nmode from STable");
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
