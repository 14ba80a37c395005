/*
 * Holds a fertilizer list reply parsed by Gson; only current_version is renamed through
 * SerializedName, other JSON keys match property names, and absent keys stay null.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Fertilizer
import com.google.gson.annotations.SerializedName

data class FertilizerResponse (
    var fertilizer: List<Fertilizer>? = null,

    @SerializedName("current_version")
    var currentVersion: Int? = null,

    var status: Int? = null,

    var msg: String? = null
    )
{
    override fun toString(): String {
        return "FertilizerResponse(fertilizer=$fertilizer, status=$status, msg=$msg)"
    }

}
