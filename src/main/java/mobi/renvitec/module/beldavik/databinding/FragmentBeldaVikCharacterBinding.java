/*
 * Holds the views of the character fragment layout: its root, the character list and the add
 * button.
 */
package mobi.renvitec.module.beldavik.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.textview.MTCompatButton;

public final class FragmentBeldaVikCharacterBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final MTCompatButton addButton;

    public FragmentBeldaVikCharacterBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, MTCompatButton mTCompatButton) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
        this.addButton = mTCompatButton;
    }
}
