/*
 * Stand-in for the app's update site (version.example), which can't be had. It answers HTTP GETs
 * for app_version.txt with the content of a file, the published version number. The app reaches it
 * as its HTTP proxy: the JVM settings http.proxyHost=localhost and http.proxyPort=<port> send the
 * request for http://version.example/app_version.txt here. See README, "Stand-ins".
 *
 * Run: java stubs/host/update/UpdateSite.java [port] [version file]   (default 8088, the file
 * beside this one).
 */
package update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateSite {

    private final ServerSocket listener;
    private final String versionFile;

    public UpdateSite(int port, String versionFile) throws IOException {
        this.versionFile = versionFile;
        listener = new ServerSocket(port);
        Thread acceptor = new Thread(this::accept, "update-site");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    public void stop() throws IOException {
        listener.close();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try (Socket socket = listener.accept()) {
                String requestLine = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                boolean found = requestLine != null && requestLine.matches("GET \\S*/app_version\\.txt HTTP/.*");
                byte[] body = found ? Files.readAllBytes(Paths.get(versionFile)) : new byte[0];
                OutputStream out = socket.getOutputStream();
                out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // the port was closed, or the request broke off
            }
        }
    }

    public static void main(String[] args) throws Exception {
        UpdateSite site = new UpdateSite(args.length > 0 ? Integer.parseInt(args[0]) : 8088,
                args.length > 1 ? args[1] : "stubs/host/update/app_version.txt");
        System.out.println("update site stand-in listening on port " + site.getPort());
        Thread.currentThread().join();
    }
}
