/*
 * Three-level tree of titled nodes: the root holds ShenglistBean items, each holds ShilistBean
 * items, and each of those holds QulistBean leaves. At every level getPickerViewText returns the
 * same title as getTitle, giving a picker one label per node. The lists are null until set, so an
 * empty branch can be null rather than an empty list.
 */
package com.dorvedex.water.entity;

import java.util.List;

public class CityListBean {
    private List<ShenglistBean> shenglist;

    public List<ShenglistBean> getShenglist() { return shenglist; }
    public void setShenglist(List<ShenglistBean> shenglist) { this.shenglist = shenglist; }

    /**
     * Static nested classes, so any level can be created on its own without an outer instance.
     */
    public static class ShenglistBean {
        private String title;
        private List<ShilistBean> shilist;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public List<ShilistBean> getShilist() { return shilist; }
        public void setShilist(List<ShilistBean> shilist) { this.shilist = shilist; }
        public String getPickerViewText() { return title; }

        public static class ShilistBean {
            private String title;
            private List<QulistBean> qulist;

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public List<QulistBean> getQulist() { return qulist; }
            public void setQulist(List<QulistBean> qulist) { this.qulist = qulist; }
            public String getPickerViewText() { return title; }

            public static class QulistBean {
                private String title;

                public String getTitle() { return title; }
                public void setTitle(String title) { this.title = title; }
                public String getPickerViewText() { return title; }
            }
        }
    }
}
