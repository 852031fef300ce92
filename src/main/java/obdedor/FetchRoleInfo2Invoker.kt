/*
 * Loads role info for characterId through repository.fetchRoleInfo2, suspending until done.
 */
package obdedor

suspend fun ContributionEditRoleInfoViewModel.fetchRoleInfo2Invoker() = repository.fetchRoleInfo2(characterId)
