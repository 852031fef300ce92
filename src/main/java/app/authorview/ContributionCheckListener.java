/*
 * Routes a checkbox change to one of two screens, picked by mode. With mode 0 the target is the
 * novel edit bottom layout, and the switch is saved as the "editAddExtraLines" preference only
 * while that layout has a callback attached. With any other mode the target is the reading
 * settings fragment, and the switch controls whether paragraph comments show. In that case the
 * preference, the view model flag and a reader reload change together, and only when the value
 * differs.
 */
package app.authorview;


import android.widget.CompoundButton;

import app.util2.PrefsUtil;
import app.listeners.BottomLayoutListener;
import app.reader5.ReadFontSizeStore;
import app.fiction.content.ReadSettingsFragment;
import app.splitinstall.SplitUtils;

import java.util.Objects;

import renvitec.mobi.contribution.view.ContributionNovelEditBottomLayout;

public final class ContributionCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Either the edit bottom layout or the reading settings fragment; the cast in onCheckedChanged
     * relies on mode matching it.
     */
    public final Object target;

    /**
     * 0 selects the edit layout branch; every other value falls to the reading settings branch.
     */
    public final int mode;

    public ContributionCheckListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                ContributionNovelEditBottomLayout layout = (ContributionNovelEditBottomLayout) this.target;
                ContributionNovelEditBottomLayout.BottomLayoutCallback callback = layout.callback;
                // Without a callback the change is dropped, so the preference keeps its old value.
                if (callback != null) {
                    // This throws NullPointerException before the preference is saved if the
                    // editor's extra-lines (Enter key) helper is null.
                    Objects.requireNonNull(((BottomLayoutListener) callback).activity.paragraphHelper);
                    PrefsUtil.putBoolean("editAddExtraLines", isChecked);
                }
                break;
            }
            default: {
                ReadSettingsFragment fragment = (ReadSettingsFragment) this.target;
                int defaultIndex = ReadSettingsFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                ReadFontSizeStore readFontSizeStore = fragment.getReadViewModel().getUserInfo();
                // Skips all work when the flag already matches, for example when the box is set in
                // code to its current state, so the reader is not reloaded for nothing.
                if (fragment.getReadViewModel().getCommentParams().visible != isChecked) {
                    PrefsUtil.putBoolean("KEY_IS_SHOW_PARAGRAPH_COMMENTS", isChecked);
                    fragment.getReadViewModel().getCommentParams().visible = isChecked;
                    // Reloaded last, after the flag is set, so the rebuilt pages read the new
                    // visibility.
                    fragment.getReaderController().reloadReader();
                }
                break;
            }
        }
    }
}
