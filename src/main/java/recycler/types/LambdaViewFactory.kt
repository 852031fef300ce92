package recycler.types

import android.view.ViewGroup

/**
 * Creation goes to the lambda, and binding goes to the holder's own bind.
 */
class LambdaViewFactory<T : Any>(val creator: (ViewGroup) -> BaseTypeHolder<T>) :
    ViewHolderFactory<T, BaseTypeHolder<T>> {
    override fun createViewHolder(parent: ViewGroup): BaseTypeHolder<T> {
        return creator.invoke(parent)
    }

    override fun bindViewHolder(holder: BaseTypeHolder<T>, obj: T) {
        holder.bind(obj)
    }
}
