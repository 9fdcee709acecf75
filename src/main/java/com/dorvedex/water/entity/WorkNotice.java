/*
 * Pairs a notice's content text with con_color, a colour kept as a String and not parsed here.
 */
package com.dorvedex.water.entity;

public class WorkNotice {
    private String content;
    private String con_color;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCon_color() { return con_color; }
    public void setCon_color(String con_color) { this.con_color = con_color; }
}
