/*
 * Two String fields, state and title, with getters and setters; both stay null until set, and
 * state is kept as text, not a number.
 */
package com.dorvedex.water.entity;

public class DistrictList {
    private String state;
    private String title;

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
