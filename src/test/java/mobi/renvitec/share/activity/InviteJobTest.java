package mobi.renvitec.share.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import app.util2.PrefsUtil;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    /**
     * The invite page (no page in the tree opens it) asks a signed-out visitor to sign in and
     * hides the code box; back on the page after signing in, the code box shows.
     */
    @Test
    public void codeBoxShowsOnlyOnceSignedIn() {
        ActivityController<InviteActivity> controller = Robolectric.buildActivity(
                InviteActivity.class, new Intent(Pages.app(), InviteActivity.class)).setup();
        InviteActivity page = controller.get();
        assertEquals(View.GONE, page.binding.codeContainerLay.getVisibility());
        assertEquals(page.getString(R.string.aku), page.binding.inviteCodeTip.getText().toString());

        PrefsUtil.putString("ACCESS_TOKEN", "token-1");
        controller.pause().resume();
        assertEquals(View.VISIBLE, page.binding.codeContainerLay.getVisibility());
        assertEquals(page.getString(R.string.aia), page.binding.inviteCodeTip.getText().toString());
    }
}
