/*
 * Handles three clicks chosen by type: following an episode's author, opening a suggested author's
 * tracked page, and showing a words-statistics info dialog. The fields are cast separately in each
 * case, and the field named view holds a different class depending on type. Any type other than 0
 * or 1 opens the dialog.
 */
package app.click2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.contribution5.AuthorCardAdapter;
import app.core2.UserManager;
import app.dialog2.InfoDialog;
import app.fiction.model.EpisodeDetail;
import app.model4.UserInfo;
import app.fiction.model.UserBrief;
import app.home.suggestion2.SuggestionResponse;
import app.splitinstall.SplitUtils;
import app.audiorecord.creation.WordsStatisticsViewHolder;

public final class FollowClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    /**
     * A View for type 0, a SuggestionItem for type 1, and otherwise the dialog title String.
     */
    public final Object view;
    /**
     * The TextView given to FollowCallback for type 0, the page URL for type 1, and otherwise the
     * dialog message.
     */
    public final Object label;

    public FollowClickListener(Object target, Object view, Object label, int type) {
        this.type = type;
        this.target = target;
        this.view = view;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                onFollowClick((EpisodeDetail)target, (View)this.view, (TextView)label, view);
                break;
            case 1:
                onAuthorCardClick((AuthorCardAdapter.AuthorCardViewHolder)target, (SuggestionResponse.SuggestionItem)this.view, (String)label, view);
                break;
            default:
                onWordsStatisticsClick((WordsStatisticsViewHolder)target, (String)this.view, (String)label, view);
                break;
        }
    }

    /**
     * Sends a follow request only when the episode has a user who is not yet followed. A missing
     * user, or one already followed, means the click has no effect.
     */
    private static final void onFollowClick(EpisodeDetail episodeDetail, View view, TextView textView, View view2) {
        UserBrief userInfo2;
        boolean z;
        SplitUtils.checkParameterNotNull(episodeDetail, "$it");
        SplitUtils.checkParameterNotNull(view, "$this_apply");
        userInfo2 = episodeDetail.user;
        z = true;
        if (userInfo2 == null || userInfo2.isFollowing) {
            z = false;
        }
        if (z) {
            Context context = view2.getContext();
            // Turns the user's numeric id into the string passed to follow; for example, id 1001
            // gives "1001".
            String strValueOf = String.valueOf((episodeDetail.user == null) ? null : Long.valueOf(episodeDetail.user.id));
            String string = view.getResources().getString(R.string.a5f);
            // FollowCallback is given the episode, the label and both views for use when follow
            // calls it back.
            FollowCallback followCallback = new FollowCallback(episodeDetail, textView, view2, view);
            UserManager.follow(context, strValueOf, string, followCallback);
        }
    }

    /**
     * Passes the item and URL captured when the listener was created to the holder's
     * openTrackedPage.
     */
    private static final void onAuthorCardClick(AuthorCardAdapter.AuthorCardViewHolder authorCardViewHolder, SuggestionResponse.SuggestionItem suggestionItem, String str, View view) {
        ColorStateList colors = AuthorCardAdapter.pinkTint;
        SplitUtils.checkParameterNotNull(authorCardViewHolder, "$this_run");
        SplitUtils.checkParameterNotNull(str, "$url");
        SplitUtils.requireNonNullNamed(suggestionItem, "item");
        authorCardViewHolder.openTrackedPage(suggestionItem, str);
    }

    /**
     * Shows an info dialog with the title from the view field and the message from the label
     * field. The dialog has a close button, can be cancelled by touching outside it, and scrolls
     * when the statistics text is long.
     */
    private static final void onWordsStatisticsClick(WordsStatisticsViewHolder wordsStatisticsViewHolder, String str, String str2, View view) {
        int i = WordsStatisticsViewHolder.viewType;
        SplitUtils.checkParameterNotNull(wordsStatisticsViewHolder, "this$0");
        InfoDialog.InfoDialogBuilder infoDialog = new InfoDialog.InfoDialogBuilder(wordsStatisticsViewHolder.itemView.getContext());
        infoDialog.showCloseButton = true;
        infoDialog.message = str2;
        infoDialog.messageGravity = 8388611;
        infoDialog.title = str;
        infoDialog.cancelable = true;
        infoDialog.cancelableOnTouchOutside = true;
        infoDialog.scrollable = true;
        new InfoDialog(infoDialog).show();
    }
}
