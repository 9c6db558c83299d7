// Stand-in of the app's backend for this machine (tests and local runs only): the protocol's crypto.
// X25519 with raw 32-byte little-endian keys, SHA-256 key derivation, AES-256/CBC/PKCS5, HMAC-SHA256.
package stubs.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.XECPrivateKey;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The protocol's primitives, as the app's client side computes them. */
public final class Crypto {
    private Crypto() {}

    /** A raw X25519 key pair: {secret, public}, 32 bytes each. */
    public static byte[][] keyPair() {
        try {
            KeyPair kp = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            byte[] sk = ((XECPrivateKey) kp.getPrivate()).getScalar().orElseThrow();
            return new byte[][] {sk, fromU(((XECPublicKey) kp.getPublic()).getU())};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** crypto_scalarmult(secret, public): the raw 32-byte shared secret. */
    public static byte[] shared(byte[] secret, byte[] publicKey) {
        try {
            KeyFactory kf = KeyFactory.getInstance("X25519");
            PrivateKey sk = kf.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, secret));
            PublicKey pk = kf.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, toU(publicKey)));
            KeyAgreement ka = KeyAgreement.getInstance("X25519");
            ka.init(sk);
            ka.doPhase(pk, true);
            return ka.generateSecret();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad X25519 key", e);
        }
    }

    private static BigInteger toU(byte[] le) {
        if (le.length != 32) throw new IllegalArgumentException("key length " + le.length);
        byte[] be = new byte[32];
        for (int i = 0; i < 32; i++) be[i] = le[31 - i];
        be[0] &= 0x7f;
        return new BigInteger(1, be);
    }

    private static byte[] fromU(BigInteger u) {
        byte[] be = u.toByteArray();
        byte[] le = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) le[i] = be[be.length - 1 - i];
        return le;
    }

    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Session payload key = SHA-256(shared). */
    public static byte[] deriveKey(byte[] shared) { return sha256(shared); }

    /** IV = first 16 bytes of SHA-256(payload). */
    public static byte[] deriveIv(byte[] payload) { return Arrays.copyOf(sha256(payload), 16); }

    public static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("cipher failure", e);
        }
    }

    /** Lowercase hex of HMAC-SHA256(key, UTF-8 text). */
    public static String hmacHex(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    /** Decodes standard or URL-safe Base64, padded or not: the app sends both forms. */
    public static byte[] unb64(String s) { return Base64.getDecoder().decode(s.trim().replace('-', '+').replace('_', '/')); }
}
