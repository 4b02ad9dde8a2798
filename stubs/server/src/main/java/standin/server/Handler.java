package standin.server;

/**
 * Answers one busiCode. Returns the reply body (a Map, sent with resCode "0") or a {@link Reply}
 * (for an error code or a body with its own resCode).
 */
public interface Handler {
    Object handle(Call call) throws Exception;
}
