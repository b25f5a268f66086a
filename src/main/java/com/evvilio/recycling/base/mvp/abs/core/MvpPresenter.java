package com.evvilio.recycling.base.mvp.abs.core;

import com.evvilio.recycling.base.mvp.abs.view.MvpView;

/**
 * Base of the presenters that PresenterFactory builds for a view; it needs a public no-argument
 * constructor.
 */
public class MvpPresenter<V extends MvpView> {

    public MvpPresenter() {
    }
}
