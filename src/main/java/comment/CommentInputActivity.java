/*
 * Base activity for a comment input bar that grows while the soft keyboard or emoji panel is open
 * and shrinks when they close, then posts the typed comment to a server path. Subclasses supply
 * the root views and the emoji and mention flags, and call initViews, which binds the editor, the
 * text watcher and a KeyboardPanelController. A global layout listener is added in onResume and
 * removed in onDestroy. It compares the visible window bottom between layouts to choose
 * collapseMentionPanel or expandMentionPanel. submitComment builds the body from the text,
 * mentioned users, selected topic and first sticker, and sendCommentRequest posts it.
 */
package comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.sticker.StickerRepository;
import app.sticker.StickerBoardFragment;
import app.sticker.StickerAdapter;

import content.sticker.StickerResponse;

import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.util2.NavBarUtil;
import app.util2.DeviceInfo2;
import app.util2.PrefsUtil;

import app.contribution3.ActionFunction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

import app.comment.cache.TagSuggestController;

import app.feed.model.CommentSupportResponse;

import app.model4.UserInfo;

import content.type.ContentTypeNames;

import emoji.EmojiInputWatcher;
import emoji.EmojiTextCallback;
import emoji.EmojiHelper;
import emoji.GetSpannedEmojiTextKt;

import handler.MainThread;

import keyboard.KeyboardPanelController;

import app.theme.ThemeManager;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.edittext.LabelEditText;
import mobi.renvitec.widget.edittext.MentionUserEditText;

import app.user2.ResultCallbackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class CommentInputActivity extends BasePageActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Created in initViews and null before then, which dismissMentionPanel checks.
     */
    public KeyboardPanelController keyboardController;
    public SpannableStringBuilder spannableText;
    public SpannableStringBuilder spannableHint;
    public RecyclerView emojiList;
    public TextView actionText;
    /**
     * Prefix of the send-comment click event. If it is empty when sending, it is filled from the
     * current content type or, for post paths, a fixed label, and the value is kept for later
     * sends.
     */
    public String eventSource;

    /**
     * Panel view handed to the keyboard controller. Its visibility tells whether the emoji panel
     * is open.
     */
    public View bottomBar;
    /**
     * Its layout height switches between the cached values for 52 (collapsed) and 120 (expanded).
     */
    public View inputContainer;

    public MentionUserEditText mentionEditText;

    /**
     * Base fields for each comment body. submitComment copies this map, so its own puts and the
     * topic_id removal never change it.
     */
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * Users picked through the activity result, in pick order. Created on the first pick; this
     * class only adds to it, and every entry is sent as a mention.
     */
    public ArrayList<UserInfo> mentionedUsers;
    /**
     * When false, registerLayoutListener never attaches the layout listener.
     */
    public boolean listenKeyboard = true;
    public EmojiInputWatcher emojiInputWatcher;
    public RecyclerView mentionList;
    public StickerAdapter stickerAdapter;
    public TextView submitButton;
    public ResultCallbackManager userManager;
    /**
     * Topic suggestion controller, created only by initMentionHelper. When it is null, topic
     * restore, clear and topic_id handling are skipped.
     */
    public TagSuggestController mentionHelper;
    /**
     * Offsets passed to the suggestion controller's bind call, together with yOffset.
     */
    public int xOffset;
    public int yOffset;
    /**
     * Zero turns off topic restore and clear. initMentionHelper sets it and the controller's limit
     * to the same value.
     */
    public int mentionMode = 0;
    /**
     * Keeps repeated onResume calls from adding the listener twice. It is never reset, so the
     * listener is not re-added after onDestroy removes it.
     */
    public boolean layoutListenerAdded = false;
    /**
     * Target path for sendCommentRequest; null skips sending. Containing reply or post, in any
     * letter case, changes the reported event label.
     */
    public String apiPath = "";
    /**
     * Kept from the last submitComment call and also handed to the request dispatcher.
     */
    public ApiRequests.ResponseListener<CommentSupportResponse> responseCallback;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Stays at -1 until the first layout pass, so that pass only records the bottom and cannot
        // be taken for a keyboard change.
        public int lastBottom = -1;

        @Override
        public void onGlobalLayout() {
            // While the action label is hidden, the subclass relays out on every pass.
            if (actionText.getVisibility() != View.VISIBLE) {
                refreshLayout();
            }
            Rect r = new Rect();
            // The visible frame's bottom rises when the soft keyboard opens and drops back when it
            // closes.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // a change by exactly the navigation bar height is not a keyboard change
            if (lastBottom >= 0 && r.bottom != lastBottom
                    && Math.abs(lastBottom - r.bottom) != NavBarUtil.lastNavBarHeight) {
                // A bottom that moves down, e.g. from 1400 to 2200 when the keyboard hides,
                // collapses the input while the emoji panel is closed. A bottom that moves up, or
                // any move while the panel is open, expands it to 120.
                if (r.bottom - lastBottom >= 0 && bottomBar.getVisibility() != View.VISIBLE) {
                    collapseMentionPanel();
                } else {
                    expandMentionPanel(120);
                }
                lastBottom = r.bottom;
                return;
            }
            lastBottom = r.bottom;
            // With no keyboard change, an open emoji panel keeps the input expanded, restoring the
            // 120 height if something else changed it.
            if (bottomBar.getVisibility() == View.VISIBLE
                    && inputContainer.getLayoutParams().height != DeviceInfo2.getCachedInt(120)) {
                expandMentionPanel(120);
            }
        }
    };

    /**
     * Runs on each resume. While getLayoutRootView returns null nothing is added, so the next
     * resume tries again.
     */
    public void registerLayoutListener() {
        if (!listenKeyboard) return;
        if (layoutListenerAdded) return;
        if (getLayoutRootView() != null) {
            getLayoutRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            layoutListenerAdded = true;
        }
    }

    /**
     * When topics are on and the editor is empty, inserts the selected topic as a label. Any
     * exception, including one from a null selected topic, is swallowed and leaves the text
     * unchanged.
     */
    public void restoreMentionHint() {
        if (mentionMode > 0 && mentionEditText instanceof LabelEditText) {
            try {
                String inputStr = mentionEditText.getText().toString();
                if (inputStr.length() > 0) {
                    return;
                }
                if (mentionHelper != null) {
                    mentionEditText.insertLabel(mentionHelper.selectedTag.formatTag());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run after initViews, because it reads mentionEditText and emojiList. The controller's
     * limit takes the same mode value as mentionMode.
     */
    public void initMentionHelper(int mode) {
        mentionMode = mode;
        mentionHelper = new TagSuggestController();
        mentionList = findViewById(R.id.wn);
        mentionHelper.limit = mode;
        mentionHelper.bind(false, mentionList, mentionEditText, xOffset, yOffset, 0, false);
        mentionList.setBackgroundColor(ThemeManager.getTheme(this).backgroundColor);
        emojiList.setBackgroundColor(ThemeManager.getTheme(this).backgroundColor);
    }

    /**
     * Root whose view tree observer carries the layout listener. A null return delays
     * registration.
     */
    public abstract View getLayoutRootView();

    /**
     * Empties the editor when its whole text equals the selected topic tag, so a collapsed bar
     * does not keep a bare topic. Exceptions are swallowed.
     */
    public void clearMentionIfMatch() {
        if (mentionMode > 0 && mentionEditText instanceof LabelEditText) {
            try {
                String inputStr = mentionEditText.getText().toString();
                if (inputStr.length() >= 0 && mentionHelper != null
                        && inputStr.equals(mentionHelper.selectedTag.formatTag())) {
                    mentionEditText.setText("");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The parent of this view acts as the backdrop: dimmed and clickable while expanded, and
     * tapping it calls dismissMentionPanel.
     */
    public abstract View getInputRoot();

    /**
     * Passed to the keyboard controller as emojiEnabled in initViews.
     */
    public abstract boolean supportsEmojiPanel();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2367 returns a picked user as the user_id and user_name extras. The user is
        // inserted as a mention in the editor and recorded for submission.
        if (requestCode == 2367 && resultCode == Activity.RESULT_OK) {
            long selectId = data.getLongExtra("user_id", 0L);
            String nickname = data.getStringExtra("user_name");
            UserInfo userInfo = new UserInfo();
            userInfo.id = selectId;
            userInfo.nickname = nickname;
            mentionEditText.insertMention(nickname, selectId);
            if (mentionedUsers == null) {
                mentionedUsers = new ArrayList<>();
            }
            mentionedUsers.add(userInfo);
            // After 100 ms the caret moves to the end of the text, past the inserted mention.
            mentionEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MentionUserEditText editText = mentionEditText;
                    editText.setSelection(editText.getText().length());
                }
            }, 100L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = ResultCallbackManager.getInstance();
    }

    public abstract void refreshLayout();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The emoji flag is static and shared, so it is reset here to keep it from carrying into
        // the next screen.
        EmojiInputWatcher.emojiVisible = false;
        View contentView = getLayoutRootView();
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLayoutListener();
    }

    /**
     * Returns false when the input container is missing or not visible. Otherwise it closes an
     * open emoji panel, collapses once the panel is closed, hides the keyboard and returns true.
     */
    public boolean dismissMentionPanel() {
        if (!(inputContainer != null && inputContainer.getVisibility() == View.VISIBLE)) {
            return false;
        }
        if (keyboardController != null) {
            if (keyboardController.panelView.isShown()) {
                keyboardController.hidePanel();
                keyboardController.refreshSwitchIcon();
                keyboardController.updateInputMode(true);
                keyboardController.clearPanelState();
            }
            if (keyboardController.isPanelClosed()) {
                collapseMentionPanel();
            }
        }
        hideSoftKeyboard();
        return true;
    }

    /**
     * Does nothing until the editor is bound.
     */
    public void hideSoftKeyboard() {
        if (mentionEditText == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mentionEditText.getWindowToken(), 0);
    }

    /**
     * Automatically Binds activity properties with Views with findViewById()
     */
    void autoBindViewAndListener() {
        // Finds the editor, container and submit button, then styles them from the current theme.
        // The submit button starts disabled.
        mentionEditText = (MentionUserEditText) findViewById(R.id.wf);
        inputContainer = findViewById(R.id.wk);
        submitButton = (TextView) findViewById(R.id.c1r);

        inputContainer.setBackgroundColor(ThemeManager.getTheme(this).backgroundColor);
        mentionEditText.setBackgroundResource(ThemeManager.getTheme(this).inputBackground);
        mentionEditText.setTextColor(ThemeManager.getTheme(this).textColor);
        mentionEditText.setHintTextColor(ThemeManager.getTheme(this).hintTextColor);
        submitButton.setEnabled(false);
    }

    /**
     * Attaches the emoji watcher to the editor and returns the sticker board fragment it creates.
     * initViews hands that fragment to the keyboard controller as the panel behind the action
     * switch.
     */
    StickerBoardFragment autoBindMentionInputListener() {
        emojiInputWatcher = new EmojiInputWatcher();
        StickerBoardFragment emojiFragment =
                emojiInputWatcher.attach(this, mentionEditText, new ListUpdateFunction(this));
        // The text before and after each change, which ActionFunction compares to spot a typed "@".
        emojiInputWatcher.beforeTextChangedCallback = (Function4<CharSequence, Integer, Integer, Integer, Unit>) (s, start, count, after) -> {
            spannableText = new SpannableStringBuilder(s);
            return Unit.INSTANCE;
        };
        emojiInputWatcher.onTextChangedCallback = (Function4<CharSequence, Integer, Integer, Integer, Unit>) (s, start, before, count) -> {
            spannableHint = new SpannableStringBuilder(s);
            return Unit.INSTANCE;
        };
        // ActionFunction with tag 1 runs after every text change.
        emojiInputWatcher.afterTextChangedCallback = new ActionFunction(this, 1);
        return emojiFragment;
    }

    /**
     * Order matters. Views are found first, because autoBindViewAndListener, the keyboard
     * controller and the listeners below read those fields. A non-empty defaultText is wrapped as
     * a topic, e.g. news becomes #news#.
     */
    public void initViews(String defaultText) {
        StickerRepository.fetchStickerPackages();
        // The layout listener reads NavBarUtil.lastNavBarHeight to ignore navigation bar changes.
        NavBarUtil.getVisibleNavBarHeight(this); // to store

        emojiList = (RecyclerView) findViewById(R.id.c1e);
        actionText = (TextView) findViewById(R.id.ae0);
        bottomBar = findViewById(R.id.adx);

        autoBindViewAndListener();
        final StickerBoardFragment emojiFragment = autoBindMentionInputListener();

        boolean emojiEnabled = supportsEmojiPanel();
        // The controller switches between the soft keyboard and the bottomBar panel. The action
        // label acts as the switch, with the sticker board as its content. init runs last, after
        // every field is set.
        KeyboardPanelController kp = new KeyboardPanelController();
        kp.activity = this;
        kp.emojiEnabled = emojiEnabled;
        kp.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        kp.rootView = getInputRoot();
        kp.bindEditText(mentionEditText);
        kp.panelView = bottomBar;
        kp.panelViewId = R.id.adx;
        kp.addSwitch(actionText, emojiFragment, false);
        kp.init();
        this.keyboardController = kp;

        emojiList.setBackgroundColor(ThemeManager.getTheme(this).backgroundColor);

        if (!TextUtils.isEmpty(defaultText)) {
            mentionEditText.setText(String.format("#%s#", new Object[]{defaultText}));
        }
        ((View) getInputRoot().getParent()).setOnClickListener(v -> dismissMentionPanel());
        ((View) getInputRoot().getParent()).setClickable(false);

        // MentionRemovedListener is told when a mention span is deleted from the editor.
        mentionEditText.setOnSpanDeletedListener(new MentionRemovedListener(this));
        // Once the views are laid out, the input starts collapsed.
        MainThread.newHandler().post(() -> collapseMentionPanel());
    }

    /**
     * Reverses expandMentionPanel: sets height 52, hides the lists, clears focus, drops a bare
     * topic, sets the backdrop color to x6 and makes it unclickable, and hides the guide.
     */
    public void collapseMentionPanel() {
        // set height of inputView
        ViewGroup.LayoutParams layoutParams = inputContainer.getLayoutParams();
        layoutParams.height = DeviceInfo2.getCachedInt(52);
        inputContainer.setLayoutParams(layoutParams);
        // hide emoji and mentionList
        emojiList.setVisibility(View.GONE);
        if (mentionList != null) {
            mentionList.setVisibility(View.GONE);
        }
        // update action button text
        if (bottomBar.isShown()) {
            // Label ac2 while the emoji panel is on screen, ac5 otherwise. expandMentionPanel uses
            // the same rule.
            actionText.setText(R.string.ac2);
        } else {
            actionText.setText(R.string.ac5);
        }
        mentionEditText.clearFocus();
        // clear the edittext if it only holds the selected topic
        clearMentionIfMatch();
        ((View) getInputRoot().getParent()).setBackgroundColor(getResources().getColor(R.color.x6));
        ((View) getInputRoot().getParent()).setClickable(false);
        View voiceGuide = findViewById(R.id.bax);
        if (voiceGuide != null) {
            voiceGuide.setVisibility(View.GONE);
        }
    }

    /**
     * height uses the same units as the 52 used to collapse; the layout listener always passes
     * 120.
     */
    public void expandMentionPanel(int height) {
        // set height of inputView
        ViewGroup.LayoutParams layoutParams = inputContainer.getLayoutParams();
        layoutParams.height = DeviceInfo2.getCachedInt(height);
        inputContainer.setLayoutParams(layoutParams);
        // show the mention guide only once
        if (!PrefsUtil.getBoolean3("MENTION_GUIDE_PRE")) {
            View voiceGuide = findViewById(R.id.bax);
            if (voiceGuide != null) {
                voiceGuide.setVisibility(View.VISIBLE);
                voiceGuide.setOnClickListener(v -> voiceGuide.setVisibility(View.GONE));
            }
            PrefsUtil.putBoolean("MENTION_GUIDE_PRE", true);
        }
        // update action button text
        if (bottomBar.isShown()) {
            actionText.setText(R.string.ac2);
            // The emoji show event is reported only when the panel is open and the shared emoji
            // flag is set.
            if (EmojiInputWatcher.emojiVisible) {
                EventReporter.reportCommonShow("emoji展示", null);
            }
        } else {
            actionText.setText(R.string.ac5);
        }
        // show emoji and mentionList
        emojiList.setVisibility(View.VISIBLE);
        // Suggestions are updated only when the list exists, the subclass enables mentions, and
        // the controller has been created.
        if (mentionList != null && isMentionEnabled() && mentionHelper != null) {
            mentionHelper.updateVisibility(mentionList);
        }
        mentionEditText.requestFocus();
        // restore the selected topic if the edittext is empty
        restoreMentionHint();

        ((View) getInputRoot().getParent()).setBackgroundColor(getResources().getColor(R.color.co));
        ((View) getInputRoot().getParent()).setClickable(true);
    }

    public abstract boolean isMentionEnabled();

    /**
     * Creates the map again if it was set to null. A repeated key overwrites the earlier value.
     */
    public void putExtraParam(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
    }

    /**
     * Sends only when the trimmed text is non-empty and is not exactly the selected topic tag.
     * With topic #news#, input #news# shows toast lb and nothing is sent, while #news# hi is sent
     * with that topic_id.
     */
    public void submitComment(ApiRequests.ResponseListener<CommentSupportResponse> responseCallback) {
        this.responseCallback = responseCallback;
        String inputStr = mentionEditText.getText().toString().trim();
        int minLen = 0;
        boolean shouldSend = inputStr.length() > minLen
                && (mentionHelper == null || mentionHelper.selectedTag == null
                        || !inputStr.equals(mentionHelper.selectedTag.formatTag()));
        if (!shouldSend) {
            makeShortToast(R.string.lb);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The language goes in the query map here. sendCommentRequest adds it only when it is
        // absent, so it is never duplicated.
        if (!TextUtils.isEmpty(pageLanguage)) {
            params.put("_language", pageLanguage);
        }
        Map<String, String> contentParams = new HashMap<>(extraParams);
        contentParams.put("content", inputStr);
        // Each mention becomes {content: "@" + nickname, user_id: id}, and the whole array is sent
        // as one JSON string field.
        if (mentionedUsers != null && mentionedUsers.size() > minLen) {
            JSONArray jsonArray = new JSONArray();
            for (UserInfo mention : mentionedUsers) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", "@" + mention.nickname);
                jsonObject.put("user_id", mention.id);
                jsonArray.add(jsonObject);
            }
            contentParams.put("mentioned_users_json", jsonArray.toString());
        }
        if (mentionHelper != null) {
            // A topic_id taken from extraParams is removed when no topic is selected or the text
            // no longer contains its tag.
            if (mentionHelper.selectedTag == null
                    || !inputStr.contains(mentionHelper.selectedTag.formatTag())) {
                contentParams.remove("topic_id");
            } else {
                contentParams.put("topic_id", String.valueOf(mentionHelper.selectedTag.id));
            }
        }
        String code = null;
        // Only the first sticker in the adapter is sent.
        if (stickerAdapter != null && stickerAdapter.getItemCount() > minLen) {
            code = ((StickerResponse.StickerItem) stickerAdapter.getItems().get(0)).code;
        }
        if (code != null) {
            contentParams.put("sticker", code);
        }
        sendCommentRequest(params, contentParams, responseCallback);
        // Emoji handling runs on the emoji worker after the request is already queued.
        EmojiTextCallback emojiCallback = new EmojiTextCallback(false, EmojiSendLogger.INSTANCE, inputStr);
        GetSpannedEmojiTextKt.launchSpannedEmojiText(inputStr, emojiCallback);
    }

    /**
     * Reports a click event named from eventSource, with a reply suffix when apiPath contains
     * reply, then posts both maps. ResultDispatcher receives the maps and responseCallback to
     * handle the result.
     */
    public final void sendCommentRequest(
            Map<String, String> params,
            Map<String, String> contentParams,
            ApiRequests.ResponseListener<CommentSupportResponse> responseCallback
    ) {
        if (apiPath == null) {
            return;
        }
        boolean isReply = apiPath.toLowerCase().contains("reply");
        // Falls back to the name of the current content type, then to a fixed post label when the
        // path contains post.
        if (TextUtils.isEmpty(eventSource)) {
            eventSource = ContentTypeNames.INSTANCE.nameOf(app.util2.CurrentContent.type);
        }
        if (TextUtils.isEmpty(eventSource)
                && apiPath.toLowerCase().contains("post")) {
            eventSource = "帖子";
        }
        EventReporter.reportButtonClick(
                (eventSource + "-发送评论" + (isReply ? "回复" : "")),
                null
        );
        if (StringUtils2.isNotEmpty(pageLanguage)) {
            // params can be null when this method is called directly; a map is made only to carry
            // the language.
            if (params == null) {
                params = new HashMap<>();
            }
            if (!params.containsKey("_language")) {
                params.put("_language", pageLanguage);
            }
        }
        ApiRequests.postWithParams(apiPath, params, contentParams,
                new ResultDispatcher(this, params, responseCallback, contentParams),
                CommentSupportResponse.class);
    }
}
