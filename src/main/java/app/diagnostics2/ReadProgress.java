/*
 * Serializable holder for lists of read content, episode and audio-episode ids, plus a period tick
 * and a notify flag.
 */
package app.diagnostics2;

import java.io.Serializable;
import java.util.List;

public class ReadProgress implements Serializable {
    public List<Integer> readAudioEpisodes;
    public List<Integer> readContents;
    public List<Integer> readEpisodes;
    public List<Integer> validReadContents;
    public long lastPeriodTick = 0;
    public boolean needUpdateNotify = false;
}
