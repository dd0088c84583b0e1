/*
 * Writes UserBaseInfo objects to ObjectBox through a native cursor built by the nested Factory.
 * put sends the fields in two ordered collect calls: flag 1 opens the object with userID, sex, age
 * and height, and flag 2 adds weight together with the key, ends the put and returns the id.
 */
package com.rendavio.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class UserBaseInfoCursor extends Cursor<UserBaseInfo> {

    public static final class Factory implements CursorFactory<UserBaseInfo> {
        @Override
        public Cursor<UserBaseInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserBaseInfoCursor(tx, cursor, boxStore);
        }
    }

    public static final UserBaseInfo_.UserBaseInfoIdGetter ID_GETTER = UserBaseInfo_.__ID_GETTER;

    /**
     * Property ids copied from UserBaseInfo_: userID is 2, sex 3, age 4, height 5 and weight 6.
     */
    public static final int __ID_userID = UserBaseInfo_.userID.id;
    public static final int __ID_sex = UserBaseInfo_.sex.id;
    public static final int __ID_age = UserBaseInfo_.age.id;
    public static final int __ID_height = UserBaseInfo_.height.id;
    public static final int __ID_weight = UserBaseInfo_.weight.id;



    public UserBaseInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserBaseInfo_.__INSTANCE, boxStore);
    }

    @SuppressWarnings("unchecked") 
    @Override
    public final long getId(UserBaseInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Note: this method assigns the resulting ID to the given entity's {@code id} field.
     *
     * @return The ID of the object (same as the object's ID property).
     */
    @SuppressWarnings("ConstantConditions") 
    @Override 
    public final long put(UserBaseInfo entity) {
        String userID = entity.userID;
        // Only userID can be null, and id 0 drops it from the object; sex, age and height always
        // go with their real ids, since primitives cannot be null.
        int __id12 = userID != null ? __ID_userID : 0;

        collect313311(
                cursor, 0, 1,
                __id12, userID, 0, null, 0, null, 0, null,
                __ID_sex, entity.sex, __ID_age, entity.age, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_height, entity.height, 0, 0);

        // The key is the current entity.id: 0 inserts a new object under a fresh id, and any other
        // value replaces the object stored under that id.
        return entity.id = collect313311(cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0,
                __ID_weight, entity.weight, 0, 0);
    }

}
