package com.evvilio.recycling.base.mvp.abs.view;

/**
 * MVP视图的标记接口
 */
public interface MvpView {
}
