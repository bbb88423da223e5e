/*
 * Replace listener that returns true from onReplace on every call.
 */
package tv.athena.util.common;

final class ForceReplaceListener implements FileUtils.OnReplaceListener {
    public ForceReplaceListener() {
    }

    @Override
    public boolean onReplace() {
        return true;
    }
}
