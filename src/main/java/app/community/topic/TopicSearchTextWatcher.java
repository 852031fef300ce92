/*
 * Runs a topic search each time the search input ends up non-empty, resetting the page to 0 first.
 * When the input is emptied while results are showing, it clears the keyword and the result list
 * and hides the results on the main thread.
 */
package app.community.topic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import handler.MainThread;
import app.util2.StringUtils2;

import mobi.renvitec.discover.topic.activity.TopicSearchActivity;

public class TopicSearchTextWatcher implements TextWatcher {

    public final TopicSearchActivity activity;

    public TopicSearchTextWatcher(TopicSearchActivity topicSearchActivity) {
        this.activity = topicSearchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils2.isNotEmpty(activity.searchInput.getText().toString())) {
            String obj = activity.searchInput.getText().toString();
            // Moves the cursor to the end. setSelection does not change the text, so this watcher
            // is not run again.
            activity.searchInput.setSelection(obj.length());
            // The page is reset before the search, so each new keyword starts from page 0.
            activity.page = 0;
            activity.searchTopic(obj);
        } else if (activity.searchResultView.getVisibility() == View.VISIBLE) {
            // Emptied input: results of the old keyword are dropped and the history and tag
            // sections show again.
            activity.currentKeyword = null;
            activity.searchResultAdapter.topicListAdapter.clear();
            // Hiding is posted to the main handler, so it runs after this callback returns.
            MainThread.mainHandler.post(() -> activity.showSearchResult(false));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
