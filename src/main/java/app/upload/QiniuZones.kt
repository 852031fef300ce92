package app.upload

import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone

internal object QiniuZones {

    /**
     * Maps zone names to Qiniu fixed zones. The map is mutable, so entries can be added or
     * replaced.
     */
    val zonesByName = mutableMapOf(
        "as0" to FixedZone.zoneAs0,
        "na0" to FixedZone.zoneNa0,
        "0" to FixedZone.zone0,
        "1" to FixedZone.zone1,
        "2" to FixedZone.zone2,
        // SDK 7.5.2 has no zoneFogCnEast1 constant: the same zone built from its upload domains.
        "fogcneast1" to FixedZone(arrayOf("upload-fog-cn-east-1.qiniup.com", "up-fog-cn-east-1.qiniup.com"))
    )

    val defaultZone: Zone = FixedZone.zoneAs0

}
