/*
 * Replace listener whose onReplace answers true on every call.
 */
package tv.athena.util.common;

final class AlwaysReplaceListener implements FileUtils.OnReplaceListener {
    public AlwaysReplaceListener() {
    }

    @Override
    public boolean onReplace() {
        return true;
    }
}
