// Stands in for Agora RTC's EglBase (io.agora.base.internal.video), not served by Maven Central.
package io.agora.base.internal.video;

/**
 * An EGL environment; its context is shared with the threads that draw textures.
 */
public interface EglBase {
    interface Context {
    }

    Context getEglBaseContext();
}
