/*
 * Loads role info for characterId through repository.fetchRoleInfo; set characterId first.
 */
package obdedor

suspend fun ContributionEditRoleInfoViewModel.fetchRoleInfoInvoker() = repository.fetchRoleInfo(characterId)
