package asia.agroinform.biofarmer.model

/**
 * Хранит пользователя в связке с группой
 */

data class UserGruppa(
    var user: User? = null,
    var gruppa: Gruppa? = null
) {
    /**
     * The nested user prints through User.toString, so farmer_id is omitted here too.
     */
    override fun toString(): String {
        return "UserGruppa(user=$user, gruppa=$gruppa)"
    }
}
