/*
 * Carries one form record between JSON and Kotlin code: Gson reads and writes each property under
 * its SerializedName key where one is given, and otherwise under the property name itself (as for
 * id, cottonFieldList, synced and createdAt) when Gson's default naming is used.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor, and a key absent from the JSON leaves its property null instead of failing. Flags
 * such as hasRisk and monitoringDone are typed as Int, while latitude, longitude and the dates are
 * typed as String, so callers must parse them before doing any arithmetic or date logic.
 */
data class Vk2Form(
    var id: Int? = null,
    @SerializedName("fermer_id")
    var farmerId: Int? = null,
    @SerializedName("status_id")
    var statusId: Int? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    @SerializedName("rayon_id")
    var rayonId: Int? = null,
    @SerializedName("jamoat_id")
    var jamoatId: Int? = null,
    @SerializedName("selo_id")
    var seloId: Int? = null,
    @SerializedName("has_risk")
    var hasRisk: Int? = null,
    @SerializedName("risk_defoliantov")
    var riskDefoliantov: String? = null,
    @SerializedName("prichini_riska")
    var prichiniRiska: String? = null,
    @SerializedName("dlina_borozdi")
    var dlinaBorozdi: Int? = null,
    @SerializedName("uslovie_khraneniya")
    var uslovieKhraneniya: Int? = null,
    @SerializedName("uslovie_khraneniya_comment")
    var uslovieKhraneniyaComment: String? = null,
    @SerializedName("additional_information")
    var additionalInformation: String? = null,
    @SerializedName("is_monitoring_done")
    var monitoringDone: Int? = null,
    @SerializedName("monitoring_inspector_id")
    var monitoringInspectorId: Int? = null,
    @SerializedName("monitoring_date")
    var monitoringDate: String? = null,
    @SerializedName("changes_in_approbation")
    var changesInApprobation: Int? = null,
    @SerializedName("approbation_comment")
    var approbationComment: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("cotton_fields")
    var cottonFields: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    var cottonFieldList: List<Vk2CottonField>? = null,
    var synced: Int? = null,
    var createdAt: String? = null,
)
