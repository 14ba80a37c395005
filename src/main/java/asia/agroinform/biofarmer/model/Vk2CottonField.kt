/*
 * Mutable data class holding a crop status string and six nullable numeric values, all defaulting
 * to null.
 */
package asia.agroinform.biofarmer.model

data class Vk2CottonField (
    var cropStatus: String? = null,
    var kolvoRasteniy: Double? = null,
    var sredneeKolvoKorobochek: Double? = null,
    var sredniyVesKorobki: Double? = null,
    var ozhidaemayaUrozhaynost: Double? = null,
    var ploshadXlopka: Double? = null,
    var ozhidaemiyUrozhay : Double? = null
)
