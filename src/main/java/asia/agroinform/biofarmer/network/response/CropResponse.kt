/*
 * Gson maps a response carrying crops, the current_version number, a status and a message into
 * this class.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Crop

import com.google.gson.annotations.SerializedName

data class CropResponse(
    var crop: List<Crop>? = null,
    @SerializedName("current_version")
    var currentVersion: Int? = null,
    var status: Int? = null,
    var msg: String? = null
) {
    /**
     * The printed form leaves out currentVersion.
     */
    override fun toString(): String {
        return "CropResponse(crop=$crop, status=$status, msg=$msg)"
    }
}
