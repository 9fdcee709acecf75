/*
 * Wraps a single String title with a getter and setter.
 */
package com.dorvedex.water.entity;

public class TimeBisness {
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
