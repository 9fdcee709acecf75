/*
 * Holds one selectable time entry: a display string, a selection flag and a long value. select
 * starts false and timeLong starts at 0 until they are set.
 */
package com.dorvedex.water.entity;

public class TimeList {
    private String times;
    private boolean select;
    private int hour;
    private long timeLong;

    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public void setHour(int hour) { this.hour = hour; }
    public long getTimeLong() { return timeLong; }
    public void setTimeLong(long timeLong) { this.timeLong = timeLong; }
}
