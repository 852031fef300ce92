/*
 * Makes non-null fetched info the repository's current role, then displays it.
 */
package obdedor

import app.data2.AuthorDetailResponse.AuthorInfo

fun ContributionEditRoleInfoViewModel.fetchRoleInfo2Callback(info: AuthorInfo?) {
    info?.let { repository.setCurrentRole(it) }
    applyRoleInfo(info)
}
