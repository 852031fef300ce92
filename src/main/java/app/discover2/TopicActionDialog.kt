package app.discover2

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The topic's publish choices. Its click handlers read the topic it was opened for: the
 * "topicId", "topicName" and "unchangeable" arguments (whether the publish page may change the
 * topic). Nothing in the tree opens it or names its view yet.
 */
class TopicActionDialog : DialogFragment() {
    @JvmField
    var topicId: Int = 0

    @JvmField
    var topicName: String? = null

    @JvmField
    var unchangeable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            topicId = it.getInt("topicId")
            topicName = it.getString("topicName")
            unchangeable = it.getBoolean("unchangeable")
        }
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
