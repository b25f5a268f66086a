/*
 * Reads the CreatePresenter annotation from a view class and builds presenters of the named type
 * by reflection, handing them out through the PresenterProvider interface.
 */
package com.evvilio.recycling.base.mvp.abs.presenter;

import com.evvilio.recycling.base.mvp.abs.core.MvpPresenter;
import com.evvilio.recycling.base.mvp.abs.view.MvpView;

/**
 * 利用注解，获取Presenter的实例
 */
public class PresenterFactory<V extends MvpView, P extends MvpPresenter<V>> implements PresenterProvider<V,P> {

    private final Class<P> presenterClass;

    /**
     * Returns null when neither the view class nor a superclass carries CreatePresenter, since the
     * annotation is inherited, so callers must check the result before use.
     */
    public static <V extends MvpView, P extends MvpPresenter<V>> PresenterFactory<V, P> create
            (Class<?> viewClass) {
        CreatePresenter annotation = viewClass.getAnnotation(CreatePresenter.class);
        Class<? extends MvpPresenter> presenterClass = null;
        if (annotation != null) {
            presenterClass = annotation.presenterClass();
        }
        //noinspection unchecked
        return presenterClass == null ? null : new PresenterFactory(presenterClass);
    }

    private PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }


    @Override
    public P getPresenter() {
        try {
            // Each call makes a new instance through the presenter's no-argument constructor, and
            // any failure becomes a RuntimeException.
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
        }
    }
}
