/*
 * Plain address record: ten String fields, each with a getter and setter, none checked or
 * converted, all null until set. It is Serializable, so a whole instance can be put in an Intent
 * extra or Bundle; with no serialVersionUID declared, Java derives one from the class shape, so
 * adding or removing a field changes it.
 */
package com.dorvedex.water.entity;

import java.io.Serializable;

public class AddrList implements Serializable {
    private String a_id;
    private String name;
    private String tel;
    private String address;
    private String area;
    private String q_name;
    private String q_id;
    private String home;
    private String alongs;
    private String alats;

    /**
     * Bean-style names: getA_id/setA_id expose a property called a_id, the same as the field,
     * which is what property-based mappers match against.
     */
    public String getA_id() { return a_id; }
    public void setA_id(String a_id) { this.a_id = a_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getQ_name() { return q_name; }
    public void setQ_name(String q_name) { this.q_name = q_name; }
    public String getQ_id() { return q_id; }
    public void setQ_id(String q_id) { this.q_id = q_id; }
    public String getHome() { return home; }
    public void setHome(String home) { this.home = home; }
    public String getAlongs() { return alongs; }
    public void setAlongs(String alongs) { this.alongs = alongs; }
    public String getAlats() { return alats; }
    public void setAlats(String alats) { this.alats = alats; }
}
