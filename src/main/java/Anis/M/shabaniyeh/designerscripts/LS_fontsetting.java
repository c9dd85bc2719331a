/*
 * Builds a form of rows, each 0.1 of width tall and stacked from the top, with every value taken
 * from width alone. Labels and controls share a right edge at width − 46·width/642 − 0.05·width,
 * and shorter controls sit on the left. Only the scale rate is set, so this method never changes
 * views not named here.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_fontsetting
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
 LayoutBuilder.setScaleRate(0.3d);
 

views.get("label4").vw.setLeft((int)((0.5d * width)));
// The shared right edge for width 642 is 642 − 46 − 32.1 = 563.9, so label4 starts at 321 and is
// 242 wide.
views.get("label4").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0.05d * width) - ((0.5d * width))));
views.get("label4").vw.setTop((int)((0d * width)));
views.get("label4").vw.setHeight((int)((0.1d * width) - ((0d * width))));
 

views.get("lspsize").vw.setLeft((int)(0));
views.get("lspsize").vw.setWidth((int)((0.5d * width) - (0)));
views.get("lspsize").vw.setTop((int)((0d * width)));
views.get("lspsize").vw.setHeight((int)((0.1d * width) - ((0d * width))));
 

// linespace, and later fontsize, each take a whole row to themselves, indented 0.05 of width on
// the left.
views.get("linespace").vw.setLeft((int)((0.05d * width)));
views.get("linespace").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0.05d * width) - ((0.05d * width))));
views.get("linespace").vw.setTop((int)((0.1d * width)));
views.get("linespace").vw.setHeight((int)((0.2d * width) - ((0.1d * width))));
 

views.get("label6").vw.setLeft((int)((0.3d * width)));
views.get("label6").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0.05d * width) - ((0.3d * width))));
views.get("label6").vw.setTop((int)((0.2d * width)));
views.get("label6").vw.setHeight((int)((0.3d * width) - ((0.2d * width))));
 

// justify fills 0.1 to 0.25 of width in the same row as label6, which starts at 0.3, so a gap is
// left between them.
views.get("justify").vw.setLeft((int)((0.1d * width)));
views.get("justify").vw.setWidth((int)((0.25d * width) - ((0.1d * width))));
views.get("justify").vw.setTop((int)((0.2d * width)));
views.get("justify").vw.setHeight((int)((0.3d * width) - ((0.2d * width))));
 

views.get("label7").vw.setLeft((int)((0.5d * width)));
views.get("label7").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0.05d * width) - ((0.5d * width))));
views.get("label7").vw.setTop((int)((0.3d * width)));
views.get("label7").vw.setHeight((int)((0.4d * width) - ((0.3d * width))));
 

views.get("fntsize").vw.setLeft((int)(0));
views.get("fntsize").vw.setWidth((int)((0.5d * width) - (0)));
views.get("fntsize").vw.setTop((int)((0.3d * width)));
views.get("fntsize").vw.setHeight((int)((0.4d * width) - ((0.3d * width))));
 

views.get("fontsize").vw.setLeft((int)((0.05d * width)));
views.get("fontsize").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0.05d * width) - ((0.05d * width))));
views.get("fontsize").vw.setTop((int)((0.4d * width)));
views.get("fontsize").vw.setHeight((int)((0.5d * width) - ((0.4d * width))));
 

views.get("divider").vw.setLeft((int)(0));
views.get("divider").vw.setWidth((int)((1d * width) - ((46d * (1d * width)) / 642d) - (0)));
// The divider sits below the last row, which ends at 0.5 of width, and is one pixel tall. Its
// width is the full width minus 46/642 of width.
views.get("divider").vw.setTop((int)((0.55d * width)));
views.get("divider").vw.setHeight((int)((0.55d * width + 1d) - ((0.55d * width))));
}
}
