// Stands in for the TeamEight Justify (beta) library class, written from the app's callers: it
// justifies a text for a TextView by wrapping it at the view's width with the view's paint, then
// widening every wrapped line but a paragraph's last to that width, with spaces (_vv2) or with
// tatweels (U+0640) between joined Arabic letters (_vv3).
package ir.TeamEight.Justify.Beta;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class teameightjustifybeta {
	public String _initialize(BA ba) {
		return "";
	}

	/**
	 * Spaces are added to the spaces of each wrapped line. A line whose filling would need more
	 * than maxStretch of the width stays as it is; lastLine also widens each paragraph's last line.
	 */
	public String _vv2(ConcreteViewWrapper view, String text, boolean lastLine, float maxStretch) {
		return justify(view, text, lastLine, maxStretch, " ");
	}

	/** As _vv2 with tatweels between joined letters; rtl is not used, Arabic lines are right to left. */
	public String _vv3(ConcreteViewWrapper view, String text, boolean lastLine, float maxStretch, boolean rtl) {
		return justify(view, text, lastLine, maxStretch, "\u0640");
	}

	private static String justify(ConcreteViewWrapper view, String text, boolean lastLine, float maxStretch,
			String filler) {
		TextView tv = (TextView) view.getObject();
		Paint paint = tv.getPaint();
		float width = view.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
		StringBuilder out = new StringBuilder();
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			ArrayList<String> lines = wrap(paragraphs[p], paint, width);
			for (int i = 0; i < lines.size(); i++) {
				boolean last = i == lines.size() - 1;
				out.append(last && !lastLine ? lines.get(i) : widen(lines.get(i), paint, width, maxStretch, filler));
				if (!last)
					out.append('\n');
			}
			if (p < paragraphs.length - 1)
				out.append('\n');
		}
		return out.toString();
	}

	/** The paragraph broken at spaces into lines no wider than width (a longer word gets a line). */
	private static ArrayList<String> wrap(String paragraph, Paint paint, float width) {
		ArrayList<String> lines = new ArrayList<>();
		String line = "";
		for (String word : paragraph.split(" ", -1)) {
			String candidate = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && paint.measureText(candidate) > width) {
				lines.add(line);
				line = word;
			} else {
				line = candidate;
			}
		}
		lines.add(line);
		return lines;
	}

	/** The line with fillers added round the insertion points until it reaches width. */
	private static String widen(String line, Paint paint, float width, float maxStretch, String filler) {
		ArrayList<Integer> points = new ArrayList<>();
		for (int i = 1; i < line.length(); i++) {
			if (filler.equals(" ") ? line.charAt(i - 1) == ' ' : joinsAt(line, i))
				points.add(i);
		}
		float missing = width - paint.measureText(line);
		float fillerWidth = paint.measureText(filler);
		if (points.isEmpty() || fillerWidth <= 0 || missing > maxStretch * width)
			return line;
		int count = (int) (missing / fillerWidth);
		int[] extra = new int[points.size()];
		for (int k = 0; k < count; k++)
			extra[k % extra.length]++;
		StringBuilder sb = new StringBuilder(line);
		for (int k = points.size() - 1; k >= 0; k--)
			sb.insert(points.get(k), filler.repeat(extra[k]));
		return sb.toString();
	}

	/** True when a tatweel fits before index i: a letter joining forward, marks, then a letter. */
	private static boolean joinsAt(String s, int i) {
		if (!isArabicLetter(s.charAt(i)))
			return false;
		int j = i - 1;
		while (j > 0 && s.charAt(j) >= '\u064B' && s.charAt(j) <= '\u0652')
			j--;
		char c = s.charAt(j);
		return isArabicLetter(c) && "\u0621\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0698"
				.indexOf(c) < 0;
	}

	private static boolean isArabicLetter(char c) {
		return c >= '\u0621' && c <= '\u064A' && c != '\u0640' || c >= '\u0671' && c <= '\u06D3';
	}
}
