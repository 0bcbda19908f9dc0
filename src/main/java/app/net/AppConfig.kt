package app.net

/** The versions a session runs with: threshold, model and screen data, server config, and the app's own. */
data class AppConfig(
    @JvmField val thresholdVersion: String,
    @JvmField val modelVersion: String,
    @JvmField val screenVersion: String,
    @JvmField val configVersion: String,
    @JvmField val appVersion: String,
)

/** Which of the model data have been loaded into the processor, and the versions in use. */
data class AppConfigStatus(
    @JvmField val modelLoaded: Boolean,
    @JvmField val screenLoaded: Boolean,
    @JvmField val thresholdLoaded: Boolean,
    @JvmField val config: AppConfig,
)
