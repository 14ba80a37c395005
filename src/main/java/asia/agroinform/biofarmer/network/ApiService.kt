/*
 * Builds the app's Retrofit client and shares it: the constructor looks up a cached Api for the
 * current base URL and builds one only the first time that URL is seen. Each endpoint in Api sends
 * or parses JSON through Gson. All of them except the raw file download return a Deferred that the
 * coroutine call adapter completes when the response arrives, so callers await it. Reference lists
 * are fetched by version number, while sign-in and password recovery POST a User body.
 */
package asia.agroinform.biofarmer.network

import android.content.Context

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.User
import asia.agroinform.biofarmer.model.Vk1Form
import asia.agroinform.biofarmer.model.Vk2Form
import asia.agroinform.biofarmer.network.response.CountryResponse
import asia.agroinform.biofarmer.network.response.CropResponse
import asia.agroinform.biofarmer.network.response.CropSortResponse
import asia.agroinform.biofarmer.network.response.FertilizerResponse
import asia.agroinform.biofarmer.network.response.GruppaResponse
import asia.agroinform.biofarmer.network.response.JamoatResponse
import asia.agroinform.biofarmer.network.response.LanguageResponse
import asia.agroinform.biofarmer.network.response.OblastResponse
import asia.agroinform.biofarmer.network.response.PasswordRecoveryResponse
import asia.agroinform.biofarmer.network.response.RayonResponse
import asia.agroinform.biofarmer.network.response.SeloResponse
import asia.agroinform.biofarmer.network.response.StatusResponse
import asia.agroinform.biofarmer.network.response.UserResponse
import asia.agroinform.biofarmer.network.response.Vk1FormResponse
import asia.agroinform.biofarmer.network.response.Vk2FormResponse

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The Retrofit client of the app's server. The server is a setting: the string resource
 * server_url, which the system property "biofarmer.server" overrides (runs and tests point it at
 * the server replacement on this machine).
 */
class ApiService(context: Context) {

    /**
     * The lock on clients makes the lookup and the insert one step, so two ApiService objects
     * built at once on different threads get the same Api for a URL. Example: the first
     * construction with base URL A builds and stores a client, and later ones for A reuse it. If
     * serverUrl then returns B, a second client is built, and A's stays in the map.
     */
    val api: Api = synchronized(clients) {
        clients.getOrPut(serverUrl(context)) {
            Retrofit.Builder()
                .baseUrl(serverUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(Api::class.java)
        }
    }

    /**
     * Retrofit builds the implementation from these annotations and resolves each relative path
     * against the base URL, so a base ending in /api/ with "user/login" requests
     * .../api/user/login.
     */
    interface Api {

        @GET
        fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

        @POST("user/login")
        fun userLoginAsync(@Body user: User): Deferred<UserResponse>

        /**
         * First step of recovery: the server issues a confirmation code for the email.
         * passwordRecoveryAsync must follow with that code, or the change is refused.
         */
        @POST("user/recovery/send-confirmation")
        fun getConfirmationCodeAsync(@Body user: User): Deferred<PasswordRecoveryResponse>

        @POST("user/recovery/password")
        fun passwordRecoveryAsync(@Body user: User): Deferred<PasswordRecoveryResponse>

        /**
         * The number fills the {version} segment, e.g. version 5 requests farmer/5. The caller
         * passes the version it already holds, so the answer carries only newer rows.
         */
        @GET("farmer/{version}")
        fun getListOfFarmersAsync(@Path("version") version: Int): Deferred<UserResponse>

        @GET("status/{version}")
        fun getListOfStatusAsync(@Path("version") version: Int): Deferred<StatusResponse>

        @GET("crop/{version}")
        fun getListOfCropsAsync(@Path("version") version: Int): Deferred<CropResponse>

        @GET("crop_sort/{version}")
        fun getListOfCropSortsAsync(@Path("version") version: Int): Deferred<CropSortResponse>

        /**
         * Unlike its neighbours this name lacks the Async suffix, yet it returns a Deferred the
         * same way, and the upload starts as soon as the method is called.
         */
        @POST("vk1/store")
        fun vk1Store(@Body vk1Form: Vk1Form): Deferred<Vk1FormResponse>

        @POST("vk2/store")
        fun vk2Store(@Body vk2Form: Vk2Form): Deferred<Vk2FormResponse>

        @GET("country/{version}")
        fun getListOfCountriesAsync(@Path("version") version: Int): Deferred<CountryResponse>

        @GET("oblast/{version}")
        fun getListOfOblastsAsync(@Path("version") version: Int): Deferred<OblastResponse>

        @GET("rayon/{version}")
        fun getListOfRayonsAsync(@Path("version") version: Int): Deferred<RayonResponse>

        @GET("jamoat/{version}")
        fun getListOfJamoatsAsync(@Path("version") version: Int): Deferred<JamoatResponse>

        @GET("selo/{version}")
        fun getListOfSeloAsync(@Path("version") version: Int): Deferred<SeloResponse>

        @GET("gruppa/{version}")
        fun getListOfGruppasAsync(@Path("version") version: Int): Deferred<GruppaResponse>

        @GET("fertilizer/{version}")
        fun getListOfFertilizersAsync(@Path("version") version: Int): Deferred<FertilizerResponse>

        /**
         * No version segment here: the whole language list comes back on every call.
         */
        @GET("language")
        fun getListOfLanguagesAsync(): Deferred<LanguageResponse>


    }

    companion object {
        /** One client per server URL, shared by every repository. */
        private val clients = HashMap<String, Api>()

        /** The base URL, ending in "/". */
        fun serverUrl(context: Context): String {
            // The system property is checked before the resource on every call, so setting it
            // before the first ApiService of a run redirects all requests. Retrofit's baseUrl
            // rejects a value whose path does not end in "/".
            return System.getProperty("biofarmer.server") ?: context.getString(R.string.server_url)
        }
    }
}
