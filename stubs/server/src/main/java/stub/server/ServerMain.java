package stub.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's cloud: the MQTT broker (Moquette) on 127.0.0.1:30188, the HTTPS API on
 * 127.0.0.1:30071 (key and certificate in server.tls.keystore, made by this stand-in's build) and
 * the cloud's MQTT side. Settings are system properties (defaults below); the
 * SMS / e-mail gateway stand-in logs the codes it "sends" to stdout and to {server.dir}/gateway.log.
 */
public class ServerMain {

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("server.host", "127.0.0.1");
        int httpPort = Integer.getInteger("server.http.port", 30071);
        int mqttPort = Integer.getInteger("server.mqtt.port", 30188);
        String mqttUser = System.getProperty("server.mqtt.user", "temconnect");
        String mqttPassword = System.getProperty("server.mqtt.password", "temconnect-mqtt");
        Path dir = Files.createDirectories(Path.of(System.getProperty("server.dir", "target/server")));

        Properties brokerProperties = new Properties();
        brokerProperties.setProperty("host", host);
        brokerProperties.setProperty("port", String.valueOf(mqttPort));
        brokerProperties.setProperty("websocket_port", "disabled");
        brokerProperties.setProperty("allow_anonymous", "false");
        brokerProperties.setProperty("persistence_enabled", "false");
        // a history batch of 50 readings is larger than Moquette's default 8 KB message limit
        brokerProperties.setProperty("netty.mqtt.message_size", String.valueOf(1024 * 1024));
        Server broker = new Server();
        broker.startServer(new MemoryConfig(brokerProperties), Collections.emptyList(), null,
                (clientId, user, password) -> mqttUser.equals(user) && password != null
                        && mqttPassword.equals(new String(password)), null);
        Runtime.getRuntime().addShutdownHook(new Thread(broker::stopServer));

        Store store = new Store();
        new MqttSide(store, dir, "tcp://" + host + ":" + mqttPort, mqttUser, mqttPassword).start();

        HttpApi api = new HttpApi(store, new Gateway(dir.resolve("gateway.log")), dir);
        char[] tlsPassword = System.getProperty("server.tls.password", "temconnect-tls").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("server.tls.keystore", "stubs/server/target/tls/cloud.p12")))) {
            keyStore.load(in, tlsPassword);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, tlsPassword);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer http = HttpsServer.create(new InetSocketAddress(host, httpPort), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", api::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("server stub ready: https://" + host + ":" + httpPort + " mqtt://" + host + ":" + mqttPort
                + " data " + dir.toAbsolutePath());
    }
}
