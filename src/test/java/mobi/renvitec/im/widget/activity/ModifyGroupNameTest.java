package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Renaming a group chat from its settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyGroupNameTest {

    @Test
    public void aRenameThatTheServerCannotTakeShowsFailed() {
        Context app = ApplicationProvider.getApplicationContext();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://group-name?conversationId=77"));
        ModifyGroupNameActivity page = Robolectric.buildActivity(ModifyGroupNameActivity.class, intent).setup().get();
        page.binding.nameEditText.setText("Night readers");
        page.binding.navBar.getSubTitleView().performClick();

        Toast toast = null;
        for (long end = SystemClock.uptimeMillis() + 10000; toast == null && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            toast = ShadowToast.getLatestToast();
        }
        assertNotNull(toast);
        assertEquals(page.getString(R.string.a5f), ((TextView) toast.getView().findViewById(R.id.zm)).getText().toString());
    }
}
