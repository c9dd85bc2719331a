/*
 * Lays out a search screen: pnl1 fills the screen, and a header row holds button2 and edittext1.
 * clv1 sits below the row with equal side and bottom margins. liv1 and toasttext are placed from
 * fractions of the screen size. Every value is derived from width and height after the views are
 * scaled.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_searchl {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("clv1").vw.setLeft((int)((23)*(width) /(double) 642));
// With width 642, the margins are 23 on each side, so the width is 642 - 46 = 596.
views.get("clv1").vw.setWidth((int)(width - (23)*(width) /(double) 642 - (23)*(width) /(double) 642));
views.get("clv1").vw.setTop((int)((46)*(width) /(double) 642 + (0.1) * width + (7)*(width) /(double) 642));
// With width 642 and height 1000, the top is 117.2 and the height is 1000 - 23 - 117.2 = 859.8,
// which truncates to 859.
views.get("clv1").vw.setHeight((int)(height - (23)*(width) /(double) 642 - ((46)*(width) /(double) 642 + (0.1) * width + (7)*(width) /(double) 642)));
views.get("pnl1").vw.setLeft((int)((0)));
views.get("pnl1").vw.setWidth((int)((0) + width - (0)));
views.get("pnl1").vw.setTop((int)((0)));
views.get("pnl1").vw.setHeight((int)((0) + height - (0)));
views.get("button2").vw.setLeft((int)((23)*(width) /(double) 642));
views.get("button2").vw.setWidth((int)((0.1) * width + (23)*(width) /(double) 642 + (7)*(width) /(double) 642 - (23)*(width) /(double) 642));
views.get("button2").vw.setTop((int)((14)*(width) /(double) 642 + (0.05) * height - (0.05) * width));
views.get("button2").vw.setHeight((int)((23)*(width) /(double) 642 + (0.05) * height + (0.05) * width - ((14)*(width) /(double) 642 + (0.05) * height - (0.05) * width)));
// The left edge is 1.4 times the width, so the view lies past the right edge of the screen.
views.get("liv1").vw.setLeft((int)((1.4) * width));
views.get("liv1").vw.setWidth((int)((1.6) * width - (1.4) * width));
views.get("liv1").vw.setTop((int)((0.5) * height - (0.1) * width));
// The height works out to 0.2 times the width, the same as its width, and it is centred on the
// vertical middle.
views.get("liv1").vw.setHeight((int)((0.5) * height + (0.1) * width - ((0.5) * height - (0.1) * width)));
views.get("edittext1").vw.setLeft((int)((0.1) * width + (23)*(width) /(double) 642 + (7)*(width) /(double) 642));
views.get("edittext1").vw.setWidth((int)(width - (23)*(width) /(double) 642 - ((0.1) * width + (23)*(width) /(double) 642 + (7)*(width) /(double) 642)));
views.get("edittext1").vw.setTop((int)((23)*(width) /(double) 642));
views.get("edittext1").vw.setHeight((int)((46)*(width) /(double) 642 + (0.1) * width + (7)*(width) /(double) 642 - (23)*(width) /(double) 642));
views.get("toasttext").vw.setLeft((int)((0.45) * width));
views.get("toasttext").vw.setWidth((int)((0.55) * width - (0.45) * width));
views.get("toasttext").vw.setTop((int)((0.6) * height));
views.get("toasttext").vw.setHeight((int)((0.7) * height - (0.6) * height));
};
}
