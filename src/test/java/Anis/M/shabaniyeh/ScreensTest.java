/*
 * Robolectric tests for the settings, full-text search, bookmarks and about screens, each starting
 * from the contents screen through App.start. Tests move between activities with App.follow, or
 * with away() when the screen left behind must be paused. Shared state lives in static fields
 * (main's settings, onvanha._currentid, searchm's results, matnha's flags and mostCurrent), so
 * tests assert on those fields and on STable values read through stable(). Dialogs are answered by
 * posting a click or cancel to the main looper, so the answer runs on idle once the dialog exists.
 * Span helpers read background and foreground colour spans from label text to check highlighting.
 */
package Anis.M.shabaniyeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Settings, full-text search, bookmarks and about, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The shared Robolectric instrumentation, used to pause and resume activities by hand.
	 */
	private static final Instrumentation INS = ShadowInstrumentation.getInstrumentation();

	@Test
	public void settingsEditMenuFontFromContentsAndBodyTextFromReader() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._settingb.getObject());
		setting s = (setting) App.follow(contents);
		// Opened from the contents, settings edits the menu font: the toggle is checked, justify
		// is disabled and the size shows 30.
		assertTrue(setting.mostCurrent._togglebutton1.getChecked());
		assertFalse(setting.mostCurrent._justify.getObject().isEnabled());
		assertEquals("30", setting.mostCurrent._fntsize.getText());
		// A slider value of 24 gives a menu font of 34, and 18 gives a body font of 28 later, so
		// both map v to v + 10. The body font stays at 22 here.
		setting.mostCurrent._fontsize.setValue(24);
		assertEquals(34, main._menufontsize);
		assertEquals(22, main._fontsize);
		TextView preview = (TextView) setting.mostCurrent._clv1._getpanel(1).GetView(0).getObject();
		// The preview's text size in pixels is the sp size times scaledDensity.
		assertEquals(34 * s.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);
		// Back with changes asks to save, and the positive answer stores Menufontsize 34 in
		// STable.
		App.backAndAnswer(s, DialogInterface.BUTTON_POSITIVE);
		assertTrue(s.isFinishing());
		assertEquals(34, stable("Menufontsize"), 0);

		click(onvanha.mostCurrent._clv1._getpanel(0).getObject());
		matnha reader = (matnha) App.follow(contents);
		int lineHeight = matnha.mostCurrent._clv1._getpanel(1).getHeight();
		click(matnha.mostCurrent._settingb.getObject());
		s = (setting) away(reader);
		// Opened from the reader, the same screen edits the body text: the toggle is off, justify
		// is enabled and the size is 22.
		assertFalse(setting.mostCurrent._togglebutton1.getChecked());
		assertTrue(setting.mostCurrent._justify.getObject().isEnabled());
		assertEquals("22", setting.mostCurrent._fntsize.getText());
		int previewHeight = setting.mostCurrent._clv1._getpanel(1).getHeight();
		// A line-spacing slider value of 10 gives 2.0, and 8 gives 1.8 in a later test, so both
		// map v to v / 10 + 1.
		setting.mostCurrent._linespace.setValue(10);
		assertEquals(2.0, main._linespace, 1e-9);
		assertTrue(setting.mostCurrent._clv1._getpanel(1).getHeight() > previewHeight);
		App.backAndAnswer(s, DialogInterface.BUTTON_POSITIVE);
		assertEquals(2.0, stable("lineSpace"), 1e-9);
		// Saving sets matnha._needsreload. Resuming the reader clears it and re-measures, so item
		// 1 grows under the larger spacing.
		assertTrue(matnha._needsreload);
		INS.callActivityOnResume(reader);
		App.idle();
		assertFalse(matnha._needsreload);
		assertTrue(matnha.mostCurrent._clv1._getpanel(1).getHeight() > lineHeight);
	}

	@Test
	public void fullTextSearchOpensHitsHighlightedAndStepsThroughMatchesAndHits() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._searchb.getObject());
		searchm search = (searchm) App.follow(contents);
		((EditText) searchm.mostCurrent._edittext1.getObject()).setText("کتاب");
		App.idle();
		assertEquals(Arrays.asList("پیش‌گفتار", "باغِ کوچک", "چنارِ کنارِ جوی", "رودِ روشن", "تأمّلی بر پل‌های سنگی",
				"کتابخانهٔ دِه", "۱۲ پرسش دربارهٔ کتاب"), App.texts(searchm.mostCurrent._clv1._asview().getObject()));

		// The toast counts the current match against the record's matches. The highlighted span
		// equals the query once plain() folds diacritics and kaf.
		click(searchm.mostCurrent._clv1._getpanel(4).getObject());
		App.follow(search);
		assertEquals("تأمّلی بر پل‌های سنگی", matnha.mostCurrent._label1.getText());
		assertEquals("مورد 1 از 1", toast());
		assertEquals("کتاب", plain(highlighted()));
		// Next first steps through matches in the current record, then moves to the next hit. The
		// one-match record goes on to a six-match record, where a second next stays on match 2 at
		// item 1.
		click(matnha.mostCurrent._nextb.getObject());
		assertEquals("کتابخانهٔ دِه", matnha.mostCurrent._label1.getText());
		assertEquals("مورد 1 از 6", toast());
		assertEquals("کتاب", plain(highlighted()));
		click(matnha.mostCurrent._nextb.getObject());
		assertEquals("مورد 2 از 6", toast());
		assertEquals(1, matnha.mostCurrent._clv1._getfirstvisibleindex());
		assertEquals("کتاب", plain(highlighted()));
		// Two prevs retrace the same steps back to the first hit's record.
		click(matnha.mostCurrent._prevb.getObject());
		click(matnha.mostCurrent._prevb.getObject());
		assertEquals("تأمّلی بر پل‌های سنگی", matnha.mostCurrent._label1.getText());
		assertEquals("مورد 1 از 1", toast());

		// Long-clicking next asks through a dialog. The negative button stays on record 9 (hit 4);
		// the positive one jumps to hit 5, record 11, and updates searchm._clickedindex.
		longClickAnswering(matnha.mostCurrent._nextb.getObject(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(9, onvanha._currentid);
		longClickAnswering(matnha.mostCurrent._nextb.getObject(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(11, onvanha._currentid);
		assertEquals(5, searchm._clickedindex);
	}

	@Test
	public void bookmarksListTitlesAndMarkedLinesAndOpenTheReaderAtTheLine() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._clv1._getpanel(0).getObject());
		matnha reader = (matnha) App.follow(contents);
		// The line's text is read before its long click so it can be compared with the bookmarks
		// list.
		String line = ((TextView) matnha.mostCurrent._clv1._getpanel(1).GetView(0).getObject()).getText().toString();
		((View) matnha.mostCurrent._clv1._getpanel(1).GetView(0).getObject()).performLongClick();
		App.idle();
		// aboutb on the reader opens the bookmarks screen, which shows a header, the title and the
		// marked line in that order.
		click(matnha.mostCurrent._aboutb.getObject());
		neshaneha marks = (neshaneha) away(reader);
		assertEquals(Arrays.asList("فهرست منتخب", "پیش‌گفتار", line), App.texts(marks.getWindow().getDecorView()));

		// Tapping list panel 1 reopens record 1. Once the pending scroll is consumed, item 1, the
		// marked line, is first visible.
		click(neshaneha.mostCurrent._clv1._getpanel(1).getObject());
		App.follow(marks);
		assertEquals(1, onvanha._currentid);
		assertEquals("پیش‌گفتار", matnha.mostCurrent._label1.getText());
		assertFalse(matnha._pendingscroll);
		assertEquals(1, matnha.mostCurrent._clv1._getfirstvisibleindex());
	}

	@Test
	public void aboutShowsHeaderAndTextInScrollView() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._aboutb.getObject());
		about a = (about) App.follow(contents);
		assertEquals("درباره برنامه", about.mostCurrent._label1.getText());
		View scroll = a.findViewById(R.id.scrollview1);
		// The about text comes from the about_text string resource, shown as the only text in the
		// scroll view.
		assertEquals(Arrays.asList(a.getString(R.string.about_text)), App.texts(scroll));
	}

	/** Cancel reloads main from STable and leaves it; save writes every value and asks the reader to re-measure. */
	@Test
	public void settingsCancelReloadsStoredValuesAndSaveStoresThem() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._clv1._getpanel(0).getObject());
		matnha reader = (matnha) App.follow(contents);
		// One pass cancels and one saves, from the same reader. In both, the edits reach main at
		// once: 18 to 28, 8 to 1.8, and justify off to jsttype 3.
		for (boolean save : new boolean[] {false, true}) {
			click(matnha.mostCurrent._settingb.getObject());
			setting s = (setting) away(reader);
			setting.mostCurrent._fontsize.setValue(18);
			setting.mostCurrent._linespace.setValue(8);
			setting.mostCurrent._justify.setChecked(false);
			assertEquals(28, main._fontsize);
			assertEquals(1.8, main._linespace, 1e-9);
			assertEquals(3, main._jsttype);
			if (save)
				App.backAndAnswer(s, DialogInterface.BUTTON_POSITIVE);
			else
				backAndCancel(s);
			assertTrue(s.isFinishing());
			// Cancel restores 22, 1.5, type 1 and justify on from STable and requests no reload.
			// Save stores the new values and requests one. Menufontsize stays 30, since
			// reader-opened settings leave it alone.
			assertEquals(save, matnha._needsreload);
			assertEquals(save ? 28 : 22, main._fontsize);
			assertEquals(save ? 1.8 : 1.5, main._linespace, 1e-9);
			assertEquals(save ? 3 : 1, main._jsttype);
			assertEquals(!save, main._justify);
			assertEquals(save ? 28 : 22, stable("fontSize"), 0);
			assertEquals(save ? 1.8 : 1.5, stable("lineSpace"), 1e-9);
			assertEquals(save ? 3 : 1, stable("JSTType"), 0);
			assertEquals(30, stable("Menufontsize"), 0);
			// Resuming the reader at the end of each pass consumes any reload request before the
			// next pass.
			INS.callActivityOnResume(reader);
			App.idle();
		}
		// Nothing changed: Back leaves without asking.
		click(matnha.mostCurrent._settingb.getObject());
		setting s = (setting) away(reader);
		// The latest dialog is kept so the test can show that Back created no new one.
		Object lastDialog = ShadowDialog.getLatestDialog();
		App.key(s, KeyEvent.KEYCODE_BACK);
		assertTrue(s.isFinishing());
		assertSame(lastDialog, ShadowDialog.getLatestDialog());
	}

	/** Typed text is folded (diacritics, Arabic kaf/yeh, hamza alef); an empty field searches nothing. */
	@Test
	public void searchFoldsLetterFormsAndEmptyFieldOpensNothing() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._searchb.getObject());
		searchm search = (searchm) App.follow(contents);
		EditText field = (EditText) searchm.mostCurrent._edittext1.getObject();
		// Each case pairs a query with the expected record ids. A single letter matches eight
		// records, and an empty query matches none.
		String[][] cases = {{"كتاب", "[1, 3, 5, 8, 9, 11, 12]"}, {"کِتَابْ", "[1, 3, 5, 8, 9, 11, 12]"},
				{"سيب", "[3]"}, {"ىب", "[3]"}, {"تأمل", "[9]"}, {"ک", "[1, 3, 5, 6, 8, 9, 11, 12]"}, {"", "[]"}};
		for (String[] c : cases) {
			field.setText(c[0]);
			App.idle();
			// The query is the assertion message, so a failing case names itself. The list size
			// must also equal the number of ids.
			assertEquals(c[0], c[1], Arrays.toString(searchm._searchids));
			assertEquals(c[0], searchm._searchids.length, searchm.mostCurrent._clv1._getsize());
		}
		// button2 with an empty field empties the list and starts no activity.
		click(searchm.mostCurrent._button2.getObject());
		assertEquals(0, searchm.mostCurrent._clv1._getsize());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** Punctuation blue, ASCII digits red only in search-list mode, night colours, and the search span. */
	@Test
	public void highlightedTextColoursPunctuationDigitsAndTheSearchSpan() throws Exception {
		App.start();
		LabelWrapper label = new LabelWrapper();
		label.Initialize(onvanha.mostCurrent.activityBA, "");
		String text = "(2) کِتاب، ۳ كتاب!";
		// The last argument switches digit colouring. With true the ASCII 2 gets -65536 besides
		// the -16776961 punctuation; with false only punctuation is coloured. The Persian digit is
		// coloured in neither case.
		myf._sethighlightedtext(null, label, text, false, 0, true);
		assertEquals("(:-16776961 2:-65536 ):-16776961 ،:-16776961 !:-16776961", colours(label));
		myf._sethighlightedtext(null, label, text, false, 0, false);
		assertEquals("(:-16776961 ):-16776961 ،:-16776961 !:-16776961", colours(label));

		// With the fourth argument true, searchm._searchtext is highlighted at the given offset in
		// the shown text. Offset 4 covers the five characters of the word with a kasra; offset 13
		// covers the spelling with Arabic kaf.
		searchm._searchtext = "کتاب";
		myf._sethighlightedtext(null, label, text, true, 4, false);
		assertEquals("کِتاب", highlight(label, 0x550A0A0A));
		myf._sethighlightedtext(null, label, text, true, 13, false);
		assertEquals("كتاب", highlight(label, 0x550A0A0A));
		// In night mode the highlight colour changes. Offset 6 in the new text is the first letter
		// after the space.
		main._nightmode = true;
		myf._sethighlightedtext(null, label, "خانهٔ کتاب", true, 6, true);
		assertEquals("کتاب", highlight(label, 0x55F5F5F5));
	}

	/** The reader finds matches over diacritics and the two-character hamza alef, at offsets of the shown text; also of one letter, and over a thousand. */
	@Test
	public void readerFindsMatchesAcrossDiacriticFillers() throws Exception {
		onvanha contents = App.start();
		click(onvanha.mostCurrent._searchb.getObject());
		searchm search = (searchm) App.follow(contents);
		((EditText) searchm.mostCurrent._edittext1.getObject()).setText("كتاب");
		App.idle();
		click(searchm.mostCurrent._clv1._getpanel(5).getObject());
		App.follow(search);
		// Match positions are offsets into matnha._fulltext; the one at 199 spans six characters
		// because of the two diacritics.
		assertEquals("[7, 23, 55, 70, 199, 233]", Arrays.toString(Arrays.copyOf(matnha._matchpositions, matnha._matchcount)));
		assertEquals("کِتَاب", matnha._fulltext.substring(199, 205));

		((EditText) searchm.mostCurrent._edittext1.getObject()).setText("تأمّل");
		App.idle();
		click(searchm.mostCurrent._clv1._getpanel(0).getObject());
		App.follow(search);
		// The query with shadda is also found where hamza is written as alef plus U+0654, which
		// makes the match six characters long at 130.
		assertEquals("[116, 130]", Arrays.toString(Arrays.copyOf(matnha._matchpositions, matnha._matchcount)));
		assertEquals("تا\u0654مّل", matnha._fulltext.substring(130, 136));
		click(matnha.mostCurrent._nextb.getObject());
		assertEquals("مورد 2 از 2", toast());
		assertEquals("تا\u0654مّل", highlighted());

		((EditText) searchm.mostCurrent._edittext1.getObject()).setText("ذ");
		App.idle();
		click(searchm.mostCurrent._clv1._getpanel(0).getObject());
		App.follow(search);
		// A one-letter query has a single match, at offset 314.
		assertEquals("[314]", Arrays.toString(Arrays.copyOf(matnha._matchpositions, matnha._matchcount)));
		assertEquals("ذ", highlighted());

		// Record 13 is added with the word repeated 1001 times. It becomes hit 7, after the seven
		// existing hits, and its toast counts all 1001 matches.
		main._sql.ExecNonQuery("insert into table2 VALUES(13, 1, 1, 'x', 'x')");
		main._sql.ExecNonQuery2("insert into table3 VALUES(13, ?)", Common.ArrayToList(new Object[] {"کتاب ".repeat(1001)}));
		((EditText) searchm.mostCurrent._edittext1.getObject()).setText("کتاب");
		App.idle();
		click(searchm.mostCurrent._clv1._getpanel(7).getObject());
		App.follow(search);
		assertEquals("مورد 1 از 1001", toast());
	}

	private static void click(Object view) {
		((View) view).performClick();
		App.idle();
	}

	/** Pauses `from` (it stays below) and builds the screen it started. */
	private static Activity away(Activity from) {
		// Pausing first leaves the caller under the new screen, the way Android does; then the
		// started activity is built.
		INS.callActivityOnPause(from);
		return App.follow(from);
	}

	private static void backAndCancel(Activity a) {
		// Back with changes opens the save dialog. The cancel is posted and runs on idle,
		// exercising dismissal instead of a button.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		new Handler(Looper.getMainLooper()).post(() -> ShadowDialog.getLatestDialog().cancel());
		App.idle();
	}

	private static void longClickAnswering(Object view, int button) {
		// The click is posted before the long click, so it runs on idle after the long click has
		// shown the dialog.
		new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
		((View) view).performLongClick();
		App.idle();
	}

	private static double stable(String column) {
		// The column is read from STable's first row as a double, which also covers integer
		// columns.
		Cursor c = main._sql.ExecQuery("select " + column + " from STable");
		c.moveToFirst();
		double v = c.getDouble(0);
		c.close();
		return v;
	}

	private static String toast() {
		return matnha.mostCurrent._toasttext.getText();
	}

	/** The text under the reader's highlight (label2cel of the item holding the current match). */
	private static String highlighted() {
		// Reads the second child (label2cel) of the item at matnha._currentitem, and returns null
		// unless exactly one background span exists.
		TextView l = (TextView) matnha.mostCurrent._clv1._getpanel(matnha._currentitem).GetView(1).getObject();
		Spanned t = (Spanned) l.getText();
		BackgroundColorSpan[] s = t.getSpans(0, t.length(), BackgroundColorSpan.class);
		return s.length == 1 ? t.subSequence(t.getSpanStart(s[0]), t.getSpanEnd(s[0])).toString() : null;
	}

	private static String highlight(LabelWrapper label, int colour) {
		// Returns the text under the first background span of the given colour, or null when none
		// has it.
		Spanned t = (Spanned) label.getObject().getText();
		for (BackgroundColorSpan s : t.getSpans(0, t.length(), BackgroundColorSpan.class))
			if (s.getBackgroundColor() == colour)
				return t.subSequence(t.getSpanStart(s), t.getSpanEnd(s)).toString();
		return null;
	}

	private static String colours(LabelWrapper label) {
		Spanned t = (Spanned) label.getObject().getText();
		List<String> out = new ArrayList<>();
		for (ForegroundColorSpan s : t.getSpans(0, t.length(), ForegroundColorSpan.class))
			out.add(t.charAt(t.getSpanStart(s)) + ":" + s.getForegroundColor());
		return String.join(" ", out);
	}

	private static String plain(String s) {
		// Removes the marks U+064B to U+0652 and maps Arabic kaf to Persian kaf, so highlighted
		// text can be compared with the typed query.
		return s == null ? null : s.replaceAll("[\\u064b-\\u0652]", "").replace('ك', 'ک');
	}
}
