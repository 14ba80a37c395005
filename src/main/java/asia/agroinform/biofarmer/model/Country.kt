package asia.agroinform.biofarmer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * When id is null on insert, Room generates a key. countryId, langId and deletedAt read JSON keys
 * with underscores, while id and name use their property names. deletedAt is the column added in
 * migration 3→4.
 */
@Entity(tableName = "country")
data class Country (
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Int? = null,
        @SerializedName("country_id")
        @ColumnInfo(name = "country_id")
        var countryId: Int? = null,
        @ColumnInfo(name = "name")
        var name: String? = null,
        @SerializedName("country_code")
        @ColumnInfo(name = "country_code")
        var countryCode: String? = null,
        @SerializedName("lang_id")
        @ColumnInfo(name = "lang_id")
        var langId: Int? = null,
        @SerializedName("deleted_at")
        @ColumnInfo(name = "deleted_at")
        var deletedAt: String? = null
)
