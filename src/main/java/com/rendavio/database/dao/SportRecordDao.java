package com.rendavio.database.dao;

import com.rendavio.database.entity.SportMotionRecord;
import com.rendavio.database.entity.SportMotionRecord_;

import h.a.a;
import h.a.j.b;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * Single-record lookup, removal and save are keyed on sportId, and the list query is keyed on
 * userId.
 */
public class SportRecordDao {
    public a<SportMotionRecord> box;

    public SportRecordDao(BoxStore boxStore) {
        box = boxStore.c(SportMotionRecord.class);
    }

    public List<SportMotionRecord> findAll() {
        return box.c();
    }

    public void removeAll() {
        box.k();
    }

  /**
   * Matches records whose userId equals the given string, and the result is cast through a raw
   * List.
   */
  public List<SportMotionRecord> findAllByUserId(String userId) {
        QueryBuilder<SportMotionRecord> builder = box.g();
        builder.f(SportMotionRecord_.userId, userId);
        Query<SportMotionRecord> query = builder.b();
        return (List) query.b(new b(query));
    }

    /**
     * sportId is widened from int to long to compare against the stored property.
     */
    public SportMotionRecord find(int sportId) {
        QueryBuilder<SportMotionRecord> builder = box.g();
        builder.e(SportMotionRecord_.sportId, (long) sportId);
        Query<SportMotionRecord> query = builder.b();
        return (SportMotionRecord) query.c();
    }

    public void remove(int sportId) {
        QueryBuilder<SportMotionRecord> builder = box.g();
        builder.e(SportMotionRecord_.sportId, (long) sportId);
        Query<SportMotionRecord> query = builder.b();
        query.e();
    }

    /**
     * Upsert by sportId: an existing record with the same sportId gives its id to the argument, so
     * the write below targets that record. The caller's object is changed.
     */
    public void save(SportMotionRecord sportMotionRecord) {
        QueryBuilder<SportMotionRecord> builder = box.g();
        builder.e(SportMotionRecord_.sportId, (long) sportMotionRecord.sportId);
        Query<SportMotionRecord> query = builder.b();
        SportMotionRecord record = query.c();
        if (record != null) {
            sportMotionRecord.id = record.id;
        }

        box.f(sportMotionRecord);
    }
}
