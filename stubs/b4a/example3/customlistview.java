// Stands in for the B4A CustomListView library class (b4a.example3.customlistview), written from the
// app's callers: a vertical list of item panels, each with a value, stacked in the inner panel of a
// ScrollView that fills the designer's base panel. The list keeps each item's height itself, so
// item positions and the visible range are known without a layout pass.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

@SuppressWarnings("deprecation")
public class customlistview {
	/** The ScrollView. */
	public B4XViewWrapper _sv;
	/** Duration of the insert and remove animations; items here move at once. */
	public int _animationduration;

	private static class Item {
		final View panel;
		final Object value;
		int height;

		Item(View panel, Object value, int height) {
			this.panel = panel;
			this.value = value;
			this.height = height;
		}
	}

	private final ArrayList<Item> items = new ArrayList<>();
	private BA ba;
	private String ev;
	private ViewGroup base;
	private BALayout inner;
	private boolean rangePending;

	/** Events: ev_ItemClick(index, value), ev_ScrollChanged(offset), ev_VisibleRangeChanged(first, last). */
	public String _initialize(BA ba, String eventName) {
		this.ba = ba;
		this.ev = eventName.toLowerCase(BA.cul);
		return "";
	}

	/** Fills the layout's base panel with the ScrollView. */
	public void _designercreateview(Object basePanel) {
		base = (ViewGroup) basePanel;
		ScrollView sv = new ScrollView(base.getContext());
		inner = new BALayout(base.getContext());
		sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		B4XViewWrapper b = _asview();
		base.addView(sv, new AbsoluteLayout.LayoutParams(b.getWidth(), b.getHeight(), 0, 0));
		_sv = B4XViewWrapper.of(sv);
		sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
			ba.raiseEvent(this, ev + "_scrollchanged", y);
			postVisibleRange();
		});
	}

	/** Resizes the list (its base and the ScrollView) and its items' width. */
	public void _base_resize(double width, double height) {
		B4XViewWrapper b = _asview();
		b.setWidth((int) width);
		b.setHeight((int) height);
		_sv.setWidth((int) width);
		_sv.setHeight((int) height);
		layoutItems();
	}

	public B4XViewWrapper _asview() {
		return B4XViewWrapper.of(base);
	}

	public void _add(B4XViewWrapper panel, Object value) {
		_insertat(items.size(), panel, value);
	}

	/** Inserts the panel at index, with its current height. */
	public void _insertat(int index, B4XViewWrapper panel, Object value) {
		items.add(index, attach(panel, value, panel.getHeight()));
		layoutItems();
	}

	/** Puts the panel in the place of item index, itemHeight high. */
	public void _replaceat(int index, B4XViewWrapper panel, int itemHeight, Object value) {
		inner.removeView(items.get(index).panel);
		items.set(index, attach(panel, value, itemHeight));
		layoutItems();
	}

	private Item attach(B4XViewWrapper panel, Object value, int height) {
		View p = panel.getObject();
		if (p.getParent() != null)
			((ViewGroup) p.getParent()).removeView(p);
		inner.addView(p);
		if (ba.subExists(ev + "_itemclick")) {
			p.setOnClickListener(v -> {
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).panel == v) {
						ba.raiseEvent(this, ev + "_itemclick", i, items.get(i).value);
						return;
					}
				}
			});
		}
		return new Item(p, value, height);
	}

	public void _removeat(int index) {
		inner.removeView(items.remove(index).panel);
		layoutItems();
	}

	public void _clear() {
		inner.removeAllViews();
		items.clear();
		layoutItems();
		_sv.setScrollViewOffsetY(0);
	}

	public void _resizeitem(int index, int height) {
		items.get(index).height = height;
		layoutItems();
	}

	/** Lays the items out again and raises VisibleRangeChanged. */
	public void _refresh() {
		layoutItems();
	}

	public B4XViewWrapper _getpanel(int index) {
		return B4XViewWrapper.of(items.get(index).panel);
	}

	public Object _getvalue(int index) {
		return items.get(index).value;
	}

	public int _getsize() {
		return items.size();
	}

	public int _getfirstvisibleindex() {
		return indexAt(_sv.getScrollViewOffsetY());
	}

	public int _getlastvisibleindex() {
		return indexAt(_sv.getScrollViewOffsetY() + _sv.getHeight() - 1);
	}

	/** Scrolls so that item index is at the top (as far as the content allows). */
	public void _jumptoitem(int index) {
		index = Math.min(index, items.size() - 1);
		int top = 0;
		for (int i = 0; i < index; i++)
			top += items.get(i).height;
		_sv.setScrollViewOffsetY(top);
	}

	public void _scrolltoitem(int index) {
		_jumptoitem(index);
	}

	/** The item at offset y of the content (the last one past the end), -1 when empty. */
	private int indexAt(int y) {
		int bottom = 0;
		for (int i = 0; i < items.size(); i++) {
			bottom += items.get(i).height;
			if (bottom > y)
				return i;
		}
		return items.size() - 1;
	}

	/** Stacks the items at the ScrollView's width and sizes the inner panel to hold them. */
	private void layoutItems() {
		int top = 0, width = _sv.getWidth();
		for (Item it : items) {
			it.panel.setLayoutParams(new AbsoluteLayout.LayoutParams(width, it.height, 0, top));
			top += it.height;
		}
		ViewGroup.LayoutParams lp = inner.getLayoutParams();
		lp.height = top;
		inner.setLayoutParams(lp);
		postVisibleRange();
	}

	/** VisibleRangeChanged is raised later from the message queue, once for many changes. */
	private void postVisibleRange() {
		if (rangePending)
			return;
		rangePending = true;
		BA.ensureHandler().post(() -> {
			rangePending = false;
			ba.raiseEvent(this, ev + "_visiblerangechanged", _getfirstvisibleindex(), _getlastvisibleindex());
		});
	}
}
