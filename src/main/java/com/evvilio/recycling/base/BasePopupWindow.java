/*
 * Base pop-up that inflates a subclass layout, binds ButterKnife views and sets size, focus,
 * outside touch, animation and a transparent background, all inside the constructor. Showing it
 * through showAtLocation or the four-argument showAsDropDown sets the host activity window's alpha
 * to getDimAlpha, and dismiss sets it back to 1.0. Subclasses override the ratio, animation and
 * dim methods to change those defaults.
 */
package com.evvilio.recycling.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.evvilio.recycling.R;

/**
 * Activity中弹出框的抽象父类
 */
public abstract class BasePopupWindow extends PopupWindow {
    //当前PopupWindow界面所在的Activity
    private Activity activity;

    protected LayoutInflater inflater;

    //当前PopupWindow的根布局View
    private View contentView;

    //构造PopupWindow
    public BasePopupWindow(Activity activity) {
        super(activity);

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId, the ratio getters and initView all run inside this constructor, before
        // subclass field initializers, so overrides must not rely on subclass fields.
        this.contentView = inflater.inflate(getLayoutId(), null);
        // activity is set after inflation but before initPopup, which reads it through
        // getScreenSize.
        this.activity = activity;
        ButterKnife.bind(this, contentView);

        initPopup();
        initView();
    }

    //提供内部抽象方法，用于初始化布局相关
    protected abstract void initView();

    //提供内部抽象方法，用于初始化布局ID相关
    protected abstract int getLayoutId();

    public Activity getActivity() {
        return activity;
    }


    /**
     * Width is the screen width times getWidthRatio when that is positive, e.g. 0.8 on a 1080 px
     * wide screen gives 864 px, otherwise MATCH_PARENT; height uses getHeightRatio the same way
     * with WRAP_CONTENT as fallback.
     */
    private void initPopup() {
        //给当前PopupWindow设置根布局View
        setContentView(contentView);

        //设置当前窗口的宽度
        setWidth(getWidthRatio() > 0 ? (int) (getScreenSize().x * getWidthRatio()) : WindowManager.LayoutParams.MATCH_PARENT);
        //设置当前窗口的高度
        setHeight(getHeightRatio() > 0 ? (int) (getScreenSize().y * getHeightRatio()) : WindowManager.LayoutParams.WRAP_CONTENT);

        //设置当前PopupWindow是否可获取焦点（是否可编辑）
        setFocusable(true);
        //设置点击PopupWindow外部区域是否可关闭
        setOutsideTouchable(true);

        //设置动画
        setAnimationStyle(getAnimStyle());

        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // 背景变暗在显示时才设置(showAtLocation/showAsDropDown)
    }

    /**
     * The pop-up's width as a fraction of the screen's; 0 keeps the full width.
     */
    public float getWidthRatio() {
        return 0;
    }

    /**
     * The pop-up's height as a fraction of the screen's; 0 keeps the content's height.
     */
    public float getHeightRatio() {
        return 0;
    }

    /**
     * Fills a Point with the default display size in pixels, x being the width and y the height.
     */
    private Point getScreenSize() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * 设置背景是否变暗和变暗的比例
     *
     * @param bgAlpha 窗口透明度
     */
    public void setWindowAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND; the value stays
        // until this is called again.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 提供给子类重写的，返回Animation的方法
     */
    public int getAnimStyle() {
        return R.style.mypopwindow_anim_style;
    }


    /**
     * 提供给子类重写的，返回背景暗度的方法
     */
    public float getDimAlpha() {
        // 1.0 keeps the window fully opaque, so nothing looks dimmed unless a subclass returns
        // less.
        return 1.0f;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss puts the activity back to full opacity, whatever getDimAlpha returned.
        setWindowAlpha(activity, 1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The window alpha is changed only after the pop-up is shown.
        setWindowAlpha(getActivity(), getDimAlpha());
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(getActivity(), getDimAlpha());
    }

}
