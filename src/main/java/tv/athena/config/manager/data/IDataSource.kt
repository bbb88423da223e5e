package tv.athena.config.manager.data

/** Where configs come from: the config server ([HttpDataSource]) or the copy kept on the device ([LocalDataSource]). */
interface IDataSource {

    /** Answers [request] with [onSuccess], or [onError] when there is no answer. */
    fun getConfigs(request: ConfigRequest, onSuccess: (ConfigResponse) -> Unit, onError: ((Throwable?) -> Unit)?)

    /** Keeps [response] as the latest configs. */
    fun updateConfigs(response: ConfigResponse)
}
