// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The store of one directory. Its contents live in memory per directory and outlive close(), as the files of a
 * real store do; like ObjectBox, a directory can be open in one store at a time.
 */
public class BoxStore implements Closeable {
    /** Rows (property id -> value) by object id, and the last id handed out, of one entity. */
    static class Table {
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;
    }

    static final Map<String, Map<String, Table>> DIRECTORIES = new HashMap<>();
    static final Set<String> OPEN = new HashSet<>();
    static long lastCursorHandle;

    final String directory;
    final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        // "entityName entityId" -> property name -> property id, read from the model
        Map<String, Map<String, Integer>> model = new HashMap<>();
        Map<String, Integer> properties = null;
        for (String line : new String(builder.model, StandardCharsets.UTF_8).split("\n")) {
            String[] fields = line.split(" ");
            if (fields[0].equals("entity")) {
                model.put(fields[1] + " " + fields[2], properties = new HashMap<>());
            } else if (fields[0].equals("property")) {
                properties.put(fields[1], Integer.valueOf(fields[3]));
            }
        }
        for (EntityInfo<?> info : builder.entityInfoList) {
            properties = model.get(info.getDbName() + " " + info.getEntityId());
            for (Property<?> property : info.getAllProperties()) {
                if (properties == null || !Integer.valueOf(property.id).equals(properties.get(property.name))) {
                    throw new IllegalStateException(info.getDbName() + "." + property.name + " does not match the model");
                }
            }
            entities.put(info.getEntityClass(), info);
        }
        directory = builder.directory.getAbsolutePath();
        synchronized (DIRECTORIES) {
            if (!OPEN.add(directory)) {
                throw new IllegalStateException("Another BoxStore is still open for this directory: " + directory);
            }
            DIRECTORIES.computeIfAbsent(directory, d -> new HashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        checkOpen();
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, info));
    }

    /** The entity's table; callers hold the store's lock. */
    Table table(EntityInfo<?> info) {
        checkOpen();
        synchronized (DIRECTORIES) {
            return DIRECTORIES.get(directory).computeIfAbsent(info.getDbName(), name -> new Table());
        }
    }

    long nextCursorHandle() {
        synchronized (DIRECTORIES) {
            return ++lastCursorHandle;
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            synchronized (DIRECTORIES) {
                OPEN.remove(directory);
            }
        }
    }
}
