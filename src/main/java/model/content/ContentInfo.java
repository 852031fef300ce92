package model.content;

import app.comic.model.ContentDetail;
import app.core2.BannerAd2;

import java.util.List;

/**
 * Data holder with no logic; both lists stay null until assigned.
 */
public class ContentInfo {

    public String coverUrl;
    public String title;
    public String description;
    public long contentId;
    public String author;
    /** The page a tap on the author opens; null when there is none. */
    public String clickUrl;
    public int status;
    public boolean finished;
    public List<ContentDetail.AdvertiseContent> tags;
    public List<BannerAd2> episodes;
}
