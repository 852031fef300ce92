/*
 * Builds a dialog that lists a post's topics and lets the user mark or unmark each one as
 * excellent. bindView binds the layout, keeps the topics that carry a permission object, sizes the
 * list for up to six rows and hands those topics to a row adapter. Each row styles itself from the
 * topic's excellent flag and permission strings, and a tap flips the flag and restyles that row.
 * The post has to be assigned before bindView runs, because the topics are read only there.
 */
package app.topic.ui

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseBinderAdapter
import app.adapter.BinderViewHolder
import app.comment3.Comment
import app.dialog2.BaseFragmentDialog
import app.model4.Topic2
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.community.databinding.DialogExcellentTopicesBinding
import mobi.renvitec.community.databinding.ExcellentTopicItemBinding

class ExcellentTopicDialog : BaseFragmentDialog() {

    /**
     * Read once in bindView; if it is still null there, the list is empty.
     */
    var post: Comment? = null
    private var binding: DialogExcellentTopicesBinding? = null

    companion object {
        const val EMPTY_COUNT = 0
    }

    override fun bindView(view: View?) {
        // With no view, the binding stays null and the rest of bindView does nothing.
        binding = if (view != null) {
            val bind = DialogExcellentTopicesBinding.bind(view)
            bind
        } else {
            null
        }
        binding?.apply {
            topicesList.layoutManager = LinearLayoutManager(context)
            var topics: List<Topic2> = post?.topics ?: emptyList()
            // Keeps any topic whose permissions value is non-null, even one holding neither
            // permission string; such a topic still counts toward the height, but updateState
            // hides its row.
            var editableTopics = topics.filter { topic ->
                topic.userTopicPermissions?.permissions?.let {
                    true
                } ?: false
            }


            // Caps the rows used for sizing at six, so longer lists scroll inside a fixed height.
            val count = if (editableTopics.size > 6) 6 else editableTopics.size
            topicesList.updateLayoutParams {
                // Allows fifty dp per row plus twenty dp; for example, 3 topics give 170 dp, and
                // 10 topics are capped at 6 rows, giving 320 dp.
                height = ScreenUtils.dpToPxWithContext(context, 50f) * count + ScreenUtils.dpToPxWithContext(context, 20f)
            }
            topicesList.adapter = BaseBinderAdapter(
                layoutId = R.layout.qu
            ) { _, data: Topic2, view: View, _: BinderViewHolder ->
                val binding = ExcellentTopicItemBinding.bind(view)

                // Shows the action matching the topic's state and the user's permissions
                fun updateState() {
                    val permissions = data.userTopicPermissions?.permissions
                    // An excellent topic offers the cancel action, which needs "cancel_excellent",
                    // and a plain topic offers the mark action, which needs "excellent"; without
                    // the matching permission the whole row is hidden.
                    if (data.isExcellent) {
                        if (permissions?.contains("cancel_excellent") == true) {
                            view.isVisible = true
                            binding.topicText.setTextColor(ResourcesCompat.getColor(resources,
                                R.color.o4,
                                null))
                            binding.topicText.background =
                                ResourcesCompat.getDrawable(resources,
                                    R.drawable.amm,
                                    null)
                            binding.topicText.text = resources.getString(R.string.be4)
                        } else {
                            view.isVisible = false
                        }
                    } else {
                        if (permissions?.contains("excellent") == true) {
                            view.isVisible = true
                            binding.topicText.setTextColor(ResourcesCompat.getColor(resources,
                                R.color.qi,
                                null))
                            binding.topicText.background = ResourcesCompat.getDrawable(resources,
                                R.drawable.amn,
                                null)
                            binding.topicText.text = resources.getString(R.string.beb)
                        } else {
                            view.isVisible = false
                        }
                    }
                }


                binding.topicName.text = data.name
                binding.topicText.setOnClickListener {
                    // Only the local flag flips, and this handler sends no request; if the user
                    // holds just one of the two permissions, the row hides itself after the flip.
                    data.isExcellent = data.isExcellent.not()
                    updateState()
                }
                updateState()
            }.apply {
                setData(editableTopics)

            }

            titleText.setOnClickListener {

                this@ExcellentTopicDialog.dismiss()
            }
        }


    }

    override fun getLayoutId(): Int = R.layout.on

}
