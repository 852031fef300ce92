/*
 * Inflates the nn row layout with no parent, binds one episode that is paid, unlocked and has an
 * official dub through EpisodeViewHolder.bindEpisode, and checks the go view in that same row ends
 * up visible.
 */
package app.comic.grid;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.fiction.model.EpisodeListResponse;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodeViewHolderTest {

    /** A dialog novel's unlocked episode with an official dub shows the dub button that opens it. */
    @Test
    public void anUnlockedDubEpisodeOfADialogNovelShowsTheDubButton() {
        View row = LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.nn, null);
        EpisodeViewHolder holder = new EpisodeViewHolder(135, 4, row);
        EpisodeListResponse.EpisodeInfo episode = new EpisodeListResponse.EpisodeInfo();
        episode.id = 7;
        episode.title = "The ferry";
        // A paid episode that is also unlocked is the case tested, not a free one, so both flags
        // are set together.
        episode.isFee = true;
        episode.isUnlocked = true;
        episode.hasOfficialDub = true;
        holder.bindEpisode(episode);
        assertEquals(View.VISIBLE, row.findViewById(R.id.go).getVisibility());
    }
}
