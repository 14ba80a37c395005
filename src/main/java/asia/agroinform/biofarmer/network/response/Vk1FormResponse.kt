/*
 * Holds a parsed server reply carrying only a status code and message.
 */
package asia.agroinform.biofarmer.network.response

data class Vk1FormResponse(
        var status: Int? = null,
        var msg: String? = null
)
