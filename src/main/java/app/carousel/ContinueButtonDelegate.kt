/*
 * Binds the continue button row from the view model's selected item. A retry count of 1 reads
 * actionState, and 2 or 4 read playInfo; when the chosen field is null the button is hidden.
 * Otherwise the favorite status is looked up on the IO dispatcher and the label is set on the main
 * dispatcher. Every bind that finds a selected item attaches a debounced click handler to the row
 * root.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BinderViewHolder
import app.content5.FavoriteItem
import com.drakeet.multitype.ItemViewBinder
import app.dialog4.setDebouncedClickListener
import androidx.lifecycle.viewModelScope
import app.util2.ConditionalSelector
import com.toon.novel.ease.R
import income.filter.ButtonClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.module.basereader.databinding.LayoutReadMoreContinueBinding
import readmore.ReadMoreViewModel

class ContinueButtonDelegate(val viewModel: ReadMoreViewModel) : ItemViewBinder<ContinueButtonItem, BinderViewHolder>() {

    override fun onBindViewHolder(holder: BinderViewHolder, item: ContinueButtonItem) {
        val binding= LayoutReadMoreContinueBinding.bind(holder.itemView)
        // With no selected item the bind returns early, so the view keeps the visibility, text and
        // listener from its previous bind.
        val settings = viewModel.selectedItem?:return
        // Any other retry count leaves the button's visibility and text as the last bind left
        // them, but still gets the click handler below.
        when(settings.retryCount){
            1->{
                if(settings.actionState==null){
                    binding.continueButton.visibility=View.GONE
                }else{
                    binding.continueButton.visibility=View.VISIBLE
                    settings.actionState?.let {
                        val favoriteItem=it
                        val contentId = favoriteItem.contentId
                        // The job runs in the view model's scope, so it is tied to the view
                        // model's lifetime rather than to this holder.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            val isFav = FavoriteItem.isFavorite(holder.itemView.context, contentId)
                            // The nested launch stays in the same scope and switches to the main
                            // dispatcher, since views may only be changed there.
                            launch(Dispatchers.Main) {
                                // The label is one of two string resources, picked by select from
                                // the favorite flag.
                                binding.continueButton.setText(ConditionalSelector.select(isFav, R.string.o2, R.string.b_w))
                            }
                        }
                    }
                }
            }
            // Retry counts 2 and 4 share this branch, keyed on playInfo and its id.
            2,4->{
                if(settings.playInfo==null){
                    binding.continueButton.visibility=View.GONE
                }else{
                    binding.continueButton.visibility=View.VISIBLE
                    settings.playInfo?.let {
                        val id = it.id
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            val isFav = FavoriteItem.isFavorite(holder.itemView.context, id)
                            launch(Dispatchers.Main) {
                                binding.continueButton.setText(ConditionalSelector.select(isFav, R.string.o2, R.string.b_w))
                            }
                        }
                    }
                }
            }
        }
        // The handler receives this delegate, the holder and the fixed code 11, and sits on the
        // root so the whole row reacts.
        binding.root.setDebouncedClickListener(ButtonClickHandler(this, holder, 11))
    }

    /**
     * Inflated without attaching to the parent, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        return BinderViewHolder(inflater.inflate(R.layout.a98, parent, false))
    }
}
