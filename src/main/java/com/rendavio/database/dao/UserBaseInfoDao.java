/*
 * Follows the same pattern as the other DAOs for UserBaseInfo, keyed by the String userID. find()
 * with no argument returns all rows, and find(userID) returns the first match or null. save
 * replaces the row that has the same userID.
 */
package com.rendavio.database.dao;

import com.rendavio.database.entity.UserBaseInfo;
import com.rendavio.database.entity.UserBaseInfo_;

import io.objectbox.Box;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class UserBaseInfoDao {
    public Box<UserBaseInfo> box;

    public UserBaseInfoDao(BoxStore boxStore) {
        box = boxStore.boxFor(UserBaseInfo.class);
    }

    public List<UserBaseInfo> find() {
        return box.getAll();
    }

    public void removeAll() {
        box.removeAll();
    }

    public UserBaseInfo find(String userID) {
        QueryBuilder<UserBaseInfo> builder = box.query();
        // Uses the same two-argument String equal as SportRecordDao, so userID matching follows
        // the same case rule.
        builder.equal(UserBaseInfo_.userID, userID);
        Query<UserBaseInfo> query = builder.build();
        return query.findFirst();
    }

    public void remove(String userID) {
        QueryBuilder<UserBaseInfo> builder = box.query();
        builder.equal(UserBaseInfo_.userID, userID);
        Query<UserBaseInfo> query = builder.build();
        query.remove();
    }

    public void save(UserBaseInfo userBaseInfo) {
        QueryBuilder<UserBaseInfo> builder = box.query();
        builder.equal(UserBaseInfo_.userID, userBaseInfo.userID);
        Query<UserBaseInfo> query = builder.build();
        UserBaseInfo info = query.findFirst();
        if (info != null) {
            // Taking the found id makes put update that row instead of adding a new one with id 0.
            userBaseInfo.id = info.id;
        }

        box.put(userBaseInfo);
    }
}
