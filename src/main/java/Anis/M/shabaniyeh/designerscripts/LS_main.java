/*
 * Sets positions and sizes for the main layout's views from the screen's width and height. It
 * first scales every view, then makes imageview1 fill the whole area and makes the four labels
 * span the full width from the left edge, keeping their scaled top and height.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
// The rate is set before scaleAll so the scaling uses it. The bounds set after it replace the
// scaled values.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Each key must exist in views. A missing name makes get return null, and the call then throws
// NullPointerException.
views.get("imageview1").vw.setLeft((int)((0)));
views.get("imageview1").vw.setWidth((int)((0) + width - (0)));
views.get("imageview1").vw.setTop((int)((0)));
views.get("imageview1").vw.setHeight((int)((0) + height - (0)));
views.get("label1").vw.setLeft((int)((0)));
views.get("label1").vw.setWidth((int)((0) + width - (0)));
views.get("label2").vw.setLeft((int)((0)));
views.get("label2").vw.setWidth((int)((0) + width - (0)));
views.get("label3").vw.setLeft((int)((0)));
views.get("label3").vw.setWidth((int)((0) + width - (0)));
views.get("label4").vw.setLeft((int)((0)));
views.get("label4").vw.setWidth((int)((0) + width - (0)));
};
}
