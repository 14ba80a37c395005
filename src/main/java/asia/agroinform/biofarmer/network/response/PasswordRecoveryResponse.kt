/*
 * Holds a password-recovery reply; Gson reads JSON confirmation_code into confirmationCode, while
 * status and msg keep their own names and default to null.
 */
package asia.agroinform.biofarmer.network.response

import com.google.gson.annotations.SerializedName

data class PasswordRecoveryResponse (
    var status: Int? = null,

    @SerializedName("confirmation_code")
    var confirmationCode: Int? = null,

    var msg: String? = null
)
{
    override fun toString(): String {
        return "PasswordRecovery(status=$status, confirmationCode=$confirmationCode, msg=$msg)"
    }
}
