package app.contribution3

// 挂起函数 + 协程
internal suspend fun ContributionCategoryViewModel.fetchContributionInfoNow(): ActivityContributionEdit? =
    repository.fetchContributionInfo(selectedIndex, selectedCategoryId)
