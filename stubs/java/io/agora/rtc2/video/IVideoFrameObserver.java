// Stands in for Agora RTC's IVideoFrameObserver (io.agora.rtc2.video), not served by Maven Central.
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

/**
 * Sees the video frames as they pass through the engine; a capture observer may change them.
 */
public interface IVideoFrameObserver {

    int PROCESS_MODE_READ_ONLY = 0;
    int PROCESS_MODE_READ_WRITE = 1;

    int VIDEO_PIXEL_DEFAULT = 0;

    int POSITION_POST_CAPTURER = 1;
    int POSITION_PRE_RENDERER = 2;
    int POSITION_PRE_ENCODER = 4;

    boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    int getVideoFrameProcessMode();

    int getVideoFormatPreference();

    boolean getRotationApplied();

    boolean getMirrorApplied();

    int getObservedFramePosition();
}
