/*
 * Scales all views, then stretches logo from the origin to fill the whole width-by-height area.
 * Other views keep their scaled geometry.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_logo
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 LayoutBuilder.scaleAll(views);
 

views.get("logo").vw.setLeft((int)(0));
views.get("logo").vw.setWidth((int)((1d * width) - (0)));
views.get("logo").vw.setTop((int)(0));
views.get("logo").vw.setHeight((int)((1d * height) - (0)));
 
}
}
