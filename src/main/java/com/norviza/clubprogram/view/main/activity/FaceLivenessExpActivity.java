/*
 * Sets RESULT_CANCELED and finishes inside onCreate, before any layout is set. The screen never
 * shows, and the caller's onActivityResult gets the cancel with no data.
 */
package com.norviza.clubprogram.view.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The liveness check (blink and turn the head before the camera) that proves a real person before
 * a face card is changed. It runs on a face SDK that is not part of this build, so the check
 * cannot be made here: the screen ends at once without a result (RESULT_CANCELED), and the caller
 * keeps its current card.
 */
public class FaceLivenessExpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
