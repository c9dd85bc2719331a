/*
 * Lays out a header band, a content area filling the rest below it, a bottom panel holding a row
 * of square buttons, and several views placed past the right edge. Most values add multiples of
 * width/642 to fractions of width or height. Toolbar positions are read from shpanel's width, so
 * shpanel must be sized before them. Every name must be a key in views, or get returns null and
 * the call throws.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_l_matnha
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 LayoutBuilder.scaleAll(views);
 

// The header bottom is 53/642 + 0.1 of width, which is 117.2 for width 642, giving a top of 117.
// clv1 runs from 5/642 + 0.05 of width to 0.975 of width and fills the rest of the height.
views.get("clv1").vw.setLeft((int)((5d * (1d * width)) / 642d + 0.05d * width));
views.get("clv1").vw.setWidth((int)((0.975d * width) - (((5d * (1d * width)) / 642d + 0.05d * width))));
views.get("clv1").vw.setTop((int)((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)));
views.get("clv1").vw.setHeight((int)((1d * height) - (((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)))));

// pos1 is a square of 0.05 of width placed directly left of clv1, at the same top.
views.get("pos1").vw.setLeft((int)(((5d * (1d * width)) / 642d)));
views.get("pos1").vw.setWidth((int)((5d * (1d * width)) / 642d + 0.05d * width - (((5d * (1d * width)) / 642d))));
views.get("pos1").vw.setTop((int)((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)));
views.get("pos1").vw.setHeight((int)((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d) + 0.05d * width - (((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)))));

// A left of 1.01 of width starts beyond the right boundary; only the position is set, not the
// size.
views.get("jstlabel").vw.setLeft((int)((1.01d * width)));
views.get("jstlabel").vw.setTop((int)((0)));

// scrollview1 and pnl1 get the same full-width frame below the header, so they overlap.
views.get("scrollview1").vw.setLeft((int)(0));
views.get("scrollview1").vw.setWidth((int)((1d * width) - (0)));
views.get("scrollview1").vw.setTop((int)((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)));
views.get("scrollview1").vw.setHeight((int)((1d * height) - (((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)))));

views.get("pnl1").vw.setLeft((int)(0));
views.get("pnl1").vw.setWidth((int)((1d * width) - (0)));
views.get("pnl1").vw.setTop((int)((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)));
views.get("pnl1").vw.setHeight((int)((1d * height) - (((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d)))));

// button3 and sharetext share one frame that is 0.1 of width + 7/642 of width wide. Width 642 and
// height 1000 give left 23, width 71, top 31 and height 73.
views.get("button3").vw.setLeft((int)(((23d * (1d * width)) / 642d)));
views.get("button3").vw.setWidth((int)((0.1d * width + ((23d * (1d * width)) / 642d) + ((7d * (1d * width)) / 642d) - (((23d * (1d * width)) / 642d)))));
views.get("button3").vw.setTop((int)((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)));
views.get("button3").vw.setHeight((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width) - (((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)))));

// button4 and copytext mirror that frame about the centre, with the right edge at width − 23/642
// of width. Width 642 gives left 547 and width 71.
views.get("button4").vw.setLeft((int)((1d * width) - ((0.1d * width + ((23d * (1d * width)) / 642d) + ((7d * (1d * width)) / 642d)))));
views.get("button4").vw.setWidth((int)((1d * width) - ((23d * (1d * width)) / 642d) - (((1d * width) - ((0.1d * width + ((23d * (1d * width)) / 642d) + ((7d * (1d * width)) / 642d)))))));
views.get("button4").vw.setTop((int)((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)));
views.get("button4").vw.setHeight((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width) - (((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)))));

views.get("sharetext").vw.setLeft((int)(((23d * (1d * width)) / 642d)));
views.get("sharetext").vw.setWidth((int)((0.1d * width + ((23d * (1d * width)) / 642d) + ((7d * (1d * width)) / 642d) - (((23d * (1d * width)) / 642d)))));
views.get("sharetext").vw.setTop((int)((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)));
views.get("sharetext").vw.setHeight((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width) - (((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)))));

views.get("copytext").vw.setLeft((int)((1d * width) - ((0.1d * width + ((23d * (1d * width)) / 642d) + ((7d * (1d * width)) / 642d)))));
views.get("copytext").vw.setWidth((int)((1d * width) - ((23d * (1d * width)) / 642d) - (((1d * width) - ((0.1d * width + ((23d * (1d * width)) / 642d) + ((7d * (1d * width)) / 642d)))))));
views.get("copytext").vw.setTop((int)((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)));
views.get("copytext").vw.setHeight((int)((23d * (1d * width)) / 642d + 0.05d * height + (0.05d * width) - (((14d * (1d * width)) / 642d + 0.05d * height - (0.05d * width)))));

// liv1 starts at 1.4 of width, beyond the right boundary, and is a square of 0.2 of width centred
// on half the height. Height 1000 and width 642 give top 435 and height 128.
views.get("liv1").vw.setLeft((int)((1.4d * width)));
views.get("liv1").vw.setWidth((int)((1.6d * width) - ((1.4d * width))));
views.get("liv1").vw.setTop((int)((0.5d * height - (0.1d * width))));
views.get("liv1").vw.setHeight((int)((0.5d * height + (0.1d * width)) - ((0.5d * height - (0.1d * width)))));

// label1 keeps a margin of 0.1 of width + 23/642 of width on both sides and fills the header band
// from the top to the header bottom.
views.get("label1").vw.setLeft((int)((0.1d * width + ((23d * (1d * width)) / 642d))));
views.get("label1").vw.setWidth((int)((0.9d * width) - ((23d * (1d * width)) / 642d) - (((0.1d * width + ((23d * (1d * width)) / 642d)))) ));
views.get("label1").vw.setTop((int)((0)));
views.get("label1").vw.setHeight((int)((46d * (1d * width)) / 642d + 0.1d * width + ((7d * (1d * width)) / 642d) - (0)));

// shpanel takes the bottom 8% of the height across the full width, so height 1000 gives top 920
// and height 80.
views.get("shpanel").vw.setLeft((int)(0));
views.get("shpanel").vw.setWidth((int)((1d * width) - (0)));
views.get("shpanel").vw.setTop((int)((1d * height) - (0.08d * height)));
views.get("shpanel").vw.setHeight((int)((1d * height) - ((1d * height) - (0.08d * height))));

// button1 is 0.07 of height wide, centred horizontally in the bottom 5% of the height. Width 642
// and height 1000 give left 286, width 70 and top 950.
views.get("button1").vw.setLeft((int)((0.5d * width) - (0.035d * height)));
views.get("button1").vw.setWidth((int)((0.5d * width) + (0.035d * height) - (((0.5d * width) - (0.035d * height)))));
views.get("button1").vw.setTop((int)((1d * height) - (0.05d * height)));
views.get("button1").vw.setHeight((int)((1d * height) - ((1d * height) - (0.05d * height))));

// nextb and prevb are 0.1 of height wide, with a gap of 0.045 of height on either side of the
// centre, clear of button1's half-width of 0.035. Width 642 and height 1000 put nextb at left 176,
// width 100, top 927 and height 50.
views.get("nextb").vw.setLeft((int)((0.5d * width) - (0.045d * height) - ((0.1d * height))));
views.get("nextb").vw.setWidth((int)((0.5d * width) - (0.045d * height) - (((0.5d * width) - (0.045d * height) - ((0.1d * height))))));
views.get("nextb").vw.setTop((int)((1d * height) - (0.05d * height) - (((23d * (1d * width)) / 642d))));
views.get("nextb").vw.setHeight((int)((1d * height) - ((23d * (1d * width)) / 642d) - (((1d * height) - (0.05d * height) - (((23d * (1d * width)) / 642d))))));

views.get("prevb").vw.setLeft((int)((0.5d * width) + (0.045d * height)));
views.get("prevb").vw.setWidth((int)((0.5d * width) + (0.045d * height) + ((0.1d * height)) - (((0.5d * width) + (0.045d * height)))));
views.get("prevb").vw.setTop((int)((1d * height) - (0.05d * height) - (((23d * (1d * width)) / 642d))));
views.get("prevb").vw.setHeight((int)((1d * height) - ((23d * (1d * width)) / 642d) - (((1d * height) - (0.05d * height) - (((23d * (1d * width)) / 642d))))));

// Toolbar buttons are squares of 0.08 of height at top zero. The horizontal positions below are
// measured along shpanel's width.
views.get("searchb").vw.setLeft((int)(0));
views.get("searchb").vw.setWidth((int)((0.08d * height) - (0)));
views.get("searchb").vw.setTop((int)(0));
views.get("searchb").vw.setHeight((int)((0.08d * height) - (0)));

// nightm ends at two sixths of shpanel's width; width 642 and height 1000 give left 134 and width
// 80.
views.get("nightm").vw.setLeft((int)(((views.get("shpanel").vw.getWidth() / 6d * 2d - (0.08d * height)))));
views.get("nightm").vw.setWidth((int)((views.get("shpanel").vw.getWidth() / 6d * 2d) - (((views.get("shpanel").vw.getWidth() / 6d * 2d - (0.08d * height))))));
views.get("nightm").vw.setTop((int)((0)));
views.get("nightm").vw.setHeight((int)((0.08d * height) - (0)));

// aboutb's right edge meets shpanel's right edge.
views.get("aboutb").vw.setLeft((int)((views.get("shpanel").vw.getWidth()) - (0.08d * height)));
views.get("aboutb").vw.setWidth((int)((views.get("shpanel").vw.getWidth()) - ((views.get("shpanel").vw.getWidth()) - (0.08d * height))));
views.get("aboutb").vw.setTop((int)(0));
views.get("aboutb").vw.setHeight((int)((0.08d * height) - (0)));

// settingb is centred on half of shpanel's width.
views.get("settingb").vw.setLeft((int)(((views.get("shpanel").vw.getWidth() / 2d)) - (0.04d * height)));
views.get("settingb").vw.setWidth((int)((views.get("shpanel").vw.getWidth() / 2d) + (0.04d * height) - (((views.get("shpanel").vw.getWidth() / 2d) - (0.04d * height)))));
views.get("settingb").vw.setTop((int)(0));
views.get("settingb").vw.setHeight((int)((0.08d * height) - (0)));

// copyb and myapp share one frame starting at four sixths of shpanel's width, which is left 428
// for width 642.
views.get("copyb").vw.setLeft((int)(((views.get("shpanel").vw.getWidth() / 6d * 4d))));
views.get("copyb").vw.setWidth((int)((views.get("shpanel").vw.getWidth() / 6d * 4d) + (0.08d * height) - (((views.get("shpanel").vw.getWidth() / 6d * 4d)))));
views.get("copyb").vw.setTop((int)((0)));
views.get("copyb").vw.setHeight((int)((0.08d * height) - (0)));

views.get("myapp").vw.setLeft((int)(((views.get("shpanel").vw.getWidth() / 6d * 4d))));
views.get("myapp").vw.setWidth((int)((views.get("shpanel").vw.getWidth() / 6d * 4d) + (0.08d * height) - (((views.get("shpanel").vw.getWidth() / 6d * 4d)))));
views.get("myapp").vw.setTop((int)((0)));
views.get("myapp").vw.setHeight((int)((0.08d * height) - (0)));

views.get("toasttext").vw.setLeft((int)((0.45d * width)));
views.get("toasttext").vw.setWidth((int)((0.55d * width) - ((0.45d * width))));
views.get("toasttext").vw.setTop((int)((0.6d * height)));
views.get("toasttext").vw.setHeight((int)((0.7d * height) - ((0.6d * height))));
}
}
