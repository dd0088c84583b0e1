// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/** Runs its builder's conditions against the box's current rows. */
public class Query<T> {
    final Box<T> box;
    final BiPredicate<Long, Map<Integer, Object>> match;

    Query(Box<T> box, BiPredicate<Long, Map<Integer, Object>> match) {
        this.box = box;
        this.match = match;
    }

    public List<T> find() {
        return box.matching(match);
    }

    /** The match with the lowest id, or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long remove() {
        return box.removeMatching(match);
    }
}
