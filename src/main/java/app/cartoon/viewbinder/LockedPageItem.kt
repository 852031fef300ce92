/*
 * Wraps one BaseEpisode for LockedPageDelegate to bind.
 */
package app.cartoon.viewbinder

import app.fiction.model.BaseEpisode

class LockedPageItem(
    val item: BaseEpisode,
)
