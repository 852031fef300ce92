/*
 * Handles two click cases selected by kind. Kind 0 is an episode-order toggle: tapping the
 * unselected option selects the reverse view, clears the other option and tells the fragment to
 * switch order. Any other kind flips a topic's excellent status on the dialog's post through the
 * post API.
 */
package app.detail2;

import android.view.View;

import app.feed.sync.ResultCallback;
import app.model4.Topic2;
import app.post.PostApi;
import app.topic.ui.ExcellentTopicDialog;
import app.comment3.Comment;
import kotlin.jvm.functions.Function0;
import app.splitinstall.SplitUtils;

public final class PairClickListener implements View.OnClickListener {
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;

	public PairClickListener(Object first, Object second, Object third, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				final View $reverseView = (View) first;
				final View $positiveView = (View) second;
				final EpisodeListFragment this$0 = (EpisodeListFragment) third;
				SplitUtils.checkParameterNotNull($reverseView, "$reverseView");
				SplitUtils.checkParameterNotNull($positiveView, "$positiveView");
				SplitUtils.checkParameterNotNull(this$0, "this$0");
				// A tap on an already selected option does nothing, so the order is never toggled
				// twice in a row.
				if (!v.isSelected()) {
					$reverseView.setSelected(true);
					$positiveView.setSelected(false);
					this$0.toggleEpisodeOrder();
				}
				break;
			}
			default: {
				final ExcellentTopicDialog this$0 = (ExcellentTopicDialog) first;
				final Topic2 $data = (Topic2) second;
				final Function0 $refreshItemBtn = (Function0) third;
				SplitUtils.checkParameterNotNull(this$0, "this$0");
				SplitUtils.checkParameterNotNull($data, "$data");
				SplitUtils.checkParameterNotNull($refreshItemBtn, "$refreshItemBtn");
				Comment comment = this$0.getPost();
				// With no post loaded, the id -1 is sent. The action is the opposite of the
				// topic's current flag, and the result callback receives the topic, the refresh
				// function and the dialog.
				PostApi.setPostStatus(comment != null ? comment.id : -1, $data.isExcellent ?
						"cancel_excellent" : "excellent", String.valueOf($data.id), new ResultCallback($data, $refreshItemBtn, this$0, 1));
				break;
			}
		}
	}
}
