/*
 * Carries one Jamoat row from JSON, with its country, oblast and rayon ids and coordinates, mapped
 * by Gson.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are kept as strings and must be parsed before any arithmetic.
 */
data class Jamoat(
    var id:Int? = null,
    @SerializedName("jamoat_id")
    var jamoatId:Int? = null,
    @SerializedName("country_id")
    var countryId:Int? = null,
    @SerializedName("oblast_id")
    var oblastId:Int? = null,
    @SerializedName("rayon_id")
    var rayonId:Int? = null,
    var name:String? = null,
    @SerializedName("lang_id")
    var langId:Int? = null,
    var latitude:String? = null,
    var longitude:String? = null,
    @SerializedName("deleted_at")
    var deletedAt:String? = null
)
