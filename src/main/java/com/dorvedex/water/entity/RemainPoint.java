/*
 * Holds three String values, title, times and price, with plain accessors; none of them is parsed
 * or checked.
 */
package com.dorvedex.water.entity;

public class RemainPoint {
    private String title;
    private String times;
    private String price;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
