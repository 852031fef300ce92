/*
 * A registered class, its factories, a linker that picks one of them, and the type's first view
 * type.
 */
package recycler.types

class ItemType<T : Any>(
    val itemClass: Class<out T>,
    val factories: List<ViewHolderFactory<T, *>>,
    val linker: (T) -> Int = DefaultLinker,
    var viewTypeOffset: Int = 0
)
