package asia.agroinform.biofarmer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A null id lets Room assign the key, so inserting with IGNORE never conflicts on id. The
 * deleted_at column is present only from version 4 on.
 */
@Entity(tableName = "crop")
data class Crop (
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Int? = null,
        @SerializedName("crop_id")
        @ColumnInfo(name = "crop_id")
        var cropId: Int? = null,
        @ColumnInfo(name = "name")
        var name: String? = null,
        @SerializedName("lang_id")
        @ColumnInfo(name = "lang_id")
        var langId: Int? = null,
        @SerializedName("deleted_at")
        @ColumnInfo(name = "deleted_at")
        var deletedAt: String? = null
)
