/*
 * Plain record of an order calculation: address fields, balance and integral as Strings, all_price
 * as a double, and order_list of nested OrderListBean items holding only a p_id. Everything is
 * null until set except all_price, which starts at 0.0.
 */
package com.dorvedex.water.entity;

import java.util.List;

public class OrderCaculate {
    private String a_id;
    private String address;
    private String name;
    private String tel;
    private String alongs;
    private String alats;
    /**
     * balance and integral stay Strings, so comparing either with all_price needs parsing first.
     */
    private String balance;
    private String integral;
    /**
     * The only numeric field: as a double its sums can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so it needs formatting before display.
     */
    private double all_price;
    private List<OrderListBean> order_list;

    public String getA_id() { return a_id; }
    public void setA_id(String a_id) { this.a_id = a_id; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getAlongs() { return alongs; }
    public void setAlongs(String alongs) { this.alongs = alongs; }
    public String getAlats() { return alats; }
    public void setAlats(String alats) { this.alats = alats; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public double getAll_price() { return all_price; }
    public void setAll_price(double all_price) { this.all_price = all_price; }
    public List<OrderListBean> getOrder_list() { return order_list; }
    public void setOrder_list(List<OrderListBean> order_list) { this.order_list = order_list; }

    /**
     * Static nested, holding only p_id; like the outer class it is not Serializable.
     */
    public static class OrderListBean {
        private String p_id;

        public String getP_id() { return p_id; }
        public void setP_id(String p_id) { this.p_id = p_id; }
    }
}
