/*
 * Shows the comments gathered under one topic label and lets the user post a new comment to it.
 * onCreate reads three numbers from the end of the Intent's data path and wires the views of
 * layout bp. It points the inherited comment input at /api/comments/create with those numbers as
 * extra params, then starts the TopicDetailAdapter's controller loading. When yOffset is positive,
 * it also fetches /api/comments/topic as a CommentListResult, handled through DispatchCallback.
 * Pull-to-refresh and load-more both resubscribe to the adapter's controller; on success they stop
 * the spinner, and on an error LabelRefreshConsumer stops it.
 */
package mobi.renvitec.discover.label;

import app.contribution3.ToastResultHandler;
import app.click.DoubleClickGuard;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comment.CommentInputActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import app.statusbar.BaseUtils;
import app.appbar.AppBarOffsetListener;
import app.appbar.TopicDetailAdapter;
import app.comment3.CommentListResult;
import app.model4.TopicTag;
import app.nav.PageInfoHolder;
import app.theme.ThemeManager;

import app.util2.ApiRequests;
import app.util2.KeyboardUtils;
import app.util2.ScreenUtils;

import app.contribution3.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.contribution4.DispatchCallback;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.view.NTUserHeaderView;

import app.audio.mix.LabelRefreshConsumer;

/**
 * CommentLabelHomeActivity类
 */
public class CommentLabelHomeActivity extends CommentInputActivity implements SwipeRefreshPlus.OnRefreshListener {
    public SwipeRefreshPlus refreshLayout;
    public SimpleDraweeView coverView;
    public TextView titleView5;
    public TextView subtitleView;
    public RecyclerView commentList;
    public TextView emptyText;
    public RecyclerView relatedList;
    public TextView nicknameText;
    public NTUserHeaderView userHeader1;
    public NTUserHeaderView userHeader2;
    public NTUserHeaderView userHeader3;
    public NTUserHeaderView userHeader4;
    public NTUserHeaderView userHeader5;
    public ConstraintLayout headerLayout;
    public View emptyView;
    public View contentLayout;
    public View headerDivider;
    public View placeholderView;
    public AppBarLayout appBar;

    public TopicDetailAdapter commentAdapter;

    public int topicId;
    public int statusBarHeight;
    public TopicTag topicInfo;

    /**
     * Matches three slash-separated digit groups at the end of a path, with an optional trailing
     * slash; for example, "/x/12/34/56/" gives group 1 = 12, group 2 = 34 and group 3 = 56.
     */
    public static final Pattern PATH_PATTERN = Pattern.compile("/(\\d+)/(\\d+)/(\\d+)/?$");

    public CommentLabelHomeActivity() {
        new ArrayList<>();
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // An Intent without a data URI throws a NullPointerException here.
            String path = getIntent().getData().getPath();
            Matcher matcher = PATH_PATTERN.matcher(path);
            // find is used, so only the tail of the path has to fit the pattern; if nothing
            // matches, the three fields keep their earlier values, and topicId stays 0.
            if (matcher.find()) {
                xOffset = Integer.parseInt(matcher.group(1));
                yOffset = Integer.parseInt(matcher.group(2));
                // Integer.parseInt throws NumberFormatException for a digit run longer than an int
                // can hold.
                topicId = Integer.parseInt(matcher.group(3));
            }
        }

        // The content view has to be set before the findViewById calls below, which would
        // otherwise return null.
        setContentView(R.layout.bp);

        BaseUtils.setStatusBarColor(this, 0, null);

        coverView = findViewById(R.id.m9);
        titleView5 = findViewById(R.id.titleTextView);
        subtitleView = findViewById(R.id.wp);

        headerLayout = findViewById(R.id.cdi);
        headerDivider = findViewById(R.id.c95);
        commentList = findViewById(R.id.d3r);
        emptyText = findViewById(R.id.a5e);
        contentLayout = findViewById(R.id.bg1);
        appBar = findViewById(R.id.fa);
        placeholderView = findViewById(R.id.azi);

        nicknameText = findViewById(R.id.azm);
        userHeader1 = findViewById(R.id.aq2);
        userHeader2 = findViewById(R.id.aq4);
        userHeader3 = findViewById(R.id.aq6);
        userHeader4 = findViewById(R.id.aq8);
        userHeader5 = findViewById(R.id.aq9);

        relatedList = findViewById(R.id.azj);

        refreshLayout = findViewById(R.id.b2z);refreshLayout.setScrollMode(2);
        refreshLayout.setOnRefreshListener(this);

        initViews(null);
        initMentionHelper(topicId);

        // Each posted comment carries the three path numbers as strings; when the path did not
        // match, topic_id is sent as "0".
        apiPath = "/api/comments/create";
        putExtraParam("content_id", String.valueOf(xOffset));
        putExtraParam("episode_id", String.valueOf(yOffset));
        putExtraParam("topic_id", String.valueOf(topicId));

        if (mentionList != null) {
            mentionList.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(v -> {
            if (!DoubleClickGuard.isDoubleClick()) {
                submitComment(new ToastResultHandler(this, 1));
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));
        statusBarHeight = ScreenUtils.getStatusBarHeight();
        // Raising the header's minimum height by the status bar height keeps room for the bar; for
        // example, a 56 px minimum with a 24 px bar gives 80 px.
        headerLayout.setMinimumHeight(headerLayout.getMinimumHeight() + statusBarHeight);
        // Only when the bar height is positive, contentLayout's margins are replaced by (0,
        // height, 0, 0), which also clears any left, right or bottom margin it had.
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams contentLayoutParam = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            contentLayoutParam.setMargins(0, statusBarHeight, 0, 0);
            contentLayout.setLayoutParams(contentLayoutParam);
        }

        headerDivider.setBackgroundColor(ThemeManager.getTheme(this).dividerColor);

        // The adapter gets the same three numbers that the comment input sends.
        commentAdapter = new TopicDetailAdapter(topicId, xOffset, yOffset);
        commentList.setAdapter(commentAdapter);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        // Without an error consumer a failed first load would end the app.
        commentAdapter.getController()
                       .subscribe(() -> {}, new LabelRefreshConsumer(this, 1));

        // These are local copies: xOffset is sent as content_id and yOffset as episode_id.
        int contentId = xOffset;
        int commentId = yOffset;
        int topicId = this.topicId;
        DispatchCallback dispatchCallback = new DispatchCallback(this, 4);
        // The topic request runs only for a positive yOffset, and topic_id is added only when
        // positive; for example, /12/0/56 skips the request, while /12/34/0 sends content_id 12
        // and episode_id 34 without topic_id.
        if (commentId > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content_id", String.valueOf(contentId));
            params.put("episode_id", String.valueOf(commentId));
            if (topicId > 0) {
                params.put("topic_id", String.valueOf(topicId));
            }
            ResponseCallback callback = new ResponseCallback(dispatchCallback, 2);
            ApiRequests.getJson("/api/comments/topic", params, callback, CommentListResult.class);
        }
        refreshLayout.setRefresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "标签评论聚合页";
        pageInfo.putParam("content_id", xOffset);
        pageInfo.putParam("episode_id", yOffset);
        // topicId is reported under label_id here, while the requests above send it as topic_id.
        pageInfo.putParam("label_id", topicId);
        return pageInfo;
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }

    @Override
    public boolean isMentionEnabled() {
        return false;
    }

    @Override
    public boolean supportsEmojiPanel() {
        return false;
    }

    /**
     * Overrides the parent's refreshLayout hook so that it only recomputes the keyboard height;
     * the refreshLayout field is not touched.
     */
    @Override
    public void refreshLayout() {
        KeyboardUtils.computeKeyboardHeight(CommentLabelHomeActivity.this);
    }

    @Override
    public View getLayoutRootView() {
        return findViewById(R.id.bv9);
    }

    @Override
    public View getInputRoot() {
        // The view is looked up once and then cached, so every later call returns the same view.
        if (emptyView == null) {
            emptyView = findViewById(R.id.a_c);
        }
        return emptyView;
    }

    /**
     * A pull reloads the comments, as loading more does.
     */
    @Override
    public void onRefresh() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // commentAdapter is null until onCreate builds it, so a refresh that arrives earlier does
        // nothing.
        if(commentAdapter != null){
            // The spinner stops when the page is in; LabelRefreshConsumer stops it on an error.
            commentAdapter.getController()
                           .subscribe(() -> refreshLayout.setRefresh(false), new LabelRefreshConsumer(this, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mentionList is hidden again on every resume, in line with isMentionEnabled returning
        // false.
        if (mentionList != null) {
            mentionList.setVisibility(View.GONE);
        }

        BaseUtils.setStatusBarColor(this, 0, null);
    }

    public void stopRefreshing() {
        refreshLayout.setRefresh(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
