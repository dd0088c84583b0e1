package com.rendavio.database.entity;

import h.a.b;
import h.a.d_2;
import h.a.i.a;

import java.nio.Buffer;

/**
 * Builds the serialized schema for the three entities and registers their metadata.
 */
public class MyObjectBox {
    public static b builder() {
        // Registration order matches the order in which getModel builds the entities, with ids 1
        // to 3.
        b builder = new b(getModel());
        builder.g.add(AlarmBaseInfo_.__INSTANCE);
        builder.g.add(SportMotionRecord_.__INSTANCE);
        builder.g.add(UserBaseInfo_.__INSTANCE);
        return builder;
    }

    public static void buildEntityAlarmBaseInfo(d_2 modelBuilder) {
        d_2.a entityBuilder = modelBuilder.new a("AlarmBaseInfo");
        // The pair passed to f(8, ...) repeats the number and uid of the last property, detail,
        // given at b.b(8, ...).
        entityBuilder.e(1, 853582347178481033L);
        entityBuilder.f(8, 7346838805316245223L);
        entityBuilder.d(1);
        d_2.b b;
        b = entityBuilder.g("id", 6);
        b.b(1, 4724268671466811235L);
        b.a();
        b.f = 1;

        b = entityBuilder.g("index", 5);
        b.b(2, 4450219713739030662L);
        b.a();
        b.f = 44;
        // Only index, sportId and userID call b.c, with numbers 1, 2 and 3. getModel's e and f
        // repeat the last of these.
        b.c(1, 2626188518549174421L);

        b = entityBuilder.g("label", 5);
        b.b(3, 3622624229374729774L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("hour", 5);
        b.b(4, 4415119050488193648L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("minute", 5);
        b.b(5, 2833160225740885874L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("isOpen", 1);
        b.b(6, 6738243060167394030L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("isCurDay", 1);
        b.b(7, 4567791113702977606L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("detail", 9);
        b.b(8, 7346838805316245223L);

        entityBuilder.c();
    }

    public static void buildEntitySportMotionRecord(d_2 modelBuilder) {
        d_2.a entityBuilder = modelBuilder.new a("SportMotionRecord");
        entityBuilder.e(2, 475783894645968213L);
        // f(14, ...) repeats dateTag's b.b(14, ...), the last property.
        entityBuilder.f(14, 2200990167331252098L);
        entityBuilder.d(1);
        d_2.b b;
        b = entityBuilder.g("id", 6);
        b.b(1, 2059594945148265971L);
        b.a();
        b.f = 3;

        b = entityBuilder.g("sportId", 6);
        b.b(2, 3127627853392316797L);
        b.a();
        b.f = 42;
        b.c(2, 7191115725801166225L);

        b = entityBuilder.g("userId", 9);
        b.b(3, 6693429825270694122L);

        b = entityBuilder.g("distance", 8);
        b.b(4, 7233402948968713451L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("duration", 6);
        b.b(5, 2718048396507982205L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("pathLine", 9);
        b.b(6, 228608303601602522L);

        b = entityBuilder.g("startPoint", 9);
        b.b(7, 3884766813708414812L);

        b = entityBuilder.g("endPoint", 9);
        b.b(8, 1017810538349172233L);

        b = entityBuilder.g("mStartTime", 6);
        b.b(9, 456355968089045441L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("mEndTime", 6);
        b.b(10, 7075499903115278041L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("calorie", 8);
        b.b(11, 6795310371148916748L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("speed", 8);
        b.b(12, 5925008060081718084L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("distribution", 8);
        b.b(13, 4684588201026068156L);
        b.a();
        b.f = 2;

        b = entityBuilder.g("dateTag", 9);
        b.b(14, 2200990167331252098L);

        entityBuilder.c();
    }

    public static void buildEntityUserBaseInfo(d_2 modelBuilder) {
        d_2.a entityBuilder = modelBuilder.new a("UserBaseInfo");
        entityBuilder.e(3, 7214374508729158076L);
        // f(6, ...) repeats weight's b.b(6, ...), the last property.
        entityBuilder.f(6, 2697334607407051175L);
        entityBuilder.d(1);
        d_2.b b;
        b = entityBuilder.g("id", 6);
        b.b(1, 2673144797041717493L);
        b.a();
        b.f = 1;

        b = entityBuilder.g("userID", 9);
        b.b(2, 7391569059553735482L);
        b.a();
        b.f = 2080;
        b.c(3, 5448716989196734763L);

        b = entityBuilder.g("sex", 5);
        b.b(3, 2940537819929276390L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("age", 5);
        b.b(4, 3808814335430233550L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("height", 7);
        b.b(5, 7390430939674069601L);
        b.a();
        b.f = 4;

        b = entityBuilder.g("weight", 7);
        b.b(6, 2697334607407051175L);
        b.a();
        b.f = 4;

        entityBuilder.c();
    }

    public static byte[] getModel() {
        d_2 modelBuilder = new d_2();
        // c and d repeat UserBaseInfo's e(3, ...), the last entity built. e and f repeat userID's
        // c(3, ...).
        modelBuilder.c = 3;
        modelBuilder.d = 7214374508729158076L;
        modelBuilder.e = 3;
        modelBuilder.f = 5448716989196734763L;
        modelBuilder.g_3 = 0;
        modelBuilder.h_3 = 0;
        buildEntityAlarmBaseInfo(modelBuilder);
        buildEntitySportMotionRecord(modelBuilder);
        buildEntityUserBaseInfo(modelBuilder);
        // The name string and entity vector are created before the model table opens, because
        // FlatBuffers does not allow building them inside an open table.
        int index0 = modelBuilder.a.g("default");
        int iDataBuilderVector = modelBuilder.a(modelBuilder.b_3);

        // model table: name, versions, entity vector and last ids
        g.i.b.a fbb = modelBuilder.a;
        a.a(fbb);
        fbb.d(1, index0, 0);
        fbb.b(0, (int) 2, 0);
        // slot 2 holds the long value 1
        fbb.m(8, 0);
        fbb.a_4.putLong(fbb.b_3 -= 8, 1L);
        fbb.d[2] = fbb.k();
        fbb.d(3, iDataBuilderVector, 0);
        // Each pair is written only when its first value is non-null. All three are set above, so
        // fields 4, 5 and 7 are always written.
        if (modelBuilder.c != null) fbb.f(4, g.f.a.c.b.s(modelBuilder.a, modelBuilder.c, modelBuilder.d), 0);
        if (modelBuilder.e != null) fbb.f(5, g.f.a.c.b.s(modelBuilder.a, modelBuilder.e, modelBuilder.f), 0);
        if (modelBuilder.g_3 != null) fbb.f(7, g.f.a.c.b.s(modelBuilder.a, modelBuilder.g_3, modelBuilder.h_3), 0);
        int modelOffset = modelBuilder.a.h();

        // finish the buffer with the model as root
        fbb = modelBuilder.a;
        fbb.m(fbb.c, 4);
        fbb.c(modelOffset);
        ((Buffer) fbb.a_4).position(fbb.b_3);
        // Setting g_3 is what lets the finished check below pass.
        fbb.g_3 = true;

        // copy the finished bytes out of the buffer
        g.i.b.a dataBuilder = modelBuilder.a;

        // Writes move b_3 downward, as b_3 -= 8 above shows, so the built bytes run from b_3 to
        // capacity. A capacity of 1024 with b_3 at 800 copies 224 bytes from offset 800.
        int offset = dataBuilder.b_3;
        int length = dataBuilder.a_4.capacity() - dataBuilder.b_3;
        if (!dataBuilder.g_3) throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        // The position calls go through Buffer so they bind to Buffer.position(int) rather than a
        // ByteBuffer override that older runtimes lack. With the position at offset, get() fills
        // the array up to capacity.
        byte[] copyOfRange = new byte[length];
        ((Buffer) dataBuilder.a_4).position(offset);
        dataBuilder.a_4.get(copyOfRange);

        return copyOfRange;
    }

}
