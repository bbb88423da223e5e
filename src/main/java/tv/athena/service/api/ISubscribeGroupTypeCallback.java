package tv.athena.service.api;

/** Result of subscribing to (or leaving) broadcast groups. */
public interface ISubscribeGroupTypeCallback {
    void onSuccess(String context, int result);

    void onFail(ServiceFailResult resultCode, Exception e);
}
