/*
 * Parses one comma-separated line into a new UnlockConfig and stores it in the given config's
 * paramConfigs under the first field.
 */
package app.ixdatra.unlock

/**
 * 处理短剧解锁方案文本
 */
class IxdaTraInfoParser(private val text: String, private val config: UnlockConfig): () -> Unit {
    /*
        0: id
        1: price 单价
        2: lockEp
        3: adunlock 广告后解锁集数
        4: 只校验为整数，不保存
     */
    override fun invoke() {
        val split = text.split(",")
        val p = UnlockConfig()
        p.price = split[1].toInt()
        p.lockStart = split[2].toInt()
        p.adUnlockEpisodes = split[3].toInt()
        // A non-integer fifth field throws here, so nothing is stored.
        split[4].toInt()
        // 写入参数表
        this.config.paramConfigs[split[0]] = p
    }
}
