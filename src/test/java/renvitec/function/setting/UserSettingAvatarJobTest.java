package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialog2.BottomItemsDialogFragment;
import app.nav.Gallery;
import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import com.luck.picture.lib.PictureSelectorActivity;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import com.yalantis.ucrop.PictureMultiCuttingActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * A new profile avatar: the profile-edit link opens the user settings page; its avatar sheet opens
 * the picture picker on the gallery, whose crop page squares the chosen picture; the crop goes
 * through the app's upload service (a token from /api/common/qiniuToken; the cloud upload can't
 * be reached, so the form upload to /api/common/uploadImage), whose path the page then saves with
 * /api/users/update.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop cuts the decoded picture
public class UserSettingAvatarJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void aPictureChosenInTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        Intent intent = Pages.open(caller -> {
            Router.openUrl(caller, "novelease://https/app.example/me/profile_edit");
            Pages.waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        });
        ActivityController<UserSettingActivity> settings = Robolectric.buildActivity(UserSettingActivity.class, intent).setup();
        UserSettingActivity page = settings.get();
        Gallery.holding(page, "files/avatar-900.png");

        // The avatar row's sheet: preview, the gallery, the face editor, then Cancel.
        assertEquals(List.of("Preview", "Choose from gallery", "Edit face", "Cancel"), Screen.texts(avatarSheet(page)));
        touchText(avatarSheet(page), "Choose from gallery");
        long firstPick = System.currentTimeMillis();

        // The picker lists the gallery; the picture is checked and confirmed.
        IntentForResult pick = Gallery.started(page, PictureSelectorActivity.class);
        assertEquals(188, pick.requestCode);
        settings.pause().stop();
        PictureSelectorActivity picker = Gallery.pick(pick);

        // Its crop page squares the picture; the crop comes back to the settings page.
        IntentForResult crop = Gallery.started(picker, PictureMultiCuttingActivity.class);
        PictureMultiCuttingActivity cropPage = Robolectric.buildActivity(PictureMultiCuttingActivity.class, crop.intent).setup().get();
        // Its crop action shows once the picture is laid out in the crop frame.
        assertTrue(Screen.frames(() -> {
            View action = cropPage.findViewById(com.luck.picture.lib.R.id.menu_crop);
            return action != null && action.isShown();
        }));
        cropPage.findViewById(com.luck.picture.lib.R.id.menu_crop).performClick();
        assertTrue(Pages.waitFor(cropPage::isFinishing));
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        assertTrue(Pages.waitFor(picker::isFinishing));
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settings.restart().resume();

        boolean saved = Pages.waitFor(() -> page.getString(R.string.bg5).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast() + "\n" + String.join("\n", api.log()), saved);
        String token = line("GET /api/common/qiniuToken ");
        assertTrue(token, token.endsWith("-> api/common/qiniuToken.json"));
        File cropped = new File(Uri.parse(crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri").toString()).getPath());
        Matcher upload = Pattern.compile(" image=<file [^>]*" + Pattern.quote(cropped.getName()) + ", (\\d+) bytes>.* key=(userheader/900/\\S+) -> api/common/uploadImage.json$")
                .matcher(line("POST /api/common/uploadImage "));
        assertTrue(line("POST /api/common/uploadImage "), upload.find());
        assertEquals(cropped.length(), Long.parseLong(upload.group(1)));
        // The page saves the uploaded path at the token's domain as the avatar, and shows the crop.
        String update = line("POST /api/users/update ");
        assertTrue(update, update.contains(" image_url=" + ApiStandIn.server().url() + "/" + upload.group(2) + " ")
                && update.endsWith("-> api/users/update.json"));
        String shown = String.valueOf(page.avatarImage.getController());
        assertTrue(shown, shown.contains("uri=" + Uri.fromFile(cropped) + ","));

        // The picker dropped its engine as it closed; back on the page, a second pick (the picker
        // ignores one within 0.8 s of the last) opens it again.
        Pages.freshTap();
        Pages.waitFor(() -> System.currentTimeMillis() - firstPick > 800);
        touchText(avatarSheet(page), "Choose from gallery");
        assertEquals(188, Gallery.started(page, PictureSelectorActivity.class).requestCode);
    }

    private static View avatarSheet(UserSettingActivity page) {
        GenreDetailJobTest.touch(page.findViewById(R.id.bly));
        String tag = UserSettingActivity.class.getName();
        assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) instanceof BottomItemsDialogFragment
                && ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null));
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** A finger's touch on the row that reads the text. */
    private static void touchText(View root, String text) {
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(root, text));
    }

    private static String line(String start) {
        return api.log().stream().filter(l -> l.startsWith(start)).findFirst().orElse(start + "(none)");
    }
}
