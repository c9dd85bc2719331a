// Stands in for the RichString library (agraham), written from the app's callers: RichString is a
// SpannableStringBuilder with foreground and background colour spans.
package anywheresoftware.b4a.agraham.richstring;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {
	public static class RichString extends AbsObjectWrapper<SpannableStringBuilder> {
		public void Initialize(CharSequence text) {
			setObject(new SpannableStringBuilder(text));
		}

		/** Text colour for the characters start (inclusive) to end (exclusive). */
		public void Color(int color, int start, int end) {
			getObject().setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		/** Background colour for the characters start (inclusive) to end (exclusive). */
		public void BackColor(int color, int start, int end) {
			getObject().setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		public int getLength() {
			return getObject().length();
		}
	}
}
