// Stand-in for the push server (com.zalsalin.push.common.Config.SERVER_IP:SERVER_PORT, set by -Drailwifi.push=host:port):
// a loopback TCP server speaking the push client's frames (type, length, Adler-32 of those 8 bytes, protobuf). It keeps
// which product, device and user each connection registered (op 1), their heartbeats (op 0), and per message whether
// it was confirmed (op 3) and clicked (op 6/7); messages for a user wait until one of the user's devices is connected.
package server;

import com.google.gson.Gson;
import com.zalsalin.common.protobuffer.PushMessageProtos.PushMessage;
import com.zalsalin.common.protobuffer.SendMessageProtos.SendMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Adler32;

public class PushServer {

    /** A connected device: what it registered and when it last beat. */
    static final class Device {
        final Socket socket;
        final DataOutputStream out;
        volatile int product;
        volatile String devId = "";
        volatile String userId;
        volatile long lastBeat;

        Device(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    /** A message pushed to a user: confirmed by a device of the user (else sent again), clicked on it. */
    static final class Message {
        final String userId;
        final PushMessage.Builder body;
        volatile boolean confirmed;
        volatile boolean clicked;

        Message(String userId, PushMessage.Builder body) {
            this.userId = userId;
            this.body = body;
        }
    }

    static final List<Device> devices = new CopyOnWriteArrayList<>();
    static final Map<Long, Message> messages = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    private static ServerSocket server;

    /** Starts the server on the loopback port (0 = a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            daemon(PushServer::accept);
        }
        return server.getLocalPort();
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "push-server");
        thread.setDaemon(true);
        thread.start();
    }

    private static void accept() {
        while (true) {
            try {
                Device device = new Device(server.accept());
                devices.add(device);
                daemon(() -> read(device));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void read(Device device) {
        try {
            DataInputStream in = new DataInputStream(device.socket.getInputStream());
            while (true) {
                byte[] head = new byte[8];
                in.readFully(head);
                Adler32 sum = new Adler32();
                sum.update(head);
                if (in.readLong() != sum.getValue()) {
                    throw new IOException("checksum");
                }
                ByteBuffer frame = ByteBuffer.wrap(head);
                int type = frame.getInt();
                byte[] body = new byte[frame.getInt()];
                in.readFully(body);
                if (type == 1) {
                    received(device, SendMessage.parseFrom(body));
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            devices.remove(device);
            try {
                device.socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static void received(Device device, SendMessage m) {
        Message message = messages.get(m.getConfirmID());
        switch (m.getOp()) {
            case 0:
                device.lastBeat = System.currentTimeMillis();
                BackendServer.log("push: heartbeat from " + device.devId + ", next in " + m.getNextHB() + " ms");
                break;
            case 1:
                device.product = m.getProductID();
                device.devId = m.getDevID();
                device.userId = m.getUserID();
                device.lastBeat = System.currentTimeMillis();
                BackendServer.log("push: device " + m.getDevID() + " of product " + m.getProductID() + " registered, user '"
                        + m.getUserID() + "', channel " + m.getChannel());
                deliver(device);
                break;
            case 3:
                if (message != null) {
                    message.confirmed = true;
                }
                break;
            case 6:
            case 7:
                if (message != null) {
                    message.clicked = true;
                }
                BackendServer.log("push: message " + m.getConfirmID() + " clicked on " + device.devId);
                break;
            default:
                BackendServer.log("push: op " + m.getOp() + " from " + device.devId + " " + m.getJsonStr());
        }
    }

    /** Queues a message for the user's devices and sends it at once to those connected; prompt 0 is a silent one. */
    static long push(String userId, String title, String content, Map<String, String> dict, int prompt) {
        long id = ids.incrementAndGet();
        messages.put(id, new Message(userId, PushMessage.newBuilder().setID(id).setUserID(userId)
                .setTimeStamp(System.currentTimeMillis()).setPrompt(prompt).setTitle(title).setContent(content)
                .setDict(new Gson().toJson(dict))));
        for (Device device : devices) {
            deliver(device);
        }
        return id;
    }

    /** Sends the device the messages of its user that no device has confirmed yet. */
    private static synchronized void deliver(Device device) {
        for (Map.Entry<Long, Message> waiting : messages.entrySet()) {
            Message message = waiting.getValue();
            if (message.confirmed || !message.userId.equals(device.userId)) {
                continue;
            }
            byte[] body = message.body.setProductID(device.product).build().toByteArray();
            byte[] head = ByteBuffer.allocate(8).putInt(2).putInt(body.length).array();
            Adler32 sum = new Adler32();
            sum.update(head);
            try {
                synchronized (device.out) {
                    device.out.write(head);
                    device.out.writeLong(sum.getValue());
                    device.out.write(body);
                    device.out.flush();
                }
                BackendServer.log("push: message " + waiting.getKey() + " sent to " + device.devId);
            } catch (IOException e) {
                BackendServer.log("push: device " + device.devId + " unreachable");
            }
        }
    }
}
