/*
 * Holds a field's polygon string, area and polygon JSON array, all nullable.
 */
package asia.agroinform.biofarmer.model

import org.json.JSONArray

data class Vk1Field(
    var polygon :String? = null,
    var area: Double ? = null,
    var polygonList : JSONArray? = null
)
