package com.norviza.clubprogram.view.club.activity;

/**
 * The screen of a voice call: the call screen (VideoCallActivity) with a voice call's type in its
 * extras, which EaseCallKit opens for voice calls.
 */
public class VoiceCallActivity extends VideoCallActivity {
}
