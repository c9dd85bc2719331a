// Stands in for the AVLoadingIndicatorView library wrapper, written from the app's callers: a plain
// view shown as a dot of the indicator colour; the indicator's animation style is not drawn.
package de.donmanfred;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<View> {
	/** The animation style; a plain view has only one look. */
	public void setIndicatorId(int id) {
	}

	public void setIndicatorColor(int color) {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(color);
		getObject().setBackground(dot);
	}
}
