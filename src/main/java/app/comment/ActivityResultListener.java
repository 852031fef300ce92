package app.comment;

import android.content.Intent;

/**
 * Receives the result of an activity started through an {@link ActivityLauncher}.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
