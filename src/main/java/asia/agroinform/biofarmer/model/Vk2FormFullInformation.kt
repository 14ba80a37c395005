/*
 * Bundles a form with its farmer, rayon, jamoat, selo and status objects, and builds a readable
 * address from the three place names.
 */
package asia.agroinform.biofarmer.model

class Vk2FormFullInformation {
    var vk2Form: Vk2Form? = null
    var farmer: User? = null
    var rayon: Rayon? = null
    var jamoat: Jamoat? = null
    var selo: Selo? = null
    var status: Status? = null

    override fun toString(): String {
        return "Vk2FormFullInformation(vk2Form=$vk2Form, farmer=$farmer, rayon=$rayon, jamoat=$jamoat, selo=$selo, status=$status)"
    }

    /**
     * Skips any null object or null name and joins the rest in rayon, jamoat, selo order with ",
     * "; if none are left, the result is an empty string.
     */
    fun fullAddress(): String {
        val list = mutableListOf<String>()

        rayon?.let {
            val name = it.name
            if (name != null) {
                list.add(name)
            }
        }

        jamoat?.let {
            val name = it.name
            if (name != null) {
                list.add(name)
            }
        }

        selo?.let {
            val name = it.name
            if (name != null) {
                list.add(name)
            }
        }

        return list.joinToString()
    }
}
