// Stands in for FaceUnity's FURenderKit (obfuscated com.faceunity.core.faceunity.c_2), not served by Maven Central.
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;

/**
 * The beauty engine's state: the beauty settings in use (none until a panel loads them).
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private FaceBeauty faceBeauty;

    /** getInstance() */
    public static c_2 h() {
        return INSTANCE;
    }

    /** getFaceBeauty(): the beauty settings in use, or null. */
    public FaceBeauty g() {
        return faceBeauty;
    }

    /** setFaceBeauty(faceBeauty) */
    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    /** release(): drops the settings in use. */
    public void m() {
        faceBeauty = null;
    }
}
