package com.rendavio.database.dao;

import com.rendavio.database.entity.UserBaseInfo;
import com.rendavio.database.entity.UserBaseInfo_;

import h.a.a;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * Lookups, removal and save are keyed on the userID string rather than the store id.
 */
public class UserBaseInfoDao {
    public a<UserBaseInfo> box;

    public UserBaseInfoDao(BoxStore boxStore) {
        box = boxStore.c(UserBaseInfo.class);
    }

    public List<UserBaseInfo> find() {
        return box.c();
    }

    public void removeAll() {
        box.k();
    }

    /**
     * Unlike the no-argument find(), this overload matches a single userID.
     */
    public UserBaseInfo find(String userID) {
        QueryBuilder<UserBaseInfo> builder = box.g();
        builder.f(UserBaseInfo_.userID, userID);
        Query<UserBaseInfo> query = builder.b();
        return (UserBaseInfo) query.c();
    }

    public void remove(String userID) {
        QueryBuilder<UserBaseInfo> builder = box.g();
        builder.f(UserBaseInfo_.userID, userID);
        Query<UserBaseInfo> query = builder.b();
        query.e();
    }

    /**
     * Upsert by userID: a stored row with the same userID passes its id to the argument before the
     * write. The argument object is modified.
     */
    public void save(UserBaseInfo userBaseInfo) {
        QueryBuilder<UserBaseInfo> builder = box.g();
        builder.f(UserBaseInfo_.userID, userBaseInfo.userID);
        Query<UserBaseInfo> query = builder.b();
        UserBaseInfo info = query.c();
        if (info != null) {
            userBaseInfo.id = info.id;
        }

        box.f(userBaseInfo);
    }
}
