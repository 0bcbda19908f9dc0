package app.camera

/** The default parameter set's transform, kept by CameraSettings.applyDefaultSet: it leaves the set as it is. */
object DefaultSetTransformer : (Any?) -> Any? {
    override fun invoke(set: Any?): Any? = set
}

/** The fallback parameter set's transform, kept by CameraSettings.applyFallbackSet: it leaves the set as it is. */
object FallbackSetTransformer : (Any?) -> Any? {
    override fun invoke(set: Any?): Any? = set
}
