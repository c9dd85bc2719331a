/*
 * Lays out a screen with a header bar and a list below it, all in proportion to the screen width
 * and height. After scaling every view, it places pnl1 and label1 as the header strip. It puts
 * button3 and button4 in the header's left and right corners, puts clv1 from just below the header
 * to the bottom, and centres toasttext across.
 */
package Anis.M.shabaniyeh.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_markneshan {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("clv1").vw.setLeft((int)((0)));
views.get("clv1").vw.setWidth((int)((0) + width - (0)));
// With width 642 and height 1000, the top is 46 + 64.2 + 7 = 117.2, which truncates to 117. The
// height is 1000 - 117.2 = 882.8, which truncates to 882, so the list ends within a pixel of the bottom.
views.get("clv1").vw.setTop((int)((46)*(width) /(double) 642 + (0.1) * width + (7)*(width) /(double) 642));
views.get("clv1").vw.setHeight((int)((0) + height - ((46)*(width) /(double) 642 + (0.1) * width + (7)*(width) /(double) 642)));
views.get("pnl1").vw.setLeft((int)((0)));
views.get("pnl1").vw.setWidth((int)((0) + width - (0)));
views.get("pnl1").vw.setTop((int)((0)));
// With width 642 and height 1000, the header height is 23 + 50 + 32.1 = 105.1, which truncates to
// 105. The same formula sizes label1.
views.get("pnl1").vw.setHeight((int)((23)*(width) /(double) 642 + (0.05) * height + (0.05) * width - (0)));
views.get("button3").vw.setLeft((int)((23)*(width) /(double) 642));
// The height ends where pnl1 ends. With width 642 and height 1000, the top is 31.9 and the height
// is 105.1 - 31.9 = 73.2, so the button ends within a pixel of the header's bottom.
views.get("button3").vw.setWidth((int)((0.1) * width + (23)*(width) /(double) 642 + (7)*(width) /(double) 642 - (23)*(width) /(double) 642));
views.get("button3").vw.setTop((int)((14)*(width) /(double) 642 + (0.05) * height - (0.05) * width));
views.get("button3").vw.setHeight((int)((23)*(width) /(double) 642 + (0.05) * height + (0.05) * width - ((14)*(width) /(double) 642 + (0.05) * height - (0.05) * width)));
// This mirrors button3 at the right edge. With width 642, the left is 642 - 94.2 = 547.8, which
// truncates to 547, and the width is 71. Each value is truncated on its own, so the right edge can
// land one pixel short.
views.get("button4").vw.setLeft((int)((width) - ((0.1) * width + (23)*(width) /(double) 642 + (7)*(width) /(double) 642)));
views.get("button4").vw.setWidth((int)((width) - (23)*(width) /(double) 642 - ((width) - ((0.1) * width + (23)*(width) /(double) 642 + (7)*(width) /(double) 642))));
views.get("button4").vw.setTop((int)((14)*(width) /(double) 642 + (0.05) * height - (0.05) * width));
views.get("button4").vw.setHeight((int)((23)*(width) /(double) 642 + (0.05) * height + (0.05) * width - ((14)*(width) /(double) 642 + (0.05) * height - (0.05) * width)));
views.get("label1").vw.setLeft((int)((0)));
views.get("label1").vw.setWidth((int)((0) + width - (0)));
views.get("label1").vw.setTop((int)((0)));
views.get("label1").vw.setHeight((int)((23)*(width) /(double) 642 + (0.05) * height + (0.05) * width - (0)));
// The view spans the middle 10% of the width and the band from 60% to 70% of the height.
views.get("toasttext").vw.setLeft((int)((0.45) * width));
views.get("toasttext").vw.setWidth((int)((0.55) * width - (0.45) * width));
views.get("toasttext").vw.setTop((int)((0.6) * height));
views.get("toasttext").vw.setHeight((int)((0.7) * height - (0.6) * height));
};
}
