/*
 * A YouTubePlayerView is placed in a FrameLayout that is set as the activity's content. Entering
 * fullscreen through FullscreenHelper moves the player under the android.R.id.content view.
 * Exiting puts it back under the FrameLayout.
 */
package app.player.youtube;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenHelperTest {

    @Test
    public void enteringFullscreenMovesThePlayerToTheContentViewAndExitingMovesItBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // setContentView puts parent inside android.R.id.content, so the content view is a
        // different parent from parent.
        activity.setContentView(parent);
        YouTubePlayerView player = new YouTubePlayerView(activity);
        parent.addView(player);
        FullscreenHelper helper = new FullscreenHelper(player);
        // A plain View and a callback returning Unit.INSTANCE satisfy the Kotlin signature from
        // Java.
        helper.onEnterFullscreen(new View(activity), () -> Unit.INSTANCE);
        assertSame(activity.findViewById(android.R.id.content), player.getParent());
        helper.onExitFullscreen();
        assertSame(parent, player.getParent());
    }
}
