/*
 * Contract for list rows: a title, and the view type that picks the row's layout.
 */
package list.adapter

interface AdapterItem {
    val title: String
    val viewType: Int
}
