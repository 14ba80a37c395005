/*
 * Holds a parsed server reply with Selo records, a version number under the JSON key
 * current_version, a status code and a message.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Selo

import com.google.gson.annotations.SerializedName

data class SeloResponse (
        var selo: List<Selo>? = null,

        @SerializedName("current_version")
        var currentVersion: Int? = null,

        var status: Int? = null,

        var msg: String? = null
)
