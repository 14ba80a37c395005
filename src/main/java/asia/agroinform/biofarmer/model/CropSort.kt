/*
 * Carries one crop sort row from JSON; Gson maps snake_case keys onto camelCase properties.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Any key absent from the JSON leaves its property null.
 */
data class CropSort(
    var id:Int? = null,
    @SerializedName("crop_sort_id")
    var cropSortId:Int? = null,
    @SerializedName("crop_id")
    var cropId:Int? = null,
    var name:String? = null,
    @SerializedName("lang_id")
    var langId:Int? = null,
    @SerializedName("deleted_at")
    var deletedAt:String? = null
)
