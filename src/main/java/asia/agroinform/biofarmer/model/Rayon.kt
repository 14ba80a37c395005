/*
 * Holds one rayon record read by Gson, tied to its country, oblast and language by ids.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Coordinates arrive as strings, and any absent key leaves its field null.
 */
data class Rayon(
    var id: Int? = null,
    @SerializedName("rayon_id")
    var rayonId: Int? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    @SerializedName("oblast_id")
    var oblastId: Int? = null,
    var name: String? = null,
    @SerializedName("lang_id")
    var langId: Int? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    @SerializedName("deleted_at")
    var deletedAt: String? = null
)
