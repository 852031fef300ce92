/*
 * Reacts to feed card mode changes by showing or hiding buttons in the episode editor's bottom
 * layout.
 */
package renvitec.mobi.contribution.acitvity;

import android.view.View;

import app.editor.FeedCardHolder;
import app.ui.text.RunnableChain;

public class ToolbarModeListener implements FeedCardHolder.FeedCardListener{

    public final ContributionEpisodeEditActivity activity;
    public final RunnableChain presenter;

    public ToolbarModeListener(ContributionEpisodeEditActivity activity, RunnableChain presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onModeChanged(FeedCardHolder.FeedCardMode mode) {
        // VOICE_AND_SEARCH shows the right-align and center-align views. AUTHOR_WORDS_AND_PK_ROOM
        // shows moreView and makes the two align views INVISIBLE, so they keep their space. Any
        // other mode leaves every visibility as it was.
        switch (mode){
            case VOICE_AND_SEARCH:
                activity.bottomLayout.alignRightView.setVisibility(View.VISIBLE);
                activity.bottomLayout.alignCenterView.setVisibility(View.VISIBLE);
                break;
            case AUTHOR_WORDS_AND_PK_ROOM:
                activity.bottomLayout.moreView.setVisibility(View.VISIBLE);
                activity.bottomLayout.alignCenterView.setVisibility(View.INVISIBLE);
                activity.bottomLayout.alignRightView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

}
