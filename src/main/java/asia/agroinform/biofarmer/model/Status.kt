/*
 * Carries one status record, with Gson mapping snake_case JSON keys onto properties.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so absent keys deserialize to null.
 */
data class Status(
    var id: Int? = null,
    @SerializedName("status_id")
    var statusId: Int? = null,
    var name: String? = null,
    @SerializedName("lang_id")
    var langId: Int? = null,
    @SerializedName("org_id")
    var orgId: Int? = null,
    @SerializedName("deleted_at")
    var deletedAt: String? = null
)
