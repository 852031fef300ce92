/*
 * Supplies saved-state data for a DailyRankingCenterViewModel. Each saveState call puts that view
 * model's write room info into a new Bundle under one fixed key.
 */
package app.contribution3;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;
import app.splitinstall.SplitUtils;

public final class MyInfoStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final DailyRankingCenterViewModel fragment;

    public MyInfoStateSaver(DailyRankingCenterViewModel fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        DailyRankingCenterViewModel contributionAuthorsWordsFragment = this.fragment;
        SplitUtils.checkParameterNotNull(contributionAuthorsWordsFragment, "this$0");
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable value, and restoring code must read this same key.
        bundle.putSerializable("KEY_MY_INFO_REQUEST_STATUS_MODEL", contributionAuthorsWordsFragment.getWriteRoomInfo());
        return bundle;
    }
}
