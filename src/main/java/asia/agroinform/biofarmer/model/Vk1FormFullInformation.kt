/*
 * Bundles a Vk1Form with its farmer, status and location records, all nullable and settable;
 * fullAddress turns the location names into one string.
 */
package asia.agroinform.biofarmer.model

class Vk1FormFullInformation {
    var vk1Form : Vk1Form? = null
    var farmer : User ? = null
    var rayon : Rayon ? = null
    var jamoat : Jamoat ? = null
    var selo : Selo ? = null
    var status : Status ? = null

     fun  fullAddress() : String{
        val list = ArrayList<String>()
        if(rayon != null && rayon!!.name != null ){
            list.add(rayon!!.name!!)
        }
        if(jamoat != null && jamoat!!.name != null ){
            list.add(jamoat!!.name!!)
        }
        if(selo != null && selo!!.name != null ){
            list.add(selo!!.name!!)
        }
        // Joins the names in rayon, jamoat, selo order with the default ", " separator and skips
        // any level whose name is unset; with only rayon and selo named the result is "rayon,
        // selo", and with none it is an empty string.
        return list.joinToString()
    }

    override fun toString(): String{
        return "Vk1FormFullInformation(vk1Form=$vk1Form, farmer=$farmer, rayon=$rayon, jamoat=$jamoat, selo=$selo, status=$status)"

    }
}
