package com.getui.gtc.base.http.crypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stands in for the GTC base library's PtRASCryptoInterceptor (not served by any registry): seals a
 * request body for plain http. The body is encrypted with a fresh AES-GCM key, and that key with the
 * server's RSA public key (Base64 X.509). Wire form: short key length, RSA-wrapped key, 12-byte iv,
 * AES-GCM ciphertext. The app key goes in the "appkey" header.
 */
public final class PtRASCryptoInterceptor implements Interceptor {

    private final String appKey;
    private final String publicKey;

    public PtRASCryptoInterceptor(String appKey, String publicKey) {
        this.appKey = appKey;
        this.publicKey = publicKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null) {
            return chain.proceed(request);
        }
        Buffer plain = new Buffer();
        request.body().writeTo(plain);
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            SecretKey aesKey = generator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] sealed = aes.doFinal(plain.readByteArray());
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            byte[] wrappedKey = rsa.doFinal(aesKey.getEncoded());

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(wrappedKey.length);
            out.write(wrappedKey);
            out.write(iv);
            out.write(sealed);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes.toByteArray());
            return chain.proceed(request.newBuilder()
                    .header("appkey", appKey == null ? "" : appKey)
                    .method(request.method(), body)
                    .build());
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot encrypt request body", e);
        }
    }
}
