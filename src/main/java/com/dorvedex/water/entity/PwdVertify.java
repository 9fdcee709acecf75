/*
 * Holds a single String code, which is null until set.
 */
package com.dorvedex.water.entity;

public class PwdVertify {
    private String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
