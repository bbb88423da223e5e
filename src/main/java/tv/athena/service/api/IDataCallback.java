package tv.athena.service.api;

import app.core.ProtoResponse;

/** Answer of a call whose reply is handed over undecoded, with its proto type. */
public interface IDataCallback {
    void onMessageSuccess(ProtoResponse response);

    void onMessageFail(ServiceFailResult errorCode, Exception e);
}
