// Stand-in for the exchange-rate server that RateFetchTask asks: serves POST /ScheduledTasks/latest on 127.0.0.1 from a data file of rates (rates.json here).
package ratesrv;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class RateServer implements Runnable {
    public final ServerSocket socket;
    public final String dataFile;

    public RateServer(int port, String dataFile) throws Exception {
        socket = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        this.dataFile = dataFile;
    }

    public static RateServer start(int port, String dataFile) throws Exception {
        RateServer server = new RateServer(port, dataFile);
        Thread t = new Thread(server, "rate-server");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        new RateServer(args.length > 0 ? Integer.parseInt(args[0]) : 8087, args.length > 1 ? args[1] : "stubs/ratesrv/rates.json").run();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String request = in.readLine();
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                for (int i = 0; i < length; i++) in.read();
                boolean found = request != null && request.split(" ").length > 1 && request.split(" ")[1].equals("/ScheduledTasks/latest");
                byte[] body = found ? Files.readAllBytes(Paths.get(dataFile)) : "{\"code\":404}".getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (Exception e) {
                if (socket.isClosed()) return;
            }
        }
    }

    public void stop() throws Exception {
        socket.close();
    }
}
