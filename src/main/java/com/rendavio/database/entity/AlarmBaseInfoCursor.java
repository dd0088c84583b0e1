/*
 * Writes AlarmBaseInfo objects into ObjectBox. put packs every field, each with its property id,
 * into one native collect call and stores the returned id in the entity. Factory is how
 * AlarmBaseInfo_.__CURSOR_FACTORY makes a cursor for a given transaction.
 */
package com.rendavio.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AlarmBaseInfoCursor extends Cursor<AlarmBaseInfo> {
    public static final AlarmBaseInfo_.AlarmBaseInfoIdGetter ID_GETTER = AlarmBaseInfo_.__ID_GETTER;

    /**
     * These property ids are copied from AlarmBaseInfo_, where index is 2 and detail is 8. They
     * are the same numbers that MyObjectBox gives b.id.
     */
    public static final int __ID_index = AlarmBaseInfo_.index.id;
    public static final int __ID_label = AlarmBaseInfo_.label.id;
    public static final int __ID_hour = AlarmBaseInfo_.hour.id;
    public static final int __ID_minute = AlarmBaseInfo_.minute.id;
    public static final int __ID_isOpen = AlarmBaseInfo_.isOpen.id;
    public static final int __ID_isCurDay = AlarmBaseInfo_.isCurDay.id;
    public static final int __ID_detail = AlarmBaseInfo_.detail.id;

    @Override
    public final long getId(AlarmBaseInfo entity) {
        return ID_GETTER.getId(entity);
    }

    public AlarmBaseInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AlarmBaseInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(AlarmBaseInfo entity) {
        String detail = entity.detail;
        // A null detail is passed with property id 0, the same id given to the unused slots in the
        // call.
        int __id12 = detail != null ? __ID_detail : 0;

        // Booleans go in as 1 or 0 and ints widen to long. An entity.id of 0 gets a newly assigned
        // id back.
        long id = collect313311(this.cursor, entity.id, 3, __id12, detail, 0, null, 0, null, 0, null, __ID_index, (long) entity.index, __ID_label, (long) entity.label, __ID_hour, (long) entity.hour, __ID_minute, entity.minute, __ID_isOpen, entity.isOpen ? 1 : 0, __ID_isCurDay, entity.isCurDay ? 1 : 0, 0, 0.0f, 0, 0.0);

        // Writing the id back lets a DAO find it on a later lookup and update the row instead of
        // inserting.
        entity.id = id;

        return id;
    }

    public static final class Factory implements CursorFactory<AlarmBaseInfo> {
        @Override
        public Cursor<AlarmBaseInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AlarmBaseInfoCursor(tx, cursor, boxStore);
        }
    }
}
