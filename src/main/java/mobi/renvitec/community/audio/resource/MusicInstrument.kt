package mobi.renvitec.community.audio.resource

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** An instrument of the music tool: its type and the package of its sounds. */
class MusicInstrument : Serializable {
    @JSONField(name = "type")
    var type: String? = null

    @JSONField(name = "resource_package_url")
    var resourcePackageUrl: String? = null
}
