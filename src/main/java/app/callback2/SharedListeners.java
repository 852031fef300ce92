/*
 * Stateless callbacks shared as singletons: a no-op Action, a player release when the floating
 * audio window goes away, a copy-to-clipboard for a completed string task, and a fixed custom view
 * for every tab.
 */
package app.callback2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toon.novel.ease.R;

import app.audio.AudioPlayerController;
import app.coroutine2.ClipboardHelper;
import app.settings2.SettingsAdapter;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import floatwindow.AudioFloatWindow;
import io.reactivex.functions.Action;

public final class SharedListeners implements OnCompleteListener, AudioFloatWindow.FloatWindowListener, Action, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * The class has no fields, so the six instances behave identically and any of them fits
     * wherever one of these interfaces is needed.
     */
    public static final SharedListeners first = new SharedListeners();
    public static final SharedListeners second = new SharedListeners();
    public static final SharedListeners third = new SharedListeners();
    public static final SharedListeners fourth = new SharedListeners();
    public static final SharedListeners fifth = new SharedListeners();
    public static final SharedListeners sixth = new SharedListeners();

    /**
     * Does nothing; serves callers that require an Action with no effect.
     */
    @Override
    public final void run() {
    }

    @Override
    public final void onFloatViewRemoved() {
        // Removing the float view releases the shared player, so audio does not outlive its
        // window.
        AudioPlayerController.getInstance().release();
    }

    @Override
    public final void onComplete(Task task) {
        int i = SettingsAdapter.VIEW_TYPE_DEFAULT;
        // A failed task is ignored silently; only a successful result is cast to String,
        // null-checked, copied and confirmed with a short toast.
        if (task.isSuccessful()) {
            String str = (String) task.getResult();
            SplitUtils.checkParameterNotNull(str, "text");
            ClipboardHelper.copyText(str);
            ToastCompat.showShort("copy firebase id success");
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        SplitUtils.checkParameterNotNull(tab, "tab");
        // Every tab gets the same layout whatever its position, so the position argument is not
        // used.
        tab.setCustomView(R.layout.al0);
    }
}
