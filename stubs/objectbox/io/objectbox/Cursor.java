// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes objects of one entity. The generated subclass's put hands the properties over in one or more collect
 * calls (property id 0 = left out); the call with PUT_FLAG_COMPLETE stores the row under keyIfComplete, or under
 * a new id when that is 0, and returns the id.
 */
public abstract class Cursor<T> implements Closeable {
    static final int PUT_FLAG_FIRST = 1;
    static final int PUT_FLAG_COMPLETE = 2;
    static final Map<Long, Cursor<?>> CURSORS = new ConcurrentHashMap<>();

    protected final long cursor;
    protected final Transaction tx;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStore;
    Map<Integer, Object> collected = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        CURSORS.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        CURSORS.remove(cursor);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                        int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                        int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idFloat1, valueFloat1,
                idFloat2, valueFloat2, idFloat3, valueFloat3, idDouble1, valueDouble1, idDouble2, valueDouble2,
                idDouble3, valueDouble3);
    }

    /** idsAndValues: property id, value, property id, value ... */
    static long collect(long cursor, long keyIfComplete, int flags, Object... idsAndValues) {
        Cursor<?> owner = CURSORS.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            owner.collected = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            if ((Integer) idsAndValues[i] != 0) {
                owner.collected.put((Integer) idsAndValues[i], idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        BoxStore.Table table = owner.boxStore.table(owner.entityInfo);
        long id = keyIfComplete != 0 ? keyIfComplete : table.lastId + 1;
        table.lastId = Math.max(table.lastId, id);
        table.rows.put(id, owner.collected);
        owner.collected = new HashMap<>();
        return id;
    }
}
