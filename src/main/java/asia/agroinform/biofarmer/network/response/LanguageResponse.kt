/*
 * Carries a language list reply; with no SerializedName, JSON keys must match property names, and
 * missing ones stay null.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.Language

data class LanguageResponse (

    var language: List<Language>? = null,

    var status: Int? = null,

    var msg: String? = null
)
{
    override fun toString(): String {
        return "LanguageResponse(user=$language, status=$status, msg=$msg)"
    }
}
