package asia.agroinform.biofarmer.network

import android.content.Context

import asia.agroinform.biofarmer.R

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the app's server. The server is a setting: the string resource
 * server_url, which the system property "biofarmer.server" overrides (runs and tests point it at
 * the server replacement on this machine).
 */
class ApiService(context: Context) {

    @JvmField
    val api: _ApiService.Api = synchronized(clients) {
        clients.getOrPut(serverUrl(context)) {
            Retrofit.Builder()
                .baseUrl(serverUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(_ApiService.Api::class.java)
        }
    }

    fun getApi(): _ApiService.Api = api

    companion object {
        /** One client per server URL, shared by every repository. */
        private val clients = HashMap<String, _ApiService.Api>()

        /** The base URL, ending in "/". */
        fun serverUrl(context: Context): String {
            return System.getProperty("biofarmer.server") ?: context.getString(R.string.server_url)
        }
    }
}
