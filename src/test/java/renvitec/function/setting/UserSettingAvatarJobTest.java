package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import app.nav.Router;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A new profile avatar: the profile-edit link opens the user settings page; the picture picked in
 * the gallery for its avatar goes through the app's upload service (a token from
 * /api/common/qiniuToken; the cloud upload can't be reached, so the form upload to
 * /api/common/uploadImage), whose path the page then saves with /api/users/update.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingAvatarJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        Intent intent = Pages.open(caller -> {
            Router.openUrl(caller, "novelease://https/app.example/me/profile_edit");
            Pages.waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        });
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();

        File picked = new File(page.getCacheDir(), "picked-avatar.png");
        Files.copy(Path.of("stubs/server/data/files/avatar-900.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        // The gallery's answer to the avatar sheet's pick (request 188), as the picker returns it
        // (the picker itself doesn't open here: this picker library asks the pick for an image
        // engine, which the app hands over only to the picker's pages).
        page.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        boolean saved = Pages.waitFor(() -> page.getString(R.string.bg5).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast() + "\n" + String.join("\n", api.log()), saved);
        String token = line("GET /api/common/qiniuToken ");
        assertTrue(token, token.endsWith("-> api/common/qiniuToken.json"));
        Matcher upload = Pattern.compile(" image=<file [^>]*picked-avatar.png, (\\d+) bytes>.* key=(userheader/900/\\S+) -> api/common/uploadImage.json$")
                .matcher(line("POST /api/common/uploadImage "));
        assertTrue(upload.find());
        assertEquals(picked.length(), Long.parseLong(upload.group(1)));
        // The page saves the uploaded path at the token's domain as the avatar.
        String update = line("POST /api/users/update ");
        assertTrue(update, update.contains(" image_url=" + ApiStandIn.server().url() + "/" + upload.group(2) + " ")
                && update.endsWith("-> api/users/update.json"));
        // The page shows the picked picture as the avatar.
        String shown = String.valueOf(page.avatarImage.getController());
        assertTrue(shown, shown.contains("uri=" + Uri.fromFile(picked) + ","));
    }

    private static String line(String start) {
        return api.log().stream().filter(l -> l.startsWith(start)).findFirst().orElse(start + "(none)");
    }
}
