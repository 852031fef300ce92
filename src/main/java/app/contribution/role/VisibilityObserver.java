/*
 * Applies observed changes to the edit activity, with the type chosen at construction deciding the
 * work. Type 0 takes a Boolean and shows or hides the title and toolbar together. Any other type
 * refreshes the content adapter with the requirements checker's pending matches, grouping them on
 * the task manager before running the fragment's callback task.
 */
package app.contribution.role;

import android.view.View;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import app.comic.model.GrammarCheckResult;
import app.comments.adapter.BeldaVikAdapter;
import app.comments.adapter.GroupMessagesTask;
import app.dispatch.CallbackTask;
import app.task.TaskManager;

import mobi.renvitec.module.beldavik.BeldaVikContentFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class VisibilityObserver implements Observer {
    public final int type;
    public final BeldaVikEditActivity activity;

    public VisibilityObserver(BeldaVikEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int observerType = this.type;
        if (observerType != 0) {
            BeldaVikEditActivity editActivity = this.activity;
            ArrayList list = (ArrayList) obj;
            ArrayList<GrammarCheckResult.GrammarMatch> pendingMatches = editActivity.requirementsChecker.pendingMatches;
            BeldaVikContentFragment contentFragment = editActivity.getContentFragment();
            BeldaVikAdapter beldaVikAdapter = contentFragment.contentAdapter;
            CallbackTask callbackTask = new CallbackTask(contentFragment, 7);
            // The adapter's messages are replaced before the callback runs, so the callback sees
            // the new matches or null.
            beldaVikAdapter.messages = pendingMatches;
            // With no pending matches there is nothing to group, so the callback runs at once on
            // this thread; otherwise it runs after GroupMessagesTask.
            if (pendingMatches == null) {
                callbackTask.run();
            } else {
                TaskManager.Holder.INSTANCE.submit(new GroupMessagesTask(beldaVikAdapter, callbackTask));
            }
        } else {
            BeldaVikEditActivity editActivity = this.activity;
            Boolean visible = (Boolean) obj;
            // Only TRUE shows the views; false and null both hide them with GONE.
            int visibility = Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE;
            editActivity.titleTextView.setVisibility(visibility);
            editActivity.toolbarContainer.setVisibility(visibility);
        }
    }
}
