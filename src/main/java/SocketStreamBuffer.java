/*
 * Buffers outgoing socket bytes while reads go straight to the input stream. write copies bytes
 * into a ring buffer under the object's monitor and, on first use, starts run on a thread from
 * signLink; run drains the buffer to the output stream outside the lock. An IOException in run
 * only sets writeError, which the next write or checkError throws. close marks the object closed,
 * wakes run and waits for its thread, after which run closes the streams and socket.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class SocketStreamBuffer implements Runnable {
   /**
    * Next slot write fills; equal to readPos means the ring is empty.
    */
   private int writePos;
   private int readPos = 0;
   static int runExitCount;
   /**
    * Status and Thread of the writer; null until the first write starts it.
    */
   private LocObject locObject;
   private boolean closed;
   static Cache cache = new Cache(48, 6);
   static int finalizeCount;
   private InputStream inputStream;
   static int readCallCount;
   static int readFullyCallCount;
   /**
    * Ring capacity; the buffer is allocated at this size on the first write.
    */
   private int bufferSize;
   private boolean writeError = false;
   static int openCount;
   static int writeCallCount;
   static int closeCallCount;
   private byte[] buffer;
   private OutputStream outputStream;
   private Socket socket;
   static int flushCallCount;
   private SignLink signLink;
   static SceneTile[][][] sceneTiles;
   static int availableCallCount;

   final void checkError(boolean dropSignLink) throws IOException {
	  ++flushCallCount;
      if(!this.closed) {
         // A failure recorded by run is thrown once and cleared; after close nothing is reported.
         if(this.writeError) {
            this.writeError = false;
            throw new IOException();
         }

         if(dropSignLink) {
            this.signLink = null;
         }
      }

   }

   final int readByte(int marker) throws IOException {
	  ++readCallCount;
      if(this.closed) {
         // Closed reads return 0, not the -1 end-of-stream value of InputStream.read.
         return 0;
      } else {
         if(marker != 0) {
            this.writePos = 84;
         }

         return this.inputStream.read();
      }
   }

   final int available(byte marker) throws IOException {
      if(marker <= 70) {
         this.inputStream = null;
      }

      ++availableCallCount;
      return this.closed?0:this.inputStream.available();
   }

   final void close(int marker) {
	  ++closeCallCount;
      if(!this.closed) {
         // The flag is set under the lock with notifyAll so a run blocked in wait wakes and exits
         // once the ring is empty.
         synchronized(this) {
            this.closed = true;
            this.notifyAll();
         }

         if(this.locObject != null) {
            // wait until the writer thread has been started, then for it to finish
            while(this.locObject.status == 0) {
               FrameUtil.sleep(1L, false);
            }

            // The complement test means status 1, a started thread; an interrupted join is ignored
            // and close stops waiting.
            if(~this.locObject.status == -2) {
               try {
                  ((Thread)this.locObject.result).join();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         this.locObject = null;
         if(marker != -1) {
            this.bufferSize = 46;
         }
      }

   }

   final void open(int marker) {
      ++openCount;
      if(!this.closed) {
         // Later reads and the writer thread then use these streams instead of the socket's.
         this.inputStream = new IdleInputStream();
         if(marker >= -115) {
            this.open(-49);
         }

         this.outputStream = new SinkOutputStream();
      }

   }

   final void readFully(int offset, byte[] data, int length, boolean dropOutput) throws IOException {
	  ++readFullyCallCount;
      if(dropOutput) {
         this.outputStream = null;
      }

      if(!this.closed) {
         while(length > 0) {
            int count = this.inputStream.read(data, offset, length);
            // A count of 0 or less ends with EOFException, since read returns -1 at end of stream;
            // a closed instance returns leaving data untouched.
            if(~count >= -1) {
               throw new EOFException();
            }

            length -= count;
            offset += count;
         }
      }

   }

   public final void run() {
      try {
         while(true) {
            int start;
            int count;
            synchronized(this) {
               // After wait the positions are read again; a wake from close with nothing queued
               // gives count 0, and the next pass breaks.
               if(this.readPos == this.writePos) {
                  if(this.closed) {
                     break;
                  }

                  try {
                     this.wait();
                  } catch (InterruptedException e) {
                     ;
                  }
               }

               start = this.readPos;
               // write up to the write position, or up to the end of the ring buffer if it wrapped
               if(this.readPos <= this.writePos) {
                  count = this.writePos - this.readPos;
               } else {
                  // E.g. bufferSize 5000, readPos 4900, writePos 100: this pass sends 100 bytes to
                  // the end, readPos wraps to 0, and the next pass sends the other 100.
                  count = -this.readPos + this.bufferSize;
               }
            }

            // The test means count > 0; writing outside the lock lets write keep filling the ring
            // meanwhile.
            if(~count < -1) {
               try {
                  this.outputStream.write(this.buffer, start, count);
               } catch (IOException e) {
                  this.writeError = true;
               }

               this.readPos = (count + this.readPos) % this.bufferSize;

               try {
                  // Flushing only once caught up lets several chunks share one flush.
                  if(~this.readPos == ~this.writePos) {
                     this.outputStream.flush();
                  }
               } catch (IOException e) {
                  this.writeError = true;
               }
            }
         }

         // Close failures are ignored, and the buffer is released once the thread is done.
         try {
            if(this.inputStream != null) {
               this.inputStream.close();
            }

            if(this.outputStream != null) {
               this.outputStream.close();
            }

            if(this.socket != null) {
               this.socket.close();
            }
         } catch (IOException e) {
            ;
         }

         this.buffer = null;
      } catch (Exception e) {
         ErrorReporter.reportError(null, e, true);
      }

      ++runExitCount;
   }

   final void write(boolean resetPos, int length, byte[] data, int offset) throws IOException {
      ++writeCallCount;
      // Writes on a closed instance are silently dropped.
      if(!this.closed) {
         if(this.writeError) {
            this.writeError = false;
            throw new IOException();
         }

         if(this.buffer == null) {
            this.buffer = new byte[this.bufferSize];
         }

         synchronized(this) {
        	int index;
            for(index = 0; ~length < ~index; ++index) {
               this.buffer[this.writePos] = data[index + offset];
               this.writePos = (this.writePos + 1) % this.bufferSize;
               // fails when the write position gets within 100 bytes behind the unsent data
               if(this.writePos == (-100 + this.readPos + this.bufferSize) % this.bufferSize) {
                  // Bytes copied before the throw stay queued; with 5000 bytes and readPos 0 the
                  // 4900th byte triggers it.
                  throw new IOException();
               }
            }

            // The writer thread starts once, on the first write, and notifyAll wakes it if
            // waiting.
            if(this.locObject == null) {
               this.locObject = this.signLink.startThread(this, (byte) -105, 3);
            }

            this.notifyAll();
         }

         if(resetPos) {
            this.writePos = 2;
         }
      }

   }

   public static void releaseStatics(int marker) {
      if(marker != 1) {
         sceneTiles = null;
      }

      cache = null;
      sceneTiles = null;
   }

   SocketStreamBuffer(Socket socket, SignLink signLink, int bufferSize) throws IOException {
      this.writePos = 0;
      this.closed = false;

      try {
         this.signLink = signLink;
         (this.socket = socket).setSoTimeout(30000);
         this.socket.setTcpNoDelay(true);
         this.inputStream = this.socket.getInputStream();
         this.outputStream = this.socket.getOutputStream();
         this.bufferSize = bufferSize;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ij.<init>(" + (socket != null?"{...}":"null") + ',' + (signLink != null?"{...}":"null") + ',' + bufferSize + ')');
      }
   }

   protected final void finalize() {
      // Closing here stops the writer thread of an instance dropped without close; -1 leaves
      // bufferSize untouched.
      this.close(-1);
      ++finalizeCount;
   }
}
