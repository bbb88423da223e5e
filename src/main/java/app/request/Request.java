/*
 * Bundles one outgoing call: an HttpRequest from the platform base library, a ServiceRequest for
 * the target service, a raw byte payload and a RetryPolicy. Every field starts null, and the
 * accessors store and return references.
 */
package app.request;

import com.yy.platform.base.request.HttpRequest;

public class Request {
    public HttpRequest httpRequest;
    public ServiceRequest serviceRequest;
    public byte[] data;
    public RetryPolicy retry;

    @Override
    public String toString() {
        // Concatenating the byte array prints its type and identity hash, not its bytes.
        return "Request{" +
                "data=" + data +
                ", retry=" + retry +
                ", serviceRequest=" + serviceRequest +
                ", httpRequest=" + httpRequest +
                '}';
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public RetryPolicy getRetry() {
        return retry;
    }

    public void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public byte[] getData() {
        return data;
    }

    public void setRetry(RetryPolicy retry) {
        this.retry = retry;
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    public void setHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

}
