/*
 * Holds a rayon list reply parsed by Gson; current_version fills currentVersion through
 * SerializedName, other keys match property names, and any absent key stays null.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Rayon
import com.google.gson.annotations.SerializedName

data class RayonResponse (
    var rayon: List<Rayon>? = null,

    @SerializedName("current_version")
    var currentVersion: Int? = null,

    var status: Int? = null,

    var msg: String? = null
    ){
    override fun toString(): String {
        return "RayonResponse(rayon=$rayon, currentVersion=$currentVersion, status=$status, msg=$msg)"
    }

}
