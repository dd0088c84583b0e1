// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/** Puts, reads and removes the objects of one entity. */
public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Stores all of the object's properties (a new id goes back into the object) and returns its id. */
    public long put(T entity) {
        synchronized (store) {
            Transaction tx = new Transaction(store);
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(tx, store.nextCursorHandle(), store);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
                tx.close();
            }
        }
    }

    public List<T> getAll() {
        return matching((id, row) -> true);
    }

    public void removeAll() {
        synchronized (store) {
            store.table(entityInfo).rows.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** New objects, in id order, of the rows that match (id, row). */
    public List<T> matching(BiPredicate<Long, Map<Integer, Object>> match) {
        List<T> found = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Long, Map<Integer, Object>> row : store.table(entityInfo).rows.entrySet()) {
                if (match.test(row.getKey(), row.getValue())) {
                    found.add(read(row.getKey(), row.getValue()));
                }
            }
        }
        return found;
    }

    /** Removes the rows that match (id, row) and returns how many. */
    public long removeMatching(BiPredicate<Long, Map<Integer, Object>> match) {
        synchronized (store) {
            int before = store.table(entityInfo).rows.size();
            store.table(entityInfo).rows.entrySet().removeIf(row -> match.test(row.getKey(), row.getValue()));
            return before - store.table(entityInfo).rows.size();
        }
    }

    /** A new object from its no-arg constructor, its fields set by property name, as ObjectBox's reader does. */
    T read(long id, Map<Integer, Object> row) {
        try {
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property.isId ? (Object) id : row.get(property.id);
                if (value != null) {
                    Field field = entityInfo.getEntityClass().getDeclaredField(property.name);
                    field.setAccessible(true);
                    field.set(entity, asType(value, property.type));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityInfo.getEntityName(), e);
        }
    }

    /** Numbers arrive widened (ints as long, booleans as 0/1); narrow them to the field's type. */
    static Object asType(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == boolean.class || type == Boolean.class) {
            return number.longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        return value;
    }
}
