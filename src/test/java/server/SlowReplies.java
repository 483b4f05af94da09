package server;

/** Makes one of the server stand-in's commands answer late, as over a slow network. */
public class SlowReplies {

    public static void delay(LotteryServer server, String command, long millis) {
        LotteryServer.Command answer = server.commands.get(command);
        server.commands.put(command, (session, request) -> {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return answer.answer(session, request);
        });
    }
}
