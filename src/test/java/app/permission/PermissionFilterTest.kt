/*
 * The filter is given an array holding READ_EXTERNAL_STORAGE among others, and an array without
 * it. The first comes back with READ_MEDIA_AUDIO first and the rest in order; the second comes
 * back unchanged.
 */
package app.permission

import android.Manifest
import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On Android 13 and later, a request for legacy storage becomes one for the device's audio. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionFilterTest {

    @Test
    fun legacyStorageIsReplacedByMediaAudioAheadOfTheOthers() {
        val asked = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

        // READ_EXTERNAL_STORAGE is dropped from the middle and READ_MEDIA_AUDIO heads the result.
        assertArrayEquals(
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            PermissionFilter().filterLegacyStorage(asked)
        )

        val other = arrayOf(Manifest.permission.CAMERA)
        // assertSame: with nothing to replace, the same array instance is returned, not a copy.
        assertSame(other, PermissionFilter().filterLegacyStorage(other))
    }
}
