/*
 * Shows the reader's back-suggestion popup from the Args set on it before binding: either up to
 * three content items or, when there are no contents, the first banner. bindView gives a
 * DialogListener to the view holder so that item, banner and close clicks reach the caller's
 * listener and dismiss the dialog. It also reports a show event through the analytics object,
 * which must be set before binding whenever data is present. Taps outside the dialog do not cancel
 * it.
 */
package lorrefen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.dialog2.BaseFragmentDialog;
import contribution.aitool.ClickHandler;
import app.clickhandler.MultiClickListener;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import app.dialog4.ViewExtensionsKt;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;

public class LorreFenDialog extends BaseFragmentDialog {

    /**
     * Set by the caller; bindView uses it without a null check whenever args.data is present.
     */
    public SuggestDialogAnalytics analytics;
    public Args args;
    public SuggestListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.vx;
    }

    @Override
    public void bindView(View rootView) {
        // Without args there is nothing to show, so the dialog closes itself;
        // dismissAllowingStateLoss avoids failing if the state was already saved.
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }

        app.diagnostics2.EventReporter.INSTANCE.logPopupEvent("阅读页返回推荐弹窗");

        // Created on each bind and shared by the holder's click handlers and the close view, so
        // item, banner and close clicks all report through this one object.
        listener = new DialogListener(this);

        View close = rootView.findViewById(R.id.a81);
        TextView title = rootView.findViewById(R.id.cyz);
        TextView subtitle = rootView.findViewById(R.id.cyy);
        View footer = rootView.findViewById(R.id.pw);

        View suggestRoot = rootView.findViewById(R.id.bs1);
        SuggestViewHolder holder = new SuggestViewHolder(suggestRoot);
        final SuggestData data = args.data;
        if (data != null) {
            holder.listener = listener;
            if (!CollectionUtils2.isNotEmpty(data.contents)) {
                // No contents: show the banner instead of the content items
                for (SuggestViewHolder.ItemHolder item : holder.items) {
                    item.root.setVisibility(View.GONE);
                }

                holder.setTextIfPresent(holder.title, data.bannerTitle);
                holder.setTextIfPresent(holder.subtitle, data.bannerSubtitle);
                // Only the first banner is used; with no banners the title texts may still show,
                // but no image or click handler is set.
                if (CollectionUtils2.isNotEmpty(data.banners)) {
                    final SuggestBanner banner = data.banners.get(0);
                    ImageLoader.loadWithAspect(holder.banner, banner.imageUrl, 2F, null);
                    // The corner radius is 8dp converted to pixels for the screen density.
                    holder.banner.getHierarchy().setRoundingParams(new RoundingParams().setCornersRadius(ScreenUtils.dpToPx(8.0F)));
                    holder.banner.setOnClickListener(new MultiClickListener(holder, banner, 16));
                }
            } else {
                holder.setTextIfPresent(holder.title, data.contentTitle);
                holder.setTextIfPresent(holder.subtitle, data.contentSubtitle);

                // Every item takes the first content's aspect ratio; -1, or any ratio that is zero
                // or below, leaves each image's layout ratio unchanged.
                float ratio = -1F;
                if (CollectionUtils2.isNotEmpty(data.contents)) {
                    ratio = data.contents.get(0).getAspectRatio();
                }

                // The holder has three slots, so five contents fill three slots, while two
                // contents fill two and leave the third invisible from ItemHolder's constructor.
                final int count = Math.min(holder.items.length, data.contents.size());
                for (int i = 0; i < count; i++) {
                    SuggestData.SuggestContent content = data.contents.get(i);

                    CommonSuggestionEventLogger.LogFields logFields = new CommonSuggestionEventLogger
                            .LogFields(null, "返回弹窗推荐", content.clickUrl, content.trackId);
                    // A show event is logged for each content that is actually bound, using the
                    // same fields later passed to its click handler.
                    CommonSuggestionEventLogger.logShow(logFields);

                    if (ratio > 0F) {
                        holder.items[i].image.setAspectRatio(ratio);
                    }
                    holder.items[i].root.setVisibility(View.VISIBLE);
                    holder.items[i].image.setImageURI(content.imageUrl);
                    holder.items[i].title.setText(content.title);
                    holder.items[i].subtitle.setText(content.subtitle);

                    holder.items[i].root.setOnClickListener(new ClickHandler(holder, logFields, content, 2));
                }
            }

            // Reported only when data exists, after either layout has been bound.
            analytics.report("reader_back_suggest_show");
        }

        // The dialog root's close, title, subtitle and footer views are hidden in every case that
        // reaches this line.
        ViewExtensionsKt.setVisible(false, close, subtitle, title, footer);

        // This view closes the popup through the listener, so the close event and the dismissal
        // happen the same way as in DialogListener.onClose.
        rootView.findViewById(R.id.pa)
                .setOnClickListener(v -> listener.onClose());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps are ignored, so the popup ends through its click or close actions.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    /**
     * Inputs handed to the dialog before binding; only data and listener are read in this class.
     */
    public static class Args {

        public int type;

        public int id;

        public int count;

        public SuggestData data;

        public SuggestListener listener;
    }
}
