/*
 * Queues bytes in a ring buffer and drains them to an OutputStream on a daemon thread. writeBytes
 * copies data in under the object's lock, advances writeOffset and notifies; run waits on the same
 * monitor, writes the pending span outside the lock, then advances readOffset. A stored
 * IOException ends the drain and is reported to writers; shutdown stores one to stop the thread,
 * then joins it.
 */
import java.io.IOException;
import java.io.OutputStream;

final class AsyncStreamWriter implements Runnable {

	/**
	 * One more than the requested size, since writeBytes keeps one slot empty so that equal
	 * offsets mean empty.
	 */
	private int capacity;
	private OutputStream outputStream;
	private Thread thread;
	private int writeOffset = 0;
	private byte[] buffer;
	private int readOffset;
	private IOException error;
	static int initCount;
	static int writeCount;
	static int runCount;
	static int closeCount;
	static String tagString = null;
	static int[] counters = new int[3];
	static int flagValue = 0;
	static long randomId = (long) (Math.random() * 9.999999999E09);

	@Override
	public final void run() {
		runCount++;
		do {
			int i;
			synchronized (this) {
				for (;;) {
					if (error != null) {
						return;
					}
					// bytes waiting in the ring buffer
					if (readOffset > writeOffset)
						i = -readOffset + capacity - -writeOffset;
					else
						i = writeOffset - readOffset;
					if (i > 0) {
						break;
					}
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}
			try {
				// The span wraps when readOffset + i exceeds capacity: capacity 8, readOffset 6
				// and i 5 write bytes 6..7, then 0..2.
				if (~capacity > ~(readOffset + i)) {
					int firstPart = -readOffset + capacity;
					outputStream.write(buffer, readOffset, firstPart);
					outputStream.write(buffer, 0, -firstPart + i);
				} else {
					outputStream.write(buffer, readOffset, i);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					error = ioexception;
				}
				return;
			}
			synchronized (this) {
				readOffset = (i + readOffset) % capacity;
			}
		} while (true);
	}

	final void initStream(int check) {
		this.outputStream = new SinkOutputStream();
		initCount++;
		if (check <= 57) {
			flagValue = -102;
		}
	}

	final void shutdown(int i) {
		closeCount++;
		synchronized (this) {
			if (error == null) {
				error = new IOException("");
			}
			this.notifyAll();
		}
		try {
			thread.join();
		} catch (InterruptedException interruptedexception) {
		}
		if (i != 1) {
			error = null;
		}
	}

	public static void clearBuffers(byte i) {
		tagString = null;
		if (i == -62) {
			counters = null;
			spareArray = null;
		}
	}

	static int[] spareArray = new int[1000];
	static int spareIndex = 0;

	final void writeBytes(byte[] data, int noRun, int off, int len) throws IOException {
		writeCount++;
		// Complements reverse the comparison, so this requires data.length >= off + len.
		if (len >= 0 && off >= 0 && ~data.length <= ~(off + len)) {
			synchronized (this) {
				if (error != null) {
					throw new IOException(error.toString());
				}
				// free space left in the ring buffer
				int free;
				// Capacity 5 with both offsets at 0 gives free 4.
				if (~readOffset >= ~writeOffset) {
					free = readOffset + capacity - (writeOffset - -1);
				} else {
					free = readOffset + (-writeOffset - 1);
				}
				if (free < len) {
					throw new IOException("");
				}
				// Capacity 5, writeOffset 3, len 4: two bytes fill 3..4 and the other two go to
				// 0..1.
				if (~(len + writeOffset) < ~capacity) {
					int firstPart = -writeOffset + capacity;
					ArrayCopier.copy(data, off, buffer, writeOffset, firstPart);
					ArrayCopier.copy(data, off - -firstPart, buffer, 0, len + -firstPart);
				} else {
					ArrayCopier.copy(data, off, buffer, writeOffset, len);
				}
				writeOffset = (writeOffset + len) % capacity;
				this.notifyAll();
			}
			// Unless noRun is -8990, the caller's thread also enters the drain loop, which returns
			// only after an error is stored.
			if (noRun != -8990) {
				this.run();
			}
			return;
		} else {
			throw new IOException();
		}
	}

	AsyncStreamWriter(OutputStream outputstream, int i) {
		readOffset = 0;
		outputStream = outputstream;
		capacity = i + 1;
		buffer = new byte[capacity];
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}
}
