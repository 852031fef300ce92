/*
 * Base for EpisodeLink entries. It turns a HistoryEntity into a description string and a builder
 * into a target URL, and the type field chooses which URL is built. Subclasses supply getLinkPath
 * and getSubtitleRes and may override the resource getters.
 */
package live.item;

import android.content.Context;

import com.toon.novel.ease.R;

import app.content5.HistoryEntity;
import app.nav.UrlBuilder;
import app.util2.StringUtils2;

public abstract class EpisodeLinkBase implements EpisodeLink {
    public int type;

    public EpisodeLinkBase(int type) {
        this.type = type;
    }

    @Override
    public String describe(Context context, HistoryEntity historyEntity) {

        // Type 2 always shows the empty text; a weight of 0 or less shows the error text.
        // Otherwise the weight is formatted into the description, so weight 7 fills in 7.
        if (historyEntity == null || type == 2) {
            return context.getResources().getString(getEmptyRes());
        }

        if (historyEntity.lastReadEpisodeWeight <= 0) {
            return context.getResources().getString(getErrorRes());
        }

        return String.format(context.getResources().getString(getDescriptionRes()), historyEntity.lastReadEpisodeWeight);
    }

    public int getDescriptionRes() {
        return R.string.y6;
    }

    public int getErrorRes() {
        return R.string.y4;
    }

    public abstract String getLinkPath();

    @Override
    public int getTitleRes() {
        return R.string.kn;
    }

    public int getEmptyRes() {
        return R.string.y9;
    }

    /**
     * For type 2 the builder must be a WatchLinkBuilder, or the cast throws ClassCastException. A
     * non-empty sourceUrl gets h5_reader=1 plus the ids and weight; otherwise the link goes to
     * /detail/<contentId> on a resource-defined host.
     */
    public final String buildUrl(UrlBuilder builder) {
        final String targetUrl;
        if (type == 2) {
            EpisodeLink.WatchLinkBuilder watchLinkBuilder = (EpisodeLink.WatchLinkBuilder) builder;
            if (StringUtils2.isNotEmpty(watchLinkBuilder.sourceUrl)) {
                UrlBuilder urlBuilder = new UrlBuilder(watchLinkBuilder.sourceUrl);
                urlBuilder.putString("h5_reader", "1");
                urlBuilder.putInt("content_id", watchLinkBuilder.contentId);
                urlBuilder.putInt("episode_id", watchLinkBuilder.episodeId);
                urlBuilder.putInt("episode_weight", watchLinkBuilder.episodeWeight);
                targetUrl = urlBuilder.build();
            } else {
                UrlBuilder urlBuilder = new UrlBuilder();
                int contentId = watchLinkBuilder.contentId;
                urlBuilder.setHostFromResource(R.string.bhn);
                urlBuilder.setPath("/detail/" + contentId);
                targetUrl = urlBuilder.build();
            }
        } else {
            // Other types keep the builder's parameters and only replace its host with
            // getLinkPath().
            builder.setHost(getLinkPath());
            targetUrl = builder.build();
        }
        return targetUrl;
    }
}
