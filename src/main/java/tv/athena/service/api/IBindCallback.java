package tv.athena.service.api;

/** Told when the server ends the bound user's session (logged in elsewhere, banned...). */
public interface IBindCallback {
    void onKickOut(long uid, int code, String desc);
}
