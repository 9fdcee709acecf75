/*
 * Holds a shortened order for list display, all as Strings: ids, price, item count, state text and
 * a list of item images. Unlike OrderDetail, it does not implement Serializable.
 */
package com.dorvedex.water.entity;

import java.util.List;

public class OrderList {
    private String o_id;
    private String orders;
    private String price;
    private String nums;
    private String state;
    private String timescode;
    private List<ProListBean> pro_list;

    public String getO_id() { return o_id; }
    public void setO_id(String o_id) { this.o_id = o_id; }
    public String getOrders() { return orders; }
    public void setOrders(String orders) { this.orders = orders; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getNums() { return nums; }
    public void setNums(String nums) { this.nums = nums; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getTimescode() { return timescode; }
    public void setTimescode(String timescode) { this.timescode = timescode; }
    public List<ProListBean> getPro_list() { return pro_list; }
    public void setPro_list(List<ProListBean> pro_list) { this.pro_list = pro_list; }

    /**
     * Distinct from OrderDetail.ProListBean: it holds only image, so a List of one cannot be
     * assigned to a field typed with the other.
     */
    public static class ProListBean {
        private String image;

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
    }
}
