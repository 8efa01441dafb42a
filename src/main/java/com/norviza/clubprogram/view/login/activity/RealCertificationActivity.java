/*
 * Sets up the shared camera screen for the face check through three hooks: its own layout, the
 * front camera whatever the intent says, and the key the result is returned under.
 */
package com.norviza.clubprogram.view.login.activity;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.view.main.activity.CameraActivity;

/**
 * The face check: a selfie with the front camera, with the face held in the frame. A photo that
 * shows a face is returned under "faceUrl" (a local file) with RESULT_OK; one without a face ends
 * with RESULT_FACE_NOT_FOUND (999), which the callers show as "验证不通过".
 */
public class RealCertificationActivity extends CameraActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_certification;
    }

    @Override
    protected boolean useFrontCamera() {
        // This overrides the intent extra, so the face search in the parent's savePhoto always
        // runs for this screen.
        return true;
    }

    @Override
    protected String resultExtraName() {
        return "faceUrl";
    }
}
