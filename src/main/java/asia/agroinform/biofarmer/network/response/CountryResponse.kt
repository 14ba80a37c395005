/*
 * Gson maps a response carrying countries, the current_version number, a status and a message into
 * this class.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Country

import com.google.gson.annotations.SerializedName

data class CountryResponse(
    var country: List<Country>? = null,
    @SerializedName("current_version")
    var currentVersion: Int? = null,
    var status: Int? = null,
    var msg: String? = null
) {
    /**
     * The printed form leaves out currentVersion.
     */
    override fun toString(): String {
        return "CountryResponse(country=$country, status=$status, msg=$msg)"
    }
}
