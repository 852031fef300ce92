/*
 * Page item carrying a single integer code and nothing else.
 */
package app.fiction

class CodeItem(val code: Int) : BaseItem()
