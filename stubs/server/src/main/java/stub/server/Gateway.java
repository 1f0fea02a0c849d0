package stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the SMS / e-mail gateway: "sends" a verification code by writing it to the
 * server's output and appending "account code" to the gateway log file.
 */
class Gateway {
    private final Path logFile;

    Gateway(Path logFile) {
        this.logFile = logFile;
    }

    synchronized void send(String channel, String account, String code) {
        System.out.println(channel + "验证码 " + account + ": " + code);
        try {
            Files.write(logFile, (account + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
