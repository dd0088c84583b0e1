package com.rendavio.database.dao;

import com.rendavio.database.entity.AlarmBaseInfo;
import com.rendavio.database.entity.AlarmBaseInfo_;

import h.a.a;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class AlarmBaseInfoDao {
    public a<AlarmBaseInfo> box;

    public AlarmBaseInfoDao(BoxStore boxStore) {
        box = boxStore.c(AlarmBaseInfo.class);
    }

    public List<AlarmBaseInfo> findAll() {
        return box.c();
    }

    public void removeAll() {
        box.k();
    }

    /**
     * This matches on the alarm's index field, not the store id, and the int is widened to long
     * for the comparison.
     */
    public AlarmBaseInfo find(int id) {
        QueryBuilder<AlarmBaseInfo> builder = box.g();
        builder.e(AlarmBaseInfo_.index, (long) id);
        Query<AlarmBaseInfo> query = builder.b();
        return (AlarmBaseInfo) query.c();
    }

    public void remove(int id) {
        QueryBuilder<AlarmBaseInfo> builder = box.g();
        builder.e(AlarmBaseInfo_.index, (long) id);
        Query<AlarmBaseInfo> query = builder.b();
        query.e();
    }

    /**
     * Upsert by index: a stored alarm with the same index lends its id to the argument, so the
     * write below targets that record. The caller's object is modified.
     */
    public void save(AlarmBaseInfo alarmBaseInfo) {
        QueryBuilder<AlarmBaseInfo> builder = box.g();
        builder.e(AlarmBaseInfo_.index, (long) alarmBaseInfo.index);
        Query<AlarmBaseInfo> query = builder.b();
        AlarmBaseInfo info = query.c();
        if (info != null) {
            alarmBaseInfo.id = info.id;
        }

        box.f(alarmBaseInfo);
    }
}
