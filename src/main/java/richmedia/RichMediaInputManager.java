package richmedia;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.util2.KeyboardUtils;

/**
 * Puts panels (fragments) in place of the soft keyboard below an input: each panel has a trigger
 * view that opens it, a second tap on a toggling trigger closes it, and a tap on the bound edit
 * text brings the keyboard back. The panels live in a container at the bottom of the activity.
 */
public class RichMediaInputManager {

    /** Told when another panel takes the container. */
    public interface Listener {
        void onFragmentSwitched(Fragment current, Fragment previous);
    }

    /** Told when the keyboard comes up (true) or gives way to a panel (false). */
    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible);
    }

    /** Told when a panel shows or hides. */
    public interface PanelListener {
        void onPanelChanged(Fragment panel, boolean visible);
    }

    /** A panel is up in place of the keyboard. */
    public static final int MODE_PANEL = 0;
    /** The keyboard is up. */
    public static final int MODE_KEYBOARD = 1;

    public final FragmentActivity activity;
    public final FrameLayout container;
    public final int containerId;
    public final ArrayList<View> triggers = new ArrayList<>();
    public EditText editText;
    /** The view that switches between the current panel and the keyboard. */
    public View triggerView;
    public int triggerViewId;
    public KeyboardListener keyboardListener;
    public PanelListener panelListener;
    public Listener listener;
    /** Tag of the panel open before a recreation; addPanel reopens the panel found under it. */
    public String restoreFragmentTag = "";
    public Fragment currentFragment;
    public int mode = MODE_KEYBOARD;
    /**
     * The page's own panel container and its id (the chat page's); when set, panels go there
     * instead of the frame made here.
     */
    public View panelContainer;
    public int panelContainerId;
    /**
     * The view that holds the keyboard's place in the page (the chat page's); a message tap that
     * closes the panel gives it the space back (app.click3.ClickDispatcher).
     */
    public View keyboardView;

    public static RichMediaInputManager create(FragmentActivity activity) {
        return new RichMediaInputManager(activity);
    }

    public RichMediaInputManager(FragmentActivity activity) {
        this.activity = activity;
        this.containerId = View.generateViewId();
        this.container = new FrameLayout(activity);
        this.container.setId(this.containerId);
        this.container.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this.container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** A tap on the edit text closes the panel so the keyboard can come up. */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnClickListener(v -> setMode(MODE_KEYBOARD));
    }

    /**
     * Registers a panel opened by trigger. With toggle, a tap on the trigger while its panel is up
     * closes it again; otherwise the tap keeps the panel up.
     */
    public void addPanel(View trigger, Fragment panel, boolean toggle) {
        String tag = panel.getClass().getName();
        // A panel restored after a recreation gives way to the caller's new, wired-up instance.
        Fragment restored = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (restored != null && restored != panel) {
            this.activity.getSupportFragmentManager().beginTransaction().remove(restored).commitAllowingStateLoss();
        }
        this.triggers.add(trigger);
        trigger.setOnClickListener(v -> {
            if (panel == this.currentFragment && isShowing()) {
                if (toggle) {
                    setMode(MODE_KEYBOARD);
                }
                return;
            }
            switchTo(panel, tag);
            trigger.setSelected(true);
            setMode(MODE_PANEL);
        });
        if (this.triggerView != null) {
            this.triggerView.setOnClickListener(v -> setMode(isShowing() ? MODE_KEYBOARD : MODE_PANEL));
        }
        if (tag.equals(this.restoreFragmentTag)) {
            switchTo(panel, tag);
            setMode(MODE_PANEL);
        }
    }

    /** Puts panel into the container in place of the current one. */
    public void switchTo(Fragment panel, String tag) {
        Fragment previous = this.currentFragment;
        if (previous == panel) {
            return;
        }
        reset();
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (previous != null && previous.isAdded()) {
            transaction.hide(previous);
        }
        if (!panel.isAdded()) {
            transaction.add(this.panelContainerId != 0 ? this.panelContainerId : this.containerId, panel, tag);
        }
        transaction.show(panel);
        transaction.commitAllowingStateLoss();
        this.currentFragment = panel;
        if (this.listener != null) {
            this.listener.onFragmentSwitched(panel, previous);
        }
    }

    /** Shows the current panel, or closes it without bringing up the keyboard. */
    public void setPanelVisible(boolean visible) {
        if (visible) {
            setMode(MODE_PANEL);
        } else {
            hide();
        }
    }

    /** Clears the selected state of every trigger. */
    public void reset() {
        for (View trigger : this.triggers) {
            trigger.setSelected(false);
        }
    }

    public boolean isShowing() {
        return getPanelView().getVisibility() == View.VISIBLE;
    }

    public View getPanelView() {
        return this.panelContainer != null ? this.panelContainer : this.container;
    }

    /** Once every panel is attached: the page starts with the input alone, no panel up. */
    public void setup() {
        reset();
        getPanelView().setVisibility(View.GONE);
        this.mode = MODE_KEYBOARD;
    }

    public void show() {
        if (this.currentFragment == null) {
            return;
        }
        if (this.editText != null) {
            KeyboardUtils.hideKeyboard(this.editText);
        }
        getPanelView().setVisibility(View.VISIBLE);
        if (this.panelListener != null) {
            this.panelListener.onPanelChanged(this.currentFragment, true);
        }
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }
        getPanelView().setVisibility(View.GONE);
        reset();
        if (this.panelListener != null) {
            this.panelListener.onPanelChanged(this.currentFragment, false);
        }
    }

    /** MODE_PANEL shows the current panel, MODE_KEYBOARD hides it and brings up the keyboard. */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_PANEL) {
            show();
        } else {
            hide();
            if (this.editText != null) {
                KeyboardUtils.showKeyboard(this.editText);
            }
        }
        if (this.keyboardListener != null) {
            this.keyboardListener.onKeyboardChanged(mode == MODE_KEYBOARD);
        }
    }
}
