/*
 * Holds two String identifiers, o_id and orderids, with plain accessors; both are null until set.
 */
package com.dorvedex.water.entity;

public class OrderPay {
    private String o_id;
    private String orderids;

    public String getO_id() { return o_id; }
    public void setO_id(String o_id) { this.o_id = o_id; }
    public String getOrderids() { return orderids; }
    public void setOrderids(String orderids) { this.orderids = orderids; }
}
