/*
 * Holds an oblast list reply parsed by Gson; current_version is mapped to currentVersion, other
 * keys share property names, and every field defaults to null.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Oblast
import com.google.gson.annotations.SerializedName

data class OblastResponse (
    var oblast: List<Oblast>? = null,

    @SerializedName("current_version")
    var currentVersion: Int? = null,

    var status: Int? = null,

    var msg: String? = null
    )
{
    override fun toString(): String {
        return "OblastResponse(oblast=$oblast, currentVersion=$currentVersion, status=$status, msg=$msg)"
    }

}
