/*
 * Scales all views, then gives label1cel and label2cel the same frame, so they overlap exactly.
 * The frame starts at the top and is a tenth of the height tall.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cellitemmatn
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 LayoutBuilder.scaleAll(views);
 

views.get("label1cel").vw.setLeft((int)((0.02d * width)));
// The right edge sits at 0.9 of width, and the left inset is subtracted to get the width; width
// 500 gives left 10 and width 440.
views.get("label1cel").vw.setWidth((int)((0.9d * width) - ((0.02d * width))));
views.get("label1cel").vw.setTop((int)((0d * height)));
views.get("label1cel").vw.setHeight((int)((0.1d * height) - ((0d * height))));
 

views.get("label2cel").vw.setLeft((int)((0.02d * width)));
views.get("label2cel").vw.setWidth((int)((0.9d * width) - ((0.02d * width))));
views.get("label2cel").vw.setTop((int)((0d * height)));
views.get("label2cel").vw.setHeight((int)((0.1d * height) - ((0d * height))));
}
}
