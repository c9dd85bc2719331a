/*
 * Scales all views, then sets the left of imageview1 and img1 to the full width. Each view then
 * begins at the right boundary and extends past it.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cellitem
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 LayoutBuilder.scaleAll(views);
 

views.get("imageview1").vw.setLeft((int)((width * 1d)));
 
views.get("img1").vw.setLeft((int)((width * 1d)));
}
}
