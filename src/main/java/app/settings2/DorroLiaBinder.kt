package app.settings2

import android.view.View
import app.buffer.CollectionUtils2
import app.diagnostics2.AreaTextFormatter
import app.dialog4.setDebouncedClickListener
import app.fiction.model.NearbyUserResponse
import com.toon.novel.ease.R
import renvitec.function.setting.MyDorroLiaActivity

class DorroLiaBinder(private val activity: MyDorroLiaActivity) :
    Function1<NearbyUserResponse?, Unit> {
    override fun invoke(info: NearbyUserResponse?) {
        with(activity.binding) {
            // A response arrived, so any earlier error layout is hidden.
            layoutError.rootView.visibility = View.GONE

            avatar.setImageURI(info?.data?.imageUrl)
            nickname.text = info?.data?.nickname
            charmTextView.text = info?.data?.charm.toString()
            giftCountTextView.text = info?.data?.totalGiftCount.toString()

            // A missing gender counts as 0 and gets the default string.
            val gender = info?.data?.gender ?: 0
            val genderResId = when (gender) {
                1 -> R.string.hx
                2 -> R.string.a7s
                else -> R.string.a7g
            }

            genderTextView.text = activity.resources.getString(genderResId)

            // Gets the resolved gender, which is 0 when the response has none.
            genderLay.setDebouncedClickListener(
                ActionClickListener(gender, activity)
            )

            ageTextView.text = info?.data?.age.toString()

            ageLay.setDebouncedClickListener {
                // The age may be null, in which case the picker preselects 2000.
                SocialSettingFragment(info?.data?.age).show(activity.supportFragmentManager, null)
            }

            // The empty text and the hobby list take opposite visibility from the same hobbies
            // value.
            interestEmptyTextView.visibility =
                if (CollectionUtils2.isEmpty(info?.data?.hobbies)) View.VISIBLE else View.GONE
            interestTextView.visibility =
                if (CollectionUtils2.isNotEmpty(info?.data?.hobbies)) View.VISIBLE else View.GONE
            interestTextView.text = info?.data?.hobbies?.joinToString(", ")

            locationTextView.text = AreaTextFormatter.format(info?.data?.location, false)
            behaviorTextView.text = info?.data?.behaviors?.joinToString(", ")
            // A missing isShow value shows the switch as on.
            showSwitch.isChecked = info?.data?.isShow ?: true
            // Set after isChecked, so the listener created here is not called for the loaded
            // value.
            showSwitch.setOnCheckedChangeListener(DorroLiaSwitchListener(activity))
        }
    }
}
