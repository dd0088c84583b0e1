// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox;

import java.io.Closeable;

/** A write of the store; the store's lock makes each put atomic. */
public class Transaction implements Closeable {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    @Override
    public void close() {
    }
}
