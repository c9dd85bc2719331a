/*
 * Scales all views at a fixed rate, then stacks a header strip above a scroll area. pnl1 and
 * label1 share one header frame, and scrollview1 starts where that frame ends. All the copies of
 * the header-height expression must stay equal, or a gap or overlap appears.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_about
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 LayoutBuilder.scaleAll(views);

views.get("pnl1").vw.setLeft((int)(0));
views.get("pnl1").vw.setWidth((int)((1d * width) - (0)));
views.get("pnl1").vw.setTop((int)(0));
views.get("pnl1").vw.setHeight((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width) - (0)));

views.get("label1").vw.setLeft((int)(0));
views.get("label1").vw.setWidth((int)((1d * width) - (0)));
views.get("label1").vw.setTop((int)(0));
views.get("label1").vw.setHeight((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width) - (0)));

views.get("scrollview1").vw.setLeft((int)(0.03d * width));
// For width 642 and height 1000 the header height is 23 + 50 + 32.1 = 105.1, so scrollview1 gets
// top 105 and height 894 after truncation.
views.get("scrollview1").vw.setTop((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width)));
views.get("scrollview1").vw.setWidth((int)((0.94d * width)));
views.get("scrollview1").vw.setHeight((int)((1d * height) - ((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width))));

}
}
