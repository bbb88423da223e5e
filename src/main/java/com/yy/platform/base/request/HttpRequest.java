/*
 * Plain holder for the parameters of one outgoing HTTP call: base URL, query path, timeout, method
 * and headers. RequestSender reads them to build the OkHttp request. An empty baseUrl makes it
 * pick a host from its own candidate queue, and the query is appended after "/". A GET is sent
 * without a body, and a positive timeout schedules a cancel of the call.
 */
package com.yy.platform.base.request;

import java.util.Map;

public class HttpRequest {
    public String baseUrl;
    public String query;
    /**
     * Delay in milliseconds for RequestSender's cancel task; zero or less posts no task.
     */
    public int timeout;
    public Method method;
    public Map<String, String> headers;

    @Override
    public String toString() {
        return "HttpRequest{" +
                "baseUrl='" + baseUrl + '\'' +
                ", query='" + query + '\'' +
                ", timeout=" + timeout +
                ", method=" + method +
                ", headers=" + headers +
                '}';
    }




    public int getTimeout() {
        return timeout;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }


    public String getBaseUrl() {
        return baseUrl;
    }


    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public enum Method {

        GET("GET"),
        POST("POST");

        private String name;

        /**
         * name is the method string passed to OkHttp's Request.Builder.method, e.g. "POST".
         */
        Method(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
