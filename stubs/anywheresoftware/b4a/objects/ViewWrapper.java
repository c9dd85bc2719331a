// Stands in for the B4A runtime's ViewWrapper (the base of the view wrappers), written from the
// app's callers. Positions and sizes live in the view's AbsoluteLayout.LayoutParams, in pixels,
// so they can be read back before any layout pass.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Creates the view and attaches the listeners of the subs named eventName_... that exist. */
	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/** The view Initialize creates; each wrapper that is initialized from code gives its own. */
	protected View newView(Context context) {
		return new View(context);
	}

	@SuppressWarnings("unchecked")
	public void innerInitialize(final BA ba, final String ev, boolean keepOldObject) {
		if (!keepOldObject)
			setObject((T) newView(ba.context));
		final View v = getObject();
		if (ba.subExists(ev + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(x, ev + "_click"));
		if (ba.subExists(ev + "_longclick"))
			v.setOnLongClickListener(x -> {
				ba.raiseEvent(x, ev + "_longclick");
				return true;
			});
		if (v instanceof SeekBar && ba.subExists(ev + "_valuechanged")) {
			((SeekBar) v).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar s, int value, boolean user) {
					ba.raiseEvent(s, ev + "_valuechanged", value, user);
				}

				public void onStartTrackingTouch(SeekBar s) {
				}

				public void onStopTrackingTouch(SeekBar s) {
				}
			});
		}
		if (v instanceof CompoundButton && ba.subExists(ev + "_checkedchange"))
			((CompoundButton) v).setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, ev + "_checkedchange", checked));
		if (v instanceof EditText && ba.subExists(ev + "_textchanged")) {
			((EditText) v).addTextChangedListener(new TextWatcher() {
				private String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(v, ev + "_textchanged", old, s.toString());
				}
			});
		}
		if (v instanceof EditText && ba.subExists(ev + "_focuschanged"))
			v.setOnFocusChangeListener((x, hasFocus) -> ba.raiseEvent(x, ev + "_focuschanged", hasFocus));
	}

	/** The view's params: AbsoluteLayout ones (made when it has none) unless its parent is another kind. */
	private ViewGroup.LayoutParams params() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams || lp != null && v.getParent() != null
				&& !(v.getParent() instanceof AbsoluteLayout))
			return lp;
		return lp == null ? new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0)
				: new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0);
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).x = left;
		getObject().setLayoutParams(lp);
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).y = top;
		getObject().setLayoutParams(lp);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = params();
		lp.width = width;
		getObject().setLayoutParams(lp);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = params();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).x : getObject().getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).y : getObject().getTop();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	/** Moves and resizes the view to the given frame over duration ms. */
	public void SetLayoutAnimated(int duration, final int left, final int top, final int width, final int height) {
		final int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
		ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(0, duration));
		a.addUpdateListener(x -> {
			float f = x.getAnimatedFraction();
			setLeft(Math.round(l0 + (left - l0) * f));
			setTop(Math.round(t0 + (top - t0) * f));
			setWidth(Math.round(w0 + (width - w0) * f));
			setHeight(Math.round(h0 + (height - h0) * f));
		});
		a.start();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	/** Fades the view in or out over duration ms; a hidden view is GONE at the end. */
	public void SetVisibleAnimated(int duration, boolean visible) {
		final View v = getObject();
		v.animate().cancel();
		if (visible) {
			if (!getVisible())
				v.setAlpha(0f);
			v.setVisibility(View.VISIBLE);
			v.animate().alpha(1f).setDuration(duration);
		} else if (getVisible()) {
			v.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
				v.setVisibility(View.GONE);
				v.setAlpha(1f);
			});
		}
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** A solid background of that colour. */
	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	/** The bitmap stretched over the view as its background. */
	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	/** Adds view to this panel at the given frame. */
	public void AddView(View view, int left, int top, int width, int height) {
		((ViewGroup) getObject()).addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	/** Loads the layout file into this panel (see LayoutBuilder). */
	public void LoadLayout(String layoutFile, BA ba) {
		LayoutBuilder.loadLayout(layoutFile, ba, (ViewGroup) getObject());
	}

	/** Text members shared by the wrappers of TextView and its subclasses; sizes in sp. */
	public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
		public void setText(CharSequence text) {
			getObject().setText(text);
		}

		public String getText() {
			return getObject().getText().toString();
		}

		public void setTypeface(Typeface typeface) {
			getObject().setTypeface(typeface);
		}

		public Typeface getTypeface() {
			return getObject().getTypeface();
		}

		public void setTextSize(float size) {
			getObject().setTextSize(size);
		}

		public float getTextSize() {
			return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
		}

		public void setTextColor(int color) {
			getObject().setTextColor(color);
		}

		public void setGravity(int gravity) {
			getObject().setGravity(gravity);
		}

		public void setSingleLine(boolean singleLine) {
			getObject().setSingleLine(singleLine);
		}

		/** Left, top, right, bottom. */
		public void setPadding(int[] p) {
			getObject().setPadding(p[0], p[1], p[2], p[3]);
		}

		public int[] getPadding() {
			View v = getObject();
			return new int[] { v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom() };
		}
	}
}
