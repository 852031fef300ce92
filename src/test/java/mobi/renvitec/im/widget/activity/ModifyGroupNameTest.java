package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.renvitec.im.InApp;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** Renaming a group chat from its settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyGroupNameTest {

    @Test
    public void aRenameThatTheServerCannotTakeShowsFailed() {
        // No page of the tree starts it (its manifest entry has no link): the intent extra it reads.
        Intent intent = new Intent().putExtra("conversationId", "77");
        ModifyGroupNameActivity page = InApp.start(ModifyGroupNameActivity.class, intent);
        page.binding.nameEditText.setText("Night readers");
        GenreDetailJobTest.touch(page.binding.navBar.getSubTitleView());

        InApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(page.getString(R.string.a5f), ((TextView) toast.getView().findViewById(R.id.zm)).getText().toString());
    }
}
