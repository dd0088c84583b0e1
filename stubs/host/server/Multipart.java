package server;

import java.nio.charset.StandardCharsets;

/**
 * STAND-IN part of {@link ApiServer}: finds one named part of a multipart/form-data body (the
 * avatar upload).
 */
class Multipart {
    static class Part {
        String fileName;
        byte[] bytes;
    }

    static Part find(ApiServer.Request r, String name) {
        if (r.contentType == null || !r.contentType.contains("boundary=")) {
            return null;
        }
        String boundary = r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary"; prefixing CRLF makes every delimiter look the same.
        byte[] body = new byte[r.body.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(r.body, 0, body, 2, r.body.length);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                Part part = new Part();
                int file = headers.indexOf("filename=\"");
                part.fileName = file < 0 ? "" : headers.substring(file + 10, headers.indexOf('"', file + 10));
                part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
