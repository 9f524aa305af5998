// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

/** One answer of the stand-in server: a processName, or a path such as "interface/alipay.php". */
public interface Handler {
    /** Returns a JsonObject (sent as JSON), a String (sent as text/html) or a byte[] (sent as is). */
    Object handle(Req req) throws Exception;
}
