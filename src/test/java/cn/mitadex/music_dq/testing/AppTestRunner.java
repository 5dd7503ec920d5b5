/*
 * A Robolectric runner that changes only how the sandbox class loader is built, so org.apache.http
 * classes come from the test classpath.
 */
package cn.mitadex.music_dq.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all 15 still holds some org.apache.http classes, which the sandbox would prefer to
 * httpcore/httpclient 4.x. Every test class uses this runner, so the sandbox it shares keeps the setting.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starting from the default configuration for the method keeps every other setting; only
        // packages under org.apache.http. are left out of the sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
