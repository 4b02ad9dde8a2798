package standin.server;

import java.util.Map;

/** A group of busiCodes; each family puts its handlers into the server's code → handler map. */
public interface Family {
    void register(Map<String, Handler> routes);
}
