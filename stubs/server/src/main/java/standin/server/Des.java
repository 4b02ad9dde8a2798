package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The reply cipher the app undoes in release mode: DES/CBC/PKCS5Padding, key = IV = "12345678", Base64. */
public final class Des {
    static final String KEY = "12345678";

    private Des() {
    }

    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns "" when the text is not such cipher text, as the app's own helper does. */
    public static String decrypt(String text) {
        try {
            byte[] b = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text.trim()));
            return new String(b, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] k = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        return c;
    }
}
