/*
 * Popup that lets the user choose which recycling categories they support. initView sets up load
 * states and starts a fetch of the user's categories. The result is stored in categories and drawn
 * as one chip per entry in wllCategories. Tapping a chip flips that entry's is_open flag between
 * "1" and "0" and redraws the chip in place. Confirm turns the open entries into a comma-separated
 * id string for the listener.
 */
package com.evvilio.recycling.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResUserCategoryInfo;

import java.util.List;

/**
 * 介绍：
 * 废品商支持的回收品类选择
 */
public class CategoryTypePop extends BasePopupWindow {

    @BindView(R.id.llRoot) protected LinearLayout llRoot;
    @BindView(R.id.wllCategories) protected WarpLinearLayout wllCategories;
    @BindView(R.id.tvConfirm) protected TextView tvConfirm;

    /**
     * Shows the loading, empty and error states over llRoot, and its retry action fetches the list
     * again.
     */
    private LoadStateView stateHelper;

    private CategorySelectListener selectListener;

    /**
     * Holds the most recent server list, and chip taps change its entries in place. The chip order
     * in wllCategories must match this list's order, because each chip's tag is its index here.
     */
    private List<ResUserCategoryInfo> categories;

    public CategoryTypePop(Activity activity) {
        super(activity);
    }

    @Override
    public float getHeightRatio() {
        // This popup uses a height ratio of 0.5.
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_category_type;
    }

    @Override
    protected void initView() {
        stateHelper = new LoadStateView(getActivity(), llRoot);
        stateHelper.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View v) {
                loadCategories();
            }
        });

        wllCategories.removeAllViews();
        // Confirm stays disabled until the first chip tap, so a selection cannot be submitted
        // before the user has changed anything.
        tvConfirm.setEnabled(false);
        loadCategories();
    }

    public CategoryTypePop setSelectListener(CategorySelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @OnClick(R.id.tvConfirm)
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // A fast repeat click, as reported by DoubleClickChecker, is dropped so the
                // listener is not called twice.
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }
                submitSelection();
                break;
        }
    }

    /**
     * Does nothing if no listener is set. For example, if entries with ids 3 and 7 are open, the
     * loop builds "3,7," and the trailing comma is then trimmed to give "3,7". If no entry is
     * open, or the list is empty or null, the listener receives null rather than an empty string.
     */
    private void submitSelection() {
        if (selectListener != null) {
            StringBuilder sb = new StringBuilder();
            String ids = null;
            if (!CommonUtils.isListEmpty(categories)) {
                for (int i = 0; i < categories.size(); i++) {
                    if ("1".equals(categories.get(i).getIs_open())) {
                        sb.append(categories.get(i).getId());
                        sb.append(",");
                    }
                }
                if (sb.length() != 0 && sb.toString().endsWith(",")) {
                    ids = sb.toString().substring(0, sb.length() - 1);
                }
            }
            selectListener.onSelected(ids);
        }
    }

    private void showCategories(List<ResUserCategoryInfo> categories) {
        // Old chips are removed first, so a reload after a retry does not add a second set.
        wllCategories.removeAllViews();
        if (!CommonUtils.isListEmpty(categories)) {
            for (int i = 0; i < categories.size(); i++) {
                ResUserCategoryInfo info = categories.get(i);
                View viewCategory = createCategoryView(info, i);
                wllCategories.addView(viewCategory);
            }
        }
    }

    private View createCategoryView(ResUserCategoryInfo categoryInfo, int index) {
        View viewCategory = LayoutInflater.from(getActivity()).inflate(R.layout.item_business_category, null, false);
        TextView tvCategory = ViewFinder.findView(viewCategory, R.id.tvCategory);
        tvCategory.setText(categoryInfo.getName());
        // Open entries get white text on the main round background, and closed ones get grey text
        // on the grey background.
        tvCategory.setTextColor("1".equals(categoryInfo.getIs_open())
                ? getActivity().getResources().getColor(R.color.white)
                : Color.parseColor("#b3b3b3"));
        tvCategory.setBackgroundResource("1".equals(categoryInfo.getIs_open())
                ? R.drawable.bg_round_main20
                : R.drawable.bg_round_gray20);
        // The tag stores the list index that the click handler uses to find this chip's entry.
        tvCategory.setTag(index);
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvConfirm.isEnabled()) {
                    tvConfirm.setEnabled(true);
                }
                // The bounds check guards against a tag that no longer fits the current list.
                int position = (int) v.getTag();
                if (position >= 0
                        && categories != null
                        && position < categories.size()) {
                    ResUserCategoryInfo info = categories.get(position);
                    if ("1".equals(info.getIs_open())) {
                        info.setIs_open("0");
                    } else {
                        info.setIs_open("1");
                    }
                    // The chip is rebuilt instead of restyled, and the new view gets a fresh
                    // listener with the same index. Removing and adding at position keeps the chip
                    // order in line with the list.
                    View view = createCategoryView(info, position);
                    wllCategories.removeViewAt(position);
                    wllCategories.addView(view, position);
                }
            }
        });
        return viewCategory;
    }

    private void loadCategories() {
        // The loading layout is shown on the first load and again on each retry.
        stateHelper.showLoadingLayout();
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getUserApi().getUserCategories(UserInfo.getInstance().getUserId()),
                new DialogObserver<>(new ResultCallback<List<ResUserCategoryInfo>>() {
                    @Override
                    protected void onSuccess(List<ResUserCategoryInfo> data) {
                        // Stored before the empty check, so an empty or null result also replaces
                        // the old list that submitSelection reads.
                        categories = data;
                        if (!CommonUtils.isListEmpty(data)) {
                            stateHelper.hideAll();
                            showCategories(data);
                        } else {
                            stateHelper.showEmpty();
                        }
                    }

                    @Override
                    protected void onFailure(int code, String errorMsg) {
                        stateHelper.showErrorMessage(errorMsg);
                    }
                }, getActivity(), true));
    }

    public interface CategorySelectListener {
        void onSelected(String ids);
    }
}
