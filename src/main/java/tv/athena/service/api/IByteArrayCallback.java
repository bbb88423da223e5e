package tv.athena.service.api;

import app.core.GenericResponse;

/** Answer of a raw-bytes call, unpacked by the {@link IUnPack} that {@link #get()} supplies. */
public interface IByteArrayCallback<K extends IUnPack> {
    K get();

    void onMessageSuccess(GenericResponse<K> response);

    void onMessageFail(ServiceFailResult errorCode, Exception e);
}
