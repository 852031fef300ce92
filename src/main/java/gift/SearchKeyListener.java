/*
 * Key listener for the friends list search field. Pressing Enter while the field holds text runs
 * the fragment's search on that field and consumes the key.
 */
package gift;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.splitinstall.SplitUtils;
import app.util2.StringUtils2;

import mobi.renvitec.im.databinding.FragmentFriendsListBinding;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;

public final class SearchKeyListener implements View.OnKeyListener {
    public final FragmentFriendsListBinding $this_apply;
    public final FriendsListFragment this$0;

    public SearchKeyListener(FragmentFriendsListBinding fragmentFriendsListBinding, FriendsListFragment friendsListFragment) {
        this.$this_apply = fragmentFriendsListBinding;
        this.this$0 = friendsListFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        FragmentFriendsListBinding fragmentFriendsListBinding = this.$this_apply;
        FriendsListFragment friendsListFragment = this.this$0;
        int initialPage = FriendsListFragment.INITIAL_PAGE;
        SplitUtils.checkParameterNotNull(fragmentFriendsListBinding, "$this_apply");
        SplitUtils.checkParameterNotNull(friendsListFragment, "this$0");
        SplitUtils.checkParameterNotNull(keyEvent, "event");
        // 66 is KeyEvent.KEYCODE_ENTER and action 0 is ACTION_DOWN. Checking only the down action
        // keeps one press from searching twice, on down and again on up. Empty text never starts a
        // search.
        if (keyCode == 66 && StringUtils2.isNotEmpty(fragmentFriendsListBinding.searchEt.getText().toString()) && keyEvent.getAction() == 0) {
            AppCompatAutoCompleteTextView appCompatAutoCompleteTextView = fragmentFriendsListBinding.searchEt;
            SplitUtils.requireNonNullNamed(appCompatAutoCompleteTextView, "searchEt");
            friendsListFragment.search(appCompatAutoCompleteTextView);
            return true;
        }
        // Returning false lets the field handle every other key normally, including typing.
        return false;
    }
}
