/*
 * Linker that maps every item to 0, its type's first factory.
 */
package recycler.types

object DefaultLinker : ((Any) -> Int) by { 0 }
