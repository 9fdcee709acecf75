/*
 * Plain record of six String fields, each with a getter and setter and null until set. n_id, o_id,
 * times and th_types are kept as text exactly as set; nothing here parses or checks them.
 */
package com.dorvedex.water.entity;

public class MsgList {
    private String n_id;
    private String o_id;
    private String title;
    private String times;
    private String content;
    private String th_types;

    public String getN_id() { return n_id; }
    public void setN_id(String n_id) { this.n_id = n_id; }
    public String getO_id() { return o_id; }
    public void setO_id(String o_id) { this.o_id = o_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTh_types() { return th_types; }
    public void setTh_types(String th_types) { this.th_types = th_types; }
}
