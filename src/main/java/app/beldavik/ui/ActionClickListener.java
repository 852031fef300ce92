/*
 * Routes a view click to one of eleven actions, picked by the switchId fixed at construction. Each
 * action runs against owner after casting it to the type that branch needs. The actions pause
 * audio and open content, post a book list's selected items, or forward the click to a player or a
 * pay dialog. Others report an event and request an email verification code, open an in-app page,
 * close a popup, reload a paged list from its first page, or set a score holder's jump target.
 * Each click reads its data from owner at that moment.
 */
package app.beldavik.ui;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import belnotra.BasePageActivity;

import account.EmailRegisterFragment;

import app.adapter.EndlessListAdapter;
import app.adapter.ProgressAdapter;

import mobi.renvitec.module.usercenter.models.ContributionItem;

import app.callbacks5.ChangePasswordFragment;

import app.contribution2.ListViewModel;

import app.core2.UserManager;

import app.detail3.EpisodeScoreAdapter;

import app.fiction.content.AudioControlFragment;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.payment.dialog.CountdownPayDialog;

import app.profile.SelectableItemAdapter;

import app.util2.ApiRequests;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.usercenter.BookListEditActivity;
import mobi.renvitec.module.videoplayer.VideoPlayerActivity;
import mobi.renvitec.passport.activity.EmailVerifyActivity;
import mobi.renvitec.webview.WebViewPopupActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click listener that dispatches to one of several handlers selected by {@code switchId}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 pick their own case in onClick. Any other value, such as 10 or -1, falls to
     * the default branch, which expects a score view holder.
     */
    public final int switchId;
    /**
     * Held as Object so one listener class can serve many hosts. Each branch casts it to its own
     * type, so switchId and the owner's type must be chosen together, or the cast throws
     * ClassCastException on click.
     */
    public final Object owner;

    /**
     * The owner comes first and the branch id second, the reverse of the field order above.
     */
    public ActionClickListener(Object ctx, int switchVal) {
        switchId = switchVal;
        owner = ctx;
    }

    @Override
    public final void onClick(View v) {
        switch (switchId) {
            // No code sets this case and the sheet has no cancel action: the click does nothing.
            case 0: { NovelImageDialog dialog = (NovelImageDialog) owner; break; }
            case 1: {
                AudioControlFragment fragment = (AudioControlFragment) owner;
                Context context = fragment.getContext();
                // The content id is read from the reader view model at click time rather than
                // captured when the listener is built, so it follows the content currently shown.
                int contentId = fragment.getReaderViewModel().getContentId();
                // The audio player is paused before the content opens (a reading: the reader's
                // view model has no player of its own).
                AudioPlayerManager.getInstance().pause();
                Router.openContentById(context, contentId);
                break;
            }
            case 2: {
                BookListEditActivity activity = (BookListEditActivity) owner;
                SelectableItemAdapter adapter = activity.adapter;
                ArrayList<Integer> list = new ArrayList<>();
                // Walk the items from last to first and collect the selected content ids
                for (int i = adapter.getItemCount() - 1; -1 < i; i--) {
                    if (adapter.getSelectedPositions().get(i)) {
                        // Each selected row is cast to ContributionItem. Because the walk runs
                        // backwards, the ids come out in reverse display order: with three rows
                        // and positions 0 and 2 selected, the list holds the id of row 2 and then
                        // the id of row 0.
                        list.add(Integer.valueOf(((ContributionItem) adapter.getDataList().get(i)).id));
                    }
                }
                ListViewModel viewModel = activity.getViewModel();
                HashMap<String, String> map = new HashMap<>();
                map.put("booklist_id", String.valueOf(activity.bookListId));
                // ArrayList.toString gives the bracketed form, for example "[12, 7]". An empty
                // selection sends "[]".
                map.put("content_ids", list.toString());
                // The reply's success becomes the page's saved flag; the page closes on a save.
                ApiRequests.request("POST", "/api/v2/storyapp-api/userZone/booklistItemUpdate", null, map,
                        (app.callbacks3.BaseResponse result, int code, java.util.Map<String, java.util.List<String>> headers) ->
                                viewModel.getLoadingState().setValue(ApiRequests.isSuccessResponse(result)),
                        app.callbacks3.BaseResponse.class);
                break;
            }
            case 3: { ((VideoPlayerActivity) owner).onClick(v); break; }
            case 4: {
                EmailVerifyActivity activity = (EmailVerifyActivity) owner;
                Bundle bundle = new Bundle();
                // The event bundle always carries state 0 and a null error message. It is reported
                // before the email check, so it fires even when no code is requested.
                bundle.putInt("state", 0);
                bundle.putString("error_message", null);
                EventReporter.reportBundle("\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801", bundle);
                String email = activity.email;
                // With a null email, only the event is reported and no request is made.
                if (email != null) {
                    activity.emailVerifyVM.fetchVerificationCode(email);
                }
                break;
            }
            case 5: {
                Fragment fragment = (EmailRegisterFragment) owner;
                UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context context = fragment.requireContext();
                router.openUrl(context, "storyapp://https://h5.storyapp.example/statement?_app_id=22");
                break;
            }
            case 6: {
                ChangePasswordFragment fragment = (ChangePasswordFragment) owner;
                // The email comes from UserManager rather than from the fragment. A null email
                // sends no request.
                String email = UserManager.getEmail();
                if (email != null) {
                    fragment.changePasswordWm.fetchVerificationCode(email);
                }
                break;
            }
            // The dialog and the clicked view are both handed on, so the dialog can tell which of
            // its buttons was pressed.
            case 7: { CountdownPayDialog.onButtonClick((CountdownPayDialog) owner, v); break; }
            case 8: {
                // The popup is cast to its concrete type but used only through BasePageActivity,
                // whose finish closes it.
                BasePageActivity activity = (WebViewPopupActivity) owner;
                activity.finish();
                break;
            }
            case 9: {
                ProgressAdapter adapter = (ProgressAdapter) owner;
                // With no host (the footer's listener holds its list adapter), nothing is cleared
                // and nothing reloads.
                if (adapter.listener != null) {
                    // The flag is cleared together with the removal notice, so the row at position
                    // 0 is removed only once. A second click while it is already hidden skips both
                    // steps and goes straight to the reload.
                    if (adapter.visible) {
                        adapter.visible = false;
                        adapter.notifyItemRemoved(0);
                    }
                    // Reloading starts again from the first page.
                    EndlessListAdapter host = (EndlessListAdapter) adapter.listener.getTarget();
                    host.pageNumber = 0;
                    host.loadData();
                }
                break;
            }
            default: {
                // This holder case is reached by every switchId outside 0 to 9.
                EpisodeScoreAdapter.ScoreViewHolder holder = (EpisodeScoreAdapter.ScoreViewHolder) owner;
                // Only the value "detail" is set here; observers of jumpTarget decide what happens
                // next.
                holder.viewmodel.jumpTarget.setValue("detail");
                break;
            }
        }
    }
}
