/*
 * Plain record of seven String fields plus a nested HomeList, each with a getter and setter and
 * null until set. It has the same image, url and p_list fields as Banners, plus b_id, state,
 * times, title and types, all kept as text and never parsed here.
 */
package com.dorvedex.water.entity;

public class GGInfo {
    private String b_id;
    private String image;
    private String state;
    private String times;
    private String title;
    private String types;
    private String url;
    /**
     * Not Serializable itself, although the HomeList it holds is.
     */
    private HomeList p_list;

    public String getB_id() { return b_id; }
    public void setB_id(String b_id) { this.b_id = b_id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTypes() { return types; }
    public void setTypes(String types) { this.types = types; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public HomeList getP_list() { return p_list; }
    public void setP_list(HomeList p_list) { this.p_list = p_list; }
}
