/*
 * Describes AlarmBaseInfo to ObjectBox: the entity name and id, the Property constants that
 * queries such as AlarmBaseInfoDao's index lookup use, the id getter and the cursor factory.
 * MyObjectBox passes __INSTANCE to BoxStoreBuilder.entity, and ObjectBox reads the rest through
 * the EntityInfo getters.
 */
package com.rendavio.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AlarmBaseInfo_ implements EntityInfo<AlarmBaseInfo> {
    public static final Class<AlarmBaseInfo> __ENTITY_CLASS = AlarmBaseInfo.class;
    public static final String __ENTITY_NAME = "AlarmBaseInfo";
    public static final String __DB_NAME = "AlarmBaseInfo";
    /**
     * Must match entityBuilder.id(1, ...) in MyObjectBox.buildEntityAlarmBaseInfo.
     */
    public static final int __ENTITY_ID = 1;
    public static final CursorFactory<AlarmBaseInfo> __CURSOR_FACTORY = new AlarmBaseInfoCursor.Factory();
    public static final AlarmBaseInfoIdGetter __ID_GETTER = new AlarmBaseInfoIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in textual order.
     * Placed below them, each Property would receive null as its entity.
     */
    public static final AlarmBaseInfo_ __INSTANCE = new AlarmBaseInfo_();

    /**
     * The arguments are the entity, an ordinal from 0 to 7, a property id from 1 to 8, the type
     * and the name. Only id adds true and a db name, which marks it as the id property.
     */
    public static final Property<AlarmBaseInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AlarmBaseInfo> index = new Property<>(__INSTANCE, 1, 2, int.class, "index");

    public static final Property<AlarmBaseInfo> label = new Property<>(__INSTANCE, 2, 3, int.class, "label");

    public static final Property<AlarmBaseInfo> hour = new Property<>(__INSTANCE, 3, 4, int.class, "hour");

    public static final Property<AlarmBaseInfo> minute = new Property<>(__INSTANCE, 4, 5, int.class, "minute");

    public static final Property<AlarmBaseInfo> isOpen = new Property<>(__INSTANCE, 5, 6, boolean.class, "isOpen");

    public static final Property<AlarmBaseInfo> isCurDay = new Property<>(__INSTANCE, 6, 7, boolean.class, "isCurDay");

    public static final Property<AlarmBaseInfo> detail = new Property<>(__INSTANCE, 7, 8, String.class, "detail");

    /**
     * Kept in ordinal order. The unchecked cast is needed because Java cannot create a generic
     * array directly.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AlarmBaseInfo>[] __ALL_PROPERTIES = (Property<AlarmBaseInfo>[]) new Property<?>[]{
            id,
            index,
            label,
            hour,
            minute,
            isOpen,
            isCurDay,
            detail
    };

    public static final Property<AlarmBaseInfo> __ID_PROPERTY = id;

    public Property<AlarmBaseInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<AlarmBaseInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AlarmBaseInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AlarmBaseInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<AlarmBaseInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the field directly; AlarmBaseInfoCursor.getId goes through this getter.
     */
    public static final class AlarmBaseInfoIdGetter implements IdGetter<AlarmBaseInfo> {
        public long getId(AlarmBaseInfo entity) {
            return entity.id;
        }
    }
}
