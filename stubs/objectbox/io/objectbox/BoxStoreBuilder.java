// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Collects the model, the entities and the directory of a store. */
public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File baseDirectory;
    File directory;
    String name = "objectbox";

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** The store goes to the context's files dir: files/objectbox/<name>. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        try {
            File filesDir = (File) context.getClass().getMethod("getFilesDir").invoke(context);
            baseDirectory = new File(filesDir, "objectbox");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
        }
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            directory = new File(baseDirectory, name);
        }
        directory.mkdirs();
        return new BoxStore(this);
    }
}
