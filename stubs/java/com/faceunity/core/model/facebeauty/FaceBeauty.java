// Stands in for FaceUnity's FaceBeauty settings (com.faceunity.core.model.facebeauty), not served by Maven Central;
// members keep the obfuscated names the app uses.
package com.faceunity.core.model.facebeauty;

/**
 * Beauty settings: the skin blur type (2 fine, 3 even) and whether the blur is masked to the skin.
 */
public class FaceBeauty {
    private int blurType = 2;
    private boolean enableBlurUseMask;

    /** getBlurType() */
    public int p() {
        return blurType;
    }

    /** setBlurType(type) */
    public void h0(int blurType) {
        this.blurType = blurType;
    }

    /** setEnableBlurUseMask(enable) */
    public void y0(boolean enableBlurUseMask) {
        // The value is only stored and never read here, while the library applies it.
        this.enableBlurUseMask = enableBlurUseMask;
    }
}
