import java.io.IOException;
import java.net.Socket;

/* Abstract class for opening a raw socket.
 */
abstract class SocketOpener {
    /* Number of sockets opened through connect */
    static int connectionCount;

    /* Hostname to connect to */
    String host;

    static CacheEntry cachedEntry;

    /* Port to connect to */
    int port;

    /* Clears the cached entry.
	   @param flags Recurses when true
    */
    public static void resetProxyConfig(boolean flags) {
	cachedEntry = null;
	if(flags)
	    resetProxyConfig(false);
    }

    abstract Socket openSocket(byte i) throws IOException;

    /**
     * Every call is counted, including ones that later fail to connect.
     */
    final Socket connect(int i) throws IOException {
	connectionCount++;
	// Only arguments of -113 or below skip clearing the cached entry.
	if(i >= -113)
	    resetProxyConfig(false);
	return new Socket(host,port);
    }


    public SocketOpener() {}
}
