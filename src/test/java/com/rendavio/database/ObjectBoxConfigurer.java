package com.rendavio.database;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric plugin (META-INF/services): ObjectBox's classes come from the test class path instead of
 * each Robolectric sandbox, as Robolectric does for sqlite4java. A JVM can bind ObjectBox's native
 * library to one class loader only, so a test run in a second sandbox (other @Config shadows, looper
 * or graphics mode) could otherwise not open the app's store.
 */
public class ObjectBoxConfigurer extends AndroidConfigurer {
    public ObjectBoxConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("io.objectbox.");
    }
}
