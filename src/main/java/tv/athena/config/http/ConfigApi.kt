package tv.athena.config.http

import tv.athena.config.manager.data.ConfigResponse
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParamMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post

/**
 * The config server's one function, on the server AppConfig.initConfig names (the HTTP module's
 * base URL [BASE_URL_KEY]): the request's fields as query params, or, with extra info, as a JSON
 * body.
 */
interface ConfigApi {

    @Get(url = PATH, baseUrlMapping = BASE_URL_KEY)
    fun getConfigs(@GetParamMap params: Map<String, String>): IRequest<ConfigResponse>

    @Post(url = PATH, baseUrlMapping = BASE_URL_KEY)
    fun postConfigs(@Header(key = "Content-Type") contentType: String, @Body body: String): IRequest<ConfigResponse>

    companion object {
        const val BASE_URL_KEY = "athena_config"
        const val PATH = "/config/v1/getConfigs"
    }
}
