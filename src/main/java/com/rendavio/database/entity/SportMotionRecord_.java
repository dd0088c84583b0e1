package com.rendavio.database.entity;

import h.a.c_2;
import h.a.f_2;
import h.a.h.a;
import h.a.h.b;

/**
 * @describe 运动数据模块
 */
public final class SportMotionRecord_ implements c_2<SportMotionRecord> {
    public static final String __DB_NAME = "SportMotionRecord";

    /**
     * Must equal the literal returned by getEntityId; the same holds for __DB_NAME and getDbName.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SportMotionRecord";

    public static final Class<SportMotionRecord> __ENTITY_CLASS = SportMotionRecord.class;

    public static final a<SportMotionRecord> __CURSOR_FACTORY = new SportMotionRecordCursor.Factory();

    public static final SportMotionRecordIdGetter __ID_GETTER = new SportMotionRecordIdGetter();

    /**
     * Static fields initialise in textual order, so this must stay above the property fields,
     * whose constructors take it; moved below, they would receive null.
     */
    @SuppressWarnings("unchecked") 
    public static final SportMotionRecord_ __INSTANCE = new SportMotionRecord_();

    /**
     * The only property flagged as the ID. Declared as Long, so a null id means the object has no
     * ID yet.
     */
    public static final f_2<SportMotionRecord> id =
            new f_2<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final f_2<SportMotionRecord> sportId =
            new f_2<>(__INSTANCE, 1, 2, Long.class, "sportId");

    public static final f_2<SportMotionRecord> userId =
            new f_2<>(__INSTANCE, 2, 3, String.class, "userId");

    public static final f_2<SportMotionRecord> distance =
            new f_2<>(__INSTANCE, 3, 4, Double.class, "distance");

    public static final f_2<SportMotionRecord> duration =
            new f_2<>(__INSTANCE, 4, 5, Long.class, "duration");

    public static final f_2<SportMotionRecord> pathLine =
            new f_2<>(__INSTANCE, 5, 6, String.class, "pathLine");

    public static final f_2<SportMotionRecord> startPoint =
            new f_2<>(__INSTANCE, 6, 7, String.class, "startPoint");

    public static final f_2<SportMotionRecord> endPoint =
            new f_2<>(__INSTANCE, 7, 8, String.class, "endPoint");

    public static final f_2<SportMotionRecord> mStartTime =
            new f_2<>(__INSTANCE, 8, 9, Long.class, "mStartTime");

    public static final f_2<SportMotionRecord> mEndTime =
            new f_2<>(__INSTANCE, 9, 10, Long.class, "mEndTime");

    public static final f_2<SportMotionRecord> calorie =
            new f_2<>(__INSTANCE, 10, 11, Double.class, "calorie");

    public static final f_2<SportMotionRecord> speed =
            new f_2<>(__INSTANCE, 11, 12, Double.class, "speed");

    public static final f_2<SportMotionRecord> distribution =
            new f_2<>(__INSTANCE, 12, 13, Double.class, "distribution");

    public static final f_2<SportMotionRecord> dateTag =
            new f_2<>(__INSTANCE, 13, 14, String.class, "dateTag");

    /**
     * Must stay after all property fields, or its entries would be null. Entries follow the second
     * constructor argument, 0 to 13.
     */
    @SuppressWarnings("unchecked") 
    public static final f_2<SportMotionRecord>[] __ALL_PROPERTIES = new f_2[]{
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

    public static final f_2<SportMotionRecord> __ID_PROPERTY = id;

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
    public b<SportMotionRecord> getIdGetter() {
        return __ID_GETTER;
    }

    public f_2<SportMotionRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    public f_2<SportMotionRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    @SuppressWarnings("unchecked") 
    public a<SportMotionRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Maps a null id to 0, the value put sends for an object without an ID.
     */
    public static final class SportMotionRecordIdGetter implements b<SportMotionRecord> {
        public long getId(SportMotionRecord object) {
            Long id = object.id;
            return (id != null) ? id : 0;
        }
    }


}
