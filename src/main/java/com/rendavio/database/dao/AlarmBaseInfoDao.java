/*
 * Reads and writes AlarmBaseInfo rows, addressing them by the app's index field instead of the
 * ObjectBox id. save works as an upsert: a row with the same index is overwritten, and otherwise a
 * new row is added.
 */
package com.rendavio.database.dao;

import com.rendavio.database.entity.AlarmBaseInfo;
import com.rendavio.database.entity.AlarmBaseInfo_;

import io.objectbox.Box;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class AlarmBaseInfoDao {
    public Box<AlarmBaseInfo> box;

    public AlarmBaseInfoDao(BoxStore boxStore) {
        box = boxStore.boxFor(AlarmBaseInfo.class);
    }

    public List<AlarmBaseInfo> findAll() {
        return box.getAll();
    }

    public void removeAll() {
        box.removeAll();
    }

    /**
     * Returns null when no row has this index. The int is widened to long to match the long
     * overload of equal.
     */
    public AlarmBaseInfo find(int id) {
        QueryBuilder<AlarmBaseInfo> builder = box.query();
        builder.equal(AlarmBaseInfo_.index, (long) id);
        Query<AlarmBaseInfo> query = builder.build();
        return query.findFirst();
    }

    public void remove(int id) {
        QueryBuilder<AlarmBaseInfo> builder = box.query();
        builder.equal(AlarmBaseInfo_.index, (long) id);
        Query<AlarmBaseInfo> query = builder.build();
        // Deletes every row that matches the index, not only the first.
        query.remove();
    }

    public void save(AlarmBaseInfo alarmBaseInfo) {
        QueryBuilder<AlarmBaseInfo> builder = box.query();
        builder.equal(AlarmBaseInfo_.index, (long) alarmBaseInfo.index);
        Query<AlarmBaseInfo> query = builder.build();
        AlarmBaseInfo info = query.findFirst();
        if (info != null) {
            // Copying the stored id makes put overwrite that row. With id left at 0, ObjectBox
            // inserts a new row and writes its id back into the entity.
            alarmBaseInfo.id = info.id;
        }

        box.put(alarmBaseInfo);
    }
}
