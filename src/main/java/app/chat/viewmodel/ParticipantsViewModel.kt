package app.chat.viewmodel

import androidx.lifecycle.b1_2
import androidx.lifecycle.h0_2
import app.fiction.model.BannerImage

/**
 * Holds the member list as BannerImage entries for observers.
 */
class ParticipantsViewModel : b1_2() {
    val members = h0_2<List<BannerImage>>()
}
