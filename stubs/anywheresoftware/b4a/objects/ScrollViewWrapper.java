// Stands in for the B4A runtime's ScrollViewWrapper, written from the app's callers: a vertical
// ScrollView whose only child is its inner panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) getObject().getChildAt(0));
		return p;
	}

	public void setScrollPosition(int y) {
		scrollTo(getObject(), y);
	}

	/**
	 * Scrolls sv to y, clamped to its scroll range. sv is laid out first at its LayoutParams size,
	 * so the range is right even before a layout pass or right after its content changed.
	 */
	static void scrollTo(ScrollView sv, int y) {
		ViewGroup.LayoutParams lp = sv.getLayoutParams();
		int w = lp != null && lp.width >= 0 ? lp.width : sv.getWidth();
		int h = lp != null && lp.height >= 0 ? lp.height : sv.getHeight();
		sv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		sv.layout(sv.getLeft(), sv.getTop(), sv.getLeft() + w, sv.getTop() + h);
		sv.scrollTo(sv.getScrollX(), y);
	}

	/** Height of the inner panel: its LayoutParams height when set, else its laid-out height. */
	static int contentHeight(ScrollView sv) {
		View inner = sv.getChildAt(0);
		ViewGroup.LayoutParams lp = inner.getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : inner.getHeight();
	}
}
