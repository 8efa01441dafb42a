package com.norviza.clubprogram.entiy.community;

public class VoiceData {
}
