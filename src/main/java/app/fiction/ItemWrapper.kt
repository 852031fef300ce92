/*
 * Page item wrapping one AchievementData, adding no behaviour of its own.
 */
package app.fiction

import app.reader.AchievementData

class ItemWrapper(val item: AchievementData) : BaseItem()
