package app.net

import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

/** The session's region, and the stored copies of reports: base64 of a gzipped Parcel with the report bundle. */
object BundleCodec {
    @JvmField
    var region: Region2 = Region2.Global

    /** The report bundle of a stored copy, as BackgroundTask kind 0 writes it. */
    @JvmStatic
    fun decodeBundle(encoded: String): Bundle? {
        val bytes = GZIPInputStream(ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT))).use { it.readBytes() }
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return parcel.readBundle(BundleCodec::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
    }
}
