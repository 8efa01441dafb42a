/*
 * Declares only the callback pair a host implements to learn whether the voice appraisal ended in
 * a submission or a cancel.
 */
package com.norviza.clubprogram.view.club.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The skill appraisal by voice. Its host is told whether a recording was submitted.
 */
public class SkillVoiceDialogFragment extends DialogFragment {

    public interface SkillVoiceListener {
        /** The recording was submitted and the appraisal is under review. */
        void onVoiceRecordSuccess();

        void onVoiceRecordCancel();
    }
}
