/*
 * Builds one badge row for a FictionInfo whose badge has a title and checks the bound view. Its
 * container must hold exactly one child, and that child's text view must show the badge title.
 */
package app.item;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fiction.model.FictionDetailResponse;

@RunWith(RobolectricTestRunner.class)
public class BadgeAdapterTest {

    /** A work whose badge has a title shows that badge in the row. */
    @Test
    public void aBadgeWithATitleIsShown() {
        FictionDetailResponse.FictionInfo work = new FictionDetailResponse.FictionInfo();
        work.type = 1;
        work.badge = new FictionDetailResponse.FictionBadge();
        work.badge.title = "Top 10";
        // The work and its badge are filled in before the adapter is constructed, because the
        // adapter receives the work only through its constructor.
        BadgeAdapter adapter = new BadgeAdapter(work);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ApplicationProvider.getApplicationContext()), 16);
        adapter.onBindViewHolder(holder, 0);
        ViewGroup container = holder.itemView.findViewById(R.id.b0f);
        assertEquals(1, container.getChildCount());
        assertEquals("Top 10", ((TextView) container.findViewById(R.id.kj)).getText().toString());
    }
}
