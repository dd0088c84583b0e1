// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Map;
import java.util.function.BiPredicate;

/** Conditions on properties, all of which a row must meet. */
public class QueryBuilder<T> {
    final Box<T> box;
    BiPredicate<Long, Map<Integer, Object>> match = (id, row) -> true;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        match = match.and((id, row) -> {
            Object stored = property.isId ? id : row.get(property.id);
            return stored instanceof Number && ((Number) stored).longValue() == value;
        });
        return this;
    }

    /** Ignores case, as ObjectBox 2.x's two-argument equal does. */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        match = match.and((id, row) -> {
            Object stored = row.get(property.id);
            return stored instanceof String && ((String) stored).equalsIgnoreCase(value);
        });
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, match);
    }
}
