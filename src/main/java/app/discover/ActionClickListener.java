/*
 * Handles clicks for two kinds of views, and the constructor used decides which: rows of the topic
 * list, and pictures inside comment content. Both constructors store their inputs in shared
 * generic fields plus a type code, and onClick casts those fields back according to that code. For
 * topic rows the stored index is the row's view type from TopicListAdapter, and the clicked view's
 * tag must be the TopicItem bound to that row.
 */
package app.discover;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.toon.novel.ease.R;

import java.util.List;
import java.util.Objects;

import mobi.renvitec.widget.layout.comments.sub.CommentContentInfo;
import app.fiction.model.DraftImage;
import app.image.ImagePreview;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.topic4.TopicSelectionViewModel;
import app.feed.model.TopicListResponse.TopicItem;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 for a topic-list row and 1 for a comment picture; it decides how target, extra and index
     * are cast back in onClick.
     */
    public final int type;
    public final Object target;
    public final Object extra;
    public final int index;

    /**
     * TopicListAdapter.onCreateViewHolder calls this and passes the view type (3, 4 or 5) as i,
     * not the adapter position.
     */
    public ActionClickListener(TopicListAdapter topicListAdapter, int i, Context context) {
        this.type = 0;
        this.target = topicListAdapter;
        this.index = i;
        this.extra = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TopicListAdapter topicListAdapter = (TopicListAdapter) this.target;
                int i = this.index;
                Context context = (Context) this.extra;
                Objects.requireNonNull(topicListAdapter);
                // A row whose tag is not a TopicItem, such as one not yet bound, does nothing.
                if (view.getTag() instanceof TopicItem) {
                    // View type 3 (status 1) selects the topic, type 5 (status 0) does nothing,
                    // and any other type asks for confirmation before the topic is submitted.
                    if (i != 3) {
                        if (i != 5) {
                            TopicItem topic = (TopicItem) view.getTag();
                            // The dialog's positive button hands the topic to SubmitTopicListener,
                            // which posts it to the server.
                            BaseDialogBuilder topicBuilder = new InfoDialog.InfoDialogBuilder(context);
                            topicBuilder.title = context.getString(R.string.beh);
                            topicBuilder.message = context.getString(R.string.bd4);
                            topicBuilder.negativeText = context.getString(R.string.apj);
                            topicBuilder.positiveText = context.getString(R.string.mx);
                            topicBuilder.positiveListener = new SubmitTopicListener(topicListAdapter, context, topic);
                            new InfoDialog(topicBuilder).show();
                            return;
                        }
                        return;
                    }
                    // The view's context must be a FragmentActivity or the cast throws; the view
                    // model is shared across that activity.
                    new ViewModelProvider((FragmentActivity) view.getContext()).get(TopicSelectionViewModel.class).selectTopic((TopicItem) view.getTag());
                    return;
                }
                return;
            default:
                LinearLayout commentContentInfo = (CommentContentInfo) this.target;
                List list = (List) this.extra;
                int i2 = this.index;
                // Type 1 opens the list starting at the stored index. The list holds the pictures'
                // urls, shown in the app's picture preview.
                java.util.ArrayList<DraftImage> images = new java.util.ArrayList<>();
                // Each list element must be a String url, since any other type throws at the cast.
                for (Object url : list) {
                    DraftImage image = new DraftImage();
                    image.imageUrl = (String) url;
                    images.add(image);
                }
                ImagePreview.show(commentContentInfo.getContext(), images, true, i2, null);
                return;
        }
    }

    public ActionClickListener(CommentContentInfo commentContentInfo, List list, int i) {
        this.type = 1;
        this.target = commentContentInfo;
        this.extra = list;
        this.index = i;
    }
}
