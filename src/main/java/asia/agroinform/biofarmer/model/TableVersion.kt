/*
 * Models a named table with an integer version, and can build a starter list of eleven such
 * entries via tableVersionSeeder; its custom toString shows only name and version.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

data class TableVersion(
    var id: Int? = null,
    var name: String? = null,
    @SerializedName("version")
    var version: Int? = null
) {
    // Initial entries for every synced table, all starting at version 0
    fun tableVersionSeeder():MutableList<TableVersion>{
        // Builds a new mutable list on each call and reads nothing from the receiver, so any
        // instance, even an empty one, can call it; no entry gets an id.
        return mutableListOf<TableVersion>().apply {
            add(TableVersion(name = "country",version =0))
            add(TableVersion(name = "oblast",version =0))
            add(TableVersion(name = "rayon",version =0))
            add(TableVersion(name = "jamoat",version =0))
            add(TableVersion(name = "crop",version =0))
            add(TableVersion(name = "fertilizer",version =0))
            add(TableVersion(name = "crop_sort",version =0))
            add(TableVersion(name = "gruppa",version =0))
            add(TableVersion(name = "status",version =0))
            add(TableVersion(name = "farmer",version =0))
            add(TableVersion(name = "selo",version =0))
        }
    }

    /**
     * Leaves out id, so entries that differ only in id print the same, while data-class equals
     * still compares id.
     */
    override fun toString(): String {
        return "TableVersion(name=$name, version=$version)"
    }
}
