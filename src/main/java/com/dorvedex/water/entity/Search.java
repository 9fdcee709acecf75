/*
 * Holds one String title, which is null until set.
 */
package com.dorvedex.water.entity;

public class Search {
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
