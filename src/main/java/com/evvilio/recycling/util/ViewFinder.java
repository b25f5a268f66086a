/*
 * Looks up child views by id, caching each result in a SparseArray kept as the layout's tag so
 * that repeat lookups skip findViewById.
 */
package com.evvilio.recycling.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T getOrCacheView(View layout, int resId) {
        // 从tag中获取SparseArray（建立view和resid之间的对应关系）
        // 这样做省略了findViewById（时间消耗很大）
        SparseArray<View> views = (SparseArray<View>) layout.getTag();
        // The tag must be empty or hold this cache; any other tag object makes the cast above
        // fail.
        if (views == null) {
            views = new SparseArray<View>();
            layout.setTag(views);
        }
        View childView = views.get(resId);
        // An id that is not found is stored as null, so it is searched for again on the next call.
        if (childView == null) {
            childView = layout.findViewById(resId);
            views.put(resId, childView);
        }

        return (T) childView;
    }

    /**
     * No caching here; every call runs findViewById.
     */
    public static <T extends View> T findView(View view, int resId) {
        return (T) view.findViewById(resId);
    }

}
