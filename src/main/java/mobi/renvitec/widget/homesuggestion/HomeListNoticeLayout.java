/*
 * Rotates through suggestion items using two stacked item views, the primary for even indexes and
 * the secondary for odd ones, animating the current view out and the next one in.
 * setSuggestionItems resets the state and binds the first item to the primary view. With more than
 * one item, it also starts a timer running a HomeNoticeTimerTask built with this layout every 5
 * seconds after a 5 second delay. The timer is cancelled on detach or on the next
 * setSuggestionItems, and a click opens whichever item index points at, if it has a clickUrl.
 */
package mobi.renvitec.widget.homesuggestion;

import app.core.ByteArrayUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import app.util2.DeviceInfo2;

import java.util.List;
import java.util.Timer;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.widget.view.ThemeLineView;

import app.executor.NamedTimer;

import app.home.suggestion2.SuggestionResponse;
import app.home2.HomeNoticeTimerTask;

public class HomeListNoticeLayout extends FrameLayout implements View.OnClickListener {

    public List<SuggestionResponse.SuggestionItem> suggestions;
    /**
     * Position of the shown item; its parity also picks which of the two views is current.
     */
    public int index;
    public Timer timer;
    public final View primaryView;
    public final View secondaryView;

    /**
     * Binds the item at index to the view matching index's parity, using item 0 when index is past
     * the end.
     */
    private View getContentView1() {
        View view;
        int index = this.index;
        if (index % 2 == 0) {
            view = primaryView;
        } else {
            view = secondaryView;
        }

        if (index >= suggestions.size()) {
            index = 0;
        }
        bindSuggestion(view, suggestions.get(index));
        return view;
    }

    /**
     * Prepares the incoming view for index+1: with 2 items and index 1, the next index 2 is even,
     * so the primary view gets item 0 because 2 is past the end.
     */
    private View getContentView2() {
        View view;
        int index = this.index + 1;
        if (index % 2 == 0) {
            view = primaryView;
        } else {
            view = secondaryView;
        }

        if (index >= suggestions.size()) {
            index = 0;
        }
        bindSuggestion(view, suggestions.get(index));
        return view;
    }

    /**
     * Style 0 adds a top and a bottom divider and a 15dp bottom padding; the two item views are
     * added first, so the dividers draw above them.
     */
    public HomeListNoticeLayout(Context context, int style) {
        super(context);
        this.primaryView = createItemView(style);
        this.secondaryView = createItemView(style);

        setOnClickListener(this);

        if (style == 0) {
            addDivider(false);
            addDivider(true);
        }

        if (style == 0) {
            setPadding(0, 0, 0, DeviceInfo2.dpToPx(15));
        }
    }

    /**
     * Adds a 1px full-width line inset 18dp on each side; the gravity set after addView still
     * applies because the same params object is kept by the view.
     */
    public final void addDivider(boolean reverse) {
        ThemeLineView dividerLine = new ThemeLineView(getContext());
        LayoutParams lpLine = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        int margin = ScreenUtils.dpToPx(18.0F);
        lpLine.setMargins(margin, 0, margin, 0);
        dividerLine.setLayoutParams(lpLine);
        addView(dividerLine);
        if (reverse) {
            lpLine.gravity = Gravity.BOTTOM;
        }
    }

    /**
     * Both animations keep their end state, so the outgoing view stays visible in the layout but
     * rests where its animation ended.
     */
    public void showNext() {
        View incoming = getContentView2();
        incoming.setVisibility(VISIBLE);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.ah);
        out.setFillAfter(true);
        (index % 2 == 0 ? primaryView : secondaryView).startAnimation(out);

        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.ai);
        in.setFillAfter(true);
        incoming.startAnimation(in);

        // Advances and wraps index so it keeps pointing at the item now shown.
        index += 1;
        if (index >= suggestions.size()) {
            index = 0;
        }
    }

    /**
     * Style 1 chooses between two layouts based on ByteArrayUtils.isEnabled(); every other style
     * uses abb. Each view starts GONE.
     */
    public final View createItemView(int style) {
        int layoutId;
        if (ByteArrayUtils.isEnabled()) {
            layoutId = R.layout.agd;
        } else {
            layoutId = R.layout.abs;
        }
        if (style != 1) {
            layoutId = R.layout.abb;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /**
     * The image width is its layout height times the item's aspect ratio, for example 60 px times
     * 1.5 gives 90 px, so the layout must give the image a fixed pixel height.
     */
    public final void bindSuggestion(View view, SuggestionResponse.SuggestionItem item) {
        CommonSuggestionEventLogger.logShow(item.createLogFields());
        SimpleDraweeView imageView = view.findViewById(R.id.aq1);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = (int) (lp.height * item.aspectRatio);
        imageView.setLayoutParams(lp);
        ImageLoader.loadImage(imageView, item.imageUrl, true);

        TextView text = view.findViewById(R.id.titleTextView);
        text.setText(item.title);
        view.setTag(item);

        TextView hintView = view.findViewById(R.id.g5);
        // The hint view shows only for items that have a click target.
        if (TextUtils.isEmpty(item.clickUrl)) {
            hintView.setVisibility(GONE);
        } else {
            hintView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Guards an index past the list, which also covers an empty list.
        if (index > suggestions.size() - 1) {
            return;
        }

        SuggestionResponse.SuggestionItem item = suggestions.get(index);
        if (!TextUtils.isEmpty(item.clickUrl)) {
            SuggestionResponse.SuggestionClicks.openSuggestionItem(getContext(), null, item, null, null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Once cancelled here, a timer is only started again by setSuggestionItems.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setSuggestionItems(List<SuggestionResponse.SuggestionItem> suggestionItems) {
        this.suggestions = suggestionItems;
        index = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        primaryView.clearAnimation();
        secondaryView.clearAnimation();
        secondaryView.setVisibility(GONE);
        primaryView.setVisibility(VISIBLE);
        // An empty list leaves the primary view visible but unbound.
        if (suggestionItems.size() > 0) {
            getContentView1();
        }

        if (suggestionItems.size() > 1) {
            timer = new NamedTimer("Hook-Timer-mobi/renvitec/widget/homesuggestion/HomeListNoticeLayout");
            // Both the first run and the period are 5000 ms.
            timer.scheduleAtFixedRate(new HomeNoticeTimerTask(this), 5000L, 5000L);
        }
    }
}
