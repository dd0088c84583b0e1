/*
 * Gives ObjectBox the schema of UserBaseInfo: entity id 3, its name and class, six Property
 * handles from id to weight, the cursor factory that writes it and a getter for its key.
 * UserBaseInfoCursor reads the property ids defined here, and the getters return the same static
 * constants. A renamed or renumbered field therefore has to change in the constant, the getter
 * literal and the cursor together.
 */
package com.rendavio.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserBaseInfo_ implements EntityInfo<UserBaseInfo> {

    public static final String __DB_NAME = "UserBaseInfo";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "UserBaseInfo";

    public static final Class<UserBaseInfo> __ENTITY_CLASS = UserBaseInfo.class;

    public static final CursorFactory<UserBaseInfo> __CURSOR_FACTORY = new UserBaseInfoCursor.Factory();

    public static final UserBaseInfoIdGetter __ID_GETTER = new UserBaseInfoIdGetter();

    /**
     * Created before the properties that name it as their owner, because static fields initialise
     * in source order.
     */
    @SuppressWarnings("unchecked") 
    public static final UserBaseInfo_ __INSTANCE = new UserBaseInfo_();

    /**
     * Here id is a primitive long, so unlike the SportMotionRecord key it cannot be null; ordinals
     * run from 0 to 5 and property ids from 1 to 6.
     */
    public static final Property<UserBaseInfo> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<UserBaseInfo> userID =
            new Property<>(__INSTANCE, 1, 2, String.class, "userID");

    public static final Property<UserBaseInfo> sex =
            new Property<>(__INSTANCE, 2, 3, int.class, "sex");

    public static final Property<UserBaseInfo> age =
            new Property<>(__INSTANCE, 3, 4, int.class, "age");

    public static final Property<UserBaseInfo> height =
            new Property<>(__INSTANCE, 4, 5, float.class, "height");

    public static final Property<UserBaseInfo> weight =
            new Property<>(__INSTANCE, 5, 6, float.class, "weight");

    /**
     * The index of each property in this array equals its ordinal, and it is declared after them
     * so that no entry is null.
     */
    @SuppressWarnings("unchecked") 
    public static final Property<UserBaseInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            userID,
            sex,
            age,
            height,
            weight
    };

    public static final Property<UserBaseInfo> __ID_PROPERTY = id;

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
    public IdGetter<UserBaseInfo> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<UserBaseInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    public Property<UserBaseInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    @SuppressWarnings("unchecked") 
    public CursorFactory<UserBaseInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the field as it is; an object that was never stored has the default 0, which the
     * store treats as new.
     */
    public static final class UserBaseInfoIdGetter implements IdGetter<UserBaseInfo> {
        public long getId(UserBaseInfo object) {
            return object.id;
        }
    }


}
