/*
 * Lets the user pick business categories from a server-loaded list and returns them to the caller
 * as JSON. showCategoryForResult passes a comma-separated string of preselected ids.
 * loadBusinessTypes fetches the list, and showCategories flags the preselected entries and adds
 * one chip per entry, keeping the list in businessTypes. Tapping a chip flips that entry's select
 * flag and swaps in a rebuilt chip at the same index. Confirm returns the flagged entries under
 * SELECTED_ITEMS with RESULT_OK, while the toolbar back and system back both return
 * RESULT_CANCELED. Chip positions in the container match list indexes because chips are added in
 * list order and replaced in place.
 */
package com.evvilio.recycling.module.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.response.ResBusinessTypeInfo;
import com.evvilio.recycling.widget.LoadStateView;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseSupportActivity {
    /**
     * Result extra key whose value is a JSON array of the selected entries.
     */
    public final static String SELECTED_ITEMS = "selectedItems";
    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.wllCategories)
    protected WarpLinearLayout wllCategories;
    private LoadStateView stateLayout;
    /**
     * Comma-separated ids received from the caller, e.g. "3,7"; null or blank means nothing is
     * preselected.
     */
    private String selectedIds;
    /**
     * The entries behind the chips; their select flags are the only record of the current
     * selection.
     */
    private List<ResBusinessTypeInfo> businessTypes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getIntent() != null) {
            selectedIds = getIntent().getStringExtra("selectedIds");
        }

        setTitle(getString(R.string.choose_categories));
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCancel();
            }
        });
        initStateLayout();
        loadBusinessTypes();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private void finishWithCancel() {
        // The launching intent, still holding its selectedIds extra, is sent back with the cancel
        // code.
        setResult(RESULT_CANCELED, getIntent());
        close();
    }

    private void confirmSelection() {
        // Reuses the launching intent, so the OK result also carries the original selectedIds
        // alongside SELECTED_ITEMS.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        List<ResBusinessTypeInfo> items = getSelectedBusinessTypes();
        // With nothing selected the screen stays open and only a toast is shown.
        if (!CommonUtils.isListEmpty(items)) {
            bundle.putString(SELECTED_ITEMS, JSON.toJSONString(items));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            close();
        } else {
            UiUtils.showToast(getString(R.string.please_choose_at_least_one_business_type));
        }

    }

    @Override
    public void onBackPressedSupport() {
        finishWithCancel();
    }

    @OnClick({
            R.id.tvConfirm
    })
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                confirmSelection();
                break;
        }

    }

    private void initStateLayout() {
        // The state view must exist before loadBusinessTypes calls showLoadingLayout, which is why
        // initView calls this first.
        stateLayout = new LoadStateView(this, llRoot);
        stateLayout.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View v) {
                // Retry repeats the whole request and redraws the chips on success.
                loadBusinessTypes();
            }
        });
        wllCategories.removeAllViews();
    }

    private void loadBusinessTypes() {
        stateLayout.showLoadingLayout();
        // An empty list shows the empty state, a non-empty one hides the state views and draws
        // chips, and a failure shows the server message in the error state, where retry is
        // available.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getBusinessTypes(), new DialogObserver<>(new ResultCallback<List<ResBusinessTypeInfo>>() {
            @Override
            protected void onSuccess(List<ResBusinessTypeInfo> data) {
                if (CommonUtils.isListEmpty(data)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.hideAll();
                    showCategories(data);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                stateLayout.showErrorMessage(msg);
            }
        }, this, true));
    }

    private void showCategories(List<ResBusinessTypeInfo> data) {
        // Kept for the chip click handler and for confirmSelection.
        businessTypes = data;
        wllCategories.removeAllViews();
        if (!CommonUtils.isListEmpty(data)) {
            String[] ids = null;
            if (!CommonUtils.isBlank(selectedIds)) {
                // "3,7" splits into "3" and "7". Each id is compared exactly with equals, so a
                // value such as " 7" with a space would not match.
                ids = selectedIds.split(",");
            }
            for (int i = 0; i < data.size(); i++) {
                ResBusinessTypeInfo businessTypeInfo = data.get(i);
                // Preselection only sets flags to true and never clears flags already set on the
                // entries.
                if (ids != null && ids.length > 0) {
                    for (int j = 0; j < ids.length; j++) {
                        if (businessTypeInfo.getId().equals(ids[j])) {
                            businessTypeInfo.setSelect(true);
                            break;
                        }
                    }
                }
                View card = createCategoryView(businessTypeInfo, i);
                wllCategories.addView(card);
            }
        }
    }

    private View createCategoryView(final ResBusinessTypeInfo info, final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_business_category, null, false);
        TextView tvCategory = ViewFinder.findView(view,
                R.id.tvCategory);
        tvCategory.setText(info.getName());
        // Selected chips get white text on the main rounded background; unselected chips get gray
        // text on the gray background.
        tvCategory.setTextColor(info.isSelect() ? getResources().getColor(R.color.white) : Color.parseColor("#b3b3b3"));
        tvCategory.setBackgroundResource(info.isSelect() ? R.drawable.bg_round_main20 :
                R.drawable.bg_round_gray20);
        // The index tag lets the click handler find both the list entry and the chip's position in
        // the container.
        tvCategory.setTag(index);
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (index >= 0 && businessTypes != null && index < businessTypes.size()) {
                    ResBusinessTypeInfo info = businessTypes.get(index);
                    info.setSelect(!info.isSelect());
                    // The chip is rebuilt rather than restyled. For example, tapping index 2
                    // removes child 2 and inserts the new chip at 2, which keeps chip order
                    // aligned with the list; the new chip carries its own listener with the same
                    // index.
                    View card = createCategoryView(info, index);
                    wllCategories.removeViewAt(index);
                    wllCategories.addView(card, index);
                }
            }
        });

        return view;
    }

    private List<ResBusinessTypeInfo> getSelectedBusinessTypes() {
        // Returns a new list of the flagged entries in list order; it is empty when nothing is
        // loaded or nothing is selected.
        List<ResBusinessTypeInfo> items = new ArrayList<>();
        if (!CommonUtils.isListEmpty(businessTypes)) {
            for (int i = 0; i < businessTypes.size(); i++) {
                if (businessTypes.get(i).isSelect()) {
                    items.add(businessTypes.get(i));
                }
            }
        }

        return items;
    }

    public static void showCategoryForResult(Activity activity, String selectedIds) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("selectedIds", selectedIds);
        intent.putExtras(bundle);
        // The caller's onActivityResult has to check request code 1024 to recognise this result.
        activity.startActivityForResult(intent, 1024);
    }

}
