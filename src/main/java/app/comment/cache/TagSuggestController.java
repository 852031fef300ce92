/*
 * Drives the tag suggestion strip under a comment box. bind builds the adapter and its click
 * handler, lays the list out horizontally and, unless told the list is empty, asks a shared
 * TopicCommentCache for suggestions, with the reply handed to an ActionCallback. showResults fills
 * the adapter, sets hasData for updateVisibility, preselects the first tag when limit is above
 * zero and installs the delete-key listener. selectedTag is shared state: the click handler swaps
 * it, the key listener clears it and findTagId reads it. bind must run before showResults, which
 * uses the adapter.
 */
package app.comment.cache;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.ui.ActionCallback;
import app.callback4.ResultCallback;
import app.comment3.CommentListResult;
import app.model4.TopicTag;
import comment.list.ChapterTagAdapter;
import app.buffer.CollectionUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager;
import mobi.renvitec.widget.edittext.LabelEditText;

public class TagSuggestController {
    /**
     * Starts as an empty TopicTag rather than null, so calls on it need no null check.
     */
    public TopicTag selectedTag = new TopicTag();
    public TopicCommentCache loader;
    public ChapterTagAdapter adapter;
    /**
     * This field is not assigned in bind. The bind parameter of the same name only sets the
     * adapter's colorMode, while this field goes to the loader and to the delete-key rules.
     */
    public int limit;
    public boolean hasData;


    public void bind(boolean bBid, RecyclerView recyclerView, EditText editText, int contentId, int episodeId, int limit, boolean isEmpty) {
        adapter = new ChapterTagAdapter();
        adapter.colorMode = limit;
        adapter.selectListener = new ResultCallback<TopicTag>() {
            @Override
            public void onResult(TopicTag tag) {
                tag.formatTag();
                Editable editable = editText.getText();
                if (editable == null) {
                    selectedTag = tag;
                    if (editText instanceof LabelEditText) {
                        ((LabelEditText) editText).insertLabel(tag.formatTag());
                    }
                } else if (TextUtils.isEmpty(editable.toString())) {
                    selectedTag = tag;
                    if (editText instanceof LabelEditText) {
                        ((LabelEditText) editText).insertLabel(tag.formatTag());
                    }
                } else {
                    // With text present but no tag chosen yet, the new tag is inserted and is then
                    // recorded as selected further down.
                    if (TextUtils.isEmpty(selectedTag.formatTag())) {
                        if (editText instanceof LabelEditText) {
                            ((LabelEditText) editText).insertLabel(tag.formatTag());
                        }
                    } else {
                        String aim = selectedTag.formatTag();
                        String replacement = tag.formatTag();
                        String editable1 = editText.getText().toString();
                        if (TextUtils.isEmpty(editable1)) {
                            if (editText instanceof LabelEditText) {
                                ((LabelEditText) editText).insertLabel(replacement);
                            }
                        } else {
                            // Replace every occurrence of the previous tag with the new one
                            Objects.requireNonNull(aim, "target == null");
                            Objects.requireNonNull(replacement, "replacement == null");
                            // Example: text "#a# x #a#" with old tag "#a#" and new tag "#b#"
                            // becomes "#b# x #b#". If the old tag is absent, the builder stays
                            // null and the text is unchanged.
                            int length = editable1.length();
                            int start = 0;
                            if (!aim.isEmpty()) {
                                StringBuilder builder = null;
                                while (true) {
                                    int found = editable1.indexOf(aim, start);
                                    if (found == -1) {
                                        if (builder != null) {
                                            editable1 = builder.append(editable1, start, length).toString();
                                        }
                                        break;
                                    }
                                    if (builder == null) {
                                        builder = new StringBuilder(length);
                                    }
                                    builder.append(editable1, start, found);
                                    builder.append(replacement);
                                    // Scanning resumes after the match, so an inserted replacement
                                    // is never scanned again.
                                    start = aim.length() + found;
                                }
                            } else {
                                // For an empty target, the replacement goes before, between and
                                // after every character: "ab" with "#x#" gives "#x#a#x#b#x#".
                                StringBuilder builder = new StringBuilder((length + 2) * replacement.length() + length);
                                builder.append(replacement);
                                for (; start < length; start++) {
                                    builder.append(editable1.charAt(start));
                                    builder.append(replacement);
                                }
                                editable1 = builder.toString();
                            }
                            // The rebuilt string is set as plain text, so markup characters in the
                            // comment are shown literally.
                            editText.setText(editable1);
                            if (editText instanceof LabelEditText) {
                                ((LabelEditText) editText).labelText = replacement;
                            }
                        }

                    }
                    selectedTag = tag;
                }
            }
        };
        new ArrayList<>();
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        if (!isEmpty && adapter != null) {
            // The loader is kept across binds. When it is unset, the shared instance is taken from
            // a weak reference, and if that was cleared, a new cache is made and published for
            // later binds.
            if (loader == null) {
                // Shared cache, kept only as long as it is referenced
                WeakReference<TopicCommentCache> ref = TopicCommentCache.Companion.getInstance();
                TopicCommentCache topicCommentCache = ref != null ? ref.get() : null;
                if (topicCommentCache == null) {
                    topicCommentCache = new TopicCommentCache();
                    TopicCommentCache.Companion.setInstance(new WeakReference<>(topicCommentCache));
                }
                loader = topicCommentCache;
            }
            // Every bind requests the suggestions, since the adapter above is new and empty.
            loader.loadTopicComments(bBid, contentId, episodeId, this.limit, (app.util2.ApiRequests.ResponseListener) new ActionCallback(this, editText, 1));
        }
    }

    public int findTagId(String tContText) {
        // Returns 0 when the text is empty or no longer contains the selected tag, so a tag
        // removed by editing is not reported.
        if (!TextUtils.isEmpty(tContText) && tContText.contains(selectedTag.formatTag())) {
            return selectedTag.id;
        }
        return 0;
    }

    public void updateVisibility(View view) {
        // Reflects only the last showResults call; before any call hasData is false and the view
        // is hidden.
        if (hasData) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void showResults(EditText editText, CommentListResult entity) {
        // A null result or an empty list resets the adapter to a new empty list, so old
        // suggestions are not left on screen.
        if (entity == null || !CollectionUtils2.isNotEmpty(entity.data)) {
            hasData = false;
            adapter.items = new ArrayList<>();
            adapter.notifyDataSetChanged();
        } else {
            this.hasData = true;
            adapter.items = entity.data;
            adapter.notifyDataSetChanged();
            if (this.limit > 0) {
                // With a positive limit, the first suggestion becomes the selected tag, which the
                // delete-key listener then protects.
                selectedTag = entity.data.get(0);
            }

            // The key listener is installed only when there are suggestions.
            editText.setOnKeyListener(new TagDeleteKeyListener(this, editText));
        }
    }
}
