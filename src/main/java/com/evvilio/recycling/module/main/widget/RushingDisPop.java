/*
 * A popup for choosing one of four fixed distances (5, 10, 15 and 20 km), shown as a wrapping row
 * of chips next to the current position text, with the choice reported through DistanceListener.
 * initView fills the distances list and renders one chip per entry. Tapping a chip or calling
 * updatePosition goes through selectDistance, which moves the selection and rebuilds only the two
 * affected chips. Confirm sends the first selected distance to the listener, and the refresh row
 * asks the listener to relocate. updatePosition reads distances, so initView must run first.
 */
package com.evvilio.recycling.module.main.widget;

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
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.local.DistanceInfo;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜂拥里程弹窗
 */

public class RushingDisPop extends BasePopupWindow {

    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.wllCategories)
    protected WarpLinearLayout wllCategories;
    @BindView(R.id.tvPosition)
    protected TextView tvPosition;

    /**
     * The model behind the chips. Entry i is always drawn by child i of wllCategories, and
     * selectDistance relies on this when it replaces views by index.
     */
    private List<DistanceInfo> distances;
    private DistanceListener listener;

    public RushingDisPop(Activity activity) {
        super(activity);
    }

    /**
     * Does nothing without a listener. Otherwise it reports the distance of the first entry marked
     * selected.
     */
    private void confirmSelection() {
        if (listener != null) {
            // 5 is returned when nothing is marked selected, which matches the entry initView
            // preselects.
            int distance=5;
            for (int i = 0; i < distances.size(); i++) {
                if(distances.get(i).isSelected()) {
                    distance=distances.get(i).getDistance();
                    break;
                }
            }
            listener.onDistanceSelected(distance);
        }
    }

    private void renderDistances(List<DistanceInfo> options) {
        // Clearing first keeps child indexes equal to list indexes when the row is rendered again.
        wllCategories.removeAllViews();
        if (!CommonUtils.isListEmpty(options)) {
            for (int i = 0; i < options.size(); i++) {
                View distanceView = createDistanceView(options.get(i),i);
                wllCategories.addView(distanceView);
            }
        }
    }

    /**
     * Builds one chip labelled like "10km". It has white text on the main background when selected
     * and gray text on the gray background otherwise. The position is stored as the tag so the
     * click listener knows which entry to select.
     */
    private View createDistanceView(DistanceInfo info,int position) {
        final View view=LayoutInflater.from(getActivity()).inflate(R.layout.item_business_category,null,false);
        TextView tvCategory=ViewFinder.findView(view,R.id.tvCategory);
        tvCategory.setText(info.getDistance()+"km");
        tvCategory.setTextColor(info.isSelected()?getActivity().getResources().getColor(R.color.white):Color.parseColor("#b3b3b3"));
        tvCategory.setBackgroundResource(info.isSelected()? R.drawable.bg_round_main20:R.drawable.bg_round_gray20);
        tvCategory.setTag(position);
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=(Integer)v.getTag();
                // Ignores a tag outside the current list bounds.
                if(index<0||distances==null||index>=distances.size())return;
                selectDistance(index);
            }
        });
        return view;
    }

    /**
     * Does nothing if the entry is already selected. Otherwise it unmarks the first selected entry
     * and marks this one, rebuilding only those two chips in place. For example, with 5 km
     * selected, tapping index 2 (15 km) replaces the views at 0 and 2 and leaves 1 and 3
     * untouched.
     */
    private void selectDistance(int position) {
        DistanceInfo distanceInfo=distances.get(position);
        if(distanceInfo.isSelected()) {
            return;
        }
        int unselectedPos=-1;
        for (int i = 0; i < distances.size(); i++) {
            if(distances.get(i).isSelected()) {
                unselectedPos=i;
                break;
            }
        }
        if(unselectedPos>=0&&unselectedPos<distances.size()) {
            DistanceInfo unselectedDistance=distances.get(unselectedPos);
            unselectedDistance.setSelected(false);
            View unselectedView=createDistanceView(unselectedDistance,unselectedPos);
            // Removing and then adding at the same index keeps the other chips in their order.
            wllCategories.removeViewAt(unselectedPos);
            wllCategories.addView(unselectedView,unselectedPos);
        }
        distanceInfo.setSelected(true);
        View selectedView=createDistanceView(distanceInfo,position);
        wllCategories.removeViewAt(position);
        wllCategories.addView(selectedView,position);
    }

    private void requestRefresh() {
        if(listener!=null) {
            listener.onRefreshRequested();
        }
    }

    @Override
    protected void initView() {
        // Resets to four entries with 5 km preselected, so any earlier selection is discarded
        // whenever this runs.
        wllCategories.removeAllViews();
        distances=new ArrayList<>();
        distances.add(new DistanceInfo(5,true));
        distances.add(new DistanceInfo(10));
        distances.add(new DistanceInfo(15));
        distances.add(new DistanceInfo(20));
        renderDistances(distances);
    }

    public RushingDisPop setListener(DistanceListener listener) {
        this.listener = listener;
        return this;
    }

    public void updatePosition(String address,int distance) {
        // A null address is formatted with an empty argument.
        tvPosition.setText(address!=null?getActivity().getResources().getString(R.string.current_position,address):getActivity().getResources().getString(R.string.current_position,""));
        // Finds the entry whose distance equals the given value. A value with no entry, such as
        // 25, leaves the selection unchanged.
        int distanceIndex=-1;
        for (int i = 0; i < distances.size(); i++) {
            if(distances.get(i).getDistance()==distance) {
                distanceIndex=i;
                break;
            }
        }
        if(distanceIndex>=0&&distanceIndex<distances.size()) {
            selectDistance(distanceIndex);
        }
    }

    @OnClick({
            R.id.tvConfirm,
            R.id.llRefreshPosition
    })
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm://确定
                // Only confirm has this fast-click check. Refresh fires on every click that
                // reaches this method.
                if(!DoubleClickChecker.isFastClick()) {
                    confirmSelection();
                }
                break;
            case R.id.llRefreshPosition://重新定位
                requestRefresh();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_rushing_dis;
    }

    @Override
    public float getWidthRatio() {
        return .5F;
    }

    /**
     * onDistanceSelected receives the kilometre value. onRefreshRequested is called when the
     * refresh row is tapped.
     */
    public interface DistanceListener {
        void onDistanceSelected(int distance);
        void onRefreshRequested();
    }
}
