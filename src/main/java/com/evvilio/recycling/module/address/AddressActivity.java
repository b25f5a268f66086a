/*
 * Shows the user's address list by supplying getObservable, processResponseData and createAdapter
 * to the refresh-list base class. A launch extra chooses one of two modes. In browse mode, tapping
 * a row opens AddressCreateActivity to edit it. In select mode, tapping a row returns it as a
 * Parcelable result to the calling fragment. The title action opens the same create screen for a
 * new address, and a DataRefreshEvent aimed at this class reloads the list after saves or deletes
 * made elsewhere.
 */
package com.evvilio.recycling.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.response.ResAddressListInfo;
import com.evvilio.recycling.module.address.adapter.AddressAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseRecySupportActivity<ResAddressListInfo, List<ResAddressListInfo>> {

    /**
     * Extras key under which select mode returns the tapped ResAddressListInfo.
     */
    public static String ADDRESS_DATA = "AddressData";

    private static String forSelectKey = "ForSelect";

    @BindView(R.id.title_operation)
    protected TextView title_operation;

    /**
     * Read once in onCreate; it is false unless the screen was launched through
     * startForAddressResult.
     */
    private boolean forSelect = false;  //标示是否为选择地址页面

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    /**
     * 更新数据
     *
     * @param dataRefreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataRefreshEvent dataRefreshEvent) {
        // Events for other screens share this bus, so only events naming AddressActivity.class
        // trigger a reload.
        if (dataRefreshEvent == null || dataRefreshEvent.getmClass() != AddressActivity.class) {
            return;
        }
        onRefresh();
    }

    /**
     * widget点击
     *
     * @param view
     */
    @OnClick(R.id.title_operation)
    protected void widgetClick(View view) {
        // Drops taps that DoubleClickChecker treats as too fast, on top of the binding's own
        // debouncing.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.title_operation) {
            addAddress();
        }
    }


    public static void showAddressList(Activity context) {
        CommonUtils.startActivity(context, AddressActivity.class);
    }

    /*选择地址*/
    public static void startForAddressResult(Context context, BaseFragment fragment) {
        // The fragment starts select mode, so the result with request code 514 comes back to that
        // fragment's onActivityResult, not to the hosting activity.
        Intent intent = new Intent(context, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(forSelectKey, true);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 514);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra means browse mode.
            forSelect = getIntent().getBooleanExtra(forSelectKey, false);
        }
        setTitle(getString(R.string.my_address));
        initToolbar();
        title_operation.setVisibility(View.VISIBLE);
        title_operation.setText(getString(R.string.add_address));
    }


    @Override
    public Observable<BaseResponse<List<ResAddressListInfo>>> getObservable() {
        return ApiManager.getInstance().getAddressApi().getAddressList(0);
    }

    @Override
    protected List<ResAddressListInfo> parseList(List<ResAddressListInfo> data) {
        // The list is used exactly as the server returns it, with no filtering or sorting.
        return data;
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        ResAddressListInfo item = (ResAddressListInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // In select mode the row goes back to the caller instead of opening the editor.
        if (forSelect) {
            //返回数据
            Intent intent = getIntent();
            // The launch intent is reused as the result, so its ForSelect extra travels back along
            // with ADDRESS_DATA.
            Bundle bundle = new Bundle();
            // Putting the item as a Parcelable requires ResAddressListInfo to implement
            // Parcelable.
            bundle.putParcelable(ADDRESS_DATA, item);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            close();
        } else {
            //编辑地址
            editAddress(item);
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new AddressAdapter(R.layout.item_address, this);
    }

    /**
     * 编辑地址
     */
    private void editAddress(ResAddressListInfo address) {
        // A positive id opens AddressCreateActivity in edit mode, which also shows its delete
        // option.
        AddressCreateActivity.showAddressCreateActivity(this, address.getId());
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        // Passing -1 makes AddressCreateActivity start empty and create a new address on save.
        AddressCreateActivity.showAddressCreateActivity(this, -1);
    }
}
