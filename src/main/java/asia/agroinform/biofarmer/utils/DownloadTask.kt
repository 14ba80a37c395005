/*
 * Downloads the URL given as the first argument and writes its bytes to the private app file
 * test.apk, overwriting any earlier copy.
 */
package asia.agroinform.biofarmer.utils

import android.content.Context
import android.os.AsyncTask

import java.io.BufferedInputStream
import java.net.URL

class DownloadTask(val context: Context): AsyncTask<String, String, String>() {

    override fun doInBackground(vararg p0: String?): String {
        val url = URL(p0[0])
        val conection = url.openConnection()
        conection.connect()

        val `is` = BufferedInputStream(url.openStream())
        val os = context.openFileOutput("test.apk", Context.MODE_PRIVATE)

        val data = ByteArray(1024)
        var count = 0
        // Copies in 1024-byte chunks. read returns -1 at end of stream, and count limits each
        // write to the bytes actually read.
        while (`is`.read(data).also { count = it } != -1) {
            os.write(data,0,count)
        }
        os.flush()
        os.close()
        `is`.close()
        println("finished saving test.apk to internal storage")
        return "Success"
    }
}
