/*
 * Shows a dimmed popup with a title, a remark and a vertical list of recycler addresses, and
 * reports the tapped address to a registered callback. The base popup inflates getLayoutId and
 * calls initView, which builds the list adapter and connects its item clicks to the listener
 * field. The caller passes the addresses to the constructor and registers a callback with
 * setOnAddressSelectedListener. Taps made while no listener is set are ignored.
 */
package com.evvilio.recycling.module.order.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;
import com.evvilio.recycling.model.response.ResRecyclerInfo;
import com.evvilio.recycling.module.order.adapter.AddressPopAdapter;

import java.util.List;

public class AddressPopWindow extends BasePopupWindow {

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @BindView(R.id.tv_remark)
    protected TextView tv_remark;

    @BindView(R.id.recy_dismant)
    RecyclerView mDisMantRecy;
    @BindView(R.id.line_root)
    LinearLayout mRoot;

    private AddressPopAdapter adapter;
    private Context context;
    /**
     * The address list handed to the constructor; it reaches the adapter only if the adapter
     * already exists when the constructor runs.
     */
    private List<ResRecyclerInfo.AddressesBean> addresses;

    private OnAddressSelectedListener listener;


    public AddressPopWindow(Activity context, List<ResRecyclerInfo.AddressesBean> addresses) {
        super(context);
        this.context = context;
        this.addresses = addresses;
        // The adapter is created in initPopup, so this branch runs only if initView has been
        // called before the superclass constructor returns.
        if (adapter != null) {
            adapter.setNewData(addresses);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_dismant_bottom;
    }

    @Override
    public float getDimAlpha() {
        // Dim level used by the base popup, on a 0 to 1 alpha scale.
        return 0.5f;
    }

    @Override
    protected void initView() {
        initPopup();
        tv_title.setText(R.string.recycler_address);
        tv_remark.setText(R.string.recycler_info_remark);
    }

    private void initPopup() {
        // Lays the list out vertically; getActivity is supplied by the base popup.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mDisMantRecy.setLayoutManager(manager);

        adapter = new AddressPopAdapter(R.layout.item_dismant_pop);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Reads the item from the popup's adapter field rather than the callback
                    // parameter.
                    listener.onAddressSelected(AddressPopWindow.this.adapter.getItem(position));
                }

            }
        });
        // The click listener is attached before the adapter is installed, so the first visible
        // rows already respond to taps.
        mDisMantRecy.setAdapter(adapter);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener {
        /**
         * Receives the adapter item at the tapped position, or nothing at all if no listener is
         * registered.
         */
        void onAddressSelected(ResRecyclerInfo.AddressesBean selected);
    }
}
