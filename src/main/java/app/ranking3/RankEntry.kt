package app.ranking3

// index and rankTopicKey are accepted but not kept
class RankEntry (
    var rank: Int,
    var score: Int,
    index: Int,
    rankTopicKey: String
)
