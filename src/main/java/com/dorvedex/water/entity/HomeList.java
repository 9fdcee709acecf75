/*
 * Serializable product record: text fields for ids, names, image, prices and stock, a list of
 * SpeclistBean options, and int and boolean fields beside them. Prices and stock are Strings, so
 * any arithmetic on them needs parsing by the caller. SpeclistBean is Serializable too, which
 * serializing a HomeList requires once speclist holds items.
 */
package com.dorvedex.water.entity;

import java.io.Serializable;
import java.util.List;

public class HomeList implements Serializable {
    private String p_id;
    private String title;
    private String beauty;
    private String image;
    private String price;
    private String dis_price;
    private String stock;
    private String pur_res;
    private String new_pro;
    /**
     * Null until set, so a product with no options can have a null list rather than an empty one.
     */
    private List<SpeclistBean> speclist;
    /**
     * nums and count are separate ints, both 0 until set; nothing here ties one to the other.
     */
    private int nums;
    private int count;
    /**
     * isK/setK form the bean property k; it starts false.
     */
    private boolean k;
    /**
     * The only field with a starting value: an instance made by its constructor is selected until
     * setSelected(false), while every other flag starts false.
     */
    private boolean selected = true;
    private String sp_id;
    private String effecti;

    public String getP_id() { return p_id; }
    public void setP_id(String p_id) { this.p_id = p_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBeauty() { return beauty; }
    public void setBeauty(String beauty) { this.beauty = beauty; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getDis_price() { return dis_price; }
    public void setDis_price(String dis_price) { this.dis_price = dis_price; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getPur_res() { return pur_res; }
    public void setPur_res(String pur_res) { this.pur_res = pur_res; }
    public String getNew_pro() { return new_pro; }
    public void setNew_pro(String new_pro) { this.new_pro = new_pro; }
    public List<SpeclistBean> getSpeclist() { return speclist; }
    public void setSpeclist(List<SpeclistBean> speclist) { this.speclist = speclist; }
    public int getNums() { return nums; }
    public void setNums(int nums) { this.nums = nums; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public boolean isK() { return k; }
    public void setK(boolean k) { this.k = k; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getSp_id() { return sp_id; }
    public void setSp_id(String sp_id) { this.sp_id = sp_id; }
    public String getEffecti() { return effecti; }
    public void setEffecti(String effecti) { this.effecti = effecti; }

    /**
     * Static nested and Serializable, so each option is serialized along with its HomeList.
     */
    public static class SpeclistBean implements Serializable {
        private String s_id;
        private String title;
        private String price;
        /**
         * nums and p_nums are independent ints, 0 until set; selectT starts false and its bean
         * property is selectT.
         */
        private int nums;
        private int p_nums;
        private boolean selectT;

        public String getS_id() { return s_id; }
        public void setS_id(String s_id) { this.s_id = s_id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public int getNums() { return nums; }
        public void setNums(int nums) { this.nums = nums; }
        public int getP_nums() { return p_nums; }
        public void setP_nums(int p_nums) { this.p_nums = p_nums; }
        public boolean isSelectT() { return selectT; }
        public void setSelectT(boolean selectT) { this.selectT = selectT; }
    }
}
