/*
 * Runs the presenter's validation step as a non-retry attempt; presenter must be set first.
 */
package pelsafen.presenter;

public class FilesUploadSuccessTask implements Runnable {
    public PelsafenPresenter presenter;

    @Override
    public void run() {
        presenter.onFilesUploadSuccess(false);
    }
}
