package tv.athena.service.api;

import android.os.Bundle;
import com.google.protobuf.nano.MessageNano;

/**
 * An {@link IMessageCallback} that sets its call's timeout and retries: the bundle's "timeout"
 * (long, ms) and "retrystrategy" (a list with one entry per retry).
 */
public interface IMessageCusRetryCallback<T extends MessageNano> extends IMessageCallback<T> {
    Bundle getRetryStrategy();
}
