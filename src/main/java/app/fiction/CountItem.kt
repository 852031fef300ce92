/*
 * Page item carrying a single integer count and nothing else.
 */
package app.fiction

class CountItem(val count: Int) : BaseItem()
