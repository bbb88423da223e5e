package tv.athena.http.api;

import java.util.Map;
import tv.athena.http.api.callback.ICallback;

/**
 * One HTTP request of the HTTP module, made by {@link IHttpService#buildRequest} or by a method of
 * a service interface built with {@link IHttpService#create}. The request interceptors may still
 * change it (url, headers) before it is sent; {@link #execute} sends it on the calling thread,
 * {@link #enqueue} in the background.
 */
public interface IRequest<T> {

    IRequest<T> setUrl(String url);

    String getUrl();

    IRequest<T> setMethod(String method);

    /** "GET", "POST", "PUT" or "DELETE". */
    String getMethod();

    String getHeader(String name);

    /** The headers set so far, null when none. */
    Map<String, String> getHeaders();

    /** A null value is skipped. */
    IRequest<T> addHeader(String name, String value);

    IRequest<T> addHeaders(Map<String, String> headers);

    String getHttpParam(String name);

    /** The form (or multipart) params set so far, null when none. */
    Map<String, String> getHttpParams();

    /** A null value is skipped. */
    IRequest<T> addHttpParam(String name, String value);

    IRequest<T> addHttpParams(Map<String, String> params);

    /** The body: a String (sent as JSON when it is JSON), bytes, a File, a JSON object or a RequestBody. */
    void setBody(Object body);

    boolean isCanceled();

    boolean cancel();

    /** Sends the request in the background; the callback hears the 2xx response or the failure. */
    void enqueue(ICallback<T> callback);

    /** Sends the request and waits; null when an interceptor stopped it or it failed. */
    IResponse<T> execute();
}
