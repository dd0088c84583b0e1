// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox.internal;

/** Reads an object's id (0 = not stored yet). */
public interface IdGetter<T> {
    long getId(T object);
}
