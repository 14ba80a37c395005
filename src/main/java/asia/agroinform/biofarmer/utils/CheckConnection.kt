/*
 * Checks reachability off the main thread in two steps: first the device's network state, then a
 * TCP connect to the API server's host and port. The boolean result goes to the consumer on the
 * main thread.
 */
package asia.agroinform.biofarmer.utils

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import asia.agroinform.biofarmer.network.ApiService

import okhttp3.HttpUrl

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

class CheckConnection(private val mConsumer: Consumer, private val mContext: Context): AsyncTask<Void, Void, Boolean>() {
    fun interface Consumer {
        fun accept(hasInternet: Boolean?)
    }

    init {
        // Calling execute from the constructor means creating an instance is enough to run the
        // check, so it must be constructed on the main thread.
        execute()
    }

    override fun doInBackground(vararg voids: Void?): Boolean {
        return try {
            val internet = Utils().isConnectionOn(mContext)
            if (!internet) return false
            val timeoutMs = 5000
            val server = HttpUrl.get(ApiService.serverUrl(mContext))
            val sockaddr = InetSocketAddress(server.host(), server.port())
            // The socket is closed right after connecting. A refused connection or a timeout after
            // 5000 ms throws IOException, which yields false.
            Socket().use { sock -> sock.connect(sockaddr, timeoutMs) }
            true
        } catch (e: IOException) {
            Log.d("CheckConnection", "doInBackground: $e")
            false
        }
    }

    override fun onPostExecute(internet: Boolean?) {
        mConsumer.accept(internet)
    }
}
