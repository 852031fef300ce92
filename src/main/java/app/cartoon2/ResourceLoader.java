/*
 * Decides whether the images up to a saved page of a comic episode would be taller than one screen
 * when scaled to the screen width. It finds the episode through the activity's reader manager and
 * sums the heights of the earlier images. It then adds three quarters of the current image and
 * compares the scaled total with the screen height. A missing episode, empty image data or an
 * out-of-range page all give false.
 */
package app.cartoon2;

import java.util.List;

import mobi.renvitec.module.activity.CartoonReadActivity;

import app.callback4.ResourceProvider;
import app.comic.model.ComicEpisode;
import app.reader.ReadProgress;
import app.util2.ScreenUtils;

public final class ResourceLoader implements ResourceProvider {
    public final CartoonReadActivity activity;
    public final ReadProgress request;

    public ResourceLoader(CartoonReadActivity cartoonReadActivity, ReadProgress readProgress) {
        this.activity = cartoonReadActivity;
        this.request = readProgress;
    }

    @Override
    public final Object getResource() {
        ComicEpisode episode = (ComicEpisode) this.activity.getReaderManager().findEpisode(this.request.getEpisodeId());
        List<ComicEpisode.ComicImage> data;
        if (episode != null) {
            data = episode.getData();
        } else {
            data = null;
        }
        boolean result = true;
        if (data != null && !data.isEmpty()) {
            int position = this.request.getPage();
            // The page is a zero-based image index. Page 0 and pages at or past the last index
            // give false.
            if (position >= 1 && position < data.size()) {
                int start = this.request.getPage() - 1;
                // Walks from start down to 0 inclusive, so every image before the current one is
                // summed; for example, page 2 with two earlier images of height 1000 gives 2000.
                kotlin.collections.IntIterator iterator = kotlin.ranges.RangesKt.downTo(start < 0 ? 0 : start, 0).iterator();
                int totalHeight = 0;
                while (iterator.hasNext()) {
                    totalHeight += data.get(iterator.nextInt()).getHeight();
                }
                // Continuing the example, a current image of height 1000 adds 750 for a total of
                // 2750. With 720-wide images on a 1080 by 2400 screen, this scales to
                // 1080*2750/720 = 4125, which exceeds 2400, so the result stays true.
                int current = this.request.getPage();
                int size = data.size();
                // Three quarters of the current page on top of the pages before it.
                int scaledHeight = data.get(current > size ? size : current).getHeight() * 3 / 4 + totalHeight;
                // True only when the pages, scaled to screen width, are taller than the screen
                if (ScreenUtils.getScreenWidthWithContext(this.activity) * scaledHeight / data.get(0).getWidth() <= ScreenUtils.getScreenHeightWithContext(this.activity)) {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
