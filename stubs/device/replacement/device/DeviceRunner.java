/*
 * Part of the host stand-in written for this project (not a library): the phone that the app runs on
 * is Robolectric, and its backend is the replacement server of stubs/server.
 */
package replacement.device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import replacement.server.ReplacementServer;

/**
 * Runs a test as the app on a phone: before any application is created it starts the replacement
 * server and points the app at it (system properties {@code api.url} and {@code update.url}) and the
 * object-storage stand-in at the folder the server serves uploads from ({@code oss.dir}).
 * The sandbox does not load package {@code replacement.server} itself, so one server serves the JVM.
 */
public class DeviceRunner extends RobolectricTestRunner {

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ReplacementServer server = ReplacementServer.start();
        System.setProperty("api.url", server.baseApiUrl());
        System.setProperty("update.url", server.rootUrl() + "update");
        System.setProperty("oss.dir", server.objectDir());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("replacement.server")
                .build();
    }
}
