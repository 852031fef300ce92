/*
 * Groups four related draft objects in one Serializable holder with public mutable fields; none is
 * set here, so each starts null.
 */
package app.contribution4;

import java.io.Serializable;

import app.comic.model.EpisodeResponse;
import app.episode.edit.ArticleResponse;
import app.episode.edit.EpisodeEditData;
import api.writing.ContentSyncInfo;

public class DraftBundle implements Serializable {
    public EpisodeEditData episodeEditData;
    public EpisodeResponse.EpisodeData localSavedDraft;
    public ContentSyncInfo novelLocalCachedData;
    public ArticleResponse remoteModel;
}
