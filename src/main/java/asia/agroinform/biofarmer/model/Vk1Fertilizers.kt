/*
 * Holds one fertilizer entry mapped by Gson, where fields is one plain string rather than a list.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

data class Vk1Fertilizers(

    @SerializedName("fertilizer_id")
    var fertilizerId: Int? = null,

    var kolvo: Double? = null,

    @SerializedName("fields")
    var fields: String? = null,

    var purpose: String? = null,

    var origin: String? = null

) {
    /**
     * Prints all five properties in declaration order.
     */
    override fun toString(): String {
        return "Vk1Fertilizers(fertilizerId=$fertilizerId, kolvo=$kolvo, fields=$fields, purpose=$purpose, origin=$origin)"
    }
}
