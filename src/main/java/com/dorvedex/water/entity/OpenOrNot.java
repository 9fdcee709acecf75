/*
 * Two Strings, types and content, each with a getter and setter; both are null until set, and
 * types is text, not an enum or number.
 */
package com.dorvedex.water.entity;

public class OpenOrNot {
    private String types;
    private String content;

    public String getTypes() { return types; }
    public void setTypes(String types) { this.types = types; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
