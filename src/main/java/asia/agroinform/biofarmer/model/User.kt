/*
 * Holds one user record that Gson maps to and from JSON, with snake_case keys for the annotated
 * properties. Every property is nullable and defaults to null except type, which defaults to 2
 * when the constructor or Gson leaves it unset.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Хранит данные о пользователе.
 */

data class User(
    var id: Int? = null,
    @SerializedName("farmer_id")
    var farmer_id: Int? = null,
    var name: String? = null,
    var email: String? = null,
    var token: String? = null,
    @SerializedName("gruppa_id")
    var gruppaId: Int? = null,
    @SerializedName("org_id")
    var orgId: Int? = null,
    var type: Int? = 2,
    var birthday: String? = null,
    var password: String? = null,
    var hash: String? = null,
    var confirmationCode: Int? = null,
    @SerializedName("deleted_at")
    var deletedAt: String? = null
) {
    /**
     * Overrides the generated form so that farmer_id is left out of the printed text.
     */
    override fun toString(): String {
        return "User(id=$id, name=$name, email=$email, token=$token, gruppaId=$gruppaId, orgId=$orgId, type=$type," +
                " birthday=$birthday, password=$password, hash=$hash, confirmationCode=$confirmationCode, deletedAt=$deletedAt)"
    }
}
