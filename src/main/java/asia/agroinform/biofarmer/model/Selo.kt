/*
 * Holds one selo record for Gson, which maps snake_case JSON keys onto camelCase properties
 * through @SerializedName.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a missing JSON key leaves it null; latitude
 * and longitude stay strings.
 */
data class Selo(
    var id: Int? = null,
    @SerializedName("selo_id")
    var seloId: Int? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    @SerializedName("oblast_id")
    var oblastId: Int? = null,
    @SerializedName("rayon_id")
    var rayonId: Int? = null,
    @SerializedName("jamoat_id")
    var jamoatId: Int? = null,
    var name: String? = null,
    @SerializedName("lang_id")
    var langId: Int? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    @SerializedName("deleted_at")
    var deletedAt: String? = null
)
