package tv.athena.service.api;

/** The service layer: gives its configuration. */
public interface ISvcService {
    ISvcConfig config();
}
