/*
 * Routes a ResultCallback result by kind to the fragment captured at construction. Kind 0 treats
 * the result as a chosen FilterOption and hands it to a FilterFragment. Any other kind ignores the
 * Boolean result and dismisses an ImageSharePanelFragment. The stored fragment must have the type
 * its kind expects, or the cast throws.
 */
package app.syrenor;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.callback4.ResultCallback;
import app.splitinstall.SplitUtils;
import share.ui.ImageSharePanelFragment;

// Handles a result in the way selected by kind.
public final class FragmentResultCallback implements ResultCallback {

    /**
     * 0 selects the filter fragment, and any other value selects the share panel.
     */
    public final int kind;
    public final Object fragment;

    public FragmentResultCallback(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {
        switch (kind) {
            case 0: {
                FilterFragment filterFragment = (FilterFragment) this.fragment;
                FilterGroupResponse.FilterOption filterOption = (FilterGroupResponse.FilterOption) obj;
                int i = FilterFragment.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(filterFragment, "this$0");
                // A null option is rejected here, before it can reach onFilterSelected.
                SplitUtils.checkExpressionNotNull(filterOption, "it");
                // This branch always passes 1 as the first argument.
                filterFragment.onFilterSelected(1, filterOption);
                return;
            }
            default: {
                DialogFragment dialogFragment = (ImageSharePanelFragment) this.fragment;
                Boolean bool = (Boolean) obj;
                ImageSharePanelFragment.Companion companion = ImageSharePanelFragment.Companion;
                SplitUtils.checkParameterNotNull(dialogFragment, "this$0");
                // Dismissing with state loss allowed avoids the exception a plain dismiss raises
                // after the fragment's state has been saved.
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
