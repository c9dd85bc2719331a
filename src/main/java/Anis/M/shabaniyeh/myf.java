/*
 * Static helpers shared by the app's screens. They paint a framed page background onto a canvas,
 * colour punctuation, digits and a search hit in a label's rich text, and play activity transition
 * animations. They also open the bundled SQLite database, read its settings row into main's static
 * fields, and style and size labels. loadSettings must run on an opened main._sql before the
 * drawing, highlighting and label methods, because those read main._nightmode,
 * main._backgroundcolor, main._fontsize, main._menufontsize and main._linespace. Every label
 * styler ends in _setlabelheight, so a label's text and width must be set before styling.
 */
package Anis.M.shabaniyeh;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.objects.NegativeImage.NegativeImage;

public class myf {
	/**
	 * Number of characters the last search scan in _sethighlightedtext stepped over, counted from
	 * its offset. It is public and static, so callers can read it after the call, and both
	 * _process_globals and every new search reset it to 0.
	 */
	public static int highlightLength = 0;

	private static myf mostCurrent = new myf();
	public Common __c = null;
	public main _main = null;
	public onvanha _onvanha = null;
	public matnha _matnha = null;
	public searchm _searchm = null;
	public about _about = null;
	public markha _markha = null;
	public neshaneha _neshaneha = null;
	public setting _setting = null;

	/**
	 * Always throws; this class is only used through its static members.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Painting order matters. First the header band, then a thin strip at its bottom, then the
	 * right and left edge tiles repeated down the screen, then the header image over the tiles'
	 * tops, and last the footer over their bottoms. Every size scales from a 642-unit-wide design
	 * to the current screen width. In night mode each bitmap is drawn colour-negated. Returns "".
	 */
	public static String _drawbackground(BA ba, CanvasWrapper _canvas,
			boolean _isnight) throws Exception {
		CanvasWrapper.RectWrapper rRect = new CanvasWrapper.RectWrapper();
		NegativeImage negativeImage = new NegativeImage();
		CanvasWrapper.BitmapWrapper frameBmp = new CanvasWrapper.BitmapWrapper();
		int i;

		rRect.Initialize(0, 0, Common.PerXToCurrent((float) (100), ba),
				Common.PerYToCurrent((float) (100), ba));
		_canvas.DrawRect(rRect.getObject(), Common.Colors.Transparent, true,
				Common.PerXToCurrent((float) (100), ba));

		rRect.setLeft(0);
		rRect.setTop(0);
		rRect.setWidth(Common.PerXToCurrent(100f, ba));
		// Band height is width*46/642 + 10%x + width*7/642. On a 642 px wide screen that is 46 +
		// 64 + 7 = 117 px.
		rRect.setHeight((int) ((Common.PerXToCurrent(100f, ba) * 46 / 642.0)
				+ Common.PerXToCurrent(10f, ba) + (Common
				.PerXToCurrent(100f, ba) * 7 / 642.0)));

		if (_isnight) {
			// The Xor flips the three colour channels and keeps alpha. The loaded background
			// 0xFF3A39A0 becomes 0xFFC5C65F.
			_canvas.DrawRect(rRect.getObject(),
					Common.Bit.Xor(main._backgroundcolor, 0xFFFFFF), true,
					1.0f);
		} else {
			_canvas.DrawRect(rRect.getObject(), main._backgroundcolor, true,
					1.0f);
		}

		frameBmp.InitializeResize(Common.File.getDirAssets(), "t1th.png",
				Common.PerXToCurrent(100f, ba),
				(int) ((Common.PerXToCurrent(100f, ba) * 7 / 642.0)), false);
		rRect.setLeft(0);

		// The strip starts below the header height plus the 10%x gap, so it fills the last 7/642
		// units of the band.
		rRect.setTop((int) (((Common.PerXToCurrent(100f, ba) * 46 / 642.0) + Common
				.PerXToCurrent(10f, ba))));

		rRect.setWidth(frameBmp.getWidth());
		rRect.setHeight(frameBmp.getHeight());

		if (_isnight) {

			_canvas.DrawBitmap(
					negativeImage.NegativeBMP(frameBmp.getObject()),
					(Rect) Common.Null, rRect.getObject());
		} else {
			_canvas.DrawBitmap(frameBmp.getObject(), (Rect) Common.Null,
					rRect.getObject());
		}

		frameBmp.InitializeResize(Common.File.getDirAssets(), "Rth.png",
				(int) ((Common.PerXToCurrent(100f, ba) * 23 / 642.0)),
				(int) ((Common.PerXToCurrent(100f, ba) * 211 / 642.0)), false);
		// The loop runs from 0 to floor(screen height / tile height) inclusive, so one extra tile
		// covers the remainder. On a 642 px wide, 1000 px high screen the tile is 23x211,
		// floor(4.74) = 4, and five tiles cover 0 to 1055 px.
		for (i = 0; i <= (int) (Common.PerYToCurrent(100f, ba) / (double) frameBmp
				.getHeight()); i++) {
			// Right-aligned: left edge equals screen width minus tile width.
			rRect.setLeft(Common.PerXToCurrent(100f, ba) - frameBmp.getWidth());
			rRect.setTop(0 + i * frameBmp.getHeight());
			rRect.setWidth(frameBmp.getWidth());
			rRect.setHeight(frameBmp.getHeight());

			if (_isnight) {

				_canvas.DrawBitmap(
						negativeImage.NegativeBMP(frameBmp.getObject()),
						(Rect) Common.Null, rRect.getObject());
			} else {
				_canvas.DrawBitmap(frameBmp.getObject(), (Rect) Common.Null,
						rRect.getObject());
			}
		}

		frameBmp.InitializeResize(Common.File.getDirAssets(), "Lth.png",
				(int) ((Common.PerXToCurrent(100f, ba) * 23 / 642.0)),
				(int) ((Common.PerXToCurrent(100f, ba) * 211 / 642.0)), false);
		for (i = 0; i <= (int) (Common.PerYToCurrent(100f, ba) / (double) frameBmp
				.getHeight()); i++) {
			rRect.setLeft(0);
			rRect.setTop(0 + i * frameBmp.getHeight());
			rRect.setWidth(frameBmp.getWidth());
			rRect.setHeight(frameBmp.getHeight());

			if (_isnight) {

				_canvas.DrawBitmap(
						negativeImage.NegativeBMP(frameBmp.getObject()),
						(Rect) Common.Null, rRect.getObject());
			} else {
				_canvas.DrawBitmap(frameBmp.getObject(), (Rect) Common.Null,
						rRect.getObject());
			}
		}

		frameBmp.InitializeResize(Common.File.getDirAssets(), "tth.png",
				Common.PerXToCurrent(100f, ba),
				(int) ((Common.PerXToCurrent(100f, ba) * 46 / 642.0)), false);

		rRect.setLeft(0);
		rRect.setTop(0);
		rRect.setWidth(frameBmp.getWidth());
		rRect.setHeight(frameBmp.getHeight());

		if (_isnight) {

			_canvas.DrawBitmap(
					negativeImage.NegativeBMP(frameBmp.getObject()),
					(Rect) Common.Null, rRect.getObject());
		} else {
			_canvas.DrawBitmap(frameBmp.getObject(), (Rect) Common.Null,
					rRect.getObject());
		}

		frameBmp.InitializeResize(Common.File.getDirAssets(), "bth.png",
				Common.PerXToCurrent(100f, ba),
				(int) ((Common.PerXToCurrent(100f, ba) * 37 / 642.0)), false);
		rRect.setLeft(0);

		// The footer is anchored to the bottom of the screen, not to the header.
		rRect.setTop(Common.PerYToCurrent(100f, ba)
				- frameBmp.getHeight());

		rRect.setWidth(frameBmp.getWidth());
		rRect.setHeight(frameBmp.getHeight());

		if (_isnight) {

			_canvas.DrawBitmap(
					negativeImage.NegativeBMP(frameBmp.getObject()),
					(Rect) Common.Null, rRect.getObject());
		} else {
			_canvas.DrawBitmap(frameBmp.getObject(), (Rect) Common.Null,
					rRect.getObject());
		}

		return "";
	}

	public static String _process_globals() throws Exception {

		highlightLength = 0;

		return "";
	}

	/**
	 * Builds a rich string from text, colours marked characters, and when isforsearch is true
	 * highlights one search hit that starts at offset. The result then replaces the label's text.
	 * Colours follow main._nightmode.
	 */
	public static String _sethighlightedtext(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.LabelWrapper lblvar, String text,
			boolean isforsearch, int offset, boolean colordigits)
			throws Exception {
		anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString rstr = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
		int i;

		rstr.Initialize(BA.ObjectToCharSequence(text));

		for (i = 0; i <= text.length() - 1; i++) {
			int charCode = Common.Asc(text.charAt(i));

			// With colordigits set, the ASCII digits are coloured red as well (light red at night).
			// Otherwise only the listed punctuation is coloured blue.
			if (colordigits) {
				// Punctuation is colored, digits too
				switch (charCode) {
				case 42:
				case 45:
				case 46:
				case 47:
				case 58:
				case 91:
				case 93:
				case 40:
				case 41:
				case 1567:
				case 1563:
				case 187:
				case 171:
				case 33:
				case 1548:
					if (main._nightmode == true) {
						rstr.Color(0xFF40C4FF, i, (i + 1));
					} else {

						rstr.Color(Common.Colors.Blue, i, (i + 1));
					}

					break;
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:

					if (main._nightmode == true) {
						rstr.Color(0xFFFF6F6F, i, (i + 1));
					} else {

						rstr.Color(Common.Colors.Red, i, (i + 1));

					}

					break;
				}

			} else {
				switch (charCode) {
				case 42:
				case 45:
				case 46:
				case 47:
				case 58:
				case 91:
				case 93:
				case 40:
				case 41:
				case 1567:
				case 1563:
				case 187:
				case 171:
				case 33:
				case 1548:
					if (main._nightmode == true) {

						rstr.Color(0xFF40C4FF, i, (i + 1));
					} else {

						rstr.Color(Common.Colors.Blue, i, (i + 1));

					}

					break;

				}

			}
		}
		// Each replace swaps one character for one character, so indices in subtext still match
		// text and rstr. Preconditions: offset must be in 0..text.length()-1 and
		// searchm._searchtext non-empty, or charAt throws StringIndexOutOfBoundsException.
		if (isforsearch) {
			// Normalize letter variants before matching the search text
			String subtext = text.replace("ی", "ي").replace("ى", "ي")
					.replace("ك", "ک").replace("إ", "ا").replace("أ", "ا");
			highlightLength = 0;
			boolean scanning = true;
			int k = 0;
			// k advances only on a matching character and is never reset. Scanning therefore stops
			// once every search character has been found in order, even with other characters
			// between them, or at the end of the text. For example, text "abcde" with offset 1 and
			// search "cd": 'b' misses (highlightLength 1), 'c' hits (2), 'd' hits (3), so indices 1..3,
			// "bcd", are highlighted.
			while (scanning) {
				if (subtext.charAt(highlightLength + offset) == searchm._searchtext
						.charAt(k)) {
					highlightLength++;
					k++;

					if (k == searchm._searchtext.length()) {
						scanning = false;
					}

					if ((highlightLength + offset) == subtext.length()) {
						scanning = false;
					}
				} else {
					highlightLength++;

					if ((highlightLength + offset) == subtext.length()) {
						scanning = false;
					}
				}
			}
			if (offset >= 0) {
				// The span is coloured only when it ends within the rich string, a hit reaching the
				// last character included.
				if (offset >= 0
						& (highlightLength + offset) <= rstr.getLength()) {
					// Night shows yellow text on a translucent light backdrop; day shows white
					// text on a translucent dark backdrop.
					if (main._nightmode == true) {

						rstr.Color(
								(int) (Common.Colors.Yellow),
								offset, highlightLength + offset);
						rstr.BackColor(0x55F5F5F5, offset, highlightLength + offset);
					} else {
						rstr.BackColor(0x550A0A0A, offset, highlightLength + offset);
						rstr.Color((int) (Common.Colors.White), offset, highlightLength
								+ offset);
					}
				}

			}

		}

		lblvar.setText(BA.ObjectToCharSequence(rstr.getObject()));

		return "";
	}

	/**
	 * Opening plays anim "file2" for the entering screen and "file1" for the leaving one; closing
	 * uses "file3" and "file4".
	 */
	public static String _runopenanimation(BA ba) throws Exception {
		_setanimation(ba, "file2", "file1");
		return "";
	}

	public static String _runcloseanimation(anywheresoftware.b4a.BA ba)
			throws Exception {
		_setanimation(ba, "file3", "file4");
		return "";
	}

	// Applies the enter/exit animations from R.anim to the current activity
	public static String _setanimation(BA ba, String enterAnim,
			String exitAnim) throws Exception {
		// Anim ids are read by reflection from the app's <package>.R$anim class, so the names must
		// match anim resources. A missing name or reflection failure is stored as the last
		// exception on the BA instead of being thrown. overridePendingTransition only affects the
		// transition just started or finished, so call this right after starting or finishing an
		// activity.
		try {
			Reflection r = new Reflection();
			String packageName = BA.ObjectToString(r.GetStaticField(
					"anywheresoftware.b4a.BA", "packageName"));
			int enterId = (int) BA.ObjectToNumber(r.GetStaticField(
					packageName + ".R$anim", enterAnim));
			int exitId = (int) BA.ObjectToNumber(r.GetStaticField(
					packageName + ".R$anim", exitAnim));
			// Uses processBA when there is one, so the activity is found from either context.
			r.Target = r.GetActivity(ba.processBA == null ? ba : ba.processBA);
			r.RunMethod4("overridePendingTransition", new Object[] { enterId,
					exitId }, new String[] { "java.lang.int", "java.lang.int" });
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
		}
		return "";
	}

	/**
	 * The folder is always the internal directory. The asset copy happens only when no file of
	 * that name exists there, so an existing database is never overwritten. The database is opened
	 * only if not yet initialized; DBName is both the asset name and the target file name. Returns
	 * "".
	 */
	public static String initDatabase(anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.sql.SQL db, String DBName,
			boolean createIfNecessary) throws Exception {
		String folder = Common.File.getDirInternal();
		if (Common.File.Exists(folder, DBName) == false) {
			Common.File.Copy(Common.File.getDirAssets(), DBName, folder,
					DBName);
		}
		if (db.IsInitialized() == false) {
			db.Initialize(folder, DBName, createIfNecessary);
		}
		return "";
	}

	/**
	 * Requires main._sql to be open, as done by initDatabase.
	 */
	public static String loadSettings(anywheresoftware.b4a.BA ba)
			throws Exception {
		// Count the rows of table2
		anywheresoftware.b4a.sql.SQL.CursorWrapper Countcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		// Only the row count of table2 is kept, in main._itemcount.
		Countcursor.setObject(main._sql.ExecQuery("select * from table2 "));
		main._itemcount = Countcursor.getRowCount();
		Countcursor.Close();

		// Load the settings, inserting the defaults when the table is empty
		Countcursor.setObject(main._sql.ExecQuery("select * from STable"));
		// The default row's values must follow STable's column order, because the insert names no
		// columns.
		if (Countcursor.getRowCount() == 0) {

			main._sql.ExecNonQuery("insert into STable VALUES("
					+ anywheresoftware.b4a.BA.NumberToString(-1447436)
					+ ",0,1,1.5,22,30,1,0,0)");
			main._firstrun = true;

		} else {
			main._firstrun = false;
		}
		Countcursor.Close();
		// Only the first row is read; any extra rows in STable are ignored.
		Countcursor.setObject(main._sql.ExecQuery("select * from STable "));
		Countcursor.setPosition((int) 0);

		// These two colours are fixed here and do not come from the stored row.
		main._backgroundcolor = Common.Colors.RGB(0x3a, 0x39, 0xa0);
		main._textcolor = Common.Colors.RGB(0x7d, 0xce, 0x19);

		main._txtfont = Countcursor.GetInt("txtFont");
		main._linespace = Countcursor.GetDouble("lineSpace");
		main._menufontsize = Countcursor.GetInt("Menufontsize");
		main._fontsize = Countcursor.GetInt("fontSize");
		main._jsttype = Countcursor.GetInt("JSTType");

		// Any nonzero ErColor turns main._ercolor on.
		if (Countcursor.GetInt("ErColor") == 0) {
			main._ercolor = false;
		} else {
			main._ercolor = true;
		}
		// Justify type 3 turns justification off
		if (main._jsttype == 3) {
			main._justify = false;
		} else {
			main._justify = true;
		}
		// Used to Determine and maintain Night Mode
		if (Countcursor.GetInt("nmode") == 0) {
			main._nightmode = false;
		} else {
			main._nightmode = true;
		}
		Countcursor.Close();
		return "";
	}

	/**
	 * Menu labels use the bold font, right-top gravity, main._menufontsize and a fixed 1.2 line
	 * spacing.
	 */
	public static String _setmenulabel(BA ba, LabelWrapper lbl, int width)
			throws Exception {
		lbl.setTypeface(TypefaceWrapper.LoadFromAssets("AdobeArabicbold.ttf"));
		lbl.setGravity(Common.Bit.Or(Common.Gravity.RIGHT, Common.Gravity.TOP));
		lbl.setTextSize(main._menufontsize);
		lbl.setWidth(width);
		lbl.setSingleLine(false);
		_setlabelheight(ba, lbl, 1.2f);
		return "";
	}

	// Sets the line spacing and resizes the label to fit its whole text
	public static float _setlabelheight(BA ba, LabelWrapper lbl,
			float spacing) throws Exception {
		// Measures a copy of the label that keeps its text, font, size, width and padding but has
		// default spacing, giving the text height and line height. It then applies the spacing
		// multiplier (plus 1 added unit) to the real label and scales the height by the ratio of
		// line heights. Example: text 90 px high with 30 px lines; if the spaced line height is
		// 46, the new height is 46*90/30 = 138.
		Reflection r = new Reflection();
		StringUtils su = new StringUtils();
		LabelWrapper measureLabel = new LabelWrapper();
		measureLabel.Initialize(ba, "");
		measureLabel.setText(BA.ObjectToCharSequence(lbl.getText()));
		measureLabel.setTypeface(lbl.getTypeface());
		measureLabel.setTextSize(lbl.getTextSize());
		measureLabel.setWidth(lbl.getWidth());
		measureLabel.setSingleLine(false);
		measureLabel.setPadding(lbl.getPadding());
		float textHeight = su.MeasureMultilineTextHeight(
				measureLabel.getObject(),
				BA.ObjectToCharSequence(measureLabel.getText()));
		r.Target = measureLabel.getObject();
		float lineHeight = (float) BA.ObjectToNumber(r
				.RunMethod("getLineHeight"));
		r.Target = lbl.getObject();
		r.RunMethod3("setLineSpacing", BA.NumberToString(1),
				"java.lang.float", BA.NumberToString(spacing), "java.lang.float");
		r.Target = lbl.getObject();
		float newHeight = (float) ((double) ((float) BA.ObjectToNumber(r
				.RunMethod("getLineHeight")) * textHeight) / lineHeight);
		lbl.setHeight((int) newHeight);
		return newHeight;
	}

	// Sets the line spacing and resizes the edit text to fit its whole text
	public static float _setedittextheight(BA ba, EditTextWrapper edt,
			float spacing) throws Exception {
		// Same scaling as _setlabelheight, except padding is not copied to the measuring view.
		Reflection r = new Reflection();
		StringUtils su = new StringUtils();
		EditTextWrapper measureEdit = new EditTextWrapper();
		measureEdit.Initialize(ba, "");
		measureEdit.setText(BA.ObjectToCharSequence(edt.getText()));
		measureEdit.setTypeface(edt.getTypeface());
		measureEdit.setTextSize(edt.getTextSize());
		measureEdit.setWidth(edt.getWidth());
		measureEdit.setSingleLine(false);
		float textHeight = su.MeasureMultilineTextHeight(
				measureEdit.getObject(),
				BA.ObjectToCharSequence(measureEdit.getText()));
		r.Target = measureEdit.getObject();
		float lineHeight = (float) BA.ObjectToNumber(r
				.RunMethod("getLineHeight"));
		r.Target = edt.getObject();
		r.RunMethod3("setLineSpacing", BA.NumberToString(1),
				"java.lang.float", BA.NumberToString(spacing), "java.lang.float");
		r.Target = edt.getObject();
		float newHeight = (float) ((double) ((float) BA.ObjectToNumber(r
				.RunMethod("getLineHeight")) * textHeight) / lineHeight);
		edt.setHeight((int) newHeight);
		return newHeight;
	}

	// Makes the label single line and one line high
	public static float _setsinglelineheight(BA ba, LabelWrapper lbl,
			float spacing) throws Exception {
		// Height is exactly one spaced line, so the label shows a single line regardless of text
		// length.
		Reflection r = new Reflection();
		lbl.setSingleLine(true);
		r.Target = lbl.getObject();
		r.RunMethod3("setLineSpacing", BA.NumberToString(1),
				"java.lang.float", BA.NumberToString(spacing), "java.lang.float");
		r.Target = lbl.getObject();
		float lineHeight = (float) BA.ObjectToNumber(r
				.RunMethod("getLineHeight"));
		lbl.setHeight((int) lineHeight);
		return lineHeight;
	}

	public static String _setbodylabel(BA ba, LabelWrapper lbl, int width)
			throws Exception {
		lbl.setTypeface(TypefaceWrapper.LoadFromAssets("AdobeArabicn.ttf"));
		lbl.setGravity(Common.Bit.Or(Common.Gravity.RIGHT,
				Common.Gravity.CENTER_VERTICAL));
		lbl.setTextSize(main._fontsize);
		lbl.setWidth(width);
		lbl.setSingleLine(false);
		// Body labels use the stored main._linespace rather than the menu's fixed 1.2.
		_setlabelheight(ba, lbl, (float) main._linespace);
		return "";
	}

	public static String _setregularlabel(BA ba, LabelWrapper lbl, int width)
			throws Exception {
		lbl.setTypeface(TypefaceWrapper.LoadFromAssets("AdobeArabic.ttf"));
		lbl.setGravity(Common.Bit.Or(Common.Gravity.RIGHT,
				Common.Gravity.CENTER_VERTICAL));
		lbl.setTextSize(main._fontsize);
		lbl.setWidth(width);
		lbl.setSingleLine(false);
		_setlabelheight(ba, lbl, (float) main._linespace);
		return "";
	}

	// Repeats the bitmap as the view background, none in night mode
	public static String _settiledbackground(BA ba,
			ConcreteViewWrapper view, CanvasWrapper.BitmapWrapper bmp)
			throws Exception {
		BitmapDrawable tile = new BitmapDrawable();
		tile.Initialize(bmp.getObject());
		Reflection r = new Reflection();
		r.Target = tile.getObject();
		// REPEAT on both axes tiles the bitmap across the whole view instead of stretching it.
		r.RunMethod3("setTileModeXY", "REPEAT",
				"android.graphics.Shader$TileMode", "REPEAT",
				"android.graphics.Shader$TileMode");
		// Night mode removes the background entirely, so the tile built above is not used.
		if (main._nightmode) {
			view.setBackground((Drawable) Common.Null);
		} else {
			view.setBackground(tile.getObject());
		}
		return "";
	}

	public static String _setsmallboldlabel(BA ba, LabelWrapper lbl,
			int width) throws Exception {
		lbl.setTypeface(TypefaceWrapper.LoadFromAssets("adobearabicbold.ttf"));
		lbl.setGravity(Common.Bit.Or(Common.Gravity.RIGHT,
				Common.Gravity.CENTER_VERTICAL));
		// Text is 5 units smaller than the stored main._fontsize.
		lbl.setTextSize(main._fontsize - 5);
		lbl.setWidth(width);
		lbl.setSingleLine(false);
		_setlabelheight(ba, lbl, (float) main._linespace);
		return "";
	}

	public static String _setsecondaryboldlabel(BA ba, LabelWrapper lbl,
			int width) throws Exception {
		lbl.setTypeface(TypefaceWrapper.LoadFromAssets("adobearabicbold.ttf"));
		lbl.setGravity(Common.Bit.Or(Common.Gravity.RIGHT,
				Common.Gravity.CENTER_VERTICAL));
		// Same settings as _setsmallboldlabel: bold font, main._fontsize minus 5, main._linespace.
		lbl.setTextSize(main._fontsize - 5);
		lbl.setWidth(width);
		lbl.setSingleLine(false);
		_setlabelheight(ba, lbl, (float) main._linespace);
		return "";
	}
}
