/*
 * Carries a gruppa list reply read by Gson; the JSON key current_version fills currentVersion,
 * other keys match property names, and any missing key leaves null.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Gruppa
import com.google.gson.annotations.SerializedName

data class GruppaResponse (
    var gruppa: List<Gruppa>? = null,

    @SerializedName("current_version")
    var currentVersion: Int? = null,

    var status: Int? = null,

    var msg: String? = null
){
    override fun toString(): String {
        return "GruppaResponse(gruppa=$gruppa, currentVersion=$currentVersion, status=$status, msg=$msg)"
    }
}
