/*
 * Stateless page item; only its type and the inherited fields set it apart.
 */
package app.fiction

class DividerItem : BaseItem()
