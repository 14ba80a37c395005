/*
 * Carries a jamoat list reply read by Gson; current_version maps to currentVersion through
 * SerializedName, the rest use their property names, defaulting to null when absent.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Jamoat
import com.google.gson.annotations.SerializedName

data class JamoatResponse (
    var jamoat: List<Jamoat>? = null,

    @SerializedName("current_version")
    var currentVersion: Int? = null,

    var status: Int? = null,

    var msg: String? = null
    )
{
    override fun toString(): String {
        return "JamoatResponse(jamoat=$jamoat, currentVersion=$currentVersion, status=$status, msg=$msg)"
    }

}
