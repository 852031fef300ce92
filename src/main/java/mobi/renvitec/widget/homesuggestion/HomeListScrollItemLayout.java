package mobi.renvitec.widget.homesuggestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

import app.content5.ReadHistoryModel;
import app.dispatch.DispatchRunnable;
import app.home.suggestion2.SuggestionResponse;
import app.nav.Router;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import mobi.renvitec.common.event.CommonSuggestionEventLogger;

/**
 * A horizontally scrolling row of suggestion cards (cover and title) on the home page, or of the
 * user's read history. The type picks the row style (2 is the read history); the number of
 * columns sets how many cards fit the row's width. Items handed over before the row is measured
 * wait in pendingItems until a posted DispatchRunnable binds them with the measured width.
 */
public class HomeListScrollItemLayout extends HorizontalScrollView implements View.OnClickListener {

    public static final int DEFAULT_FLAGS = 0;

    /** Whole cards shown across the row's width when the section gives no column count. */
    public static final int DEFAULT_COLUMNS = 3;

    public int type;
    /** Gap between two cards, in dp. */
    public float horizontalMargin = 8.0F;
    /** The part of one more card that shows at the row's end, hinting that the row scrolls. */
    public float offsetRation = 0.5F;
    public LinearLayout container;
    public List pendingItems;
    public int pendingConfig;
    public int scrollPosition;

    public HomeListScrollItemLayout(Context context) {
        this(context, null);
    }

    public HomeListScrollItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ScreenUtils.dpToPx(16.0F);
        container.setPadding(padding, 0, padding, 0);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The column count that pendingItems are to be bound with. */
    public int getPendingDisplayMode() {
        return pendingConfig;
    }

    public void setPendingDisplayMode(int displayMode) {
        pendingConfig = displayMode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shows the section's items with the default column count and scrolls to the card at
     * scrollPosition.
     */
    public void setItems(List<SuggestionResponse.SuggestionItem> items, int scrollPosition) {
        this.scrollPosition = scrollPosition;
        setSuggestionItems(items, 0);
    }

    /** Shows the read history, newest first as the list holds it. A null list shows nothing. */
    public void setItems(List<ReadHistoryModel> history) {
        scrollPosition = 0;
        setSuggestionItems(history, 0);
    }

    /**
     * columns of 0 or less uses DEFAULT_COLUMNS. Binding waits for the first measure when the row
     * has no width yet.
     */
    public void setSuggestionItems(List items, int columns) {
        if (getMeasuredWidth() > 0) {
            pendingItems = null;
            bindItems(items, columns, getMeasuredWidth());
        } else {
            pendingItems = items;
            pendingConfig = columns;
            post(new DispatchRunnable(this, 5));
        }
    }

    /** Items that a holder left pending before the row had a width are bound once it has one. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingItems != null) {
            post(new DispatchRunnable(this, 5));
        }
    }

    public void bindItems(List items, int columns, int width) {
        container.removeAllViews();
        if (items == null) {
            return;
        }
        // For example 3 columns with an offset of 0.5 show three and a half cards.
        float count = (columns > 0 ? columns : DEFAULT_COLUMNS) + offsetRation;
        int gap = ScreenUtils.dpToPx(horizontalMargin);
        int cardWidth = (int) ((width - ScreenUtils.dpToPx(16.0F) - gap * (Math.ceil(count) - 1)) / count);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            View card = inflater.inflate(R.layout.item_home_scroll_card, container, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            SimpleDraweeView cover = card.findViewById(R.id.homeScrollCardCover);
            TextView title = card.findViewById(R.id.homeScrollCardTitle);
            if (item instanceof SuggestionResponse.SuggestionItem) {
                SuggestionResponse.SuggestionItem suggestion = (SuggestionResponse.SuggestionItem) item;
                // A ratio of 0 keeps the cover's own aspect ratio.
                if (suggestion.aspectRatio != 0) {
                    cover.setAspectRatio(suggestion.aspectRatio);
                }
                ImageLoader.loadImage(cover, suggestion.imageUrl, true);
                title.setText(suggestion.title);
                CommonSuggestionEventLogger.logShow(suggestion.createLogFields());
            } else if (item instanceof ReadHistoryModel) {
                ReadHistoryModel history = (ReadHistoryModel) item;
                ImageLoader.loadImage(cover, history.getCoverImageUrl(), true);
                title.setText(history.getContentModel() != null ? history.getContentModel().getTitle() : null);
            }
            card.setTag(item);
            card.setOnClickListener(this);
            container.addView(card, lp);
        }
        if (scrollPosition > 0 && scrollPosition < container.getChildCount()) {
            final int position = scrollPosition;
            post(() -> scrollTo(container.getChildAt(position).getLeft(), 0));
        }
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        if (item instanceof SuggestionResponse.SuggestionItem) {
            SuggestionResponse.SuggestionClicks.openSuggestionItem(v.getContext(), null, (SuggestionResponse.SuggestionItem) item, null, null);
        } else if (item instanceof ReadHistoryModel) {
            Router.openContentById(v.getContext(), ((ReadHistoryModel) item).getContentId());
        }
    }
}
