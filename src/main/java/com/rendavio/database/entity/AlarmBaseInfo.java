/*
 * ObjectBox entity for one alarm: its hour and minute, label, on/off and same-day flags, and a
 * text detail.
 */
package com.rendavio.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AlarmBaseInfo {
    /**
     * Stays 0 until first stored; put assigns the id and writes it back here.
     */
    @Id
    public long id;
    /**
     * The key that AlarmBaseInfoDao looks alarms up and upserts by, separate from id.
     */
    public int index;

    public int label;
    public int hour;
    public int minute;

    public boolean isOpen;//是否开启
    public boolean isCurDay;//是否为当天

    public String detail;

    @Override
    public String toString() {
        return "AlarmBaseInfo{" +
                "id=" + id +
                ", index=" + index +
                ", label=" + label +
                ", hour=" + hour +
                ", minute=" + minute +
                ", isOpen=" + isOpen +
                ", isCurDay=" + isCurDay +
                ", detail='" + detail + '\'' +
                '}';
    }
}
