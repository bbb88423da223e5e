// Stand-in for Luban (top.zibin.luban): OnCompressListener, written from the app's callers.
package top.zibin.luban;

import java.io.File;

/** Progress of Luban.Builder.launch, called on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
