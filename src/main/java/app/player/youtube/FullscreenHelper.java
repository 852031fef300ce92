/*
 * Handles the player's fullscreen requests by moving the player view itself between its own parent
 * and the activity's content view. Entering records the old parent, index, system UI flags and a
 * copy of the layout params, then hides the system bars and clears margins; exiting puts the view
 * back and restores flags and params. Exit depends on the state saved by enter, so the two must
 * alternate. The stored exit callback is what YouTubePlayerController.exitFullscreenIfNeeded
 * invokes.
 */
package app.player.youtube;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FullscreenHelper implements FullscreenListener {

    public YouTubePlayerView playerView;

    public ViewGroup parentView;
    /**
     * Position among the old parent's children, so re-adding keeps the sibling order.
     */
    public int childIndex;
    public ViewGroup.MarginLayoutParams savedLayoutParams;
    public int savedSystemUiVisibility;
    /** The player's way out of fullscreen, held while fullscreen is on. */
    public Function0<Unit> exitFullscreen;

    public FullscreenHelper(YouTubePlayerView playerView) {
        this.playerView = playerView;
    }

    public final FragmentActivity getActivity() {
        // The player view must have been created with a FragmentActivity context, otherwise this
        // cast throws ClassCastException.
        return (FragmentActivity) playerView.getContext();
    }

    // Moves the player into the activity's content view and hides the system bars.
    // The player's own fullscreen view and exit callback are not used: the player view itself is
    // moved.
    @Override
    public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
        this.exitFullscreen = exitFullscreen;
        parentView = (ViewGroup) playerView.getParent();
        childIndex = parentView.indexOfChild(playerView);

        // The view is detached first, because a view can have only one parent and addView would
        // throw otherwise.
        parentView.removeView(playerView);

        ViewGroup contentView = getActivity().findViewById(android.R.id.content);
        contentView.addView(playerView);

        // The previous flags are read before changing them so exit can put them back exactly.
        savedSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;

            // Each supported type is copied with its own constructor so the restored params keep
            // their class; any other type leaves savedLayoutParams as it was.
            if (mlp instanceof FrameLayout.LayoutParams) {
                savedLayoutParams = new FrameLayout.LayoutParams(mlp);
            } else if (mlp instanceof LinearLayout.LayoutParams) {
                savedLayoutParams = new LinearLayout.LayoutParams(mlp);
            } else if (mlp instanceof RelativeLayout.LayoutParams) {
                savedLayoutParams = new RelativeLayout.LayoutParams(mlp);
            } else if (mlp instanceof ConstraintLayout.LayoutParams) {
                savedLayoutParams = new ConstraintLayout.LayoutParams(mlp);
            }

            if (savedLayoutParams != null) {
                savedLayoutParams.topMargin = mlp.topMargin;
                savedLayoutParams.leftMargin = mlp.leftMargin;
                savedLayoutParams.rightMargin = mlp.rightMargin;
                savedLayoutParams.bottomMargin = mlp.bottomMargin;
                savedLayoutParams.setMarginEnd(mlp.getMarginEnd());
                savedLayoutParams.setMarginStart(mlp.getMarginStart());
                // Width and height are taken as the current pixel size, which still reflects the
                // old parent because adding the view only schedules a layout; on exit the player
                // gets that fixed size.
                savedLayoutParams.width = playerView.getWidth();
                savedLayoutParams.height = playerView.getHeight();
            }
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (playerView.getLayoutParams());
        // Only the live params are zeroed; the saved copy keeps the old margins for exit.
        mlp.rightMargin = 0;
        mlp.leftMargin = 0;
        mlp.topMargin = 0;
        mlp.bottomMargin = 0;
    }

    // Puts the player back into the parent it was taken from and restores the system UI.
    @Override
    public void onExitFullscreen() {
        exitFullscreen = null;
        // Precondition: onEnterFullscreen has already run, because parentView and childIndex are
        // set only there.
        ViewGroup attachedParentView = (ViewGroup) playerView.getParent();
        attachedParentView.removeView(playerView);
        parentView.addView(playerView, childIndex);

        getActivity().getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
        if (savedLayoutParams != null)
            playerView.setLayoutParams(savedLayoutParams);
    }
}
