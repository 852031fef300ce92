package mobi.renvitec.fucntion.userstroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import app.nav.Pages;
import avatar.vm.UserAvatarViewModel;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAvatarBoxJobTest {

    /**
     * The avatar frames page (no page in the tree opens it) has its three tabs; offline the list
     * request ends its loading and no current frame is shown.
     */
    @Test
    public void framesPageShowsItsTabsAndNoFrameOffline() {
        UserAvatarBoxActivity page = Robolectric.buildActivity(UserAvatarBoxActivity.class,
                new Intent(Pages.app(), UserAvatarBoxActivity.class)).setup().get();
        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(3, tabs.getTabCount());
        assertEquals(page.getString(R.string.avatar_tab_all), tabs.getTabAt(0).getText().toString());
        assertEquals(page.getString(R.string.avatar_tab_expired), tabs.getTabAt(2).getText().toString());

        UserAvatarViewModel model = new ViewModelProvider(page).get(UserAvatarViewModel.class);
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(model.getLoadingLiveData().getValue())));
        assertEquals(null, model.getAvatarBoxLiveData().getValue());
    }
}
