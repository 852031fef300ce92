/*
 * Checks that building a NotificationPoster with a loaded cover posts a notification under id
 * 100087 while the active reader page is hidden. The test sets the app config, an app icon and a
 * reader page with a fixed title and visibility false. It then reads the posted notification back
 * from Robolectric's notification manager shadow.
 */
package app.reader5

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.util2.AppHelper
import java.lang.ref.WeakReference
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPosterTest {

    /** A cover loaded while the reader page is hidden is posted as the reader notification. */
    @Test
    fun loadedCoverIsPosted() {
        val app = RuntimeEnvironment.getApplication()
        AppHelper.application = app
        AppHelper.config = AppHelper.AppConfig("test", "1.0", "", true)
        // The application info gets a platform drawable as its icon before any notification is
        // built.
        app.applicationInfo.icon = android.R.drawable.ic_dialog_info
        // The registered page reports itself as not visible, which is the case this test covers.
        ReaderNotificationManager.activeReaderPage = WeakReference(object : ReaderPage {
            override val pageInfo2 = ReaderPage.PageInfo().apply { title = "Episode 3" }
            override val isPageVisible = false
        })
        // A 4 by 4 ARGB bitmap serves as the loaded cover.
        NotificationPoster(BitmapDrawable(app.resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is looked up by its id, 100087.
        assertNotNull(shadowOf(manager).getNotification(100087))
    }
}
