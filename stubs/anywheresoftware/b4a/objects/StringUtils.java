// Stands in for the B4A runtime's StringUtils, written from the app's callers.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
	/**
	 * Height in pixels that text takes in tv: laid out with tv's paint, line spacing and font
	 * padding, at tv's width (its LayoutParams width when set) less its horizontal padding.
	 */
	public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
		ViewGroup.LayoutParams lp = tv.getLayoutParams();
		int width = lp != null && lp.width >= 0 ? lp.width : tv.getWidth();
		width = Math.max(1, width - tv.getPaddingLeft() - tv.getPaddingRight());
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), width)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
				.setIncludePad(tv.getIncludeFontPadding())
				.build();
		return layout.getHeight();
	}
}
