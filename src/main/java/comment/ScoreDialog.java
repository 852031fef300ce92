/*
 * Dialog that lets a logged-in user rate content from one to five stars and optionally add a text
 * comment and one sticker. Star clicks set selectedScore, and each click then redraws the stars
 * and the hint text. Submit posts the score to /api/content/score and, when the text is non-empty,
 * posts a comment with that score to /api/comments/create, then dismisses. bindView wires the
 * stars and buttons, and wires a sticker list with a keyboard/emoji switch only when stickers are
 * available. dismiss resets all input, then either reports to resultCallback or closes the dialog.
 */
package comment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.support.ToastHelper;
import app.core.ViewUtils;

import app.buffer.CollectionUtils2;
import app.dialog2.BaseFragmentDialog;
import app.nav.Router;
import app.callback3.ActionListener;
import app.callback4.ResultCallback;
import app.contribution3.ResponseCallback;
import app.core2.UserManager;
import keyboard.KeyboardPanelController;
import app.sticker.StickerAdapter;
import app.sticker.StickerBoardFragment;
import app.sticker.StickerRepository;
import app.sticker.ThemedStickerAdapter;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import app.util2.ValueStore;

import content.sticker.StickerResponse;

import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class ScoreDialog extends BaseFragmentDialog implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the id argument, 0 by default; sent as content_id in both requests.
     */
    public int contentId;
    /**
     * Query-map language from the arguments. The request bodies read a separate value from
     * ValueStore.
     */
    public String pageLanguage;
    /**
     * Five stars in order. Star i is drawn selected when i < selectedScore.
     */
    public View[] starViews;
    /**
     * 0 means no star is chosen; submit needs 1 to 5.
     */
    public int selectedScore;
    public EditText commentInput;
    /**
     * Null when no stickers are loaded. StickerSelectListener replaces the last item on each pick,
     * so normally it holds one.
     */
    public StickerAdapter stickerAdapter;
    public View commentContainer;
    public TextView scoreHint;
    public TextView actionLabel;
    public RecyclerView stickerList;
    public View outsideArea;
    public View dialogView;
    public View emojiPanelView;
    /**
     * Set only when the sticker panel is built, so onDestroy removes it only then.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Called on dismiss instead of closing the dialog, if set.
     */
    public ResultCallback<Boolean> resultCallback;

    @Override
    public int getLayoutId() {
        return R.layout.ais;
    }

    @Override
    public void applyWindowLayout() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.c5o) {
            selectedScore = 1;
        } else if (id == R.id.c5p) {
            selectedScore = 2;
        } else if (id == R.id.c5q) {
            selectedScore = 3;
        } else if (id == R.id.c5r) {
            selectedScore = 4;
        } else if (id == R.id.c5s) {
            selectedScore = 5;
        } else if (id == R.id.c7u) {
            // 提交评分
            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(AppHelper.getContext());
                return;
            }

            if (selectedScore > 0) {
                // send score to server
                int score = selectedScore;
                // The score and the optional comment are two separate requests, and the comment
                // repeats the score as content_score.
                sendScoreRequest(score);

                // if not empty, send comment to server
                if (commentInput.getText().toString().trim().length() > 0) {
                    String comment = commentInput.getText().toString().trim();

                    String code = null;
                    if (stickerAdapter != null && stickerAdapter.getItemCount() > 0) {
                        code = ((StickerResponse.StickerItem) stickerAdapter.getItems().get(0)).code;
                    }
                    commitComment(comment, score, code);
                }

                // close popup window
                dismiss();
            } else {
                // With no star chosen, a custom toast with text b4l is shown and the dialog stays
                // open.
                Context context = this.getContext();
                String message = getString(R.string.b4l);
                ToastCompat toast = ToastHelper.createToast(context, 17, 0, 0);
                View toastView = LayoutInflater.from(context).inflate(R.layout.fq, null);
                ViewUtils.showCustomToast((TextView) toastView.findViewById(R.id.zm), message, toast, 0, toastView);
            }
        } else if (id == R.id.qn) {
            // 取消
            dismiss();
        }

        // either setSelected or unsetSelected for stars
        for (int i = 0; i < starViews.length; i++) {
            starViews[i].setSelected(i < selectedScore);
        }
        // update score hint text
        if (selectedScore > 0 && selectedScore <= 5) {
            // The hint is chosen by score minus one, e.g. three stars show b4o.
            final int[] hintIds = {R.string.b4m, R.string.b4n, R.string.b4o, R.string.b4p, R.string.b4q};
            scoreHint.setText(hintIds[selectedScore - 1]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, contentId stays 0 and pageLanguage stays null.
        if (getArguments() != null) {
            this.contentId = getArguments().getInt("id", 0);
            this.pageLanguage = getArguments().getString("pageLanguage");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layoutListener != null) {
            dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void bindView(View view) {
        // A click on the dialog body matches no branch and only redraws the stars, so the click is
        // consumed there.
        dialogView = view.findViewById(R.id.bv9);
        dialogView.findViewById(R.id.bv9).setOnClickListener(this);

        // submit and cancel buttons
        dialogView.findViewById(R.id.c7u).setOnClickListener(this);
        dialogView.findViewById(R.id.qn).setOnClickListener(this);

        //get five star components
        View[] views = new View[]{
                dialogView.findViewById(R.id.c5o), dialogView.findViewById(R.id.c5p),
                dialogView.findViewById(R.id.c5q), dialogView.findViewById(R.id.c5r),
                dialogView.findViewById(R.id.c5s)
        };
        this.starViews = views;
        for (View star : views) {
            star.setOnClickListener(this);
        }

        //get score text view
        this.scoreHint = (TextView) dialogView.findViewById(R.id.byt);

        //get comment container components
        this.commentContainer = dialogView.findViewById(R.id.wl);
        //get for input comment edittext
        this.commentInput = (EditText) dialogView.findViewById(R.id.wf);

        //get for emoji panel and sticker area
        this.emojiPanelView = dialogView.findViewById(R.id.byp);
        // get sticker list
        this.stickerList = (RecyclerView) dialogView.findViewById(R.id.c1e);
        this.actionLabel = (TextView) dialogView.findViewById(R.id.ae0);

        this.outsideArea = dialogView.findViewById(R.id.mf);

        // Without loaded expressions, the action label's parent is hidden and no adapter, panel or
        // listener is made, so stickerAdapter and layoutListener stay null.
        if (CollectionUtils2
                .isEmpty(StickerRepository.loadExpressions())) {
            View root = (View) this.actionLabel.getParent();
            root.setVisibility(View.GONE);
        } else {
            actionLabel.setVisibility(View.VISIBLE);
            stickerAdapter = new ThemedStickerAdapter(null);
            SafeLinearLayoutManager manager = new SafeLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            stickerList.setLayoutManager(manager);
            stickerList.setAdapter(stickerAdapter);
            // Tapping a sticker in this list removes it; picks from the emoji board are added
            // through StickerSelectListener.
            stickerAdapter.listener = new StickerRemoveListener(this);
            stickerList.setVisibility(View.VISIBLE);

            StickerBoardFragment emojiFragment = StickerBoardFragment.newInstance(getContext(), new StickerSelectListener(this), false);
            // The controller switches between the soft keyboard and emojiPanelView, with
            // actionLabel as the switch and the sticker board as the panel content.
            KeyboardPanelController kp = KeyboardPanelController.create(getActivity());
            kp.bindEditText(commentInput);
            kp.rootView = outsideArea;
            kp.panelView = emojiPanelView;
            kp.panelViewId = R.id.byp;
            kp.addSwitch(actionLabel, emojiFragment, false);
            kp.init();
            // Relabels the switch whenever the keyboard shows or hides. It is removed in onDestroy.
            layoutListener = KeyboardUtils.addKeyboardListener(getActivity(),
                    (visible) -> updateActionLabel());
            // ActionListener with tag 10 is told about panel changes.
            kp.panelChangeListener = new ActionListener(this, 10);
        }

        setCancelable(true);
        // Tapping outside the dialog content dismisses through the resetting dismiss below.
        outsideArea.setOnClickListener(v -> dismiss());
    }

    public final void updateActionLabel() {
        // Label aeo while the emoji panel is on screen, ac8 otherwise.
        int actionRaw = this.emojiPanelView.isShown() ? R.string.aeo : R.string.ac8;
        this.actionLabel.setText(actionRaw);
    }

    @Override
    public void dismiss() {
        if (this.commentInput != null) {
            KeyboardUtils.hideKeyboard(commentInput);
            this.emojiPanelView.setVisibility(View.GONE);
            updateActionLabel();
        }
        // clear setSelected state for five star components
        this.selectedScore = DEFAULT_VALUE;
        for (View starView : this.starViews) {
            starView.setSelected(false);
        }
        // reset score hint
        this.scoreHint.setText(getResources().getText(R.string.b4r));
        // clear comment input
        this.commentInput.setText("");
        // clear sticker area
        if (this.stickerAdapter != null) {
            this.stickerAdapter.clear();
            this.stickerAdapter.notifyDataSetChanged();
        }
        // call back to caller
        if (this.resultCallback != null) {
            this.resultCallback.onResult(Boolean.TRUE);
        } else {
            super.dismiss();
        }
    }

    /**
     * _language can appear twice: in the query from the pageLanguage argument, and in the body
     * from ValueStore. ResponseCallback with tag 3 handles the reply.
     */
    private void sendScoreRequest(int score) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.pageLanguage)) {
            params.put("_language", this.pageLanguage);
        }

        //update current score
        final int contentId = this.contentId;
        ResponseCallback callback = new ResponseCallback(this, 3);
        Map<String, String> body = new HashMap<>();
        body.put("content_id", String.valueOf(contentId));
        body.put("score", String.valueOf(score));
        String language = (String) ValueStore.get("pageLanguage");
        if (!TextUtils.isEmpty(language)) {
            body.put("_language", language);
        }
        ApiRequests.postWithParams("/api/content/score", params, body, callback, JSONObject.class);
    }

    /**
     * The response is dropped through CommentCreateCallback. The sticker key is left out when no
     * sticker is attached.
     */
    private void commitComment(String content, int contentScore, String sticker) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.pageLanguage)) {
            params.put("_language", this.pageLanguage);
        }

        final int contentId = this.contentId;
        CommentCreateCallback callback = CommentCreateCallback.INSTANCE;
        Map<String, String> body = new HashMap<>();
        body.put("content_id", String.valueOf(contentId));
        body.put("content", content);
        body.put("content_score", String.valueOf(contentScore));
        if (sticker != null) {
            body.put("sticker", sticker);
        }
        String language = (String) ValueStore.get("pageLanguage");
        if (!TextUtils.isEmpty(language)) {
            body.put("_language", language);
        }
        ApiRequests.postWithParams("/api/comments/create", params, body, callback, JSONObject.class);
    }
}
