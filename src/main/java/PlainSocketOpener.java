import java.io.IOException;
import java.net.Socket;

/*  Opens a plain socket to the configured host and port.
 */
final class PlainSocketOpener extends SocketOpener {
	
	
	public PlainSocketOpener() {
		
	}

	@Override
	final Socket openSocket(byte i) throws IOException {
		// Arguments below 99 return null without opening anything.
		if(i < 99)
		    return null;
		// Passing -127 stops connect from clearing the cached entry.
		return connect(-127);
	}

}
