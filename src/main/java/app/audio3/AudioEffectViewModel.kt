package app.audio3

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.h0_2

import app.model2.RewardsResponse
import app.model2.SignInResponse

/**
 * Holds the rewards, the sign-in day and a count as separate observable values.
 */
class AudioEffectViewModel(application: Application) : AndroidViewModel(application) {
    var detail = h0_2<RewardsResponse>()
    var state = h0_2<SignInResponse.SignInDay>()
    var count = h0_2<Int>()
}
