package tv.athena.service.api;

import android.os.Bundle;

/** An {@link IByteArrayCallback} that sets its call's timeout and retries (see IMessageCusRetryCallback). */
public interface IByteArrayCusRetryCallback<K extends IUnPack> extends IByteArrayCallback<K> {
    Bundle getRetryStrategy();
}
