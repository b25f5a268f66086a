package com.evvilio.recycling.base;

import com.evvilio.recycling.widget.ScrollBar.ScrollBarCallbacks;

/**
 * Scroll-aware fragment; subclasses load their data in initData.
 */
public abstract class BaseScrollFragment extends BaseFragment implements ScrollBarCallbacks.OnScrollListener {
    //用于初始化fragment的数据

    public abstract void initData();

    /**
     * Loads the first page again (the host's pull-to-refresh calls it).
     */
    public abstract void refreshData();
}
