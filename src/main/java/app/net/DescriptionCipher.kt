package app.net

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * How a report's description (its JSON log) is packed for sending: the current form is base64 of the gzipped text,
 * the legacy form base64 of the text itself.
 */
class DescriptionCipher private constructor(private val compress: Boolean) {
    fun encode(text: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)
        if (!compress) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        @JvmField
        val current = DescriptionCipher(true)

        @JvmField
        val legacy = DescriptionCipher(false)
    }
}
