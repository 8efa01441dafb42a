// Stands in for Agora RTC's EglBaseProvider (io.agora.rtc2.gl), not served by Maven Central.
package io.agora.rtc2.gl;

import io.agora.base.internal.video.EglBase;

/**
 * Holds the engine's root EGL environment. There is no GL here: its context is a plain token.
 */
public class EglBaseProvider {
    private static final EglBaseProvider INSTANCE = new EglBaseProvider();

    private final EglBase.Context rootContext = new EglBase.Context() {
    };
    private final EglBase rootEglBase = new EglBase() {
        @Override
        public Context getEglBaseContext() {
            return rootContext;
        }
    };

    public static EglBaseProvider instance() {
        return INSTANCE;
    }

    public EglBase getRootEglBase() {
        return rootEglBase;
    }
}
