/*
 * Holds a location record tied to a User, with every field nullable and null by default;
 * fullAddress builds a one-line address from it.
 */
package asia.agroinform.biofarmer.model

data class VkFormUnion(
    var id: Int? = null,
    var farmer: User? = null,
    var country: Country? = null,
    var rayon: Rayon? = null,
    var jamoat: Jamoat? = null,
    var selo: Selo? = null,
    var type: Int? = null,
    var synced: Int? = null
) {

    // Joins the known rayon, jamoat and selo names with ", ".
    fun fullAddress(): String {
        val list = arrayListOf<String>()
        rayon?.name?.let { list.add(it) }
        jamoat?.name?.let { list.add(it) }
        selo?.name?.let { list.add(it) }
        // Absent names are skipped, so rayon "A" and selo "C" give "A, C".
        return list.joinToString()
    }

}
