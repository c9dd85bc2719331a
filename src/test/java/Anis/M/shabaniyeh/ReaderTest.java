/*
 * Robolectric tests that drive the reader screen (matnha) the way a user would. Each test opens
 * record 1 from the contents screen through open(), then taps buttons, scrolls the lazily built
 * list or long-clicks items, and checks widgets, the toast label and rows in the app's SQL tables.
 * Every helper acts on the underlying Android view and then lets the main looper run (App.idle or
 * App.idleFor), so posted work and layout finish before any assertion. Items are read through
 * panel and cell. Expected texts come from table3 through text(), so the checks follow the
 * database rather than literals.
 */
package Anis.M.shabaniyeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.objects.ViewWrapper;

/** The reader (matnha), opened from the contents. A low landscape screen, so that a record is taller than the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h250dp")
public class ReaderTest {
	@Test
	public void recordLinesAreItemsWithHeadingsOrnamentsAndDividersBuiltLazily() throws Exception {
		matnha r = open();
		// Record 1's stored lines; l[0] and l[3] carry a one-character marker, which is why
		// substring(1) is used where they appear as headings.
		String[] l = text(1).split("\n");
		assertEquals("پیش‌گفتار", r._label1.getText());
		// One item per stored line, so l[0] to l[6] map to items 0 to 6.
		assertEquals(7, r._clv1._getsize());
		// Item 0 shows its line without the marker and gets a background colour, while the plain
		// line in item 1 has none.
		assertEquals(l[0].substring(1), cell(r, 0).getText().toString());
		assertEquals(0x11000000, ((ColorDrawable) panel(r, 0).getBackground()).getColor());
		assertEquals(0, images(panel(r, 0)));
		assertEquals(l[1], cell(r, 1).getText().toString());
		assertNull(panel(r, 1).getBackground());
		assertEquals(1, images(panel(r, 1))); // divider on odd items
		assertEquals(l[2], cell(r, 2).getText().toString());
		assertEquals(0, images(panel(r, 2)));
		for (int i = 3; i < 7; i++)
			assertEquals(0, panel(r, i).getChildCount()); // below the list: not built yet
		// Scrolling item 3 to the top is what makes the reader build it; before this its panel is
		// empty.
		scroll(r, 3);
		assertEquals(l[3].substring(1), cell(r, 3).getText().toString());
		assertEquals(3, images(panel(r, 3))); // ornament, band, divider
		// Jumping to the full content height scrolls to the end. After idling, the last two items
		// are built and item 0, now far out of view, has had its children removed.
		r._clv1._sv.setScrollViewOffsetY(r._clv1._sv.getScrollViewContentHeight());
		App.idle();
		assertEquals(l[5].substring(1), cell(r, 5).getText().toString());
		assertEquals(l[6], cell(r, 6).getText().toString());
		assertEquals(0, panel(r, 0).getChildCount()); // scrolled away: emptied
	}

	@Test
	public void nextAndPreviousOpenTheNeighbouringRecords() throws Exception {
		matnha r = open();
		// Next lands on id 3, not 2, so the step is not simply id + 1. The current id lives in the
		// static onvanha._currentid, not in the reader.
		click(r._nextb);
		assertEquals(3, onvanha._currentid);
		assertEquals("باغِ کوچک", r._label1.getText());
		assertEquals(text(3).split("\n")[1], cell(r, 1).getText().toString());
		click(r._prevb);
		assertEquals(1, onvanha._currentid);
		assertEquals("پیش‌گفتار", r._label1.getText());
		assertEquals(text(1).split("\n")[1], cell(r, 1).getText().toString());
	}

	@Test
	public void headingsOffAndOnKeepTheReadingPosition() throws Exception {
		matnha r = open();
		// The text of item 3, without its marker, is kept so the same line can be followed after
		// the list is rebuilt.
		String line = text(1).split("\n")[3].substring(1);
		scroll(r, 3);
		// button1 is clicked before searchb, copyb and nightm in these tests, so those controls
		// are reached through it.
		click(r._button1);
		click(r._searchb);
		// Hiding headings shrinks the list from 7 to 5 items, and the remembered line moves from
		// index 3 to 2 while staying first visible, so one removed item lay above it. Showing
		// headings again restores 7 items and index 3.
		assertEquals(5, r._clv1._getsize());
		assertEquals(2, r._clv1._getfirstvisibleindex());
		assertEquals(line, cell(r, 2).getText().toString());
		click(r._searchb);
		assertEquals(7, r._clv1._getsize());
		assertEquals(3, r._clv1._getfirstvisibleindex());
		assertEquals(line, cell(r, 3).getText().toString());
	}

	@Test
	public void bookmarkTheTitleAndMarkALine() throws Exception {
		matnha r = open();
		// button3 adds a marktable row for the current record (tindex 1), and the toast confirms
		// the addition.
		click(r._button3);
		assertEquals(1, count("select * from marktable where tindex = 1"));
		assertEquals("عنوان فعلی به فهرست منتخب افزوده شد", toast(r));
		// The long click writes one NeshanehTable row holding the record id, the item's raw line
		// and its item number, and paints that panel with a background.
		cell(r, 2).performLongClick();
		App.idle();
		try (Cursor c = main._sql.ExecQuery("select idonvan, ntext, ItemNumber from NeshanehTable")) {
			assertTrue(c.moveToFirst());
			assertEquals(1, c.getInt(0));
			assertEquals(text(1).split("\n")[2], c.getString(1));
			assertEquals(2, c.getInt(2));
			assertEquals(1, c.getCount());
		}
		assertEquals(0x30000000, ((ColorDrawable) panel(r, 2).getBackground()).getColor());
		assertEquals("نشانه افزوده شد", toast(r));
		// There is still one row because the title was already bookmarked, and marking a line adds
		// no second one.
		assertEquals(1, count("select * from marktable"));
	}

	@Test
	public void tapUnlocksTheSeekBarForTwoSecondsAndShowsTheHeadingWithoutHeadings() throws Exception {
		matnha r = open();
		SeekBar bar = (SeekBar) r._pos1.getObject();
		// The seek bar starts disabled. A tap on an item enables it, and the checks at 1900 ms and
		// 2100 ms bracket the two-second window after which it is disabled again.
		assertFalse(bar.isEnabled());
		cell(r, 1).performClick();
		App.idleFor(1900);
		assertTrue(bar.isEnabled());
		App.idleFor(200);
		assertFalse(bar.isEnabled());
		// With headings shown the tap raises no toast. Once headings are hidden, the same tap
		// toasts a heading text.
		assertFalse(r._toasttext.getVisible());
		click(r._button1);
		click(r._searchb);
		cell(r, 1).performClick();
		App.idle();
		assertEquals("سخنِ نخست", toast(r));
	}

	@Test
	public void copyViewCopiesTheSelectionAndSharesTheText() throws Exception {
		matnha r = open();
		// The copy editor shows the record with the `@` marker at each line start removed, so the
		// expectation turns "\n@" into "\n".
		String shown = text(1).replace("\n@", "\n");
		click(r._button1);
		click(r._copyb);
		EditText editor = (EditText) r._copyeditor.getObject();
		assertTrue(r._scrollview1.getVisible());
		assertTrue(r._copytext.getVisible() && r._sharetext.getVisible());
		assertEquals(shown, editor.getText().toString());
		// from and to select the whole second line: from just after the first newline up to the
		// next one.
		int from = shown.indexOf("\n") + 1, to = shown.indexOf("\n", from);
		editor.setSelection(from, to);
		// Copying puts exactly the selection on the clipboard, shows a toast and closes the copy
		// view, back to the reader's title.
		click(r._copytext);
		ClipboardManager cm = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown.substring(from, to), cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("متن در حافظه کپی شد", toast(r));
		assertFalse(r._scrollview1.getVisible());
		assertEquals("پیش‌گفتار", r._label1.getText());
		click(r._copyb);
		// With a caret instead of a selection, share sends the whole shown text as an ACTION_SEND
		// text/plain intent wrapped in a chooser. The copy view closes here too.
		editor.setSelection(0);
		click(r._sharetext);
		Intent chooser = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(shown, send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(r._scrollview1.getVisible());
	}

	@Test
	public void seekBarDragScrollsAndClosingSavesThePosition() throws Exception {
		matnha r = open();
		SeekBar bar = (SeekBar) r._pos1.getObject();
		// The tap enables the seek bar, which would otherwise stay disabled and ignore the touch.
		cell(r, 1).performClick();
		App.idle();
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// A down and up at 80% of the width push the progress past the middle. The test then
		// expects the list offset to equal the progress, so the bar's range is in scroll pixels.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.8f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, y, 0));
		App.idle();
		assertTrue(bar.getProgress() > bar.getMax() / 2);
		assertEquals(bar.getProgress(), r._clv1._sv.getScrollViewOffsetY());
		int first = r._clv1._getfirstvisibleindex();
		assertTrue(first >= 3);
		// Back finishes the reader, and the position is saved on pause, so the test runs that
		// pause itself before reading Edameh.
		App.key(r, KeyEvent.KEYCODE_BACK);
		assertTrue(r.isFinishing());
		new Instrumentation().callActivityOnPause(r); // Android pauses a finishing activity
		// Edameh holds a single row with the record id, its title and the first visible item,
		// which is the place to resume from.
		try (Cursor c = main._sql.ExecQuery("select idonvan, onvanSel, ItemNumber from Edameh")) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(1, c.getInt(0));
			assertEquals("پیش‌گفتار", c.getString(1));
			assertEquals(first, c.getInt(2));
		}
	}

	@Test
	public void nightModeInTheReaderSwitchesColoursAndIsSaved() throws Exception {
		matnha r = open();
		click(r._button1);
		// Night mode sets the shared main._nightmode flag, stores nmode in STable, and recolours
		// the reader's panel and item text at once. A second click reverts all three.
		click(r._nightm);
		assertTrue(main._nightmode);
		assertEquals(1, count("select * from STable where nmode = 1"));
		assertEquals(0xFF000000, ((ColorDrawable) ((View) r._pnl1.getObject()).getBackground()).getColor());
		assertEquals(0xFFE9E9E9, cell(r, 1).getCurrentTextColor());
		click(r._nightm);
		assertFalse(main._nightmode);
		assertEquals(1, count("select * from STable where nmode = 0"));
		assertEquals(0xFFFFFFFF, ((ColorDrawable) ((View) r._pnl1.getObject()).getBackground()).getColor());
		assertEquals(0xFF0A0A0A, cell(r, 1).getCurrentTextColor());
	}

	/** `$` heading, `@@` line whose next line is plain (one item), `@@` then `@` (two items with ornaments). */
	@Test
	public void lineScanTurnsEachMarkedFormIntoItsItem() throws Exception {
		matnha r = open();
		click(r._nextb);
		String[] l = text(3).split("\n");
		// In record 3 an `@@` line followed by a plain line becomes one item joined by a newline
		// (l[3] minus two marker characters, plus l[4]), so eight lines give seven items.
		assertEquals(List.of(l[0].substring(1), l[1], l[2], l[3].substring(2) + "\n" + l[4], l[5], l[6].substring(1), l[7]), items(r));
		scroll(r, 3);
		assertEquals(3, images(panel(r, 3))); // ornament, band, divider
		click(r._nextb);
		l = text(5).split("\n");
		// In record 5 the `@@` line l[2] is followed by an `@` line, so each one stays its own
		// item.
		assertEquals(List.of(l[0].substring(1), l[1], l[2].substring(2), l[3].substring(1), l[4], l[5]), items(r));
		scroll(r, 2);
		// Item 2 at an even index gets no divider, and item 3 at an odd index gets one, as in the
		// first test.
		assertEquals(2, images(panel(r, 2))); // ornament, band
		assertEquals(3, images(panel(r, 3)));
		click(r._nextb);
		// Record 6 with headings hidden leaves out l[0] and l[4]. Item texts are stripped before
		// comparing because shown items may carry surrounding whitespace.
		click(r._button1);
		click(r._searchb);
		l = text(6).split("\n");
		List<String> plain = new ArrayList<>();
		for (String s : items(r))
			plain.add(s.strip());
		assertEquals(List.of(l[1], l[2], l[3].substring(1), l[5]), plain);
	}

	@Test
	public void nextAndPreviousStayAtTheEndsWithAToast() throws Exception {
		matnha r = open();
		// Prev at the first record keeps id 1 and only toasts. Seven nexts reach id 12, the last,
		// and one more next keeps it there.
		click(r._prevb);
		assertEquals(1, onvanha._currentid);
		assertEquals("پیش‌گفتار", r._label1.getText());
		assertEquals("به اولین عنوان رسیده اید", toast(r));
		for (int i = 0; i < 7; i++)
			click(r._nextb);
		assertEquals(12, onvanha._currentid);
		click(r._nextb);
		assertEquals(12, onvanha._currentid);
		assertEquals("۱۲ پرسش دربارهٔ کتاب", r._label1.getText());
		assertEquals("به آخرین عنوان رسیده اید", toast(r));
	}

	@Test
	public void bookmarkTogglesBothWaysAndALineIsMarkedOnce() throws Exception {
		matnha r = open();
		// Two clicks add and then remove the title bookmark, leaving marktable empty.
		click(r._button3);
		click(r._button3);
		assertEquals(0, count("select * from marktable"));
		assertEquals("عنوان فعلی از فهرست منتخب حذف شد", toast(r));
		// Long-clicking the same item twice still leaves one NeshanehTable row. Marking also
		// bookmarks the title, which button3 can then remove again.
		cell(r, 1).performLongClick();
		App.idle();
		cell(r, 1).performLongClick();
		App.idle();
		assertEquals(1, count("select * from NeshanehTable"));
		assertEquals(1, count("select * from marktable where tindex = 1")); // marking a line bookmarks its title
		click(r._button3);
		assertEquals(0, count("select * from marktable"));
	}

	/** Starts the app and taps the first title of the contents, which has a text (record 1). */
	private static matnha open() throws Exception {
		onvanha contents = App.start();
		// Tapping panel 0 starts the reader. App.follow builds the started activity, and the extra
		// 100 ms lets delayed work posted during its creation run.
		contents._clv1._getpanel(0).getObject().performClick();
		App.idle();
		matnha r = (matnha) App.follow(contents);
		App.idleFor(100);
		return r;
	}

	private static void click(ViewWrapper<?> button) {
		((View) button.getObject()).performClick();
		// Advancing 100 ms also runs work the click posts with a short delay before the next
		// assertion.
		App.idleFor(100);
	}

	private static ViewGroup panel(matnha r, int i) {
		return (ViewGroup) r._clv1._getpanel(i).getObject();
	}

	/** The item's text label (label1cel). */
	private static TextView cell(matnha r, int i) {
		// This assumes the text label is the panel's first child; a panel not yet built has no
		// children.
		return (TextView) panel(r, i).getChildAt(0);
	}

	private static int images(ViewGroup p) {
		// Only ImageView children are counted; the ornament, band and divider are the images the
		// tests expect.
		int n = 0;
		for (int i = 0; i < p.getChildCount(); i++)
			n += p.getChildAt(i) instanceof ImageView ? 1 : 0;
		return n;
	}

	/** Scrolls the list so that item i is at its top, and lets the reader build what shows. */
	private static void scroll(matnha r, int item) {
		// The offset is the sum of the heights of the items above; for example, item 3 scrolls to
		// h0 + h1 + h2.
		int y = 0;
		for (int i = 0; i < item; i++)
			y += r._clv1._getpanel(i).getHeight();
		r._clv1._sv.setScrollViewOffsetY(y);
		App.idle();
	}

	/** Every item's text, scrolling each into view so that the reader builds it. */
	private static List<String> items(matnha r) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < r._clv1._getsize(); i++) {
			scroll(r, i);
			out.add(cell(r, i).getText().toString());
		}
		// Scrolling back to the top leaves the list where the reader opened it for later checks.
		scroll(r, 0);
		return out;
	}

	private static String toast(matnha r) {
		// The test fails when the toast label is hidden, rather than returning whatever text the
		// label last held.
		assertTrue(r._toasttext.getVisible());
		return r._toasttext.getText().trim();
	}

	private static String text(int id) {
		try (Cursor c = main._sql.ExecQuery("select ttext from table3 where tindex = " + id)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	private static int count(String query) {
		// Only the row count is used, so any select serves as a check that matching rows exist.
		try (Cursor c = main._sql.ExecQuery(query)) {
			return c.getCount();
		}
	}
}
