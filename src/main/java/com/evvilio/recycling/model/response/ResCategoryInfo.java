/*
 * Models the category response as three lists that share one item type, ChildrenBean: root
 * categories, hot goods, and named groups that each hold ChildrenBean children. A list the query
 * did not fill is null, so callers check for null before iterating. ChildrenBean mixes server
 * values with the public isSelect flag, which only the app sets.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * Category payload: root categories, hot goods, and categories with their goods as
 * children; which lists are filled depends on the query.
 */
public class ResCategoryInfo {

    /**
     * root and hot hold the same ChildrenBean type as a group's children, so code written for one
     * list can handle items from any of the three.
     */
    private List<CategoriesBean.ChildrenBean> root;
    private List<CategoriesBean.ChildrenBean> hot;
    private List<CategoriesBean> categories;

    public ResCategoryInfo() {
    }

    public List<CategoriesBean.ChildrenBean> getRoot() {
        return root;
    }

    public List<CategoriesBean.ChildrenBean> getHot() {
        return hot;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {

        private String name;
        private List<ChildrenBean> children;

        public CategoriesBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private int id;
            private String name;
            private String icon;
            private String hot_icon;
            private String description;
            /**
             * qty is one of the few values with a setter, so the app can change a quantity after
             * loading, while icon, hot_icon and description stay as received.
             */
            private int qty;
            /**
             * Local flag for the highlighted category tab.
             */
            public boolean isSelect;

            public ChildrenBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public String getHot_icon() {
                return hot_icon;
            }

            public String getDescription() {
                return description;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }
        }
    }
}
