package app.net

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** The answer to the app-environment post: only logged, since nothing waits for it. */
class CallbackAdapter2(val controller: ScanController, val isChina: Boolean) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        ScanController.logLine("appEnv ($isChina) failed: $e")
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { ScanController.logLine("appEnv ($isChina): ${it.code}") }
    }
}
