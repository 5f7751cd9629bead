package com.getui.standin;

import com.getui.gtc.base.util.ScheduleQueue;
import com.pribevan.standin.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GS upload server (ued, uud, bt): holds the RSA key pair, opens what
 * PtRASCryptoInterceptor sealed, records the JSON it accepted and answers {"code":0}, or what
 * {@link #code}/{@link #answer} say.
 */
public final class GsRoutes {

    public static final String UED = "/iop-ps/sdk/ued", UUD = "/iop-ps/sdk/uud", BT = "/iop-ps/sdk/bt";

    /** Base64 X.509 public key, for AppConfig.publicKey. */
    public final String publicKey;
    public volatile int code = 200;
    public volatile String answer = "{\"code\":0}";
    private final KeyPair keys;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public GsRoutes(StandInServer server) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        for (String path : new String[] {UED, UUD, BT}) {
            server.route(path, call -> {
                String json = open(call.body);
                if (code == 200 && answer.contains("\"code\":0")) {
                    received(path).add(json);
                }
                return new StandInServer.Reply(code, answer.getBytes(StandardCharsets.UTF_8));
            });
        }
    }

    /** The JSON bodies accepted on a path. */
    public List<String> received(String path) {
        return received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
    }

    /** The accepted custom event (ued) with this id, or null. */
    public JSONObject event(String eventId) throws JSONException {
        for (String body : received(UED)) {
            JSONObject json = new JSONObject(body);
            if (eventId.equals(json.optString("eventId"))) {
                return json;
            }
        }
        return null;
    }

    /** Waits for the SDK's background queue to run what it holds, and what those tasks queue in turn. */
    public static void awaitUploads() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            ScheduleQueue.getInstance().addSchedule(done::countDown);
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new IllegalStateException("SDK queue did not drain");
            }
        }
    }

    private String open(byte[] body) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        byte[] wrappedKey = new byte[in.readUnsignedShort()];
        in.readFully(wrappedKey);
        byte[] iv = new byte[12];
        in.readFully(iv);
        byte[] sealed = in.readAllBytes();
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(wrappedKey), "AES"), new GCMParameterSpec(128, iv));
        return new String(aes.doFinal(sealed), StandardCharsets.UTF_8);
    }
}
