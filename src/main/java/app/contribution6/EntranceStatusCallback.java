/*
 * Toggles coverExamineView and the view model's hasUnreadNotice flag from an ApplyStatusResponse.
 * It writes to the fragment returned by getPage, and the owner argument is not kept. When the
 * entrance is open, a tip line shows either the status name or a default text, each in its own
 * color.
 */
package app.contribution6;

import android.view.View;

import com.toon.novel.ease.R;

import java.util.Map;

import app.page.callback.PageCallback;
import api.writing.ApplyStatusResponse;
import app.util2.StringUtils2;

/**
 * 读取创作权限状态.
 */
public class EntranceStatusCallback extends PageCallback {
    public EntranceStatusCallback(ContributionEditFragment owner, ContributionEditFragment page) {
        super(page);
    }

    @Override
    public void handleResponse(Object page, int status, Map headers) {
        ApplyStatusResponse response = (ApplyStatusResponse) page;
        if (getPage() == null) return;
        ContributionEditFragment fragment = (ContributionEditFragment) getPage();
        // A null response or a closed entrance hides the view and sets the flag to false.
        if (response != null && response.entranceOpen) {
            fragment.contributionViewModel.hasUnreadNotice.setValue(true);
            fragment.coverExamineView.setVisibility(View.VISIBLE);
            ApplyStatusResponse.ApplyStatusData statusData = response.data;
                // A non-empty statusName is shown in one color; a missing data block or an empty
                // name falls back to the default text in a different color.
                if (statusData != null && StringUtils2.isNotEmpty(statusData.statusName)) {
                    fragment.tipText.setText(response.data.statusName);
                    fragment.tipText.setTextColor(fragment.getResources().getColor(R.color.sp));
                } else {
                    fragment.tipText.setText(fragment.getResources().getText(R.string.f8));
                    fragment.tipText.setTextColor(fragment.getResources().getColor(R.color.po));
                }
        } else {
            fragment.contributionViewModel.hasUnreadNotice.setValue(false);
            fragment.coverExamineView.setVisibility(View.GONE);
        }
    }
}
