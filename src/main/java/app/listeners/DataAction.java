/*
 * A Function0 whose invoke runs one of several fixed actions on the stored target, picked by the
 * type code given at construction. Some codes change UI state: showing a work page's header, or
 * reassigning character positions in a BeldaVik chat list. Others only build log text from a
 * string, an IOException or an Intent.
 */
package app.listeners;

import android.content.Intent;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import belnotra.BasePageActivity;
import app.comments.adapter.BeldaVikAdapter;
import app.comic.model.ChatMessage;
import app.diagnostics2.MemoryLevel;
import app.util2.ActivityTracker;
import download5.DownloadManager2;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

public final class DataAction implements kotlin.jvm.functions.Function0 {
    public final Object target;
    public final int type;

    public DataAction(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Type 2 has no case of its own, so it falls into default with every other unlisted code,
        // and its target must then be an Intent.
        switch (this.type) {
            case 0:
                ContributionWorkDetailActivity contributionWorkDetailActivity = (ContributionWorkDetailActivity) this.target;
                // 0 is View.VISIBLE.
                contributionWorkDetailActivity.headerContainer.setVisibility(0);
                // Its taps go to the page's onViewClicked, which handles R.id.f4 (actionContainer).
                contributionWorkDetailActivity.actionContainer.setOnClickListener(contributionWorkDetailActivity::onViewClicked);
                return null;
            case 1:
                String str = (String) this.target;
                ExecutorService executorService = DownloadManager2.executor;
                return "contains SdCard :" + str;
            case 3:
                IOException exception = (IOException) this.target;
                return String.valueOf(exception); // the log line is the exception itself
            case 4:
                BeldaVikAdapter beldaVikAdapter = (BeldaVikAdapter) this.target;
                ChatMessage chatMessage = beldaVikAdapter.items.get(beldaVikAdapter.selectedPosition);
                // Runs only when the selected message's characterType is not 1. Every message from
                // the same character gets position 1, other messages of type 1 get position 2, and
                // the rest keep theirs; e.g. with character 7 selected, its messages become 1 and
                // other type-1 messages become 2.
                if (chatMessage.characterType != 1) {
                    for (ChatMessage item : beldaVikAdapter.items) {
                        if (item.characterId == chatMessage.characterId) {
                            item.characterPosition = 1;
                        } else if (item.characterType == 1) {
                            item.characterPosition = 2;
                        }
                    }
                    // listener is used without a null check here, so it must be set before type 4
                    // runs; -1 is passed as the position, and the whole list is redrawn because
                    // any row may have changed.
                    beldaVikAdapter.listener.onItemRemoved(-1);
                    beldaVikAdapter.notifyDataSetChanged();
                }
                return null;
            default:
                Intent intent = (Intent) this.target;
                boolean firstPageShown = BasePageActivity.isFirstPageShown;
                // Builds a line of the form "<current page name> -> <intent>".
                return ActivityTracker.getInstance().getCurrentPageName() + " -> " + intent;
        }
    }
}
