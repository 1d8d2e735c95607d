package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales a view tree laid out for a design screen (in dp) to the current screen: fixed sizes,
 * margins, paddings and text sizes are multiplied by one factor.
 */
public class ViewScaler {

    //设计稿尺寸（dp）
    public static final int DESIGN_WIDTH = 375;
    public static final int DESIGN_HEIGHT = 812;

    //当前屏幕相对设计稿的缩放比例（取宽、高比例中较小的，保证内容放得下）
    public static float getScreenScale(Context context, int designWidth, int designHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width = dm.widthPixels / dm.density;
        float height = dm.heightPixels / dm.density;
        return Math.min(width / designWidth, height / designHeight);
    }

    public static void scaleView(View view, Context context) {
        releaseScaleView(view, context, DESIGN_WIDTH, DESIGN_HEIGHT);
    }

    public static void releaseScaleView(View view, Context context, int designWidth, int designHeight) {
        float scale = getScreenScale(context, designWidth, designHeight);
        if (view != null && scale != 1f) {
            scale(view, scale);
        }
    }

    private static void scale(View view, float s) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * s);
            if (lp.height > 0) lp.height = Math.round(lp.height * s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                boolean relative = mp.isMarginRelative();
                int start = mp.getMarginStart(), end = mp.getMarginEnd();
                mp.setMargins(Math.round(mp.leftMargin * s), Math.round(mp.topMargin * s),
                        Math.round(mp.rightMargin * s), Math.round(mp.bottomMargin * s));
                if (relative) {
                    mp.setMarginStart(Math.round(start * s));
                    mp.setMarginEnd(Math.round(end * s));
                }
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * s), Math.round(view.getPaddingTop() * s),
                Math.round(view.getPaddingRight() * s), Math.round(view.getPaddingBottom() * s));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), s);
            }
        }
    }
}
