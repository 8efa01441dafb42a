// Stands in for FaceUnity's FUAIKit (obfuscated com.faceunity.core.faceunity.a_2), not served by Maven Central.
package com.faceunity.core.faceunity;

/**
 * Face tracking. There is no tracking engine here, so no face is ever found.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** getInstance() */
    public static a_2 g() {
        return INSTANCE;
    }

    /** getFaceProcessorGetConfidenceScore(faceIndex): how sure the tracker is that the face is there, 0 to 1. */
    public float f(int faceIndex) {
        return 0f;
    }
}
