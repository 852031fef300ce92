package keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.KeyboardUtils;

/**
 * Switches a comment input between the soft keyboard and a panel shown in its place (the sticker
 * board): a tap on the switch opens the panel and hides the keyboard, or brings the keyboard back;
 * touching the input always brings the keyboard back. The panel fragment goes into the view
 * panelViewId the first time the panel opens. panelChangeListener hears each tap on the switch,
 * after the panel has changed. Without emojiEnabled the switch is hidden and the panel never opens.
 */
public class KeyboardPanelController {
    public Activity activity;
    public boolean emojiEnabled = true;
    public InputMethodManager inputMethodManager;
    /**
     * The view the input sits in.
     */
    public View rootView;
    public View panelView;
    public int panelViewId;
    public View.OnClickListener panelChangeListener;
    public EditText editText;
    public View switchView;
    public Fragment panelFragment;
    public boolean openFirst;
    /**
     * True from showPanel until clearPanelState.
     */
    public boolean panelOpen;
    public boolean panelAdded;

    public static KeyboardPanelController create(Activity activity) {
        KeyboardPanelController controller = new KeyboardPanelController();
        controller.activity = activity;
        return controller;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * panel fills panelView when it first opens; openFirst opens it as soon as init runs.
     */
    public void addSwitch(View switchView, Fragment panel, boolean openFirst) {
        this.switchView = switchView;
        this.panelFragment = panel;
        this.openFirst = openFirst;
    }

    public void init() {
        if (inputMethodManager == null && activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (switchView != null) {
            if (!emojiEnabled) {
                switchView.setVisibility(View.GONE);
            }
            switchView.setOnClickListener(v -> {
                if (panelOpen) {
                    showKeyboard();
                } else {
                    showPanel();
                }
                if (panelChangeListener != null) {
                    panelChangeListener.onClick(v);
                }
            });
        }
        // Only watches the touch, so the input keeps placing its cursor.
        if (editText != null) {
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && panelOpen) {
                    hidePanel();
                    clearPanelState();
                    refreshSwitchIcon();
                }
                return false;
            });
        }
        if (openFirst && emojiEnabled) {
            showPanel();
        }
    }

    public void showPanel() {
        if (panelView == null || !emojiEnabled) {
            return;
        }
        // The fragment goes in only when the activity's window holds the panel's container.
        if (!panelAdded && panelFragment != null && panelViewId != 0 && activity instanceof FragmentActivity
                && activity.findViewById(panelViewId) != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(panelViewId, panelFragment)
                    .commitAllowingStateLoss();
            panelAdded = true;
        }
        // The panel takes the height the keyboard had, so the input does not jump.
        int height = KeyboardUtils.getSoftInputHeight();
        if (height > 0 && panelView.getLayoutParams() != null) {
            panelView.getLayoutParams().height = height;
            panelView.setLayoutParams(panelView.getLayoutParams());
        }
        if (editText != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        panelView.setVisibility(View.VISIBLE);
        panelOpen = true;
        refreshSwitchIcon();
    }

    public void hidePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    public void showKeyboard() {
        hidePanel();
        clearPanelState();
        refreshSwitchIcon();
        if (editText != null) {
            editText.requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, 0);
            }
        }
    }

    /**
     * The switch is shown selected while the panel is open.
     */
    public void refreshSwitchIcon() {
        if (switchView != null) {
            switchView.setSelected(panelOpen);
        }
    }

    /**
     * resize true lets the keyboard resize the window; false keeps the window as it is while the
     * panel stands in for the keyboard.
     */
    public void updateInputMode(boolean resize) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(resize ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public void clearPanelState() {
        panelOpen = false;
    }

    public boolean isPanelClosed() {
        return !panelOpen;
    }
}
