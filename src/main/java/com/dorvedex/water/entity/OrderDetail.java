/*
 * Carries one order's full details as plain values: identifiers, the amounts charged, points, the
 * delivery address and contact, payment data, status text and the list of items. Every scalar
 * field is a String and nothing is validated or converted, so whoever reads the values must parse
 * any numbers or times. The nested item type holds one line of the order and is serialized along
 * with it.
 */
package com.dorvedex.water.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole order, items included, go through Java serialization. Every object
 * reachable from it must also be serializable, which is why the item type implements the interface
 * too and why pro_list needs a serializable List implementation such as ArrayList.
 */
public class OrderDetail implements Serializable {
    private String o_id;
    private String orders;
    /**
     * price, freight_price, integral_price and pay_price are stored independently. No method here
     * derives one from another, so changing one leaves the others as they were.
     */
    private String price;
    private String freight_price;
    private String integral_price;
    private String pay_price;
    private String integral;
    private String address_name;
    private String address_tel;
    private String address;
    private String pay_type;
    private String distribu_time;
    private String created_at;
    private String content;
    private String state;
    private String pay_tel;
    private String pay_image;
    private String pay_name;
    private String timescode;
    private String refund_content;
    /**
     * Null until setPro_list runs. The getter hands back the stored list itself and the setter
     * keeps the caller's reference, so a change made through either side is seen by the other.
     */
    private List<ProListBean> pro_list;

    public String getO_id() { return o_id; }
    public void setO_id(String o_id) { this.o_id = o_id; }
    public String getOrders() { return orders; }
    public void setOrders(String orders) { this.orders = orders; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getFreight_price() { return freight_price; }
    public void setFreight_price(String freight_price) { this.freight_price = freight_price; }
    public String getIntegral_price() { return integral_price; }
    public void setIntegral_price(String integral_price) { this.integral_price = integral_price; }
    public String getPay_price() { return pay_price; }
    public void setPay_price(String pay_price) { this.pay_price = pay_price; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public String getAddress_tel() { return address_tel; }
    public void setAddress_tel(String address_tel) { this.address_tel = address_tel; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPay_type() { return pay_type; }
    public void setPay_type(String pay_type) { this.pay_type = pay_type; }
    public String getDistribu_time() { return distribu_time; }
    public void setDistribu_time(String distribu_time) { this.distribu_time = distribu_time; }
    public String getCreated_at() { return created_at; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getPay_tel() { return pay_tel; }
    public void setPay_tel(String pay_tel) { this.pay_tel = pay_tel; }
    public String getPay_image() { return pay_image; }
    public void setPay_image(String pay_image) { this.pay_image = pay_image; }
    public String getPay_name() { return pay_name; }
    public void setPay_name(String pay_name) { this.pay_name = pay_name; }
    public String getTimescode() { return timescode; }
    public void setTimescode(String timescode) { this.timescode = timescode; }
    public String getRefund_content() { return refund_content; }
    public void setRefund_content(String refund_content) { this.refund_content = refund_content; }
    public List<ProListBean> getPro_list() { return pro_list; }
    public void setPro_list(List<ProListBean> pro_list) { this.pro_list = pro_list; }

    /**
     * Static, so items can be built without an OrderDetail and keep no hidden reference to one. It
     * is a different type from OrderList.ProListBean, which shares the simple name but holds only
     * an image.
     */
    public static class ProListBean implements Serializable {
        private String image;
        private String title;
        private String nums;
        private String price;
        private String so_id;

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getNums() { return nums; }
        public void setNums(String nums) { this.nums = nums; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getSo_id() { return so_id; }
        public void setSo_id(String so_id) { this.so_id = so_id; }
    }
}
