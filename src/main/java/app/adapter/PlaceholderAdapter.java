/*
 * A single blank View that fills the width and has a fixed height, with an optional background.
 * The one-argument constructor scales the height and uses the theme's background color. The
 * two-argument one uses the given color instead. The three-argument one sets the scaling and the
 * theme flag directly.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.paging2.BaseViewHolder;
import app.theme.ThemeColors;
import app.theme.ThemeManager;
import app.util2.DeviceInfo2;

/**
 * An adapter for placeholder: fixed height
 *
 */
public class PlaceholderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * There is no setter, so whoever changes this must send the matching notify call, as
     * EndlessListAdapter does.
     */
    public boolean visible = true;
    /**
     * Passed through DeviceInfo2.getCachedInt unless rawHeight is set, in which case it is used as
     * the layout height unchanged.
     */
    public int height;
    public boolean rawHeight;
    public boolean themeBackground;
    public boolean customBackground;
    public int backgroundColor;

    public PlaceholderAdapter(int height) {
        this.height = height;
        rawHeight = false;
        themeBackground = true;
    }

    public PlaceholderAdapter(int height, int backgroundColor) {
        this.height = height;
        rawHeight = false;
        themeBackground = true;
        customBackground = true;
        this.backgroundColor = backgroundColor;
    }

    public PlaceholderAdapter(int height, boolean rawHeight, boolean themeBackground) {
        this.height = height;
        this.rawHeight = rawHeight;
        this.themeBackground = themeBackground;
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type as SpaceAdapter's gap.
        return Integer.MIN_VALUE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // customBackground is checked only when themeBackground is on. With themeBackground off,
        // no color is set at all.
        if (themeBackground) {
            if (!customBackground) {
                ThemeColors theme = ThemeManager.getTheme(holder.getContext2());
                holder.itemView.setBackgroundColor(theme.backgroundColor);
            } else {
                holder.itemView.setBackgroundColor(backgroundColor);
            }
        }

        // A new View has no params on its first bind, so fresh ones are built. Later binds change
        // the existing params in place.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
            lp.height = rawHeight ? height : DeviceInfo2.getCachedInt(height);
        } else {
            lp  = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, rawHeight ? height :
                    DeviceInfo2.getCachedInt(height));
        }
        holder.itemView.setLayoutParams(lp);
    }
}
