/*
 * Handles the switch in the comic read settings dialog that drives the view model's auto-play
 * value. A change equal to the current value is ignored. Turning it off, or any change in scroll
 * mode, updates the view model, and scroll mode also saves a preference and shows a short toast.
 * Turning it on outside scroll mode shows a custom toast, worded by whether the reading mode is
 * Manga, and flips the switch back off.
 */
package reader2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.PrefsUtil;
import reader.ReaderViewModel;

import mobi.renvitec.module.renvitec_comic_reader.databinding.LayoutCartoonReadSettingBinding;

public final class ReadSettingListener implements CompoundButton.OnCheckedChangeListener {
    public final CartoonReadSettingDialog $fragment;
    public final LayoutCartoonReadSettingBinding $this_apply;

    public ReadSettingListener(CartoonReadSettingDialog cartoonReadSettingDialog, LayoutCartoonReadSettingBinding layoutCartoonReadSettingBinding) {
        $fragment = cartoonReadSettingDialog;
        $this_apply = layoutCartoonReadSettingBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton $noName_0, boolean checked) {
        CartoonReadSettingDialog this$0 = $fragment;
        LayoutCartoonReadSettingBinding $this_apply = this.$this_apply;
        int i = CartoonReadSettingDialog.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(this$0, "this$0");
        SplitUtils.checkParameterNotNull($this_apply, "$this_apply");
        // Comparing against the current value means a setChecked call that already matches the
        // model is not handled a second time.
        if (!SplitUtils.areEqual(this$0.getReadViewModel().getAutoPlayEnabled().getValue(), Boolean.valueOf(checked))) {
            if (this$0.isScrollMode() || !checked) {
                this$0.getReadViewModel().getAutoPlayEnabled().setValue(checked);
                if (this$0.isScrollMode()) {
                    // The key stores the inverse of checked, so enabling auto-play writes false.
                    PrefsUtil.putBoolean("SP_KEY_AUTO_PLAY_CLOSED", !checked);
                    ToastCompat.showShortRes(checked ? R.string.gc : R.string.gb);
                    return;
                }
                return;
            }
            String str = this$0.getString(this$0.getReadViewModel().getReadingMode().getValue() == ReaderViewModel.ReadingMode.Manga ? R.string.id : R.string.ie);
            SplitUtils.checkExpressionNotNull(str, "getString(\n             …auto_normal\n            )");
            Context requireContext = this$0.requireContext();
            SplitUtils.checkExpressionNotNull(requireContext, "requireContext()");
            ToastCompat toast = app.support.ToastHelper.createToast(requireContext, 17, 0, 0);
            View inflate = LayoutInflater.from(requireContext).inflate(R.layout.fq, null);
            app.core.ViewUtils.showCustomToast((TextView) inflate.findViewById(R.id.zm), str, toast, 0, inflate);
            // This re-enters onCheckedChanged with false; the model value here is false or null,
            // so a false value makes the guard above ignore it, and unless scroll mode has changed
            // a null one is only set to false.
            $this_apply.settingSwitch.setChecked(false);
        }
    }
}
