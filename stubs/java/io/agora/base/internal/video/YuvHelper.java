// Stands in for Agora RTC's YuvHelper (io.agora.base.internal.video), not served by Maven Central.
package io.agora.base.internal.video;

import java.nio.ByteBuffer;

public class YuvHelper {

    /**
     * Converts I420 planes to NV12: the Y plane, then U and V interleaved at half size in both
     * directions. dst is written from its start.
     */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
                                  ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        int pos = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(pos++, srcY.get(row * srcStrideY + col));
            }
        }
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                dst.put(pos++, srcU.get(row * srcStrideU + col));
                dst.put(pos++, srcV.get(row * srcStrideV + col));
            }
        }
    }
}
