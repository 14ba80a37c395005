/*
 * Carries one Gruppa row from JSON, with Gson mapping snake_case keys onto properties.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Besides the language id it also holds an org_id; any absent key leaves its property null.
 */
data class Gruppa(
    var id:Int? = null,
    @SerializedName("gruppa_id")
    var gruppaId:Int? = null,
    var name:String? = null,
    @SerializedName("lang_id")
    var langId:Int? = null,
    @SerializedName("org_id")
    var orgId:Int? = null,
    @SerializedName("deleted_at")
    var deletedAt:String? = null
)
