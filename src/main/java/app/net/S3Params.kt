package app.net

/** Where report files are stored: the bucket suffix, the storage region, the API host, and whether it is the China region. */
data class S3Params(val suffix: String, val ap: String, val host: String, val isChina: Boolean)
