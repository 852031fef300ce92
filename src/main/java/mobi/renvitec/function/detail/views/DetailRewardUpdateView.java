/*
 * A linear layout that fills a ladder reward's progress bar and head image from the reward's rate
 * and image URL.
 */
package mobi.renvitec.function.detail.views;

import rewardmodel.LadderRewardResponse;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

public class DetailRewardUpdateView extends LinearLayout {
    protected DetailRewardUpdateView() {
        super(null);
    }

    public void setLadderRewardItemModel(LadderRewardResponse.RewardData.LadderReward ladderReward) {
        ProgressBar proBar = findViewById(R.id.bpf);
        SimpleDraweeView head = findViewById(R.id.aq1);
        // rate is scaled by 100 and truncated, so a rate of 0.456 sets the progress to 45.
        proBar.setProgress((int) (ladderReward.rate * 100));
        head.setImageURI(ladderReward.imageUrl);
        ViewGroup descContainer = findViewById(R.id.ya);
        throw null;
    }

}
