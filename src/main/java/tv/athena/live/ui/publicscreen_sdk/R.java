package tv.athena.live.ui.publicscreen_sdk;

public final class R {
    private R() {
    }
}
