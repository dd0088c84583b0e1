// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.open.utils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Reads the install channel written into an APK (its zip comment). */
public class ApkChannelReader {
    /** The channel id, or null when the file is missing or carries none. */
    public static String readChannelId(File apk) throws IOException {
        if (apk == null || !apk.isFile()) return null;
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        }
    }
}
