/*
 * Binds each points-task item into a list row and sends submit-button clicks to
 * PointTaskClickHandler. onBindViewHolder works from the item's statusForUser and type. Status 1
 * with an eligible type shows progress and an mm:ss timer. The user's level decides whether the
 * level-limit note appears. Status and type together choose the button's background, text colour
 * and label. The button's tag holds the bound item, so the shared onClick can read it back.
 * Status-4 rows swap that listener for one that only shows a toast. The context field starts from
 * the fragment and is replaced in onCreateViewHolder.
 */
package app.points

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.bonus.BonusCountSpan
import app.core2.UserManager
import app.points.task.PointTaskClickHandler
import app.points2.TaskListResponse
import app.ui.popup.ToastCompat
import app.util2.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import points.viewmodel.PointsViewModel

/**
 * Acts both as the delegate that binds task rows and as the click listener shared by every row's
 * submit button.
 */
class PointTaskAdapter(
    fragment: Fragment,
    private val viewModel: PointsViewModel
) : ItemViewDelegate<TaskListResponse.TaskItem, PointTaskAdapter.PointTaskViewHolder>(), View.OnClickListener {

    /**
     * Starts as the fragment's context, which is null if the fragment is not attached yet.
     * onCreateViewHolder overwrites it, and onClick falls back to the clicked view's context while
     * it is null.
     */
    private var context: Context? = fragment.context

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PointTaskViewHolder, item: TaskListResponse.TaskItem) {
        // Both lookups resolve resources through the row's own itemView context and are used for
        // the button styling below.
        val colorLookup = ColorLookup(holder)
        val drawableLookup = DrawableLookup(holder)

        holder.onceText.isVisible = item.isOnlyOnce

        if (item.isEligibleType() && item.statusForUser == 1) {
            // The progress bar and timer appear only when the task has a nonzero target time and
            // an internal link.
            val hideProgress = (item.onlineTime == 0 || !item.isInternalLink)

            holder.progressWrapper.isVisible = !hideProgress
            holder.timeText.isVisible = !hideProgress

            holder.progressBar.progress = item.progress

            // Caps the elapsed time at the target and splits it into minutes and seconds:
            // continueTime 130 with onlineTime 90 gives 90, shown as "01:30".
            val time = item.continueTime.coerceAtMost(item.onlineTime.toLong())
            val minutes = time / 60
            val seconds = time % 60
            holder.timeText.text = padTwoDigits(minutes) + ":" + padTwoDigits(seconds)

            holder.finishedText.isVisible = false
        } else {
            holder.progressWrapper.isVisible = false
            holder.timeText.isVisible = false

            holder.finishedText.isVisible = true
        }

        // With no current user or no user data, the level counts as 0, so any positive levelLimit
        // shows the note.
        val userLevel =
            UserManager.currentUser?.data?.level ?: 0
        if (userLevel < item.levelLimit) {
            holder.levelLimitText.isVisible = true
            val text =
                context?.resources?.getString(R.string.h9)
            // The level requirement is formatted into string h9; with no context, the note's text
            // is cleared.
            holder.levelLimitText.text = if (text == null) null else String.format(
                text,
                item.levelLimit
            )
        } else {
            holder.levelLimitText.isVisible = false
        }

        ImageLoader.loadAnimated(holder.icon,item.icon, true)

        val totalPoints = item.points + item.levelAdditionPoints
        val nameText = item.name + " p"
        val styledName = SpannableString(nameText)

        // A name "Read" becomes "Read p" of length 6, so the span covers index 5 to 6, the final
        // character.
        val textSize = nameText.length

        // the trailing "p" is replaced by the points span
        styledName.setSpan(
            BonusCountSpan(totalPoints),
            textSize - 1,
            textSize,
            0
        )
        holder.name.text = styledName

        holder.description.text = item.description
        // Hides the description when it is null or empty.
        holder.description.isVisible = item.description?.isNotEmpty() == true


        // Every bind sets this adapter back as the listener, so a recycled view that last showed a
        // status-4 item sends clicks to onClick again. The tag holds the current item for onClick
        // to read.
        holder.submitButton.setOnClickListener(this)
        holder.submitButton.tag = item

        // Styles the button by status. For status 1 with a type other than 4 or 12, later
        // assignments win: the button starts as ax4, becomes ake when a link exists, and becomes
        // ax2 when the user is logged out and continueTime has reached onlineTime, even if a link
        // exists.
        when (item.statusForUser) {
            1 -> {
                when (item.type) {
                    4, 12 -> {
                        holder.submitButton.background =
                            drawableLookup(R.drawable.ake)
                        holder.submitButton.setTextColor(colorLookup(R.color.po))
                    }

                    else -> {
                        holder.submitButton.background =
                            drawableLookup(R.drawable.ax4)
                        holder.submitButton.setTextColor(colorLookup(R.color.qi))

                        if (!item.link.isNullOrEmpty()) {
                            holder.submitButton.background =
                                drawableLookup(R.drawable.ake)
                            holder.submitButton.setTextColor(colorLookup(R.color.po))
                        }

                        if (!UserManager.isLoggedIn() && item.continueTime >= item.onlineTime) {
                            holder.submitButton.background =
                                drawableLookup(R.drawable.ax2)
                            holder.submitButton.setTextColor(colorLookup(R.color.qi))
                        }
                    }
                }
            }

            2 -> {
                holder.submitButton.background =
                    drawableLookup(R.drawable.ax2)
                holder.submitButton.setTextColor(colorLookup(R.color.qi))
            }

            3 -> {
                holder.submitButton.background =
                    drawableLookup(R.drawable.ax5)
                holder.submitButton.setTextColor(colorLookup(R.color.qi))
            }

            4 -> {
                holder.submitButton.background =
                    drawableLookup(R.drawable.ax4)
                holder.submitButton.setTextColor(colorLookup(R.color.qi))
            }
        }

        // Chooses the label separately from the styling: type 11 gets the bbm label here, although
        // its styling above follows the general branch.
        when (item.statusForUser) {
            3 -> {
                holder.submitButton.text =
                    holder.itemView.context.resources.getString(R.string.bbn)
            }

            2 -> {
                holder.submitButton.text =
                    holder.itemView.context.resources.getString(R.string.bbl)
            }

            1 -> {
                when (item.type) {
                    4, 12 -> {
                        holder.submitButton.text =
                            holder.itemView.context.resources.getString(R.string.bbm)
                    }

                    11 -> {
                        holder.submitButton.text =
                            holder.itemView.context.resources.getString(R.string.bbm)
                    }

                    else -> {
                        if (!item.link.isNullOrEmpty()) {
                            holder.submitButton.text =
                                holder.itemView.context.resources.getString(R.string.bbm)
                        } else {
                            holder.submitButton.text =
                                holder.itemView.context.resources.getString(R.string.bbl)
                        }
                    }
                }
            }
        }

        if (item.statusForUser == 4) {
            holder.submitButton.text =
                holder.itemView.context.resources.getString(R.string.bbl)
            // Status 4 marks a task above the user's level: its clicks only tell the level needed,
            // so PointTaskClickHandler is not called for them.
            holder.submitButton.setOnClickListener { v ->
                ToastCompat.showShort(
                    String.format(v.context.getString(R.string.benefit_need_lv_x), item.levelLimit)
                )
            }
        }

        // Shows a completion counter for repeatable tasks, except types 2 and 3 while in status 1;
        // current 2 of max 5 shows "2/5".
        if (item.maxCompletedCount >= 1 && !(
                    (item.type == 2 || item.type == 3)
                            && item.statusForUser == 1)
        ) {
            holder.finishedText.isVisible = true
            holder.finishedText.text =
                item.currentCompletedCount.toString() + '/' + item.maxCompletedCount
        } else {
            holder.finishedText.isVisible = false
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PointTaskViewHolder {
        this.context = context
        // The row is inflated without attaching it, because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abo, parent, false)
        return PointTaskViewHolder(view)
    }

    /**
     * Pads values below 10 with one zero: 7 gives "07", and 12 stays "12".
     */
    fun padTwoDigits(value: Long): String {
        return if (value < 10) "0$value" else "$value"
    }

    /**
     * 任务类
     */
    class PointTaskViewHolder(itemView: View) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        /**
         * Views are looked up once per inflated row, so each bind reuses these references.
         */
        val icon: SimpleDraweeView =
            itemView.findViewById(R.id.iconImageView)
        val name: TextView = itemView.findViewById(R.id.titleTextView)
        val description: TextView = itemView.findViewById(R.id.desTextView)
        val progressWrapper: View = itemView.findViewById(R.id.bpe)
        val progressBar: ProgressBar = itemView.findViewById(R.id.bp5)
        val timeText: TextView = itemView.findViewById(R.id.cb1)
        val submitButton: TextView = itemView.findViewById(R.id.submitBtn)
        val finishedText: TextView = itemView.findViewById(R.id.afy)
        val levelLimitText: TextView = itemView.findViewById(R.id.levelLimitDesc)
        val onceText: TextView = itemView.findViewById(R.id.bip)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.submitBtn) {
            // The cast relies on the tag set during binding, which always holds the row's
            // TaskItem.
            PointTaskClickHandler.onTaskClick(
                context ?: v.context,
                v.tag as TaskListResponse.TaskItem,
                viewModel
            )
        }
    }
}
