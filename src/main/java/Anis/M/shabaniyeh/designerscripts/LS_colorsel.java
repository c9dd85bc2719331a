/*
 * Places a header label l1, a row of five equal boxes beneath it and a one-pixel divider, all
 * sized from width alone. Box and divider positions are read back from l1 after it is sized, so l1
 * must be set first. Only the scale rate is set here, and scaleAll is never called.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_colorsel
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);

views.get("l1").vw.setLeft((int)(0));
// l1 ends 46/642 of width short of the right edge, so width 642 gives 596.
views.get("l1").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0)));
views.get("l1").vw.setTop((int)(0));
views.get("l1").vw.setHeight((int)((0.1d * width) - (0)));
views.get("l1").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d)));

// Boxes start at 0.12, 0.28, 0.44, 0.60 and 0.76 of l1's width. Each is 0.12 wide with 0.04 gaps,
// in the band from 0.1 to 0.2 of width. For l1 width 596, cl1 gets left 71 and width 71.
views.get("cl1").vw.setLeft((int)((0.12d * views.get("l1").vw.getWidth())));
views.get("cl1").vw.setWidth((int)((0.24d * views.get("l1").vw.getWidth()) - ((0.12d * views.get("l1").vw.getWidth()))));
views.get("cl1").vw.setTop((int)((0.1d * width)));
views.get("cl1").vw.setHeight((int)((0.2d * width) - ((0.1d * width))));
 

views.get("cl2").vw.setLeft((int)((0.28d * views.get("l1").vw.getWidth())));
views.get("cl2").vw.setWidth((int)((0.4d * views.get("l1").vw.getWidth()) - ((0.28d * views.get("l1").vw.getWidth()))));
views.get("cl2").vw.setTop((int)((0.1d * width)));
views.get("cl2").vw.setHeight((int)((0.2d * width) - ((0.1d * width))));
 

views.get("cl3").vw.setLeft((int)((0.44d * views.get("l1").vw.getWidth())));
views.get("cl3").vw.setWidth((int)((0.56d * views.get("l1").vw.getWidth()) - ((0.44d * views.get("l1").vw.getWidth()))));
views.get("cl3").vw.setTop((int)((0.1d * width)));
views.get("cl3").vw.setHeight((int)((0.2d * width) - ((0.1d * width))));
 

views.get("cl4").vw.setLeft((int)((0.6d * views.get("l1").vw.getWidth())));
views.get("cl4").vw.setWidth((int)((0.72d * views.get("l1").vw.getWidth()) - ((0.6d * views.get("l1").vw.getWidth()))));
views.get("cl4").vw.setTop((int)((0.1d * width)));
views.get("cl4").vw.setHeight((int)((0.2d * width) - ((0.1d * width))));
 

views.get("cl5").vw.setLeft((int)((0.76d * views.get("l1").vw.getWidth())));
views.get("cl5").vw.setWidth((int)((0.88d * views.get("l1").vw.getWidth()) - ((0.76d * views.get("l1").vw.getWidth()))));
views.get("cl5").vw.setTop((int)((0.1d * width)));
views.get("cl5").vw.setHeight((int)((0.2d * width) - ((0.1d * width))));
 

views.get("divider").vw.setLeft((int)((views.get("l1").vw.getLeft())));
// The divider spans exactly l1's horizontal extent and is one pixel tall; width 642 gives top 160
// and height 161.5 − 160.5 = 1.
views.get("divider").vw.setWidth((int)((views.get("l1").vw.getLeft() + views.get("l1").vw.getWidth()) - ((views.get("l1").vw.getLeft()))));
views.get("divider").vw.setTop((int)((0.25d * width)));
views.get("divider").vw.setHeight((int)((0.25d * width + 1d) - ((0.25d * width))));
}
}
