/*
 * Geometry helpers for a TabLayout indicator, plus reflective access to a View's flags.
 * updateIndicatorBounds measures two tabs with getTabBounds and moves a drawable horizontally
 * between them. setViewFlags rewrites two bits of mViewFlags and caches the field lookup in static
 * state that all instances share.
 */
package support;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import callback.FailureListener;
import callback.RequestListener;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import request.RequestHandle;
import request.RequestInfo;

import tabs.TabItemView;

public class TabIndicatorUtils implements RequestListener, FailureListener {
    public static Field viewFlagsField;
    public static boolean fetched;

    /**
     * A null view gives an empty rectangle, and when E is set or the view is not a TabItemView the
     * full view bounds are used. Otherwise the result is a content-sized box, at least dpToPx of
     * 24 wide, centred on the tab. For left 100, right 300, top 0, bottom 48 and content 80 by 20,
     * the centre is (200, 24) and the box is (160, 14, 240, 34).
     */
    public static RectF getTabBounds(TabLayout tabLayout, View view) {
        if (view == null) {
            return new RectF();
        }
        if (tabLayout.E || !(view instanceof TabItemView)) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        TabItemView tabView = (TabItemView) view;
        int contentWidth = tabView.getContentWidth();
        int contentHeight = tabView.getContentHeight();
        int minWidth = (int) metrics.Dimensions.dpToPx(tabView.getContext(), 24);
        if (contentWidth < minWidth) {
            contentWidth = minWidth;
        }
        int left = tabView.getLeft();
        int centerX = (tabView.getRight() + left) / 2;
        int top = tabView.getTop();
        int centerY = (tabView.getBottom() + top) / 2;
        int halfWidth = contentWidth / 2;
        return new RectF(centerX - halfWidth, centerY - (contentHeight / 2), centerX + halfWidth, centerY + (contentHeight / 2));
    }

    public static Path createLine(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    @Override
    public void onRequest(RequestInfo info, RequestHandle handle) {
        handle.proceed();
    }

    @Override
    public void onFailure(Exception exc) {
    }

    public void setViewFlags(View view, int i) {
        // The lookup runs only once: fetched is set even when the field is missing, so later calls
        // skip the lookup and change nothing.
        if (!fetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            fetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                // The mask -13 clears the bits worth 4 and 8 before i is or-ed in; for example
                // flags 13 with i 4 gives 13 & -13 = 1, then 5.
                viewFlagsField.setInt(view, (flags & -13) | i);
            } catch (IllegalAccessException e) {
                // the flags are left unchanged when the field is not accessible
            }
        }
    }

    public void updateIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF tabBounds = getTabBounds(tabLayout, view);
        RectF tabBounds2 = getTabBounds(tabLayout, view2);
        // The left and right edges move from the first tab's bounds toward the second by fraction
        // f, while the drawable keeps its current top and bottom.
        drawable.setBounds(anim.AnimationMath.lerp((int) tabBounds.left, (int) tabBounds2.left, f), drawable.getBounds().top, anim.AnimationMath.lerp((int) tabBounds.right, (int) tabBounds2.right, f), drawable.getBounds().bottom);
    }
}
