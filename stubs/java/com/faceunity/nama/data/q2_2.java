// Stands in for FaceUnity nama's beauty panel data (obfuscated com.faceunity.nama.data.q2_2), not served by Maven Central.
package com.faceunity.nama.data;

import com.faceunity.core.faceunity.c_2;

/**
 * The data a beauty panel is bound to. Making it puts the panel's settings (b1_2.g) in use.
 */
public class q2_2 {
    private final int mode;

    public q2_2(int mode) {
        this.mode = mode;
        c_2.h().setFaceBeauty(b1_2.g);
    }

    /** bindCurrentRenderer(): the renderer starting now takes the panel's settings. */
    public void a() {
        c_2.h().setFaceBeauty(b1_2.g);
    }
}
