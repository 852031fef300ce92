/*
 * Opens the profile editor from a user-setting link that carries an id and a nickname, and checks
 * what it shows and what it saves. The open helper stores gender 2 in prefs first, so the gender
 * label comes from storage. The nickname popup shows an error for blank input and sends a new name
 * to /api/users/update. Deleting the first of two photos passed in the link, then confirming the
 * save dialog raised by back, posts only the photo that is left.
 */
package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.dialog2.MessageDialogFragment;
import app.nav.DeepLink;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing my profile (novelease://user-setting?id=&nickname=, as the user centre links it). */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    /**
     * One ApiStandIn serves every test here; the tests search its log for /api/users/update
     * requests.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static UserSettingActivity open() {
        // The app is set up before the prefs write so that PrefsUtil has a context; the page then
        // reads gender 2 when it opens.
        DeepLink.app();
        PrefsUtil.putInt("USER_GENDER", 2);
        return DeepLink.open(UserSettingActivity.class, "novelease://user-setting?id=42&nickname=Ann");
    }

    @Test
    public void showsTheLinkedProfileAndTheStoredGender() {
        UserSettingActivity page = open();
        assertEquals("Ann", page.nicknameText.getText().toString());
        assertEquals("42", page.userIdText.getText().toString());
        // The stored gender 2 is expected to show as the string a7s.
        assertEquals(page.getString(R.string.a7s), page.genderText.getText().toString());
    }

    @Test
    public void nicknameEditRefusesBlankAndSavesTheNewNameAtTheStandIn() {
        UserSettingActivity page = open();
        GenreDetailJobTest.touch(page.findViewById(R.id.bgv));
        NicknameEditPopup popup = page.nicknamePopup;
        // Its Confirm, at a finger's size.
        View confirm = GenreDetailJobTest.textView(popup.getContentView(), page.getString(R.string.a7n));
        assertTrue(confirm.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        // Input made only of spaces counts as blank and must raise the empty-nickname error.
        popup.setInputText("   ");
        GenreDetailJobTest.touch(confirm);
        assertEquals("The nickname cannot be empty", popup.errorTextView.getText().toString());

        popup.setInputText("Bob");
        GenreDetailJobTest.touch(confirm);
        // The label changes only after the update request answers, hence the wait.
        DeepLink.await(() -> "Bob".equals(page.nicknameText.getText().toString()));
        assertEquals("Bob", page.nicknameText.getText().toString());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/update ") && l.contains("nickname=Bob")));
    }

    @Test
    public void aPhotoTakenOffTheWallIsSavedAtTheStandIn() {
        DeepLink.app();
        UserSettingActivity page = DeepLink.open(UserSettingActivity.class, "novelease://user-setting?id=42&nickname=Ann&photos="
                + Uri.encode("[{\"image_path\":\"a.jpg\"},{\"image_path\":\"b.jpg\"}]"));
        // The photo's bottom sheet answers Delete for the first photo.
        page.userPhoto = page.viewModel.photos.get(0);
        // The same keys the photo's bottom sheet sends, here with click code 1 and position 1; the
        // page acts on the userPhoto set just above.
        Bundle delete = new Bundle();
        delete.putInt("KEY_CLICK_CODE", 1);
        delete.putInt("KEY_POSITION", 1);
        page.getSupportFragmentManager().setFragmentResult("BOTTOM_ITEM_SELECT_REQUEST_KEY", delete);
        // Back asks whether to save; its save button saves the wall that is left.
        page.onBackPressed();
        // The save dialog is added after back returns, so the test waits until the fragment
        // manager holds it under its tag before touching its save button.
        DeepLink.await(() -> page.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.class.getName()) != null);
        MessageDialogFragment dialog = (MessageDialogFragment) page.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.class.getName());
        GenreDetailJobTest.touch(dialog.requireView().findViewById(R.id.bo5));
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/update ")));
        // With a.jpg deleted, the photos field must carry b.jpg.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/update ") && l.contains("photos=b.jpg")));
    }
}
