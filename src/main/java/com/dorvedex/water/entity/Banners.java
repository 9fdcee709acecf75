/*
 * Plain record of three Strings and a nested HomeList, each with a getter and setter and null
 * until set. Unlike GGInfo, which also holds a HomeList, it is not Serializable.
 */
package com.dorvedex.water.entity;

public class Banners {
    private String image;
    private String urltype;
    private String url;
    private HomeList p_list;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrltype() { return urltype; }
    public void setUrltype(String urltype) { this.urltype = urltype; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public HomeList getP_list() { return p_list; }
    public void setP_list(HomeList p_list) { this.p_list = p_list; }
}
