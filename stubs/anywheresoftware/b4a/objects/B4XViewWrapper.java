// Stands in for the B4A XUI library's B4XView (B4XViewWrapper and its XUI), written from the app's
// callers: one wrapper for any view, panel, label or scroll view.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends ViewWrapper<View> {
	/** A wrapper of the view. */
	public static B4XViewWrapper of(View view) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(view);
		return w;
	}

	/** The child at index of this panel. */
	public B4XViewWrapper GetView(int index) {
		return of(((ViewGroup) getObject()).getChildAt(index));
	}

	public int getNumberOfViews() {
		return ((ViewGroup) getObject()).getChildCount();
	}

	public void RemoveAllViews() {
		((ViewGroup) getObject()).removeAllViews();
	}

	public String getText() {
		return ((TextView) getObject()).getText().toString();
	}

	public void setTextSize(float size) {
		((TextView) getObject()).setTextSize(size);
	}

	public void setRotation(float degrees) {
		getObject().setRotation(degrees);
	}

	public int getScrollViewContentHeight() {
		return ScrollViewWrapper.contentHeight((ScrollView) getObject());
	}

	public int getScrollViewOffsetY() {
		return getObject().getScrollY();
	}

	public void setScrollViewOffsetY(int y) {
		ScrollViewWrapper.scrollTo((ScrollView) getObject(), y);
	}

	public static class XUI {
		/** A new empty panel (a BALayout); eventName is not used by the callers. */
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			return of(new BALayout(ba.context));
		}
	}
}
