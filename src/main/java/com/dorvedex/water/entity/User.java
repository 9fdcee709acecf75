/*
 * Holds a user's profile and account values: id, u_types_state, image, nike, name, balance and
 * integral. All are Strings stored as given, so balance and integral must be parsed before any
 * arithmetic, and each is null until set.
 */
package com.dorvedex.water.entity;

public class User {
    private String u_id;
    private String u_types_state;
    private String image;
    private String nike;
    private String name;
    private String balance;
    private String integral;

    public String getU_id() { return u_id; }
    public void setU_id(String u_id) { this.u_id = u_id; }
    public String getU_types_state() { return u_types_state; }
    public void setU_types_state(String u_types_state) { this.u_types_state = u_types_state; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getNike() { return nike; }
    public void setNike(String nike) { this.nike = nike; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
}
