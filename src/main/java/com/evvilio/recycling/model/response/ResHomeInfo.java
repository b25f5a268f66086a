/*
 * Groups the home screen payload: banner and article lists of ResArticlesInfo, plus hot categories
 * that use the same ChildrenBean type CategorySectionInfo wraps as list rows. Lists are held as
 * given, and each is null until its setter runs.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * 首页信息
 */
public class ResHomeInfo {

    private List<ResArticlesInfo> banners;

    private List<ResCategoryInfo.CategoriesBean.ChildrenBean> hotCategories;

    private List<ResArticlesInfo> articles;

    public List<ResArticlesInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<ResArticlesInfo> banners) {
        this.banners = banners;
    }

    public List<ResCategoryInfo.CategoriesBean.ChildrenBean> getHotCategories() {
        return hotCategories;
    }

    public void setHotCategories(List<ResCategoryInfo.CategoriesBean.ChildrenBean> hotCategories) {
        this.hotCategories = hotCategories;
    }

    public List<ResArticlesInfo> getArticles() {
        return articles;
    }

    public void setArticles(List<ResArticlesInfo> articles) {
        this.articles = articles;
    }
}
