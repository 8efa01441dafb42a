package com.norviza.clubprogram.entiy.summon;

public class VideoOrderBean {
}
