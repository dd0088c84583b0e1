/*
 * Builds the ObjectBox model for three entities and the BoxStoreBuilder that uses it. builder
 * registers each entity's EntityInfo and hands the builder to DbHelper. getModel serializes a
 * model in which every entity and property gets a small number plus a long uid, and the *_ classes
 * repeat those numbers in their constants.
 */
package com.rendavio.database.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * The three EntityInfo instances registered here correspond to the three entities that
     * getModel describes, and the model from getModel goes into the BoxStoreBuilder constructor.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AlarmBaseInfo_.__INSTANCE);
        builder.entity(SportMotionRecord_.__INSTANCE);
        builder.entity(UserBaseInfo_.__INSTANCE);
        return builder;
    }

    public static void buildEntityAlarmBaseInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AlarmBaseInfo");
        // The pair passed to lastPropertyId(8, ...) repeats the number and uid of the last property,
        // detail, given at b.id(8, ...).
        entityBuilder.id(1, 853582347178481033L);
        entityBuilder.lastPropertyId(8, 7346838805316245223L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder b;
        // Each property call takes a name and a type code. Going by AlarmBaseInfo_, 6 is the long
        // id, 5 an int, 1 a boolean and 9 the String detail.
        b = entityBuilder.property("id", 6);
        b.id(1, 4724268671466811235L);
        b.flags(1);

        b = entityBuilder.property("index", 5);
        // The b.id numbers 1 to 8 equal the property ids in AlarmBaseInfo_; index, for example, is
        // Property id 2 there.
        b.id(2, 4450219713739030662L);
        b.flags(44);
        // Only index, sportId and userID call b.indexId, with numbers 1, 2 and 3. getModel's
        // lastIndexId repeats the last of these.
        b.indexId(1, 2626188518549174421L);

        b = entityBuilder.property("label", 5);
        b.id(3, 3622624229374729774L);
        b.flags(4);

        b = entityBuilder.property("hour", 5);
        b.id(4, 4415119050488193648L);
        b.flags(4);

        b = entityBuilder.property("minute", 5);
        b.id(5, 2833160225740885874L);
        b.flags(4);

        b = entityBuilder.property("isOpen", 1);
        b.id(6, 6738243060167394030L);
        b.flags(4);

        b = entityBuilder.property("isCurDay", 1);
        b.id(7, 4567791113702977606L);
        b.flags(4);

        b = entityBuilder.property("detail", 9);
        b.id(8, 7346838805316245223L);

        // entityDone closes this entity so the next modelBuilder.entity call starts a new one.
        entityBuilder.entityDone();
    }

    public static void buildEntitySportMotionRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SportMotionRecord");
        // Entity numbers 1, 2 and 3 follow the order in which getModel builds the entities.
        entityBuilder.id(2, 475783894645968213L);
        // lastPropertyId(14, ...) repeats dateTag's b.id(14, ...), the last property.
        entityBuilder.lastPropertyId(14, 2200990167331252098L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder b;
        b = entityBuilder.property("id", 6);
        b.id(1, 2059594945148265971L);
        b.flags(3);

        b = entityBuilder.property("sportId", 6);
        b.id(2, 3127627853392316797L);
        b.flags(42);
        b.indexId(2, 7191115725801166225L);

        // userId, pathLine, startPoint, endPoint and dateTag use type 9, the code that
        // AlarmBaseInfo_ pairs with String.
        b = entityBuilder.property("userId", 9);
        b.id(3, 6693429825270694122L);

        b = entityBuilder.property("distance", 8);
        b.id(4, 7233402948968713451L);
        b.flags(2);

        b = entityBuilder.property("duration", 6);
        b.id(5, 2718048396507982205L);
        b.flags(2);

        b = entityBuilder.property("pathLine", 9);
        b.id(6, 228608303601602522L);

        b = entityBuilder.property("startPoint", 9);
        b.id(7, 3884766813708414812L);

        b = entityBuilder.property("endPoint", 9);
        b.id(8, 1017810538349172233L);

        b = entityBuilder.property("mStartTime", 6);
        b.id(9, 456355968089045441L);
        b.flags(2);

        b = entityBuilder.property("mEndTime", 6);
        b.id(10, 7075499903115278041L);
        b.flags(2);

        b = entityBuilder.property("calorie", 8);
        b.id(11, 6795310371148916748L);
        b.flags(2);

        b = entityBuilder.property("speed", 8);
        b.id(12, 5925008060081718084L);
        b.flags(2);

        b = entityBuilder.property("distribution", 8);
        b.id(13, 4684588201026068156L);
        b.flags(2);

        b = entityBuilder.property("dateTag", 9);
        b.id(14, 2200990167331252098L);

        entityBuilder.entityDone();
    }

    public static void buildEntityUserBaseInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserBaseInfo");
        entityBuilder.id(3, 7214374508729158076L);
        // lastPropertyId(6, ...) repeats weight's b.id(6, ...), the last property.
        entityBuilder.lastPropertyId(6, 2697334607407051175L);
        entityBuilder.flags(1);
        ModelBuilder.PropertyBuilder b;
        b = entityBuilder.property("id", 6);
        b.id(1, 2673144797041717493L);
        b.flags(1);

        // userID is the String key that UserBaseInfoDao queries and upserts by, and it gets index
        // number 3.
        b = entityBuilder.property("userID", 9);
        b.id(2, 7391569059553735482L);
        b.flags(2080);
        b.indexId(3, 5448716989196734763L);

        b = entityBuilder.property("sex", 5);
        b.id(3, 2940537819929276390L);
        b.flags(4);

        b = entityBuilder.property("age", 5);
        b.id(4, 3808814335430233550L);
        b.flags(4);

        b = entityBuilder.property("height", 7);
        b.id(5, 7390430939674069601L);
        b.flags(4);

        b = entityBuilder.property("weight", 7);
        b.id(6, 2697334607407051175L);
        b.flags(4);

        entityBuilder.entityDone();
    }

    /**
     * builder calls this before any entity is registered. The last-id values are written first,
     * and the three entity blocks follow in id order.
     */
    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId repeats UserBaseInfo's id(3, ...), the last entity built. lastIndexId
        // repeats userID's indexId(3, ...).
        modelBuilder.lastEntityId(3, 7214374508729158076L);
        modelBuilder.lastIndexId(3, 5448716989196734763L);
        // Zero marks that no relation ids are in use; none of the entity builders declares a
        // relation.
        modelBuilder.lastRelationId(0, 0L);
        buildEntityAlarmBaseInfo(modelBuilder);
        buildEntitySportMotionRecord(modelBuilder);
        buildEntityUserBaseInfo(modelBuilder);
        // Returns the serialized model bytes that the BoxStoreBuilder constructor takes.
        return modelBuilder.build();
    }

}
