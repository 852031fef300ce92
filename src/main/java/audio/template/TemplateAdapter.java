/*
 * Shows audio templates in a RecyclerView and starts loading the one a user taps. Each loaded list
 * replaces the items through onDataLoaded, which also hands the adapter to its
 * TemplateSelectionController so the controller can redraw rows by item. Each bind fills a row
 * from its TemplateItem, stores the item as the row's tag and attaches the one shared debounced
 * click listener. A click reads the tag back, builds a SelectionTask and starts its load unless
 * that template is already pending. Each item's loadingState decides whether its row shows the
 * spinner and busy text.
 */
package audio.template;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.listing.ListDataConsumer;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.theme.ThemeManager;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.entrance.EllipsizedDrawableTextView;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;

public class TemplateAdapter extends BaseListAdapter3 implements ListDataConsumer<TemplateListResponse.TemplateItem> {

    /**
     * Receives the loaded template. The owner sets it after construction, and it is copied into
     * each new SelectionTask when a click is accepted.
     */
    public AdapterItemListener itemListener;

    public TemplateSelectionController selectionController;


    /**
     * 1 picks layout gl; any other value picks layout gk.
     */
    public int layoutStyle;
    public LifecycleOwner lifecycleOwner;

    /**
     * Switches the action button between the two background and text colour schemes.
     */
    public boolean isDarkTheme;

    public TemplateAdapter(LifecycleOwner owner, int itemStyle, final boolean isDarkTheme) {
        this.lifecycleOwner = owner;
        this.items = new ArrayList<>();
        this.isDarkTheme = isDarkTheme;
        this.layoutStyle = itemStyle;
        this.selectionController = new TemplateSelectionController();
    }


    public interface AdapterItemListener {
        void enterTemplate(AudioCommunityTemplate template);
    }


    @Override
    public void onDataLoaded(List<? extends TemplateListResponse.TemplateItem> models) {
        // Replaces rather than appends, so each call must carry the full list to show.
        items.clear();
        items.addAll(models);
        notifyDataSetChanged();
        // refreshItem reads rows through this adapter, so it is attached on every data load.
        selectionController.adapter = this;
        // When a selection is still loading, its template is marked busy again, and the row
        // holding an equal item is redrawn.
        TemplateSelectionController.SelectionTask task = selectionController.selectionTask;
        if (null != task && null != task.template) {
            task.template.loadingState = 1;
            selectionController.refreshItem(task.template);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Base state is bound first. The steps below then set each view this row uses, because
        // holders are recycled.
        super.onBindViewHolder(holder, position);

        TemplateListResponse.TemplateItem templateInfo = items != null ? (TemplateListResponse.TemplateItem) items.get(position) : null;

        if (null == templateInfo) {
            return;
        }

        // A show event is reported on every bind, so scrolling a row back into view reports it
        // again.
        EventReporter.Event event = new EventReporter.Event("TopicAudioTemplateItemShow");
        event.put("template_id", templateInfo.id);
        event.put("content_type", templateInfo.type);
        event.put("tags", templateInfo.tagIds);
        event.build();

        SimpleDraweeView imageView = holder.findDraweeView(R.id.aq1);
        imageView.setImageURI(templateInfo.imageUrl);
        EllipsizedDrawableTextView title = (EllipsizedDrawableTextView) holder.findCachedView(R.id.titleTextView);

        TextView subTitle = holder.findTextView(R.id.c7f);
        if (StringUtils2.isNotEmpty(templateInfo.subTitle)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(templateInfo.subTitle);
        } else {
            subTitle.setVisibility(View.GONE);
        }

        TextView author = holder.findTextView(R.id.j0);

        if (StringUtils2.isNotEmpty(templateInfo.author)) {
            author.setVisibility(View.VISIBLE);
            author.setText(templateInfo.author);
        } else {
            author.setVisibility(View.GONE);
        }

        TextView duration = holder.findTextView(R.id.b52);

        // Durations under an hour print as mm:ss and longer ones as hh:mm:ss; 0 or a negative
        // value stays 00:00. For 3725 s, hour is 1, min is (3725 % 3600) / 60 = 2 and sec is 125 %
        // 60 = 5, giving 01:02:05. For 75 s the result is 01:15.
        String dt = "00:00";
        if (templateInfo.seconds > 0) {
            final int hour = templateInfo.seconds / 3600;
            final int min = (templateInfo.seconds % 3600) / 60;
            final int sec = (templateInfo.seconds % 3600) % 60;
            if (hour > 0) {
                dt = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
            } else {
                dt = String.format(Locale.getDefault(), "%02d:%02d", min, sec);
            }
        }
        duration.setText(dt);


        TextView tv = holder.findTextView(R.id.q7);

        ProgressBar pg = (ProgressBar) holder.findCachedView(R.id.b91);
        pg.setVisibility(View.GONE);

        ImageView iconView = (ImageView) holder.findCachedView(R.id.c6c);
        iconView.setVisibility(View.VISIBLE);

        // At most one badge is shown: hot wins over new when both flags are 1.
        List<Drawable> attachments = new ArrayList<>(2);
        if (templateInfo.isHot == 1) {
            attachments.add(ContextCompat.getDrawable(AppHelper.getContext(), R.drawable.ht));
        } else if (templateInfo.isNew == 1) {
            attachments.add(ContextCompat.getDrawable(AppHelper.getContext(), R.drawable.hu));
        }

        title.setTextWithAttachments(templateInfo.title, attachments.toArray(new Drawable[0]));

        // Both themes show the spinner and busy text while loadingState is 1. They differ only in
        // button background, text colour and idle text.
        if (this.isDarkTheme) {
            tv.setBackground(ContextCompat.getDrawable(AppHelper.getApplication(), 2131232079));
            tv.setTextColor(ContextCompat.getColor(AppHelper.getApplication(), R.color.po));
            if (1 == templateInfo.loadingState) {
                iconView.setVisibility(View.GONE);
                pg.setVisibility(View.VISIBLE);
                tv.setText(AppHelper.getContext().getString(R.string.ajp));
            } else {
                iconView.setVisibility(View.GONE);
                pg.setVisibility(View.GONE);
                tv.setText(AppHelper.getContext().getString(R.string.ay));
            }
        } else {
            tv.setBackground(ContextCompat.getDrawable(AppHelper.getApplication(), R.drawable.o4));
            tv.setTextColor(Color.WHITE);
            if (1 == templateInfo.loadingState) {
                iconView.setVisibility(View.GONE);
                pg.setVisibility(View.VISIBLE);
                tv.setText(AppHelper.getContext().getString(R.string.ajp));
            } else {
                iconView.setVisibility(View.GONE);
                pg.setVisibility(View.GONE);
                tv.setText(AppHelper.getContext().getString(R.string.b8));
            }
        }

        // onItemClick reads this tag back, so it must be the item bound at this position.
        holder.itemView.setOnClickListener(clickListener);
        imageView.getHierarchy().setPlaceholderImage(ThemeManager.lightTheme.placeholderImage);
        title.setTextColor(ThemeManager.lightTheme.textColor);
        holder.itemView.setTag(templateInfo);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(AppHelper.getContext()).inflate(1 == layoutStyle ? R.layout.gl : R.layout.gk, parent, false));
        return holder;
    }


    /**
     * Drops clicks that come within 500 ms of the last accepted one. The adapter shares one
     * instance across all rows, so the window also covers taps on different rows. Example: a click
     * accepted at 1000 ms makes a tap at 1300 ms drop, while one at 1600 ms passes because 600 >
     * 500.
     */
    public abstract class DebouncedClickListener implements View.OnClickListener {
        public long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime > 500) {
                lastClickTime = now;
                TemplateAdapter.this.onItemClick(v);
            }
        }
    }

    public DebouncedClickListener clickListener = new DebouncedClickListener() {
    };


    private void onItemClick(View v) {
        // Ignores views whose tag is not a TemplateItem.
        if (v.getTag() instanceof TemplateListResponse.TemplateItem) {
            TemplateListResponse.TemplateItem templateInfo = (TemplateListResponse.TemplateItem) v.getTag();
            // A new task is built on each accepted click. It is compared with the pending task by
            // template id, type and title.
            TemplateSelectionController.SelectionTask task = selectionController.new SelectionTask();
            task.lifecycleOwner = lifecycleOwner;
            task.template = templateInfo;
            task.listener = TemplateAdapter.this.itemListener;
            TemplateSelectionController.SelectionTask current = selectionController.selectionTask;
            if (current != null) {
                // Tapping the template that is already loading starts nothing new. Tapping another
                // one first resets the previous row to idle and then loads the new one.
                if (!current.equals(task)) {
                    TemplateListResponse.TemplateItem previous = current.template;
                    previous.loadingState = 0;
                    selectionController.refreshItem(previous);
                    task.selectAndLoad();
                }
            } else {
                task.selectAndLoad();
            }
            // Stored even when equal to the pending task. A finishing task matches this field by
            // template, so the earlier load still completes the selection.
            selectionController.selectionTask = task;
            EventReporter.Event event = new EventReporter.Event("TopicAudioTemplateItemClick");
            event.put("template_id", templateInfo.id);
            event.put("content_type", templateInfo.type);
            event.put("tags", templateInfo.tagIds);
            event.build();
        }
    }

    @Override
    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }
}
