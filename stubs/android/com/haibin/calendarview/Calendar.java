/*
 * Stand-in for CalendarView's Calendar (com.haibin.calendarview), not served by the registries: a
 * date value (year, month 1-12, day of month).
 */
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
    }
}
