/*
 * Shows a Baidu map centred on the device's location and lets the user search points of interest
 * by keyword, listing them in a paged list and as red markers on the map. Location fixes from
 * LocationClient drive the first view: either coordinates passed in the intent are marked, or the
 * map pans to the device and a keyword search starts. Searches go through searchPoi, and answers
 * come back asynchronously to the PoiSearch listener, which fills the adapter through showPoiPage;
 * position, city, currentPage and totalPages are the state these steps share. In result mode the
 * user picks one item by tapping a row or a marker, and confirmSelection returns it to the caller.
 */
package com.evvilio.recycling.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.POIListInfo;
import com.evvilio.recycling.model.local.PoiTempInfo;
import com.evvilio.recycling.module.address.adapter.POIListAdapter;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.CusEditText;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：百度定位和地图的界面
 *
 */
public class BaiduMapActivity extends BaseSupportActivity {
    /**
     * Intent extra keys, read back in onCreate; SELECTED_POI carries the picked place back to the
     * caller.
     */
    public static final String FOR_RESULT = "ForResult";
    public static final String POSITION = "Position";
    public static final String LONGITUDE = "Longitude";
    public static final String LATITUDE = "Latitude";

    public static final String SELECTED_POI = "SelectedPOI";

    @BindView(R.id.mapView)
    protected MapView mapView;
    @BindView(R.id.cetKeys)
    protected CusEditText cetKeys;
    @BindView(R.id.llRecLayout)
    protected LinearLayout llRecLayout;
    @BindView(R.id.rvPOI)
    protected RecyclerView rvPOI;
    @BindView(R.id.tvConfirm)
    protected TextView tvConfirm;

    /**
     * 请求定位的对象
     */
    private LocationClient locationClient = null;

    /**
     * 是否首次定位
     */
    private boolean firstLocate = true;

    /**
     * 当前城市
     */
    private String city = null;

    /**
     * 百度地图
     */
    private BaiduMap baiduMap;
    /**
     * poi搜索
     */
    private PoiSearch poiSearch;

    /**
     * Restarted on every edit of the keyword box, so startSearch runs one second after the last
     * keystroke. It is cancelled in onDestroy so that no search fires after teardown.
     */
    private CountDownTimer searchTimer;

    // 搜索信息
    private double latitude;
    private double longitude;
    /**
     * The search keyword is first taken from the intent, then overwritten by startSearch with the
     * keyword box text; searchPoi does nothing while it is blank.
     */
    private String position;
    /**
     * Raw coordinate strings from the intent, parsed on each location fix; only when both parse to
     * positive numbers does the screen mark that point instead of searching.
     */
    private String longitudeArg;
    private String latitudeArg;
    /**
     * True only when launched through showBaiduMapForResult; it decides whether the confirm button
     * shows and whether the first result page pans the map.
     */
    private boolean forResult;
    /**
     * Zero-based page of the latest successful search and its page count, used to ask for the next
     * page and to decide when loading more has ended.
     */
    private int currentPage;
    private int totalPages;

    private POIListAdapter poiAdapter;
    private LoadStateView statusHelper;

    /**
     * 跳转到Activity并获取返回结果
     */
    public static void showBaiduMapForResult(Activity context) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(FOR_RESULT, true);
        intent.putExtras(bundle);
        // The caller's onActivityResult receives request code 517; the result carries SELECTED_POI
        // only after the user confirms an item.
        context.startActivityForResult(intent, 517);
    }

    /**
     * 跳转到Activity并获取返回结果
     */
    public static void showBaiduMapForResult(Fragment context) {
        Intent intent = new Intent(context.getActivity(), BaiduMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(FOR_RESULT, true);
        intent.putExtras(bundle);
        // Started from the fragment, so the result is delivered to the fragment's own
        // onActivityResult with the same request code.
        context.startActivityForResult(intent, 517);
    }

    /**
     * 跳转到Activity
     */
    public static void showBaiduMap(Context context, String position, String longitude,
                                    String latitude) {
        Bundle bundle = new Bundle();
        bundle.putString(POSITION, position);
        bundle.putString(LONGITUDE, longitude);
        bundle.putString(LATITUDE, latitude);
        // View-only mode: the confirm button stays hidden, and the given coordinates, if both are
        // positive, are marked instead of running a search.
        bundle.putBoolean(FOR_RESULT, false);
        CommonUtils.startActivityWithBundle(context, BaiduMapActivity.class, bundle);
    }

    @OnClick({R.id.ivBack, R.id.ivSearch, R.id.tvConfirm})
    protected void widgetClick(View view) {
        // Dispatches the three bound click targets by id. The back button closes without calling
        // setResult.
        switch (view.getId()) {
            case R.id.ivBack:
                close();
                break;
            case R.id.ivSearch:
                startSearch();
                break;
            case R.id.tvConfirm:
                confirmSelection();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before any setup step, because setupSearchInput uses forResult and
        // the location listener uses the coordinate and keyword values.
        if (getIntent() != null) {
            position = getIntent().getStringExtra(POSITION);
            longitudeArg = getIntent().getStringExtra(LONGITUDE);
            latitudeArg = getIntent().getStringExtra(LATITUDE);
            forResult = getIntent().getBooleanExtra(FOR_RESULT, false);
        }

        statusHelper = new LoadStateView(this, rvPOI);
        baiduMap = mapView.getMap();

        setupSearchInput();

        // PoiSearch is created before the location client so that the first fix can already start
        // a search.
        setupPoiSearch();
        setupMapStatus();
        // 实例化定位
        setupLocation();
        setupPoiList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location client is started here, not in onCreate; the isStarted check stops a return
        // to the screen from starting it twice.
        baiduMap.setMyLocationEnabled(true);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    private void setupSearchInput() {
        tvConfirm.setVisibility(forResult ? View.VISIBLE : View.GONE);
        // 基于倒计时机制实现输入搜索
        searchTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                startSearch();
            }

            @Override
            public void onTick(long l) {

            }
        };
        // 搜索输入框
        cetKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancel followed by start resets the countdown. For example, typing three
                // characters 300 ms apart triggers a single search about one second after the
                // third.
                if (searchTimer != null) {
                    searchTimer.cancel();
                    searchTimer.start();
                }
            }
        });
    }

    private void setupPoiList() {
        poiAdapter = new POIListAdapter(R.layout.item_poi_list, this);
        rvPOI.setAdapter(poiAdapter);
        // With no item animator, the notifyItemChanged calls used for selection redraw rows in
        // place.
        rvPOI.setItemAnimator(null);
        poiAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onPoiItemSelected(adapter, view, position);
            }
        });
        // A next-page request asks for currentPage + 1. Load more is switched off straight after
        // the listener is registered, so it starts disabled.
        poiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchPoi(currentPage + 1);
            }
        }, rvPOI);
        poiAdapter.setEnableLoadMore(false);

        // A one-column vertical staggered grid, which lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        rvPOI.setLayoutManager(layoutManager);
    }

    private void setupMapStatus() {
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(18).build());
        baiduMap.setMapStatus(mapStatus);
    }

    /**
     * 实例化poi搜索
     */
    private void setupPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Any answer first leaves the loading state, then one of three cases runs: nothing
                // found, a page of results, or another error.
                statusHelper.hideAll();
                // Nothing found: on the first page the list shows an empty message and every
                // marker is removed, while on later pages the existing rows stay and only the
                // load-more footer ends. A null result counts as a first page because the second
                // check short-circuits.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    if (poiResult == null || poiResult.getCurrentPageNum() == 0) {
                        statusHelper.showEmptyMessage(getString(R.string.find_nothing));
                        baiduMap.clear();
                    }
                    poiAdapter.loadMoreEnd();
                    return;
                }

                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Stored before showPoiPage, which compares this field with totalPages to
                    // decide whether more pages exist.
                    currentPage = poiResult.getCurrentPageNum();
                    totalPages = poiResult.getTotalPageNum();

                    // Only a fresh search clears the map; later pages add their markers beside the
                    // existing ones.
                    if (poiResult.getCurrentPageNum() == 0) {
                        baiduMap.clear();
                    }

                    List<POIListInfo> list = new ArrayList<>();
                    if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                            PoiInfo poiInfo = poiResult.getAllPoi().get(i);
                            list.add(new POIListInfo(poiInfo, false));
                            addPoiMarker(poiInfo);
                        }
                        // Registered again on every non-empty page; tapping a marker selects the
                        // list row at the same coordinates.
                        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                highlightPoi(marker.getPosition());
                                return false;
                            }
                        });
                    }
                    showPoiPage(poiResult.getCurrentPageNum(), list);
                } else {
                    // Other errors only mark a running load-more as failed; a failed first-page
                    // search leaves the list as it was.
                    if (poiAdapter.isLoading()) {
                        poiAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * 添加一个marker
     */
    private void addPoiMarker(PoiInfo poiInfo) {
        // A POI without coordinates gets no marker but still appears in the list.
        if (poiInfo.location == null) {
            return;
        }
        LatLng center = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_position_red);
        MarkerOptions options = new MarkerOptions()
                .position(center)
                .icon(bitmap);

        Bundle bundle = new Bundle();
        // The POI travels with its marker as extra info under the key "info".
        bundle.putParcelable("info", poiInfo);
        baiduMap.addOverlay(options).setExtraInfo(bundle);
    }

    /**
     * 设置定位的属性
     */
    private void setupLocation() {
        //开启定位
        locationClient = new LocationClient(getApplicationContext());
        // 设置定位监听
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.i("wsq", "周边信息有：" + JSONObject.toJSONString(bdLocation));
                // Feeds the my-location layer enabled in onStart, using the fix's radius as
                // accuracy and a fixed direction.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locData);

                double longitude = 0;
                double latitude = 0;
                // Parsed on every fix. A blank or unparsable value leaves at least one coordinate
                // at zero, which sends control to the device-location branch below.
                if (!CommonUtils.isBlank(longitudeArg) && !CommonUtils.isBlank(latitudeArg)) {
                    try {
                        longitude = Double.parseDouble(longitudeArg);
                        latitude = Double.parseDouble(latitudeArg);
                    } catch (Exception e) {
                    }
                }
                // Refreshed on every fix and used as the search city; searchPoi substitutes a
                // fixed default while it is null.
                city = bdLocation.getCity();
                // 通过自动认定的定位或通过参数传来的定位
                if (longitude > 0 && latitude > 0) {
                    // Argument mode needs both coordinates to be positive. It hides the result
                    // list, puts a marker at the given point, pans there and shows position as the
                    // box hint. Because firstLocate does not guard this branch, it runs again on
                    // each fix.
                    BaiduMapActivity.this.latitude = latitude;
                    BaiduMapActivity.this.longitude = longitude;
                    llRecLayout.setVisibility(View.GONE);
                    PoiInfo info = new PoiInfo();
                    LatLng latLng = new LatLng(latitude, longitude);
                    info.setLocation(latLng);
                    addPoiMarker(info);
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(status);
                    cetKeys.setHint(position);
                } else if (firstLocate) {
                    // 根据自动认定的定位的名字搜索
                    BaiduMapActivity.this.latitude = bdLocation.getLatitude();
                    BaiduMapActivity.this.longitude = bdLocation.getLongitude();
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation
                            .getLatitude(), bdLocation.getLongitude()));
                    baiduMap.animateMapStatus(status);
                    // Cleared so that later fixes only update the location layer and the city, not
                    // the map centre or the keyword.
                    firstLocate = false;

                    // Setting the box text fires the text watcher, so startSearch also runs about
                    // a second later. When the text comes from the nearest POI name, position is
                    // still blank, so the direct searchPoi(0) below returns at once and the timer
                    // runs the search instead.
                    if (!CommonUtils.isBlank(position)) {
                        cetKeys.setText(position);
                    } else if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
                        Poi poi = bdLocation.getPoiList().get(0);
                        cetKeys.setText(poi.getName());
                    }
                    if (poiSearch != null) {
                        searchPoi(0);
                    }
                }
            }
        });
        // 配置定位参数
        LocationClientOption option = new LocationClientOption();
        // 精度最高的定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 百度坐标
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);                        // 设置是否需要地址信息
        option.setOpenGps(true);                              // 设置是否使用gps
        option.setIsNeedLocationDescribe(true);               // 是否需要位置描述信息
        option.setIsNeedLocationPoiList(true);                // 是否需要周边poi信息
        option.setIgnoreKillProcess(false);                   // 设置是否在stop的时候杀死定位SDK的进程
        option.SetIgnoreCacheException(false);                // 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);                   // 设置是否需要过滤gps仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * 搜索poi
     */
    private void searchPoi(int page) {
        // Searches the stored keyword, not the box text, so callers must set position first.
        if (CommonUtils.isBlank(position)) {
            return;
        }

        if (city == null) {
            city = "铜陵市";
        }
        PoiCitySearchOption search = new PoiCitySearchOption();
        // cityLimit(false) lets results from outside the city appear. With ten results per page, a
        // keyword with 25 matches gives pages 0 to 2. The results arrive asynchronously in
        // onGetPoiResult.
        search.city(city).keyword(position).cityLimit(false).pageNum(page).pageCapacity(10);
        poiSearch.searchInCity(search);
    }

    private void startSearch() {
        position = UiUtils.getEditTextValue(cetKeys);
        if (CommonUtils.isBlank(position)) {
            return;
        }
        // The list is hidden in argument mode, and an explicit search brings it back.
        if (llRecLayout.getVisibility() != View.VISIBLE) {
            llRecLayout.setVisibility(View.VISIBLE);
        }
        // Always restarts at page 0, which replaces the list and clears the old markers.
        searchPoi(0);
    }

    /**
     * 选中项目
     */
    private void onPoiItemSelected(BaseQuickAdapter adapter, View view, int position) {
        POIListInfo info = (POIListInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }

        // 设置选中poi
        int lastPosition = -1;
        // The scan stops at the first selected item. That item is unselected only when it is not
        // the tapped row, and its index is kept so its row can be redrawn.
        for (int i = 0; i < poiAdapter.getItemCount(); i++) {
            POIListInfo item = (POIListInfo) adapter.getItem(i);
            if (item != null && item.isSelected()) {
                if (i != position) {
                    item.setSelected(false);
                    lastPosition = i;
                }
                break;
            }
        }

        info.setSelected(true);
        // The bounds check keeps notifyItemChanged away from an index that the data list no longer
        // has.
        if (lastPosition >= 0 && adapter.getData() != null
                && lastPosition < adapter.getData().size()) {
            adapter.notifyItemChanged(lastPosition);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * 高亮poi
     */
    private void highlightPoi(LatLng latLng) {
        int lastPosition = -1;
        int currentPosition = -1;
        for (int i = 0; i < poiAdapter.getItemCount(); i++) {
            POIListInfo info = poiAdapter.getItem(i);
            // 搜索到marker找到和激活前一个激活的POI
            if (info != null && info.getPoi().getLocation() != null) {
                // Rows are matched by exact double equality with the marker's position, and every
                // matching row is selected. A selected row is cleared when its latitude or its
                // longitude differs from the marker's.
                if (info.getPoi().getLocation().latitude == latLng.latitude
                        && info.getPoi().getLocation().longitude == latLng.longitude) {
                    info.setSelected(true);
                    currentPosition = i;
                } else if ((info.getPoi().getLocation().latitude != latLng.latitude
                        || info.getPoi().getLocation().longitude != latLng.longitude)
                        && info.isSelected()) {
                    info.setSelected(false);
                    lastPosition = i;
                }
            }
        }

        // Only the last cleared index and the last matched index are redrawn, and the list scrolls
        // to the matched row.
        if (lastPosition >= 0 && poiAdapter.getData() != null
                && lastPosition < poiAdapter.getData().size()) {
            poiAdapter.notifyItemChanged(lastPosition);
        }
        if (currentPosition >= 0 && poiAdapter.getData() != null
                && currentPosition < poiAdapter.getData().size()) {
            poiAdapter.notifyItemChanged(currentPosition);
            rvPOI.smoothScrollToPosition(currentPosition);
        }
    }

    /**
     * 确认选择的poi结果
     */
    private void confirmSelection() {
        // Takes the first selected item; with nothing selected, the button does nothing and the
        // screen stays open.
        POIListInfo selectedInfo = null;
        for (int i = 0; i < poiAdapter.getItemCount(); i++) {
            POIListInfo item = poiAdapter.getItem(i);
            if (item != null && item.isSelected()) {
                selectedInfo = item;
                break;
            }
        }
        if (selectedInfo == null) {
            return;
        }
        // Only the province, city, area, location and address are passed back, packed into a
        // PoiTempInfo.
        PoiTempInfo selectedPoiTempInfo = new PoiTempInfo(selectedInfo.getPoi().getProvince(),
                selectedInfo.getPoi().getCity(), selectedInfo.getPoi().getArea(),
                selectedInfo.getPoi().getLocation(), selectedInfo.getPoi().getAddress());

        Bundle bundle = new Bundle();
        bundle.putParcelable(SELECTED_POI, selectedPoiTempInfo);
        // The launching intent is reused as the result, so its original extras travel back along
        // with SELECTED_POI.
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        close();
    }

    /**
     * 显示POI结果
     */
    private void showPoiPage(int currentPage, List<POIListInfo> poiList) {
        // Page 0 replaces the list, and in result mode the map then centres on the first result;
        // later pages are appended.
        if (currentPage == 0) {
            poiAdapter.setNewData(poiList);
            if (forResult) {
                if (poiList != null && poiList.size() != 0) {
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(poiList.get(0).getPoi().getLocation());
                    baiduMap.animateMapStatus(status);
                }
            }
        } else {
            poiAdapter.addData(poiList);
        }

        // Uses the field set by the search listener. With totalPages 3, pages 0 and 1 leave load
        // more open and page 2 ends it.
        if (this.currentPage == totalPages - 1) {
            poiAdapter.loadMoreEnd();
        } else {
            poiAdapter.loadMoreComplete();
        }

        // The empty message depends on the whole list, so an empty later page keeps the existing
        // rows visible.
        if (poiAdapter.getData() == null || poiAdapter.getData().size() == 0) {
            statusHelper.showEmptyMessage(getString(R.string.get_empty_poi));
        } else {
            statusHelper.hideAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's lifecycle calls follow the activity's own lifecycle.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_map;
    }

}
