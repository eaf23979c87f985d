/*
 * Robolectric calls onSetupApplicationState during each test's environment setup, before the
 * Application exists, which is earlier than any test's own setup method could run.
 */
package com.jalverex.picture;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part: Robolectric gives the app no native-library folder, so Fresco's SoLoader is put
 * in test mode before the Application is created.
 */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
