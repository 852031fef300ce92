/*
 * Routes a view click to one of twelve actions, picked by switchId, each casting owner to the type
 * its branch expects. The actions start an upload, open content or a URL, swap a reader's nav
 * fragment for a slide tip, or switch comic definition and reload. Others rename a book list on
 * the server, register, forward to a retention dialog, reveal a channel header, confirm opening in
 * a browser, or retry a list's failed page. The listener keeps no state beyond its two final
 * fields, so the same instance handles repeated clicks.
 */
package app.beldavik.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import app.callback3.EventDispatcher2;

import app.contribution2.BooklistItemsViewModel;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.net.request.RequestBuilder;

import app.payment.dialog.RetentionDialog;

import app.popup.SlideTipDialog;

import app.settings2.DataObserver;

import app.ui.popup.ToastCompat;

import app.util2.AppHelper;
import app.util2.PrefsUtil;

import app.ralnonix.view.RalnoNixEpisodesVH;

import app.social.BooklistSelectDialog;

import booklist.BookListInfoResult;

import beldavik.role.RoleTagResponse;

import cartoon.reader.CartoonReadViewModel;

import reader2.CartoonReadSettingDialog;

import kotlin.NoWhenBranchMatchedException;

import mobi.renvitec.module.fragment.CartoonNavFragment;
import mobi.renvitec.widget.adapter.BaseListAdapter;
import mobi.renvitec.widget.databinding.FragmentChannelSubBinding;

import account.EmailRegisterFragment;

/**
 * Click listener that dispatches to one of several handlers selected by {@code switchId}.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 pick their own case in onClick. Any other value reaches the default branch,
     * which expects a BaseListAdapter.
     */
    public final int switchId;
    /**
     * Cast per branch, so it must match the type that switchId's branch expects, or the click
     * throws ClassCastException.
     */
    public final Object owner;

    public DispatchClickListener(Object ctx, int switchVal) {
        switchId = switchVal;
        owner = ctx;
    }

    @Override
    public final void onClick(View v) {
        switch (switchId) {
            case 0: {
                AudioUploadFragment fragment = (AudioUploadFragment) owner;
                fragment.requestUpload();
                break;
            }
            case 1: {
                NovelImageDialog dialog = (NovelImageDialog) owner;
                // Confirm runs the sheet's main entry (a reading: no code sets this case).
                dialog.openContentAndClose();
                break;
            }
            case 2: {
                RoleTagResponse.RoleTag roleTag = (RoleTagResponse.RoleTag) owner;
                // The role tag's report URL is opened against the current activity instead of the
                // clicked view's context.
                new UrlBuilder(roleTag.reportUrl).open(AppHelper.getCurrentActivity());
                break;
            }
            case 3: {
                CartoonNavFragment fragment = (CartoonNavFragment) owner;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                // commitAllowingStateLoss lets the removal go through even after the host's state
                // has been saved, where a plain commit would throw.
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                SlideTipDialog tipDialog = new SlideTipDialog();
                Context context = fragment.getContext();
                // The tip dialog is built in any case but shown only while the fragment still has
                // a context.
                if (context != null) {
                    CartoonNavFragment.ReadMode readMode = fragment.readMode;
                    SlideTipDialog.Mode mode;
                    // Each read mode maps one to one onto a dialog mode. Any other value throws
                    // NoWhenBranchMatchedException, and a null readMode throws
                    // NullPointerException at the switch.
                    switch (readMode) {
                        case MODE_RIGHT:
                            mode = SlideTipDialog.Mode.MODE_RIGHT;
                            break;
                        case MODE_LEFT:
                            mode = SlideTipDialog.Mode.MODE_LEFT;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    tipDialog.show(context, mode);
                }
                break;
            }
            case 4: {
                CartoonReadSettingDialog dialog = (CartoonReadSettingDialog) owner;
                dialog.dismiss();
                // The "sd" definition is saved before the reload, then the toast confirms the
                // switch.
                PrefsUtil.setDefinition(dialog.requireContext(), "sd");
                dialog.getComicViewModel().resetAndReload(false);
                ToastCompat.show(R.string.iq);
                break;
            }
            case 5: {
                BooklistSelectDialog dialog = (BooklistSelectDialog) owner;
                EditText titleEditText = dialog.getEditText();
                // If the edit text or its text is missing, nothing is sent and the dialog stays
                // open.
                if (titleEditText != null) {
                    Editable text = titleEditText.getText();
                    if (text != null) {
                        BooklistItemsViewModel viewModel = dialog.viewModel;
                        // The title is sent as typed; an empty field is not rejected here.
                        String bookListTitle = text.toString();
                        RequestBuilder.Options builder = new RequestBuilder.Options();
                        builder.withParam("booklist_id", viewModel.booklistId);
                        builder.withParam("name", bookListTitle);
                        // Caching is turned off so the update always goes to the server.
                        builder.cacheable = false;
                        builder.cacheTimeout = -1L;
                        builder.execute("POST", "/api/v2/storyapp-api/userZone/booklistUpdate",
                                BookListInfoResult.class).successListener = new DataObserver(viewModel, 2);
                        // The dialog closes right after the request is sent, without waiting for
                        // the reply, which goes to the DataObserver set on the line above.
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 6: {
                String url = (String) owner;
                // Here owner is the URL string itself. It is opened with no context and no
                // callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null);
                break;
            }
            case 7: {
                EmailRegisterFragment fragment = (EmailRegisterFragment) owner;
                fragment.onRegisterClicked();
                break;
            }
            case 8: {
                RetentionDialog.onButtonClick((RetentionDialog) owner, v);
                break;
            }
            case 9: {
                FragmentChannelSubBinding binding = (FragmentChannelSubBinding) owner;
                // Reveals a child of the header layout and removes the placeholder from layout,
                // since GONE takes no space.
                binding.headerLayout.findViewById(R.id.c0x).setVisibility(View.VISIBLE);
                binding.placeholderView.setVisibility(View.GONE);
                break;
            }
            case 10: {
                RalnoNixEpisodesVH holder = (RalnoNixEpisodesVH) owner;
                // The dialog uses the holder container's context. Nothing else happens until its
                // positive button runs an EventDispatcher2 built with this holder and 11.
                BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(holder.getContainer().getContext());
                builder.message = "Open in browser";
                builder.positiveListener = new EventDispatcher2(holder, 11);
                new InfoDialog(builder).show();
                break;
            }
            default: {
                // Any switchId other than 0 to 10 lands here.
                BaseListAdapter adapter = (BaseListAdapter) owner;
                // A tap on the error footer fetches the failed page again; the footer shows loading
                // meanwhile.
                adapter.loadMore();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
