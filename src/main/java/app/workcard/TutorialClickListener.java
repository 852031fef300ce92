/*
 * Steps through a tutorial overlay on each click. If the first view is visible it is swapped for
 * the second; if the second is visible it is swapped for the third. Otherwise the fourth view is
 * hidden and the RECORD_TUTORIAL preference is set to false.
 */
package app.workcard;

import android.view.View;

import app.error.ArgsMessage;
import app.util2.PrefsUtil;

import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;

public final class TutorialClickListener implements View.OnClickListener {
    public final AudioSimpleToolActivity activity;
    public final View tutorialView2;
    public final View tutorialView3;
    public final View tutorialView1;
    public final View tutorialView4;

    public TutorialClickListener(AudioSimpleToolActivity activity, View tutorialView1, View tutorialView2, View tutorialView3, View tutorialView4) {
        this.activity = activity;
        this.tutorialView1 = tutorialView1;
        this.tutorialView2 = tutorialView2;
        this.tutorialView3 = tutorialView3;
        this.tutorialView4 = tutorialView4;
    }

    @Override
    public final void onClick(View view) {
        this.advanceTutorial(tutorialView1, tutorialView2, tutorialView3, tutorialView4, view);
    }

    private void advanceTutorial(View view1, View view2, View view3, View view4, View v) {
        AudioSimpleToolActivity page = activity;
        // Visibility is the only state kept, so the current step is read from which view is
        // showing; the clicked view itself is not consulted.
        if (view1.getVisibility() == View.VISIBLE) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);

        } else if (view2.getVisibility() == View.VISIBLE) {
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        } else {
            view4.setVisibility(View.GONE);
            new ArgsMessage(new Object[]{page});
            PrefsUtil.putBoolean("RECORD_TUTORIAL", false);
        }
    }
}
