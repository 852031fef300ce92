/*
 * Reacts to taps on two unrelated views, chosen by kind and fixed by which constructor built the
 * handler: expanding or collapsing an update description, or removing a topic from a post. The
 * four generic slots hold different objects per kind and are cast back in onClick in the same
 * order the constructor stored them.
 */
package app.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.toon.novel.ease.R;

import app.comment3.Comment;
import app.fiction.reader.AppUtils;
import app.model4.Topic2;
import app.topic.ui.RemoveTopicsFragment;

import mobi.renvitec.widget.textview.ThemeTextView;

public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final View itemView;

    public ItemClickHandler(ThemeTextView descriptionTv, UpdateInfo item, TextView copyrightTv, ImageView arrowIv, View itemView) {
        this.kind = 0;
        this.first = descriptionTv;
        this.second = item;
        this.third = copyrightTv;
        this.fourth = arrowIv;
        this.itemView = itemView;
    }

    public ItemClickHandler(RemoveTopicsFragment fragment, LinearLayout linearLayout, View itemView, Comment post, Topic2 topic) {
        this.kind = 1;
        this.first = fragment;
        this.second = linearLayout;
        this.itemView = itemView;
        this.third = post;
        this.fourth = topic;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TextView descriptionTv = (ThemeTextView) this.first;
                UpdateInfo item = (UpdateInfo) this.second;
                View copyrightTv = (TextView) this.third;
                ImageView arrowIv = (ImageView) this.fourth;
                View itemView = this.itemView;
                // The description's selected flag stores the expanded state, so each tap flips it
                // and the branch below follows the new value.
                descriptionTv.setSelected(!descriptionTv.isSelected());
                if (descriptionTv.isSelected()) {
                    descriptionTv.setText(item.getDescription());
                    descriptionTv.setMaxLines(Integer.MAX_VALUE);
                    copyrightTv.setVisibility(item.getCopyrightType() == 1 ? View.VISIBLE : View.GONE);
                    arrowIv.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_arrow_collapse));
                } else {
                    descriptionTv.setText(item.getDescription());
                    descriptionTv.setMaxLines(3);
                    copyrightTv.setVisibility(View.GONE);
                    arrowIv.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_arrow_expand));
                }
                return;
            }
            default: {
                RemoveTopicsFragment fragment = (RemoveTopicsFragment) this.first;
                LinearLayout linearLayout = (LinearLayout) this.second;
                View itemView = this.itemView;
                Comment post = (Comment) this.third;
                Topic2 topic = (Topic2) this.fourth;
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                // view, so this must run while the fragment's view exists.
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // Removal runs as a coroutine on a scope derived from the view lifecycle owner,
                // started in the default mode, and passes the layout, row, post and topic on to
                // the fragment.
                kotlinx.coroutines.BuildersKt.launch(AppUtils.lifecycleFlow(viewLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, continuation) -> fragment.removeTopicCoroutine(linearLayout, itemView, post, topic, continuation));
                return;
            }
        }
    }
}
