// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import java.util.Map;

/** A group of answers. StubServer registers the groups named in StubServer.GROUPS. */
public interface Api {
    void register(Map<String, Handler> routes);
}
