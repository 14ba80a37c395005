/*
 * Holds one oblast record read by Gson from snake_case keys, tied to a country and a language by
 * numeric ids.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude stay strings, so callers must parse them.
 */
data class Oblast(
    var id: Int? = null,
    @SerializedName("oblast_id")
    var oblastId: Int? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    var name: String? = null,
    @SerializedName("lang_id")
    var langId: Int? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    @SerializedName("deleted_at")
    var deletedAt: String? = null
)
