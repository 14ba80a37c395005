/*
 * Holds one crop entry read from or written to JSON by Gson, with every property nullable and null
 * by default.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key predecessor_crop_id fills predecessorCultureId, so the Kotlin name and the key
 * differ.
 */
data class Vk1Crop(

    @SerializedName("nomer_pole")
    var nomer_pole: String? = null,

    @SerializedName("crop_id")
    var cropId: Int? = null,

    var area: Double? = null,

    var status: String? = null,

    @SerializedName("crop_sort_id")
    var cropSortId: Int? = null,

    @SerializedName("semena_origin")
    var semenaOrigin: String? = null,

    @SerializedName("predecessor_crop_id")
    var predecessorCultureId: Int? = null

) {
    /**
     * Leaves nomer_pole out of the printed text.
     */
    override fun toString(): String {
        return "Vk1Crop(cropId=$cropId, area=$area, status=$status, cropSortId=$cropSortId, semenaOrigin=$semenaOrigin, predecessorCultureId=$predecessorCultureId)"
    }
}
