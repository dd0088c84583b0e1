package com.rendavio.database.entity;

import h.a.c_2;
import h.a.f_2;
import h.a.h.a;
import h.a.h.b;

public final class UserBaseInfo_ implements c_2<UserBaseInfo> {

    public static final String __DB_NAME = "UserBaseInfo";

    /**
     * Must equal the literal returned by getEntityId; __DB_NAME must likewise match getDbName.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "UserBaseInfo";

    public static final Class<UserBaseInfo> __ENTITY_CLASS = UserBaseInfo.class;

    public static final a<UserBaseInfo> __CURSOR_FACTORY = new UserBaseInfoCursor.Factory();

    public static final UserBaseInfoIdGetter __ID_GETTER = new UserBaseInfoIdGetter();

    /**
     * Must stay above the property fields, whose constructors take it; static fields initialise in
     * textual order.
     */
    @SuppressWarnings("unchecked") 
    public static final UserBaseInfo_ __INSTANCE = new UserBaseInfo_();

    /**
     * Primitive long, so the ID is never null; 0 means not yet stored.
     */
    public static final f_2<UserBaseInfo> id =
            new f_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final f_2<UserBaseInfo> userID =
            new f_2<>(__INSTANCE, 1, 2, String.class, "userID");

    public static final f_2<UserBaseInfo> sex =
            new f_2<>(__INSTANCE, 2, 3, int.class, "sex");

    public static final f_2<UserBaseInfo> age =
            new f_2<>(__INSTANCE, 3, 4, int.class, "age");

    public static final f_2<UserBaseInfo> height =
            new f_2<>(__INSTANCE, 4, 5, float.class, "height");

    public static final f_2<UserBaseInfo> weight =
            new f_2<>(__INSTANCE, 5, 6, float.class, "weight");

    /**
     * Must follow all property fields, or its entries would be null.
     */
    @SuppressWarnings("unchecked") 
    public static final f_2<UserBaseInfo>[] __ALL_PROPERTIES = new f_2[]{
            id,
            userID,
            sex,
            age,
            height,
            weight
    };

    public static final f_2<UserBaseInfo> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "UserBaseInfo";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    public String getEntityName() {
        return "UserBaseInfo";
    }

    @Override
    public Class<UserBaseInfo> getEntityClass() {
        return UserBaseInfo.class;
    }

    @Override
    @SuppressWarnings("unchecked") 
    public b<UserBaseInfo> getIdGetter() {
        return __ID_GETTER;
    }

    public f_2<UserBaseInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    public f_2<UserBaseInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    @SuppressWarnings("unchecked") 
    public a<UserBaseInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the raw id with no null handling, since the field is primitive.
     */
    public static final class UserBaseInfoIdGetter implements b<UserBaseInfo> {
        public long getId(UserBaseInfo object) {
            return object.id;
        }
    }


}
