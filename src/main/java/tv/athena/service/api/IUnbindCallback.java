package tv.athena.service.api;

/** Passed to IService.unbind. */
public interface IUnbindCallback {
}
