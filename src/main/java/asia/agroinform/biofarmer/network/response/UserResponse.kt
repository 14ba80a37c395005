/*
 * Holds a parsed server reply that can carry a single User, a list of users, or both, plus a type,
 * version, status and message.
 */
package asia.agroinform.biofarmer.network.response

import asia.agroinform.biofarmer.model.User

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON leaves its field null.
 */
data class UserResponse(
        var user: User? = null,
        var users: List<User>? = null,

        /**
         * Тип данных.
         */
        var type: Int? = null,

        @SerializedName("current_version")
        var currentVersion: Int? = null,

        var status: Int? = null,
        var msg: String? = null
) {
    // Leaves out users and currentVersion
    override fun toString(): String {
        return "UserResponse(user=$user, type=$type, status=$status, msg=$msg)"
    }
}
