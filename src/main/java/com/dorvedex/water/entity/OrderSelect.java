/*
 * Pairs a display name with a selection flag; selected starts false until it is set.
 */
package com.dorvedex.water.entity;

public class OrderSelect {
    private String name;
    private boolean selected;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
