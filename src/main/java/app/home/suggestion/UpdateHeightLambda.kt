/*
 * Applies a reported page height: records it as currentHeight, resizes the pager to it and
 * requests layout so it takes effect.
 */
package app.home.suggestion

class UpdateHeightLambda(private val holder: TopicRecommendVerticalHolder,
                         private val height: Int) : Function0<Unit> {
    override fun invoke()
    {
        val tag = holder.tag
        UpdateHeightLog(height)
        holder.currentHeight = height
        holder.viewPager.layoutParams.height = holder.currentHeight
        holder.viewPager.requestLayout()
    }

}
