// Stands in for the B4A runtime's ActivityWrapper, written from the app's callers: the activity's
// root layout (ba.vg), with Finish acting on the activity itself.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;
	private ValueAnimator colorAnimation;

	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String name) {
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** Every view under the root, parents before their children. */
	public BA.IterableList GetAllViewsRecursive() {
		final ArrayList<View> views = new ArrayList<>();
		addAll(getObject(), views);
		return new BA.IterableList() {
			public int getSize() {
				return views.size();
			}

			public Object Get(int index) {
				return views.get(index);
			}
		};
	}

	private static void addAll(ViewGroup group, ArrayList<View> views) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			views.add(v);
			if (v instanceof ViewGroup)
				addAll((ViewGroup) v, views);
		}
	}

	/** Changes the background colour from fromColor to toColor over duration ms. */
	public void SetColorAnimated(int duration, int fromColor, int toColor) {
		stopColorAnimation();
		colorAnimation = ValueAnimator.ofArgb(fromColor, toColor).setDuration(duration);
		colorAnimation.addUpdateListener(x -> super.setColor((Integer) x.getAnimatedValue()));
		colorAnimation.start();
	}

	@Override
	public void setColor(int color) {
		stopColorAnimation();
		super.setColor(color);
	}

	private void stopColorAnimation() {
		if (colorAnimation != null)
			colorAnimation.cancel();
		colorAnimation = null;
	}
}
