package tv.athena.config.manager.event

/** Told when a load of the remote config brought a new value for the key it was registered for. */
interface ConfigKeyChangedCallBack {
    fun keyChanged(configKey: String)
}
