/*
 * Holds one language record read by Gson, where every field stays null when its JSON key is
 * missing.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

data class Language(
    var id: Int? = null,
    @SerializedName("lang_id")
    var lang_id: Int? = null,
    var name: String? = null,
    @SerializedName("lang_code")
    var langCode: String? = null,
    @SerializedName("deleted_at")
    var deletedAt: String? = null
)
