/*
 * Part of the phone stand-in (see Phone.java): starts the server and update-site stand-ins on free
 * ports, points the app's settings at them (sysnote.server, and http.proxyHost/http.proxyPort for
 * the update check), and runs PhoneRun with the steps file given as argument ("-" or none: standard
 * input).
 */
package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.LotteryServer;
import update.UpdateSite;

public class Main {

    public static void main(String[] args) throws Exception {
        LotteryServer server = new LotteryServer(0, System.getProperty("server.data", "stubs/host/server/server-data.txt"));
        UpdateSite site = new UpdateSite(0, System.getProperty("update.version", "stubs/host/update/app_version.txt"));
        System.setProperty("sysnote.server", "localhost:" + server.getPort());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + site.getPort());
        System.setProperty("phone.steps", args.length > 0 ? args[0] : "-");
        // The step "server stop" makes the server go away.
        System.getProperties().put("phone.server.stop", (Runnable) () -> {
            try {
                server.stop();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        Result result = JUnitCore.runClasses(PhoneRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
