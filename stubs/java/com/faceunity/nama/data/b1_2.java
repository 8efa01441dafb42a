// Stands in for FaceUnity nama's FaceBeautyDataFactory (obfuscated com.faceunity.nama.data.b1_2), not served by Maven Central.
package com.faceunity.nama.data;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class b1_2 {
    /** The beauty settings the panel edits. */
    public static FaceBeauty g = new FaceBeauty();
}
