// Stands in for ObjectBox (io.objectbox) on machines without its native library (none is served for arm64):
// a pure-Java, in-memory store used only by the Maven profile objectbox-standin. Written from the calls this app makes.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Builds the model the store checks its entities against. The stand-in's model is text, one line per entity
 * ("entity name id uid flags") followed by its properties ("property name type id uid flags").
 */
public class ModelBuilder {
    final StringBuilder model = new StringBuilder();

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        model.append("lastEntity ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        model.append("lastIndex ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        model.append("lastRelation ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        final String name;
        int id;
        long uid;
        int flags;
        final StringBuilder properties = new StringBuilder();
        PropertyBuilder property;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            property = new PropertyBuilder(name, type);
            return property;
        }

        void finishProperty() {
            if (property != null) {
                properties.append("property ").append(property.name).append(' ').append(property.type).append(' ')
                        .append(property.id).append(' ').append(property.uid).append(' ').append(property.flags)
                        .append('\n');
                property = null;
            }
        }

        public ModelBuilder entityDone() {
            finishProperty();
            model.append("entity ").append(name).append(' ').append(id).append(' ').append(uid).append(' ')
                    .append(flags).append('\n').append(properties);
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        final String name;
        final int type;
        int id;
        long uid;
        int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
