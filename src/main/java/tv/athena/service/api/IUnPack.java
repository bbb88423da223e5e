package tv.athena.service.api;

/** A reply body in a format of its own: unPack reads it and reports whether it could. */
public interface IUnPack {
    boolean unPack(byte[] data);
}
