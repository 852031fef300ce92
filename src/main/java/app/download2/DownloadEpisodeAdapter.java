/*
 * Grid adapter for the episodes offered for download; ContentDownloadCallback assigns the episodes
 * list directly and then calls notifyDataSetChanged. Each cell shows the episode's weight number
 * as its title and its background follows the dark-mode setting. A downloaded episode shows only
 * the downloaded marker and is never drawn as selected. A fee episode that is not downloaded shows
 * an access label chosen from its remaining free time and unlocked state.
 */
package app.download2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.theme.ThemeManager;
import app.fiction.model.EpisodeListResponse.EpisodeInfo;

import java.util.ArrayList;

public class DownloadEpisodeAdapter extends BaseAdapter {

    public ArrayList<EpisodeInfo> episodes;

    public DownloadEpisodeAdapter() {
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the adapter can be attached before any data
        // arrives.
        if (episodes == null) {
            return 0;
        }
        return episodes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Views are recycled, which is why both labels are reset to GONE below before the
            // current episode decides what to show.
            view = ViewUtils.inflateView(viewGroup, R.layout.qi, viewGroup,false);
        }
        Context context = view.getContext();
        EpisodeInfo episodeInfo = episodes.get(i);
        TextView titleView = view.findViewById(R.id.titleTextView);
        TextView accessType = view.findViewById(R.id.b99);
        TextView downloadedView  = view.findViewById(R.id.cap);

        accessType.setVisibility(View.GONE);
        downloadedView.setVisibility(View.GONE);
        // The downloaded state wins over selection: titleView is deselected even if isSelected is
        // still true.
        if (episodeInfo.isDownloaded) {
            titleView.setSelected(false);
            downloadedView.setVisibility(View.VISIBLE);
        } else {
            titleView.setSelected(episodeInfo.isSelected);
            if (episodeInfo.isFee) {
                accessType.setVisibility(View.VISIBLE);

                // Free time is checked before the unlocked flag. For example, a fee episode with
                // freeLeftTime 3600 and isUnlocked true gets the a_j label; with freeLeftTime 0 it
                // gets agg, or adw if it is not unlocked.
                if (episodeInfo.freeLeftTime > 0) {
                    accessType.setText(context.getResources().getString(R.string.a_j));
                } else {
                    if (episodeInfo.isUnlocked) {
                        accessType.setText(context.getResources().getString(R.string.agg));
                    } else {
                        accessType.setText(context.getResources().getString(R.string.adw));
                    }
                }
            }
        }

        // The cell text is the numeric weight, converted with String.valueOf, not a title string.
        titleView.setText(String.valueOf(episodeInfo.weight));
        // Looks up the same titleTextView again. Its background is reassigned on every bind, so a
        // recycled cell picks up a theme change.
        TextView backgroundView = view.findViewById(R.id.titleTextView);
        Context themeContext = view.getContext();
        if (ThemeManager.isDarkMode()) {
            backgroundView.setBackground(themeContext.getResources().getDrawable(R.drawable.xi));
        } else {
            backgroundView.setBackground(themeContext.getResources().getDrawable(R.drawable.xf));
        }
        return view;
    }
}
