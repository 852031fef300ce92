/*
 * Marks the view holder disabled when its expressionId appears in the given id list, comparing
 * each id as a Long.
 */
package app.effects.bubble

class ContainsCheckLambda(val owner: ExpressionAdapter.ExpressionViewHolder) :
    (ArrayList<Number>) -> Unit {

    override operator fun invoke(list: ArrayList<Number>) {
        var diabled = false
        list.forEach { id ->
            if (id.toLong() == owner.expressionId) {
                diabled = true
            }
        }
        owner.setDisabledState(diabled)
    }
}
