/*
 * Writes SportMotionRecord objects into an ObjectBox store through a native cursor. The nested
 * Factory is what SportMotionRecord_ hands to the store, which calls it to build a cursor for a
 * transaction. Property ids are copied once from SportMotionRecord_ into int constants. put
 * streams the thirteen non-key fields to native code in three collect calls that must run in
 * order: flag 1 opens the object, flag 0 adds to it, and flag 2 supplies the key, finishes the put
 * and returns the id the store settled on. A null field is sent with property id 0, so its slot is
 * skipped.
 */
package com.rendavio.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class SportMotionRecordCursor extends Cursor<SportMotionRecord> {

    public static final class Factory implements CursorFactory<SportMotionRecord> {
        @Override
        public Cursor<SportMotionRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SportMotionRecordCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shares SportMotionRecord_'s getter, so getId turns a null id into 0 exactly as the entity
     * info does.
     */
    public static final SportMotionRecord_.SportMotionRecordIdGetter ID_GETTER = SportMotionRecord_.__ID_GETTER;

    /**
     * Each constant is the store's property id read from SportMotionRecord_ (sportId gives 2,
     * dateTag gives 14); put passes these to say which field fills each slot.
     */
    public static final int __ID_sportId = SportMotionRecord_.sportId.id;
    public static final int __ID_userId = SportMotionRecord_.userId.id;
    public static final int __ID_distance = SportMotionRecord_.distance.id;
    public static final int __ID_duration = SportMotionRecord_.duration.id;
    public static final int __ID_pathLine = SportMotionRecord_.pathLine.id;
    public static final int __ID_startPoint = SportMotionRecord_.startPoint.id;
    public static final int __ID_endPoint = SportMotionRecord_.endPoint.id;
    public static final int __ID_mStartTime = SportMotionRecord_.mStartTime.id;
    public static final int __ID_mEndTime = SportMotionRecord_.mEndTime.id;
    public static final int __ID_calorie = SportMotionRecord_.calorie.id;
    public static final int __ID_speed = SportMotionRecord_.speed.id;
    public static final int __ID_distribution = SportMotionRecord_.distribution.id;
    public static final int __ID_dateTag = SportMotionRecord_.dateTag.id;


    public SportMotionRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SportMotionRecord_.__INSTANCE, boxStore);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final long getId(SportMotionRecord entity) {
        return ID_GETTER.getId(entity);
    }


    @SuppressWarnings("ConstantConditions") 
    @Override
    public final long put(SportMotionRecord entity) {
        String userId = entity.userId;
        // Every nullable field uses this pattern: a null reference yields id 0, which marks the
        // slot as empty for the native side, so the property is left out instead of being stored
        // as a default.
        int __id2 = userId != null ? __ID_userId : 0;
        String pathLine = entity.pathLine;
        int __id4 = pathLine != null ? __ID_pathLine : 0;
        String startPoint = entity.startPoint;
        int __id5 = startPoint != null ? __ID_startPoint : 0;
        String endPoint = entity.endPoint;
        int __id6 = endPoint != null ? __ID_endPoint : 0;

        // flag 1: first part of a multi-call put
        collect400000(cursor, 0, 1, __id2, userId, __id4, pathLine, __id5, startPoint, __id6, endPoint);


        String dateTag = entity.dateTag;
        int __id13 = dateTag != null ? __ID_dateTag : 0;
        Long sportId = entity.sportId;
        int __id1 = sportId != null ? __ID_sportId : 0;
        Long duration = entity.duration;
        int __id3 = duration != null ? __ID_duration : 0;
        Long peStartTime = entity.mStartTime;
        int __id7 = peStartTime != null ? __ID_mStartTime : 0;
        Double distance = entity.distance;
        int __id8 = distance != null ? __ID_distance : 0;

        // Middle part, with flag 0 and key 0; unused string and number slots carry id 0 with null
        // or 0 values. A value is only unboxed when its id is non-zero, so a null Long is never
        // unboxed: for example, a null sportId gives __id1 = 0, and the slot sends 0 and is
        // ignored.
        collect313311(
                cursor, 0, 0,
                __id13, dateTag, 0, null, 0, null, 0, null,
                __id1, __id1 != 0 ? sportId : 0,
                __id3, __id3 != 0 ? duration : 0,
                __id7, __id7 != 0 ? peStartTime : 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                __id8, __id8 != 0 ? distance : 0);


        // A null id becomes key 0 below, which ObjectBox treats as a new object and gives a fresh
        // id; a non-null id replaces the object already stored under it.
        Long id = entity.id;
        Long peEndTime = entity.mEndTime;
        int __id9 = peEndTime != null ? __ID_mEndTime : 0;
        Double calorie = entity.calorie;
        int __id10 = calorie != null ? __ID_calorie : 0;
        Double speed = entity.speed;
        int __id11 = speed != null ? __ID_speed : 0;
        Double distribution = entity.distribution;
        int __id12 = distribution != null ? __ID_distribution : 0;


        // flag 2: last part, completes the put and yields the assigned ID
        long __assignedId = collect002033(
                cursor, id != null ? id : 0, 2,
                __id9, __id9 != 0 ? peEndTime : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id10, __id10 != 0 ? calorie : 0,
                __id11, __id11 != 0 ? speed : 0,
                __id12, __id12 != 0 ? distribution : 0);


        // Writing the returned id back means a later put of the same object updates that record
        // rather than inserting another one.
        entity.id = __assignedId;

        return __assignedId;
    }

}
