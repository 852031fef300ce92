/*
 * One click listener covering two cases, picked by type: type 0 opens a content detail link for a
 * SeriesDetailHolder, and any other type opens an image gallery from a ReaderCommentAdapter.
 * target and value are read as the holder and content id in the first case, and as the adapter and
 * clicked position in the second.
 */
package app.novel.response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.toon.novel.ease.R;

import app.nav.Router;

import app.util2.AppContext;

import java.util.List;

import app.comments.adapter.ReaderCommentAdapter;

import app.comic.model.ChatMessage;

import contribution.editor.ImageGalleryIntents;

public final class ContentClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int value;

    public ContentClickListener(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SeriesDetailHolder holder = (SeriesDetailHolder) this.target;
                int contentId = this.value;
                Router.openUrl(holder.rootView.getContext(), "novelease://" + AppContext.INSTANCE.getString3(R.string.bhm) + "?content_id=" + contentId);
                return;
            default:
                ReaderCommentAdapter adapter = (ReaderCommentAdapter) this.target;
                int position = this.value;
                // Without a reply helper the click does nothing.
                if (adapter.getReplyHelper() != null) {
                    Context context = view.getContext();
                    int episodeContentId = adapter.getReplyHelper().contentId;
                    int episodeId = adapter.getReplyHelper().episodeId;
                    List<ChatMessage> list = adapter.getReplyHelper().chatMessages;
                    // The intent gets the clicked position, the helper's content and episode ids,
                    // the adapter's data and the helper's messages; it is started for a result
                    // with request code 100, which needs the view's context to be an Activity.
                    Intent galleryIntent = ImageGalleryIntents.createGalleryIntent(context, position, episodeContentId, episodeId, adapter.getDataList(), list);
                    ((Activity) context).startActivityForResult(galleryIntent, 100);
                    return;
                }
                return;
        }
    }
}
