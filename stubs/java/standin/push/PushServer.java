/*
 * Stand-in for the DH push server that the push client (com.dh.pushsdk) keeps a TCP connection to,
 * written for this project: a TCP server on 127.0.0.1 speaking the client's framing (2-byte
 * big-endian length of the rest, then little-endian command, reserved short and body). It answers
 * register/verify 0x24 with 0x25 (status 0, or 1 while refusals last; a 16-byte session token) and heartbeat 0x26 with 0x27
 * (its time in seconds), sends push messages 0x19 to the connected clients and records their
 * acknowledgements 0x1A. The app reads its address from dh.push.host and dh.push.port.
 */
package standin.push;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
    /** Acknowledgements received: {state (push type), interval (message id), count}. */
    public final List<int[]> acks = new CopyOnWriteArrayList<int[]>();
    /** The app id of the last register message. */
    public volatile int appId;
    public volatile int heartbeats;
    /** How many of the next register messages are refused (status 1). */
    public volatile int refusals;
    /** Sends each frame in two writes, its second half a moment after the first. */
    public volatile boolean splitFrames;

    private PushServer(ServerSocket server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static PushServer start(int port) throws IOException {
        final PushServer s = new PushServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Socket client = s.server.accept();
                        s.clients.add(client);
                        s.serve(client);
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        });
        return s;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-push");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    /** Resets every connection (closes it with a linger of 0). */
    public void reset() throws IOException {
        for (Socket client : clients) {
            client.setSoLinger(true, 0);
            client.close();
        }
    }

    private void serve(final Socket client) {
        daemon(new Runnable() {
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    while (true) {
                        byte[] frame = new byte[in.readUnsignedShort()];
                        in.readFully(frame);
                        ByteBuffer b = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
                        int command = b.getShort(0);
                        if (command == 0x24) {
                            appId = b.getInt(4);
                            int status = refusals > 0 ? 1 : 0;
                            refusals -= status;
                            send(client, frame(0x25, 20).putInt(status).put("stand-in-token16".getBytes(StandardCharsets.US_ASCII)));
                        } else if (command == 0x26) {
                            heartbeats++;
                            send(client, frame(0x27, 4).putInt((int) (System.currentTimeMillis() / 1000)));
                        } else if (command == 0x1A) {
                            acks.add(new int[]{b.getInt(4), b.getInt(8), b.getInt(12)});
                        }
                    }
                } catch (IOException closed) {
                    clients.remove(client);
                }
            }
        });
    }

    /** Sends push message 0x19 (type 1 = notice, 2 = new version) to every connected client. */
    public void push(int type, int msgId, String title, String content) throws IOException {
        byte[] t = title.getBytes(StandardCharsets.UTF_8);
        byte[] c = content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = frame(0x19, 17 + 2 + t.length + 2 + c.length).putInt(0).put((byte) type).putInt(msgId)
                .putInt(0).putInt(0).putShort((short) t.length).put(t).putShort((short) c.length).put(c);
        for (Socket client : clients) {
            send(client, b);
        }
    }

    /** A frame with room for a body of the given size: big-endian length, then little-endian fields. */
    private static ByteBuffer frame(int command, int body) {
        ByteBuffer b = ByteBuffer.allocate(6 + body);
        b.putShort((short) (4 + body)).order(ByteOrder.LITTLE_ENDIAN).putShort((short) command).putShort((short) 0);
        return b;
    }

    /** One write per frame, or two with splitFrames. */
    private void send(Socket client, ByteBuffer frame) throws IOException {
        OutputStream out = client.getOutputStream();
        byte[] bytes = frame.array();
        int first = splitFrames ? bytes.length / 2 : bytes.length;
        synchronized (out) {
            out.write(bytes, 0, first);
            out.flush();
            if (first < bytes.length) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                out.write(bytes, first, bytes.length - first);
                out.flush();
            }
        }
    }

    /** Runs alone; each line read from standard input is pushed as a notice's content. */
    public static void main(String[] args) throws IOException {
        PushServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8001);
        System.out.println("stand-in push server at 127.0.0.1:" + s.port()
                + " (use -Ddh.push.host=127.0.0.1 -Ddh.push.port=" + s.port() + ")");
        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int id = 0;
        for (String line; (line = lines.readLine()) != null; ) {
            s.push(1, ++id, "push " + id, line);
        }
    }
}
