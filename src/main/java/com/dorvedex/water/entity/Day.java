/*
 * One day option: its text and a select flag that starts false; TimeDayAdapter shows getDay and
 * highlights rows whose isSelect is true.
 */
package com.dorvedex.water.entity;

public class Day {
    private String day;
    private boolean select;

    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
