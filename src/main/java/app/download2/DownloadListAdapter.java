/*
 * Binds the downloaded-content rows and handles clicks on them. The inherited allSelected flag
 * acts as edit mode: it shows the checkboxes, shifts the mask and turns clicks into selection
 * toggles. Otherwise a click opens the content page. Each bind sets the item as the row view's tag
 * and installs a DownloadItemCallback on the item. Later progress changes then re-run
 * bindDownloadInfo only while that holder still shows the item.
 */
package app.download2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.dialog4.ViewExtensionsKt;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.paging2.BaseViewHolder;
import app.theme.ThemeManager;
import app.util2.DeviceInfo2;
import app.util2.LanguageManager;
import app.util2.ScreenUtils;
import download5.ContentDownloadItem;
import mobi.renvitec.common.event.ContentEvents;

public class DownloadListAdapter extends SelectableAdapter implements View.OnClickListener {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = ViewUtils.inflateView(viewGroup, R.layout.il, viewGroup, false);
        // On small screens the guideline moves to 20% of the width.
        if (ScreenUtils.INSTANCE.isSmallScreen()) {
            Guideline guide = (Guideline) view.findViewById(R.id.aqa);
            guide.setGuidelinePercent(0.2f);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        ContentDownloadItem item = (ContentDownloadItem) data;
        Context context = holder.getContext2();
        // Replacing the listener on each bind means progress updates reach only the holder that
        // bound the item most recently.
        item.listener = new DownloadItemCallback(this, holder, context);
        // Only types 4 and 5 show the type badge, with an icon chosen by iconResForType.
        if (item.type == 5 || item.type == 4) {
            holder.findCachedView(R.id.ze).setVisibility(View.VISIBLE);
            ImageView typeLabel = holder.findImageView(R.id.ze);
            typeLabel.setImageResource(app.fiction.reader.AppUtils.iconResForType(item.type));
        } else {
            holder.findCachedView(R.id.ze).setVisibility(View.GONE);
        }

        // The tag is the link that onClick and DownloadItemCallback use to find this row's item.
        holder.itemView.setTag(item);
        ViewExtensionsKt.setDebouncedClickListener(holder.itemView, this);

        ImageView checkbox = holder.findImageView(R.id.sq);
        checkbox.setVisibility(this.allSelected ? View.VISIBLE : View.GONE);
        // The checked state is looked up by adapter position in selectedPositions.
        checkbox.setSelected(this.selectedPositions.get(position));

        View mask = holder.findCachedView(R.id.bcn);
        if (LanguageManager.isArabicCurrent()) {
            // In Arabic layouts the mask moves by the value returned for -50 instead of 50, so it
            // shifts the other way; outside edit mode it stays at 0.
            mask.setX(this.allSelected ? (float)(DeviceInfo2.getCachedInt(-50)) : 0f);
        } else {
            mask.setX(this.allSelected ? (float)(DeviceInfo2.getCachedInt(50)) : 0f);
        }
        bindDownloadInfo(context, holder, item);
    }

    /**
     * View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) return;
        // indexOf compares with equals and gives -1 if the item is no longer in the list.
        int index = this.getItems().indexOf(tag);
        boolean isAllSelected = this.allSelected;
        if (isAllSelected) {
            ImageView selectImageView = (ImageView) v.findViewById(R.id.sq);
            if (selectImageView != null) {
                selectImageView.setSelected(!selectImageView.isSelected());
            }
            // The checkbox is flipped in place instead of re-binding the row, and the listener
            // hears the new selection state.
            boolean selected = this.toggleSelection(index);
            SelectableAdapter.SelectionListener listener = this.listener;
            if (listener != null) {
                listener.onSelectionChanged(selected);
            }

        } else {
            ContentDownloadItem contentItem = (ContentDownloadItem) tag;

            Bundle extras = new Bundle();
            extras.putString("contentTitle", contentItem.title);

            extras.putString("contentType", String.valueOf(contentItem.type));

            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.setHostFromResource(R.string.bi4);
            // The content page URL takes its host from a string resource and its path from the
            // content id, with the title and type as extras.
            urlBuilder.setPath("/" + contentItem.contentId);
            urlBuilder.params = extras;
            Router.openUrl(v.getContext(), urlBuilder.build());

            ContentEvents.logBookshelfClick(v.getContext(), "downloaded", contentItem.contentId, contentItem.type);
        }
    }

    /**
     * Called from bindItem and from DownloadItemCallback whenever the item's download state
     * changes.
     */
    public void bindDownloadInfo(Context context, BaseViewHolder holder, ContentDownloadItem item) {
        SimpleDraweeView cover = holder.findDraweeView(R.id.aq1);
        // A layout without a cover view skips the whole binding, including the title and the
        // progress text.
        if (cover == null) return;
        cover.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(context, ThemeManager.getTheme(context).placeholderRes));
        cover.setImageURI(item.imageUrl);

        holder.findTextView(R.id.titleTextView).setText(item.title);

        TextView progressText = holder.findTextView(R.id.a8j);
        ContentDownloadItem.DownloadStats stat = item.getStats();
        // A complete download uses the one-argument format, for example 10 of 10 gives a6p with
        // 10. An incomplete one uses the two-argument format, for example 3 of 10 gives a6q with 3
        // and 10.
        if (stat.finished == stat.total) {
            progressText.setText(String.format(context.getResources().getString(R.string.a6p), stat.total));
        } else {
            progressText.setText(String.format(context.getResources().getString(R.string.a6q), stat.finished, stat.total));
        }
    }
}
