/*
 * Stores and queries SportMotionRecord rows. Single-record lookups, deletes and saves key on
 * sportId, while findAllByUserId returns every record of one user. save reuses the ObjectBox id of
 * a stored record with the same sportId, so put replaces that record instead of adding a second
 * one.
 */
package com.rendavio.database.dao;

import com.rendavio.database.entity.SportMotionRecord;
import com.rendavio.database.entity.SportMotionRecord_;

import io.objectbox.Box;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class SportRecordDao {
    public Box<SportMotionRecord> box;

    public SportRecordDao(BoxStore boxStore) {
        box = boxStore.boxFor(SportMotionRecord.class);
    }

    /**
     * Returns the records of all users.
     */
    public List<SportMotionRecord> findAll() {
        return box.getAll();
    }

    public void removeAll() {
        box.removeAll();
    }

  /**
   * Matches records whose userId equals the given string, ignoring case (ObjectBox 2.x's
   * two-argument equal).
   */
  public List<SportMotionRecord> findAllByUserId(String userId) {
        QueryBuilder<SportMotionRecord> builder = box.query();
        builder.equal(SportMotionRecord_.userId, userId);
        Query<SportMotionRecord> query = builder.build();
        // Returns an empty list, not null, when no record matches.
        return query.find();
    }

    public SportMotionRecord find(int sportId) {
        QueryBuilder<SportMotionRecord> builder = box.query();
        builder.equal(SportMotionRecord_.sportId, (long) sportId);
        Query<SportMotionRecord> query = builder.build();
        // Returns null when no record carries this sportId. sportId is matched as a long, so the
        // int widens without loss.
        return query.findFirst();
    }

    public void remove(int sportId) {
        QueryBuilder<SportMotionRecord> builder = box.query();
        builder.equal(SportMotionRecord_.sportId, (long) sportId);
        Query<SportMotionRecord> query = builder.build();
        // Removes all records with this sportId.
        query.remove();
    }

    public void save(SportMotionRecord sportMotionRecord) {
        QueryBuilder<SportMotionRecord> builder = box.query();
        builder.equal(SportMotionRecord_.sportId, (long) sportMotionRecord.sportId);
        Query<SportMotionRecord> query = builder.build();
        SportMotionRecord record = query.findFirst();
        if (record != null) {
            // For example, saving a record with sportId 7 when the stored row with sportId 7 has
            // id 12 sets id to 12, and put then rewrites row 12.
            sportMotionRecord.id = record.id;
        }

        box.put(sportMotionRecord);
    }
}
