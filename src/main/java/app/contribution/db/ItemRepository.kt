/*
 * Declares lookup by content id, which may return null, and saving of ignore-check entries.
 */
package app.contribution.db

import app.fiction.model.ContributionIgnoreCheckData

interface ItemRepository {
    fun getItems(contentId: Long): List<ContributionIgnoreCheckData>?

    fun saveItem(data: ContributionIgnoreCheckData)
}
