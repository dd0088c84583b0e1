package com.rendavio.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Unique;

/**
 * @describe 运动数据模块: one outdoor sport session (SportMapActivity fills it when a run is saved).
 * All fields are boxed, so null means "not set" and SportMotionRecordCursor.put leaves it out.
 */
@Entity
public class SportMotionRecord {
    @Id
    public Long id;
    /**
     * The key SportRecordDao finds, removes and replaces records by, separate from id.
     */
    @Index
    @Unique
    public Long sportId;
    public String userId;
    public Double distance;//米
    public Long duration;//秒
    public String pathLine;//轨迹点, 以 ";" 分隔
    public String startPoint;
    public String endPoint;
    public Long mStartTime;
    public Long mEndTime;
    public Double calorie;
    public Double speed;//km/h
    public Double distribution;//配速 min/km
    public String dateTag;//yyyy-MM-dd
}
