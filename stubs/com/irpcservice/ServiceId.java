// Stand-in for the transport SDK's com.irpcservice.ServiceId: the (service, function) address of a call or push.
package com.irpcservice;

import java.util.Objects;

public class ServiceId {
    private final String serviceName;
    private final String functionName;

    public ServiceId(String serviceName, String functionName) {
        this.serviceName = serviceName;
        this.functionName = functionName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getFunctionName() {
        return functionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceId)) return false;
        ServiceId that = (ServiceId) o;
        return Objects.equals(serviceName, that.serviceName) && Objects.equals(functionName, that.functionName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceName, functionName);
    }

    @Override
    public String toString() {
        return serviceName + "/" + functionName;
    }
}
