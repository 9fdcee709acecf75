/*
 * Plain record of t_cid, t_title and a selected flag, with getters and setters; the strings start
 * null and selected starts false. Unlike HomeHead, which has the same shape under other names, it
 * is not Serializable.
 */
package com.dorvedex.water.entity;

public class HomeTwoBean {
    private String t_cid;
    private String t_title;
    private boolean selected;

    public String getT_cid() { return t_cid; }
    public void setT_cid(String t_cid) { this.t_cid = t_cid; }
    public String getT_title() { return t_title; }
    public void setT_title(String t_title) { this.t_title = t_title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
