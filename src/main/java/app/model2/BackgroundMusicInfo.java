/*
 * Plain holder for one background music entry: descriptive text, timing values, a cover link,
 * volume entries and tags grouped under string keys.
 */
package app.model2;

import java.util.List;
import java.util.Map;

import mobi.renvitec.module.base.models.BackgroundMusicData;

public class BackgroundMusicInfo {
    public String title;
    public List<BackgroundMusicData.VolumeData> volumes;
    public int type;
    public int level;
    public String description;
    public String author;
    public long startTime;
    public long endTime;
    public long duration;
    public String coverUrl;
    public Map<String, List<String>> tagMap;
}
