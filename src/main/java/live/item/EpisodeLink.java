/*
 * EpisodeLink gives a title resource, a subtitle resource and a text describing reading history.
 * Its WatchLinkBuilder builds the watch-page URL for an episode. Each constructor copies content
 * id, episode id, title and weight from a different model. Title and weight become URL parameters,
 * while the two ids form the path.
 */
package live.item;

import android.content.Context;

import app.content5.HistoryEntity;
import app.content5.ReadHistoryModel;
import app.fiction.model.BaseEpisode;
import app.fiction.model.EpisodeSummary;
import app.fiction.model.SearchResponse;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

public interface EpisodeLink {

    int getTitleRes();

    int getSubtitleRes();

    String describe(Context context, HistoryEntity historyEntity);

    /**
     * build sets the scheme from UrlHandlerRouter and the path /watch/<contentId>/<episodeId>
     * before the base build, so contentId 12 and episodeId 345 give /watch/12/345. The host is not
     * set here.
     */
    final class WatchLinkBuilder extends UrlBuilder {
        public int contentId;
        public int episodeId;
        public int episodeWeight;
        /**
         * No constructor sets this. When non-empty, EpisodeLinkBase.buildUrl links to this address
         * instead.
         */
        public String sourceUrl;
        public String episodeTitle;

        /**
         * Keeps the field and the episodeWeight parameter in step, so prefer it to writing the
         * field.
         */
        public WatchLinkBuilder setEpisodeWeight(int episodeWeight) {
            this.episodeWeight = episodeWeight;
            this.putString("episodeWeight", String.valueOf(episodeWeight));
            return this;
        }

        public WatchLinkBuilder() {
        }

        public WatchLinkBuilder(HistoryEntity historyEntity) {
            // A null entity leaves both ids at 0 and adds no parameters.
            if (historyEntity != null) {
                this.contentId = historyEntity.getContentId();
                this.episodeId = historyEntity.lastReadEpisodeId;
                this.putString("episodeTitle", historyEntity.getLastReadEpisodeTitle());
                this.setEpisodeWeight(historyEntity.lastReadEpisodeWeight);
                SearchResponse.SearchResultItem openEpisodes = historyEntity.getOpenEpisodes();
                // The type comes from the open-episodes item when present. Type 4 or 1 with flags
                // 1 adds mode=dub_read.
                int type = openEpisodes != null ? openEpisodes.type : historyEntity.getContentType();
                if ((type == 4 || type == 1) && 1 == historyEntity.getFlags())
                    this.putString("mode", "dub_read");
            }
        }

        /**
         * contentId stays 0 here, so unless set afterwards the path reads /watch/0/<episodeId>.
         */
        public WatchLinkBuilder(EpisodeSummary episodeSummary) {
            this.episodeId = episodeSummary.id;
            this.putString("episodeTitle", episodeSummary.title);
            this.setEpisodeWeight(episodeSummary.weight);

        }

        public WatchLinkBuilder(ReadHistoryModel readHistoryModel) {
            this.contentId = readHistoryModel.getContentId();
            this.episodeId = readHistoryModel.getEpisodeId();
            this.putString("episodeTitle", readHistoryModel.getEpisodeTitle());
            this.setEpisodeWeight(readHistoryModel.getWeight());
            if ((readHistoryModel.getContentType() == 4 || readHistoryModel.getContentType() == 1) && readHistoryModel.getContentDub())
                this.putString("mode", "dub_read");

        }

        public WatchLinkBuilder(BaseEpisode baseEpisode) {
            if (baseEpisode != null) {
                this.contentId = baseEpisode.contentId;
                this.episodeId = baseEpisode.episodeId;
                this.putString("episodeTitle", baseEpisode.episodeTitle);
                this.setEpisodeWeight(baseEpisode.episodeWeight);
            }
        }

        @Override
        public String build() {
            // Recomputed on each call, so the router's current scheme is used.
            this.scheme = UrlHandlerRouter.getInstance().scheme + "://";
            setPath("/watch/" + contentId + '/' + episodeId);
            return super.build();
        }
    }
}
