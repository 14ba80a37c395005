/*
 * Carries one fertilizer row from JSON, with Gson mapping snake_case keys onto properties.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * name and unit need no SerializedName since their keys already match.
 */
data class Fertilizer(
    var id:Int? = null,
    @SerializedName("fertilizer_id")
    var fertilizerId:Int? = null,
    var name:String? = null,
    var unit:String? = null,
    @SerializedName("lang_id")
    var langId:Int? = null,
    @SerializedName("deleted_at")
    var deletedAt:String? =null,
)
