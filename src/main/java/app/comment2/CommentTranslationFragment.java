/*
 * Shows the comments on one translated word and lets the user post a new one. The host sets
 * contentId, episodeId, translationId and wordIndex before the view is created, because
 * onCreateView copies them into a WordCommentAdapter (contentId becomes its workId) and the send
 * button reads them again for the post. The adapter reports back through the LoadListener methods,
 * and only a successful load writes the word pair into the list header. The send button posts to
 * writeComment with a SubmitCommentCallback, and the submitting flag blocks repeat posts until
 * that callback clears it. A pull-down on the refresh layout or a tap on the word text removes the
 * fragment.
 */
package app.comment2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.toon.novel.ease.R;

import app.comment.BaseFragment;
import app.theme.ThemeManager;
import app.util2.ApiRequests;
import app.util2.FontManager;

import java.util.HashMap;

import mobi.renvitec.widget.adapter.BaseListAdapter;

public class CommentTranslationFragment extends BaseFragment implements BaseListAdapter.LoadListener {
    public int contentId;
    public int episodeId;
    public int translationId;
    public int wordIndex;
    public WordCommentAdapter adapter;
    public ListView commentList;
    public View headerView;
    public View rootView;
    public EditText commentInput;
    public TextView wordTextView;

    /**
     * True from a send tap until SubmitCommentCallback receives the reply; while it is true,
     * further send taps are ignored.
     */
    public boolean submitting;


    // Run once at the end of onCreateView; no base class declares it.
    public void applyTheme() {
        // Reads headerView and wordTextView, so it only works after onCreateView has inflated the
        // header and found the word view; the l3 drawable is used in dark mode and ky otherwise.
        headerView.findViewById(R.id.amm).setBackground(ThemeManager.isDarkMode()
                ? getContext().getResources().getDrawable(R.drawable.l3)
                : getContext().getResources().getDrawable(R.drawable.ky));
        wordTextView.setTextColor(ThemeManager.getTheme(getContext()).textColor);
    }

    @Override
    public void onLoadSucceeded(BaseListAdapter baseListAdapter) {
        // Builds "Origin:  <originText>\n\nTranslated:  <translatedText>". Both strings are set
        // by each page load, so they reflect the latest page response.
        TextView textView = (TextView) headerView.findViewById(R.id.cf7);
        textView.setText(new StringBuilder("Origin:  ").append(this.adapter.originText)
                .append("\n\nTranslated:  ").append(this.adapter.translatedText).toString());
    }

    /**
     * Removes this fragment from the fragment manager that holds it.
     */
    public void close() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw; the removal can then be lost if that saved state is
        // restored.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onLoadStarted(BaseListAdapter baseListAdapter) {

    }

    @Override
    public void onLoadFailed(BaseListAdapter baseListAdapter) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Typeface typeface = FontManager.getIconFont(getContext());

        this.rootView = layoutInflater.inflate(R.layout.uj, viewGroup, false);
        this.commentList = (ListView) rootView.findViewById(R.id.b6e);

        Context context = getContext();
        WordCommentAdapter wordCommentAdapter = new WordCommentAdapter(context);
        // Ids must reach the adapter before any load, because fetchNextPage returns early when
        // translationId is 0 or less.
        wordCommentAdapter.translationId = this.translationId;
        wordCommentAdapter.wordIndex = this.wordIndex;
        this.adapter = wordCommentAdapter;
        this.adapter.loadListener = this;
        this.commentList.setAdapter(this.adapter);
        // A positive workId is needed for fetchNextPage to send translation_id.
        this.adapter.workId = this.contentId;
        this.adapter.hasMore = true;
        this.adapter.reset();
        this.adapter.notifyDataSetChanged();
        this.adapter.hasMore = true;
        this.adapter.reset();
        this.adapter.notifyDataSetChanged();
        this.headerView = layoutInflater.inflate(R.layout.uk, viewGroup, false);
        this.commentList.addHeaderView(this.headerView);

        RefreshLayout v7RefreshLayout = (RefreshLayout) rootView.findViewById(R.id.bsj);
        v7RefreshLayout.setEnableAutoLoadMore(true);
        // A header only one unit high, together with the onRefresh below, turns the pull-down
        // gesture into a dismiss: it closes the fragment instead of reloading the list.
        v7RefreshLayout.setHeaderHeight(1.0F);
        v7RefreshLayout.setEnableNestedScroll(false);
        v7RefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                close();
            }
        });
        v7RefreshLayout.setFooterHeight(100.0F);

        this.wordTextView = (TextView) this.headerView.findViewById(R.id.v6);
        this.wordTextView.setTypeface(typeface);
        this.wordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentTranslationFragment.this.close();
            }
        });

        this.commentInput = (EditText) this.rootView.findViewById(R.id.wf);
        this.rootView.findViewById(R.id.c1r).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the tap while an earlier post is still waiting for its reply.
                if (CommentTranslationFragment.this.submitting) {
                    return;
                }

                CommentTranslationFragment.this.submitting = true;

                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("content_id", String.valueOf(CommentTranslationFragment.this.contentId));
                paramsMap.put("episode_id", String.valueOf(CommentTranslationFragment.this.episodeId));
                paramsMap.put("translation_id", String.valueOf(CommentTranslationFragment.this.translationId));
                paramsMap.put("word_index", String.valueOf(CommentTranslationFragment.this.wordIndex));
                // The text is sent exactly as typed; nothing here rejects an empty comment.
                paramsMap.put("comment", CommentTranslationFragment.this.commentInput.getText().toString());
                // The activity is passed as the callback's context for its toasts and string
                // lookups; the callback clears submitting on every reply, success or not.
                ApiRequests.postJsonCallback("POST", "/api/ugcTranslation/writeComment", null, paramsMap, new SubmitCommentCallback(CommentTranslationFragment.this, CommentTranslationFragment.this.getActivity()));
            }
        });
        applyTheme();
        return this.rootView;
    }
}
