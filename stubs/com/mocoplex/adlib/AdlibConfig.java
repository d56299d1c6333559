// Stand-in for the Adlib ad SDK's (com.mocoplex.adlib) AdlibConfig, which no registry serves. Binding an
// ad platform does nothing: no ad is loaded.
package com.mocoplex.adlib;

public class AdlibConfig {
    private static final AdlibConfig INSTANCE = new AdlibConfig();

    public static AdlibConfig getInstance() {
        return INSTANCE;
    }

    public void bindPlatform(String platform, String className) {
    }
}
