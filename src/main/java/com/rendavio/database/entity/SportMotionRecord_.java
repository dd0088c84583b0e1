/*
 * Describes the SportMotionRecord entity to ObjectBox: its entity id 2, its name and class, the
 * cursor factory used to write it, how to read its id, and one Property per field. The Property
 * objects serve both as the schema handed to the store and as handles for queries, and
 * SportMotionRecordCursor copies their ids for its put. Everything is held in static finals, and
 * the getters return those same values, so the literals in getDbName and getEntityId must stay in
 * step with the constants above them.
 */
package com.rendavio.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * @describe 运动数据模块
 */
public final class SportMotionRecord_ implements EntityInfo<SportMotionRecord> {
    public static final String __DB_NAME = "SportMotionRecord";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SportMotionRecord";

    public static final Class<SportMotionRecord> __ENTITY_CLASS = SportMotionRecord.class;

    public static final CursorFactory<SportMotionRecord> __CURSOR_FACTORY = new SportMotionRecordCursor.Factory();

    public static final SportMotionRecordIdGetter __ID_GETTER = new SportMotionRecordIdGetter();

    /**
     * Must be initialised before the Property fields below, since each one passes __INSTANCE as
     * its owner; Java runs static initialisers in text order, so moving this lower would hand them
     * null.
     */
    @SuppressWarnings("unchecked") 
    public static final SportMotionRecord_ __INSTANCE = new SportMotionRecord_();

    /**
     * Arguments are owner, ordinal, property id, type and name, plus, for the key only, a true
     * flag and its store name. Ordinals run from 0 to 13 in field order, and property ids run one
     * higher, from 1 to 14; the id is what the cursor sends with each value.
     */
    public static final Property<SportMotionRecord> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<SportMotionRecord> sportId =
            new Property<>(__INSTANCE, 1, 2, Long.class, "sportId");

    public static final Property<SportMotionRecord> userId =
            new Property<>(__INSTANCE, 2, 3, String.class, "userId");

    public static final Property<SportMotionRecord> distance =
            new Property<>(__INSTANCE, 3, 4, Double.class, "distance");

    public static final Property<SportMotionRecord> duration =
            new Property<>(__INSTANCE, 4, 5, Long.class, "duration");

    public static final Property<SportMotionRecord> pathLine =
            new Property<>(__INSTANCE, 5, 6, String.class, "pathLine");

    public static final Property<SportMotionRecord> startPoint =
            new Property<>(__INSTANCE, 6, 7, String.class, "startPoint");

    public static final Property<SportMotionRecord> endPoint =
            new Property<>(__INSTANCE, 7, 8, String.class, "endPoint");

    public static final Property<SportMotionRecord> mStartTime =
            new Property<>(__INSTANCE, 8, 9, Long.class, "mStartTime");

    public static final Property<SportMotionRecord> mEndTime =
            new Property<>(__INSTANCE, 9, 10, Long.class, "mEndTime");

    public static final Property<SportMotionRecord> calorie =
            new Property<>(__INSTANCE, 10, 11, Double.class, "calorie");

    public static final Property<SportMotionRecord> speed =
            new Property<>(__INSTANCE, 11, 12, Double.class, "speed");

    public static final Property<SportMotionRecord> distribution =
            new Property<>(__INSTANCE, 12, 13, Double.class, "distribution");

    public static final Property<SportMotionRecord> dateTag =
            new Property<>(__INSTANCE, 13, 14, String.class, "dateTag");

    /**
     * Listed in ordinal order, so each property sits at the index equal to its ordinal. It is
     * declared after all of them so that no element is read while still null.
     */
    @SuppressWarnings("unchecked") 
    public static final Property<SportMotionRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            sportId,
            userId,
            distance,
            duration,
            pathLine,
            startPoint,
            endPoint,
            mStartTime,
            mEndTime,
            calorie,
            speed,
            distribution,
            dateTag
    };

    public static final Property<SportMotionRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "SportMotionRecord";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    public String getEntityName() {
        return "SportMotionRecord";
    }

    @Override
    public Class<SportMotionRecord> getEntityClass() {
        return SportMotionRecord.class;
    }

    @Override
    @SuppressWarnings("unchecked") 
    public IdGetter<SportMotionRecord> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<SportMotionRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    public Property<SportMotionRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    @SuppressWarnings("unchecked") 
    public CursorFactory<SportMotionRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * The id is a boxed Long: a null id, meaning the object was never stored, is reported as 0,
     * the value the store reads as new.
     */
    public static final class SportMotionRecordIdGetter implements IdGetter<SportMotionRecord> {
        public long getId(SportMotionRecord object) {
            Long id = object.id;
            return (id != null) ? id : 0;
        }
    }


}
