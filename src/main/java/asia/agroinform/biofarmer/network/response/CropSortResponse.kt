/*
 * Gson maps a response with crop sorts, a current_version number, a status and a message into this
 * class.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.CropSort

import com.google.gson.annotations.SerializedName

data class CropSortResponse(
    @SerializedName("crop_sort")
    var cropSort: List<CropSort>? = null,
    @SerializedName("current_version")
    var currentVersion: Int? = null,
    var status: Int? = null,
    var msg: String? = null
)
