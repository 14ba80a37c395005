/*
 * Holds one VK1 form record as a flat, mutable model that Gson can map to and from JSON. The
 * @SerializedName annotations tie camelCase properties to snake_case keys, and unannotated
 * properties such as q1 to q14, date, synced and createdAt use their own names as keys. Scalar
 * survey answers sit beside text fields and typed collections for crops, fields and fertilizers.
 * The code ties no field to another, so callers must keep them consistent.
 */
package asia.agroinform.biofarmer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so Kotlin creates a no-argument constructor and
 * Gson can leave absent keys as null. By default Gson also leaves null properties out of the JSON
 * it writes. As a data class, equals, hashCode, toString and copy cover all these constructor
 * properties. Because they are vars, changing a property after the object is put in a hash-based
 * set or map changes its hashCode, and lookups can then miss it. copy is shallow, so a copied form
 * shares its list objects with the original.
 */
data class Vk1Form(
    var id: Int? = null,
    @SerializedName("fermer_id")
    var farmerId: Int? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    @SerializedName("rayon_id")
    var rayonId: Int? = null,
    @SerializedName("jamoat_id")
    var jamoatId: Int? = null,
    @SerializedName("selo_id")
    var seloId: Int? = null,
    @SerializedName("gruppa_id")
    var gruppaId: Int? = null,
    @SerializedName("status_id")
    var statusId: Int? = null,
    @SerializedName("total_area")
    var totalArea: Double? = null,
    @SerializedName("poliv_area")
    var polivArea: Double? = null,
    @SerializedName("bogar_area")
    var bogarArea: Double? = null,
    @SerializedName("poliv_traditional_area")
    var polivTraditionalArea: Double? = null,
    @SerializedName("poliv_organic_area")
    var polivOrganicArea: Double? = null,
    @SerializedName("bogar_traditional_area")
    var bogarTraditionalArea: Double? = null,
    @SerializedName("bogar_organic_area")
    var bogarOrganicArea: Double? = null,
    @SerializedName("total_garden_area")
    var totalGardenArea: Double? = null,
    @SerializedName("organic_garden_area")
    var organicGardenArea: Double? = null,
    var q1: Int? = null,
    var q2: Int? = null,
    var q3: Int? = null,
    var q4: Int? = null,
    var q5: Int? = null,
    var q6: Int? = null,
    var q7: Int? = null,
    var q8: Int? = null,
    var q9: Int? = null,
    var q10: Int? = null,
    var q11: Int? = null,
    var q12: Int? = null,
    var q13: Int? = null,
    var q14: Int? = null,
    @SerializedName("hired_labor")
    var hiredLabor: Int? = null,
    @SerializedName("num_permanent_workers")
    var numPermanentWorkers: Int? = null,
    @SerializedName("num_season_workers")
    var numSeasonWorkers: Int? = null,
    @SerializedName("num_temporary_workers")
    var numTemporaryWorkers: Int? = null,
    @SerializedName("rec_on_identified_limitations")
    var recOnIdentifiedLimitations: Int? = null,
    @SerializedName("external_insception_value")
    var externalInsceptionValue: Int? = null,
    @SerializedName("knowledge_on_organic_agriculture")
    var knowledgeOnOrganicAgriculture: Int? = null,
    @SerializedName("last_year_documents")
    var lastYearDocuments: Int? = null,
    @SerializedName("num_krs")
    var numKrs: Int? = null,
    @SerializedName("num_mrs")
    var numMrs: Int? = null,
    @SerializedName("num_horses")
    var numHorses: Int? = null,
    @SerializedName("num_birds")
    var numBirds: Int? = null,
    @SerializedName("is_livestock_sustainable")
    var livestockSustainable: Int? = null,
    var date: String? = null,
    @SerializedName("vk1_crops")
    var vk1Crops: String? = null,
    @SerializedName("vk1_fields")
    var vk1Fields: String? = null,
    @SerializedName("vk1_fertilizers")
    var vk1Fertilizers: String? = null,
    @SerializedName("prohibited_items_usage")
    var prohibitedItemsUsage: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    var vk1CropsList: List<Vk1Crop>? = null,
    var vk1FieldsList: Vk1Field? = null,
    var vk1FertilizersList: List<Vk1Fertilizers>? = null,
    var synced: Int? = null,
    var createdAt: String? = null
)
