package app.contribution3

import api.writing.WorkDetailResult

// 挂起函数 + 协程
internal suspend fun ContributionCategoryViewModel.fetchContributionInfoNow(): WorkDetailResult.WorkDetail? =
    repository.fetchContributionInfo(selectedIndex, selectedCategoryId)
