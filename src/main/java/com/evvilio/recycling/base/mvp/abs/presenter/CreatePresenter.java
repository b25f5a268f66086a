/*
 * Retained at runtime so reflection can read it; because it is inherited, a view subclass reuses
 * its superclass's presenter unless it declares its own.
 */
package com.evvilio.recycling.base.mvp.abs.presenter;

import com.evvilio.recycling.base.mvp.abs.core.MvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 声明视图所使用的Presenter类，由PresenterFactory读取并创建实例
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends MvpPresenter> presenterClass();
}
