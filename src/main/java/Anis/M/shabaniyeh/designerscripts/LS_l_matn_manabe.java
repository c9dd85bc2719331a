/*
 * Scales all views and insets label_matnha by 2% on every side, leaving 96% of each dimension.
 * Width 500 and height 800 give left 10, width 480, top 16 and height 768.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_l_matn_manabe
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 LayoutBuilder.scaleAll(views);
 

views.get("label_matnha").vw.setLeft((int)((width * 0.02d)));
views.get("label_matnha").vw.setWidth((int)((width * 0.98d) - ((width * 0.02d))));
views.get("label_matnha").vw.setTop((int)((height * 0.02d)));
views.get("label_matnha").vw.setHeight((int)((height * 0.98d) - ((height * 0.02d))));
}
}
