/*
 * Single-method source of a view's presenter, implemented by PresenterFactory to build it from the
 * view's annotation.
 */
package com.evvilio.recycling.base.mvp.abs.presenter;

import com.evvilio.recycling.base.mvp.abs.core.MvpPresenter;
import com.evvilio.recycling.base.mvp.abs.view.MvpView;

public interface PresenterProvider<V extends MvpView,P extends MvpPresenter<V>> {


    P  getPresenter();

}
