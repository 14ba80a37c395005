/*
 * Holds a parsed server reply listing Status records, with the same version, status and message
 * fields as SeloResponse.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Status

import com.google.gson.annotations.SerializedName

data class StatusResponse(
        var statuses: List<Status>? = null,

        @SerializedName("current_version")
        var currentVersion: Int? = null,

        var status: Int? = null,
        var msg: String? = null
)
