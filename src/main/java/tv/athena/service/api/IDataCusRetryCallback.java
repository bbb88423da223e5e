package tv.athena.service.api;

import android.os.Bundle;

/** An {@link IDataCallback} that sets its call's timeout and retries (see IMessageCusRetryCallback). */
public interface IDataCusRetryCallback extends IDataCallback {
    Bundle getRetryStrategy();
}
