package tv.athena.http.api;

import tv.athena.http.api.callback.IProgressListener;

/** A request whose body upload reports its progress. */
public interface IUpLoadRequest<T> extends IRequest<T> {

    IUpLoadRequest<T> setProgressListener(IProgressListener progressListener);
}
