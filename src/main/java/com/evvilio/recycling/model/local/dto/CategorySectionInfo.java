/*
 * Makes rows for a sectioned list adapter: the (isHeader, header) constructor builds a header row,
 * and the other wraps one ChildrenBean category as an item row.
 */
package com.evvilio.recycling.model.local.dto;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.evvilio.recycling.model.response.ResCategoryInfo;

public class CategorySectionInfo extends SectionEntity<ResCategoryInfo.CategoriesBean.ChildrenBean> {

    public CategorySectionInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CategorySectionInfo(ResCategoryInfo.CategoriesBean.ChildrenBean categoriesBean) {
        super(categoriesBean);
    }
}
