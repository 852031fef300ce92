/*
 * Exposes a list of BannerImage items as observable LiveData.
 */
package app.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.fiction.model.BannerImage

class ParticipantsViewModel : ViewModel() {
    val members = MutableLiveData<List<BannerImage>>()
}
