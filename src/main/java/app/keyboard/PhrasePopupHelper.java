package app.keyboard;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.util2.KeyboardUtils;

/**
 * Switches the novel editor between the soft keyboard and its panels (phrases, separators...):
 * each trigger view shows its fragment in the panel container in place of the keyboard, and a
 * second tap on a toggling trigger, or a tap in the edit text, brings the keyboard back.
 */
public class PhrasePopupHelper {
    public interface OnViewClickListener {
        void onClick(View view);
    }

    public static final class Panel {
        public final View trigger;
        public final Fragment fragment;
        public final boolean toggle;

        public Panel(View trigger, Fragment fragment, boolean toggle) {
            this.trigger = trigger;
            this.fragment = fragment;
            this.toggle = toggle;
        }
    }

    public final FragmentActivity activity;
    /** The editor content; hide tasks are posted on it. */
    public View contentView;
    public View rootView;
    /** The container the panels are shown in. */
    public View panelContainer;
    public View panelView;
    public int panelContainerId;
    public EditText editText;
    public OnViewClickListener panelListener;
    public final List<Panel> panels = new ArrayList<>();
    /** The panel on screen, null while the keyboard (or nothing) is shown. */
    public Panel currentPanel;
    public boolean keyboardShown;

    public PhrasePopupHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PhrasePopupHelper with(FragmentActivity activity) {
        return new PhrasePopupHelper(activity);
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void addPanel(View trigger, Fragment fragment, boolean toggle) {
        panels.add(new Panel(trigger, fragment, toggle));
    }

    public void build() {
        rootView = contentView != null ? contentView : activity.getWindow().getDecorView();
        panelView = panelContainer;
        for (Panel panel : panels) {
            panel.trigger.setOnClickListener(v -> {
                if (panelListener != null) {
                    panelListener.onClick(v);
                }
                if (currentPanel == panel && panel.toggle) {
                    hidePanel();
                    reset();
                    updateState(true);
                    KeyboardUtils.showKeyboard(editText);
                } else {
                    showPanel(panel);
                }
            });
        }
    }

    public void showPanel(Panel panel) {
        if (editText != null) {
            KeyboardUtils.hideKeyboard(editText);
        }
        if (!panel.fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().replace(panelContainerId, panel.fragment).commitAllowingStateLoss();
        } else if (currentPanel != null && currentPanel != panel) {
            activity.getSupportFragmentManager().beginTransaction().hide(currentPanel.fragment).show(panel.fragment).commitAllowingStateLoss();
        }
        if (panelView != null) {
            panelView.setVisibility(View.VISIBLE);
        }
        for (Panel other : panels) {
            other.trigger.setSelected(other == panel);
        }
        currentPanel = panel;
        keyboardShown = false;
    }

    public void hidePanel() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /** Records whether the keyboard is now the input in use; the triggers are then unselected. */
    public void updateState(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
        if (keyboardShown) {
            for (Panel panel : panels) {
                panel.trigger.setSelected(false);
            }
        }
    }

    /** Forgets the panel that was on screen, once the hide has taken effect. */
    public void reset() {
        currentPanel = null;
    }
}
