// Stands in for the B4A runtime's LayoutBuilder, written from the app's callers. It loads a layout
// (res/layout/<name lower-cased>.xml, an AbsoluteLayout whose views are named by their ids) into a
// parent, binds the views to the module's fields and events, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import b4a.example3.customlistview;

public class LayoutBuilder {
	/** A designer script's handle on one view. */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	private static double scaleRate;

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales every view's position and fixed size by 1 + rate * (f - 1), f being the screen's size
	 * against the designer's 320 x 480 dp reference: (width + height) / (320 + 480) in dp.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double s = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (800.0 * dm.density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * s));
			w.setTop((int) (w.getTop() * s));
			ViewGroup.LayoutParams lp = w.getObject().getLayoutParams();
			if (lp.width >= 0)
				w.setWidth((int) (lp.width * s));
			if (lp.height >= 0)
				w.setHeight((int) (lp.height * s));
		}
	}

	/**
	 * Inflates the layout with ba's context and moves its views into parent. Each view with an id
	 * is named by its id lower-cased: the module's field _name (of ba.activity) is bound to it, and
	 * the events of subs named name_... attach. Then the script LS_name runs with the parent's size.
	 */
	public static void loadLayout(String file, BA ba, ViewGroup parent) {
		String name = file.toLowerCase(BA.cul);
		Context ctx = ba.context;
		int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + file);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null, false);
		ArrayList<View> added = new ArrayList<>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(v);
			added.add(v);
		}
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		ArrayList<customlistview> lists = new ArrayList<>();
		for (View v : added)
			bind(v, ba, views, lists);
		ViewGroup.LayoutParams lp = parent.getLayoutParams();
		int width = lp != null && lp.width >= 0 ? lp.width : parent.getWidth();
		int height = lp != null && lp.height >= 0 ? lp.height : parent.getHeight();
		runScript(BA.packageName + ".designerscripts.LS_" + name, views, width, height,
				ctx.getResources().getDisplayMetrics().density);
		for (customlistview clv : lists)
			clv._base_resize(clv._asview().getWidth(), clv._asview().getHeight());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void bind(View v, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views,
			ArrayList<customlistview> lists) {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Object target = null;
			try {
				Field f = ba.activity.getClass().getField("_" + name);
				boolean bindable = ViewWrapper.class.isAssignableFrom(f.getType())
						|| f.getType() == customlistview.class;
				target = bindable ? f.get(ba.activity) : null;
				if (bindable && target == null) {
					target = f.getType().getDeclaredConstructor().newInstance();
					f.set(ba.activity, target);
				}
			} catch (NoSuchFieldException e) {
				// no field: the view only gets its events
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			ViewWrapper w;
			if (target instanceof customlistview) {
				customlistview clv = (customlistview) target;
				clv._initialize(ba, name);
				clv._designercreateview(v);
				lists.add(clv);
				w = new ConcreteViewWrapper();
				w.setObject(v);
			} else {
				w = target instanceof ViewWrapper ? (ViewWrapper) target : new ConcreteViewWrapper();
				w.setObject(v);
				w.innerInitialize(ba, name, true);
			}
			views.put(name, new ViewWrapperAndAnchor(w));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views, lists);
	}

	private static void runScript(String className, LinkedHashMap<String, ViewWrapperAndAnchor> views, int width,
			int height, float scale) {
		Class<?> script;
		try {
			script = Class.forName(className);
		} catch (ClassNotFoundException e) {
			return;
		}
		try {
			script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views,
					width, height, scale);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
