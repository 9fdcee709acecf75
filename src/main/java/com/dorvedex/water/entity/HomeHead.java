/*
 * Serializable record of a c_id, a title and a selected flag that starts false;
 * isSelected/setSelected follow the boolean bean pattern, giving a property named selected.
 */
package com.dorvedex.water.entity;

import java.io.Serializable;

public class HomeHead implements Serializable {
    private String c_id;
    private String title;
    private boolean selected;

    public String getC_id() { return c_id; }
    public void setC_id(String c_id) { this.c_id = c_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
