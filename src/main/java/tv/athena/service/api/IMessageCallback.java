package tv.athena.service.api;

import app.core.MessageResponse;
import com.google.protobuf.nano.MessageNano;

/**
 * Answer of a protobuf call. {@link #get()} supplies the empty reply message the answer's body is
 * merged into; then exactly one of the other two methods runs.
 */
public interface IMessageCallback<T extends MessageNano> {
    T get();

    void onMessageSuccess(MessageResponse<T> response);

    void onMessageFail(ServiceFailResult errorCode, Exception e);
}
