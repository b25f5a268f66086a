/*
 * Shows the home screen: a list of articles under a header that holds a banner carousel, the
 * current address and up to five hot-category shortcuts. onLayoutReady inflates the header,
 * attaches it to the list adapter and then fetches home data, which fills the category slots and
 * the banner. The list rows come from createRequest, with page size and number read from the base
 * class. The banner articles are kept in a field so that a tap on the banner can map its index
 * back to an article. A place picked on the map returns through onActivityResult and rewrites the
 * shown address.
 */
package com.evvilio.recycling.module.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.model.local.PoiTempInfo;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResArticlesInfo;
import com.evvilio.recycling.model.response.ResCategoryInfo;
import com.evvilio.recycling.model.response.ResHomeInfo;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.main.ArticleDetailActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.main.adapter.HomeAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.widget.LoadStateView;
import com.evvilio.recycling.widget.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseRecySupportFragment {

    @BindView(R.id.back)
    protected ImageView back;

    @BindView(R.id.title)
    protected TextView title;

    private LayoutInflater inflater;

    private Banner banner;
    private TextView positionText;
    private LinearLayout refreshPositionLayout;
    private LinearLayout cate1Layout, cate2Layout, cate3Layout, cate4Layout, cate5Layout;

    private ImageView category1Icon;
    private ImageView category2Icon;
    private ImageView category3Icon;
    private ImageView category4Icon;
    private ImageView category5Icon;

    private TextView category1Name;
    private TextView category2Name;
    private TextView category3Name;
    private TextView category4Name;
    private TextView category5Name;
    private LinearLayout lineCateLayout;

    /**
     * Built once in onLayoutReady and applied to every category icon load in bindHotCategories.
     */
    private RequestOptions imageOptions;
    /**
     * Sits on the category row and shows loading, empty and error states for the home request. Its
     * retry action calls loadHomeData again.
     */
    private LoadStateView statusView;
    /**
     * Banner articles from the latest non-empty home response, in the same order as the images
     * given to the banner. A tapped banner index therefore selects the matching article.
     */
    private List<ResArticlesInfo> banners;


    /**
     * Every page of list data passes through filterArticles before the list shows it.
     */
    @Override
    protected List parseData(Object data) {
        return filterArticles((List<ResArticlesInfo>) data);
    }

    @Override
    protected void onLayoutReady() {
        // The inflater has to exist before createHeaderView, and imageOptions before any category
        // binding, so these come first.
        inflater = LayoutInflater.from(getContext());
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.bg_round_graylight5)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        back.setVisibility(View.INVISIBLE);
        title.setText(R.string.app_name);
        View headerView = createHeaderView();

        getAdapter().addHeaderView(headerView);

        // Must follow createHeaderView, because lineCateLayout is only assigned there.
        // loadHomeData then needs statusView.
        statusView = new LoadStateView(getContext(), lineCateLayout);
        statusView.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View v) {
                loadHomeData();
            }
        });
        loadHomeData();
    }

    private View createHeaderView() {
        // Inflated with no parent because the view becomes an adapter header rather than a child
        // of this fragment's layout.
        View headerView = inflater.inflate(R.layout.layout_home_header, null, false);
        banner = ViewFinder.findView(headerView, R.id.banner);
        positionText = ViewFinder.findView(headerView, R.id.tvPosition);
        refreshPositionLayout = ViewFinder.findView(headerView, R.id.llRefreshPosition);
        cate1Layout = ViewFinder.findView(headerView, R.id.llCate1);
        category1Icon = ViewFinder.findView(headerView, R.id.ivCategory1);
        category1Name = ViewFinder.findView(headerView, R.id.tvCategory1);
        cate2Layout = ViewFinder.findView(headerView, R.id.llCate2);
        category2Icon = ViewFinder.findView(headerView, R.id.ivCategory2);
        category2Name = ViewFinder.findView(headerView, R.id.tvCategory2);
        cate3Layout = ViewFinder.findView(headerView, R.id.llCate3);
        category3Icon = ViewFinder.findView(headerView, R.id.ivCategory3);
        category3Name = ViewFinder.findView(headerView, R.id.tvCategory3);
        cate4Layout = ViewFinder.findView(headerView, R.id.llCate4);
        category4Icon = ViewFinder.findView(headerView, R.id.ivCategory4);
        category4Name = ViewFinder.findView(headerView, R.id.tvCategory4);
        cate5Layout = ViewFinder.findView(headerView, R.id.llCate5);
        category5Icon = ViewFinder.findView(headerView, R.id.ivCategory5);
        category5Name = ViewFinder.findView(headerView, R.id.tvCategory5);
        lineCateLayout = ViewFinder.findView(headerView, R.id.line_cate);

        refreshPositionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBaiduMap();
            }
        });
        initBanner();
        return headerView;
    }

    private void initBanner() {
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.ScaleInOut);
        banner.isAutoPlay(true);
        // The carousel moves on every 3000 ms while auto-play is on.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                openBannerArticle(position);
            }
        });
    }

    private void openBaiduMap() {
        BaiduMapActivity.showBaiduMapForResult(this);
    }

    private void openBannerArticle(int position) {
        // Ignores taps before any banner data has arrived, and any index past the stored list.
        if (CommonUtils.isListEmpty(banners) || position >= banners.size()) {
            return;
        }
        ResArticlesInfo articlesInfo = banners.get(position);
        // For an article with id 42 the URL ends in "?id=42", added after the root and the detail
        // path.
        String url = UrlConfig.BASE_URL_ROOT + UrlConfig.ARTICLE_DETAIL_PATH + "?id=" + articlesInfo.getId();
        ArticleDetailActivity.startActivity(getContext(), url, articlesInfo.getTitle());
    }

    @Override
    public Observable<BaseResponse<List<ResArticlesInfo>>> createRequest() {
        return ApiManager.getInstance().getRecycleApi().getArticles(getPageSize(), getPageNum());
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Drops a tap that comes too soon after the previous one, so one quick double tap opens
        // only one detail screen.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        ResArticlesInfo articlesInfo = ((ResArticlesInfo) getAdapter().getItem(position));
        String url = UrlConfig.BASE_URL_ROOT + UrlConfig.ARTICLE_DETAIL_PATH + "?id=" + articlesInfo.getId();
        ArticleDetailActivity.startActivity(getContext(), url, articlesInfo.getTitle());
    }

    /**
     * Returns the page unchanged. It is protected, so a subclass can override it to change what
     * every page shows.
     */
    protected List<ResArticlesInfo> filterArticles(List<ResArticlesInfo> data) {
        return data;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new HomeAdapter(R.layout.item_repository, getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Saves the location to UserInfo even when the header is not built yet; only the label update
     * waits for positionText.
     */
    public void updateLocation(BDLocation bdLocation) {
        if (bdLocation == null) return;
        UserInfo.getInstance().setLocation(bdLocation);
        if (positionText != null) {
            // Joins the province, city, district, town, street and street number with no
            // separators, and writes a null part as empty. For example, province "A", city null
            // and district "C" give "AC".
            StringBuilder builder = new StringBuilder();
            builder.append(bdLocation.getAddress().province == null ? "" : bdLocation.getAddress().province);
            builder.append(bdLocation.getAddress().city == null ? "" : bdLocation.getAddress().city);
            builder.append(bdLocation.getAddress().district == null ? "" : bdLocation.getAddress().district);
            builder.append(bdLocation.getAddress().town == null ? "" : bdLocation.getAddress().town);
            builder.append(bdLocation.getAddress().street == null ? "" : bdLocation.getAddress().street);
            builder.append(bdLocation.getAddress().streetNumber == null ? "" : bdLocation.getAddress().streetNumber);
            positionText.setText(builder.toString());
        }
    }

    /**
     * Fills the header's category slots. The three view lists must have the same size and be in
     * slot order, because index i of each list belongs to slot i.
     */
    private void bindHotCategories(List<LinearLayout> layouts, List<ImageView> cateImgViews, List<TextView> cateTextViews, List<ResCategoryInfo.CategoriesBean.ChildrenBean> categories) {
        if (layouts == null || cateImgViews == null || cateTextViews == null || categories == null) return;
        // Walks slots from last to first; a slot whose index exceeds the category count has its
        // icon and name hidden and its category dropped. With 3 categories, slots 4 and 5 are
        // hidden, and slots 1 to 3 are shown, filled from categories 0 to 2. Categories past the
        // fifth are never shown.
        for (int i = cateImgViews.size(); i > 0; i--) {
            if (categories == null || categories.size() < i) {
                cateImgViews.get(i - 1).setVisibility(View.INVISIBLE);
                cateTextViews.get(i - 1).setVisibility(View.INVISIBLE);
                // Only the icon and name are hidden; the slot layout stays. A listener set earlier
                // stays too, but with the tag cleared its click does nothing.
                layouts.get(i - 1).setTag(null);
            } else {
                cateImgViews.get(i - 1).setVisibility(View.VISIBLE);
                cateTextViews.get(i - 1).setVisibility(View.VISIBLE);
                // Prefers the hot icon, and falls back to the plain icon when the hot icon is
                // empty.
                String iconUrl = TextUtils.isEmpty(categories.get(i - 1).getHot_icon()) ? categories.get(i - 1).getIcon() : categories.get(i - 1).getHot_icon();
                Glide.with(getContext()).load(iconUrl).apply(imageOptions).into(cateImgViews.get(i - 1));
                cateTextViews.get(i - 1).setText(categories.get(i - 1).getName());
                layouts.get(i - 1).setTag(categories.get(i - 1));
                layouts.get(i - 1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the category from the tag at click time, so a slot cleared by a
                        // later load stops acting on clicks.
                        if (v.getTag() != null && v.getTag() instanceof ResCategoryInfo.CategoriesBean.ChildrenBean) {
                            ResCategoryInfo.CategoriesBean.ChildrenBean childrenBean = (ResCategoryInfo.CategoriesBean.ChildrenBean) v.getTag();
                            if (getActivity() instanceof MainActivity)
                                ((MainActivity) getActivity()).showReservation(childrenBean);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onActivityResult(int reqCode, int responseCode, Intent data) {
        switch (reqCode) {
            case 517:
                // Leaves the address as it was when the picker was cancelled or returned no
                // extras.
                if (responseCode != Activity.RESULT_OK || data.getExtras() == null) {
                    return;
                }
                // Reads the place under the key that BaiduMapActivity defines.
                PoiTempInfo poiTempInfo = data.getParcelableExtra(BaiduMapActivity.SELECTED_POI);//所有信息
                if (poiTempInfo != null) {
                    BDLocation bdLocation = new BDLocation();
                    bdLocation.setLatitude(poiTempInfo.getLocation().latitude);
                    bdLocation.setLongitude(poiTempInfo.getLocation().longitude);
                    // The picked place's detail text goes into streetNumber, the last part that
                    // updateLocation appends.
                    bdLocation.setAddr(new Address.Builder().streetNumber(poiTempInfo.getAddressDetail()).build());
                    updateLocation(bdLocation);
                }
                break;
            default:
                super.onActivityResult(reqCode, responseCode, data);
        }


    }

    /**
     * Can be called again on retry or refresh. Each call shows the loading state first and
     * replaces the category slots and the banner from the new response.
     */
    private void loadHomeData() {
        statusView.showLoadingLayout();
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getHome(), new DialogObserver<>(new ResultCallback<ResHomeInfo>() {
            @Override
            protected void onSuccess(ResHomeInfo data) {
                statusView.hideAll();
                // An empty hot-category list shows the empty state but does not stop the method,
                // so banners still load.
                if (CommonUtils.isListEmpty(data.getHotCategories())) {
                    statusView.showEmpty();
                } else {
                    List<ResCategoryInfo.CategoriesBean.ChildrenBean> categories = data.getHotCategories();
                    List<ImageView> ivCategories = new ArrayList<>();
                    List<TextView> tvCategories = new ArrayList<>();
                    List<LinearLayout> llCategories = new ArrayList<>();
                    llCategories.add(cate1Layout);
                    llCategories.add(cate2Layout);
                    llCategories.add(cate3Layout);
                    llCategories.add(cate4Layout);
                    llCategories.add(cate5Layout);
                    ivCategories.add(category1Icon);
                    ivCategories.add(category2Icon);
                    ivCategories.add(category3Icon);
                    ivCategories.add(category4Icon);
                    ivCategories.add(category5Icon);
                    tvCategories.add(category1Name);
                    tvCategories.add(category2Name);
                    tvCategories.add(category3Name);
                    tvCategories.add(category4Name);
                    tvCategories.add(category5Name);
                    bindHotCategories(llCategories, ivCategories, tvCategories, categories);
                }
                // With no banners in the response, the earlier banners and images stay as they
                // were.
                if (CommonUtils.isListEmpty(data.getBanners())) return;
                banners = data.getBanners();
                List<String> images = new ArrayList<>();
                // Takes one cover per banner article in list order, which keeps image index equal
                // to article index for openBannerArticle.
                for (ResArticlesInfo item : data.getBanners()) {
                    images.add(item.getCover());
                }
                if (banner != null) {
                    banner.setImages(images);
                    banner.start();
                }

            }

            @Override
            protected void showToast(String message) {
                // Handles errors by showing the retry layout in place of a toast.
                statusView.showExceptionLayout();
            }
        }, getContext()));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh also reloads the header data, after the base refresh runs.
        loadHomeData();
    }
}
