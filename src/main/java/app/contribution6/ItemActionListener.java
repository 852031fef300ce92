/*
 * Click listener with two modes chosen by the constructor. Kind 0 removes one work from an
 * AuthorsWordsDialogFragment's list, and kind 1 selects one role in an ImageListAdapter. Position
 * and item are captured when the listener is created, and owner and item are cast back according
 * to kind.
 */
package app.contribution6;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import app.contribution.SelectWorkData;
import app.contribution.role.AuthorsWordsDialogFragment;
import app.contribution3.MyContentsViewModel;
import app.comic.model.RoleListResponse;
import app.comments.adapter.ImageListAdapter;

public final class ItemActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position0;
    public final Object item1;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    AuthorsWordsDialogFragment dialog = (AuthorsWordsDialogFragment) this.owner;
                    int position = this.position0;
                    SelectWorkData item = (SelectWorkData) this.item1;
                    // The removal is announced to the adapter before the list changes. The
                    // LiveData update below then republishes the same list object to its
                    // observers.
                    dialog.getAdapter().notifyItemRemoved(position);
                    MyContentsViewModel viewModel = dialog.getViewModel();
                    List<SelectWorkData> works = viewModel.getContents();
                    // remove(Object) drops the first element equal to item and does nothing if
                    // none matches.
                    works.remove(item);
                    viewModel.getContentsLiveData().setValue(works);
                    return;
                }
            default:
                {
                    ImageListAdapter adapter = (ImageListAdapter) this.owner;
                    RoleListResponse.RoleProfile profile = (RoleListResponse.RoleProfile) this.item1;
                    int position = this.position0;
                    // Mark only the clicked role as selected
                    Iterator<RoleListResponse.RoleProfile> iterator = adapter.items.iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        RoleListResponse.RoleProfile role = iterator.next();
                        int next = i + 1;
                        // Clearing every other flag keeps a single selection, so position 2 in a
                        // four-role list gives false, false, true, false.
                        role.avatarSynced = i == position;
                        i = next;
                    }
                    adapter.notifyDataSetChanged();
                    // The adapter's listener is told after the redraw is requested, and it must be
                    // non-null.
                    adapter.listener.onItemSelected(profile);
                    return;
                }
        }
    }

    public ItemActionListener(AuthorsWordsDialogFragment owner, final int position0, SelectWorkData item1) {
        this.kind = 0;
        this.owner = owner;
        this.position0 = position0;
        this.item1 = item1;
    }

    public ItemActionListener(ImageListAdapter owner, RoleListResponse.RoleProfile item1, final int position0) {
        this.kind = 1;
        this.owner = owner;
        this.item1 = item1;
        this.position0 = position0;
    }
}
