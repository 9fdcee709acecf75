/*
 * Holds one product entry: two ids, title, image, prices, flags and a count, each one a String
 * with plain accessors. Values are stored exactly as given, so the caller must parse a count such
 * as nums, or a price, before doing arithmetic.
 */
package com.dorvedex.water.entity;

public class UpDateShopBean {
    private String p_id;
    private String g_id;
    private String effecti;
    private String title;
    private String image;
    /**
     * price and dis_price are separate fields. Nothing here keeps dis_price below price or fills
     * one from the other.
     */
    private String price;
    private String dis_price;
    private String new_pro;
    private String pur_res;
    private String nums;

    public String getP_id() { return p_id; }
    public void setP_id(String p_id) { this.p_id = p_id; }
    public String getG_id() { return g_id; }
    public void setG_id(String g_id) { this.g_id = g_id; }
    public String getEffecti() { return effecti; }
    public void setEffecti(String effecti) { this.effecti = effecti; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getDis_price() { return dis_price; }
    public void setDis_price(String dis_price) { this.dis_price = dis_price; }
    public String getNew_pro() { return new_pro; }
    public void setNew_pro(String new_pro) { this.new_pro = new_pro; }
    public String getPur_res() { return pur_res; }
    public void setPur_res(String pur_res) { this.pur_res = pur_res; }
    public String getNums() { return nums; }
    public void setNums(String nums) { this.nums = nums; }
}
