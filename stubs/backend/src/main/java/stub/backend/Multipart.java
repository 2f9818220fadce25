// Stand-in for the app's backend: reads the multipart/form-data body of a picture upload.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Multipart {

    static final class Part {
        String name, filename;
        byte[] data;
    }

    final List<Part> parts = new ArrayList<>();

    /** Null when the body is not multipart/form-data with a boundary. */
    static Multipart parse(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return null;
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return null;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Multipart m = new Multipart();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                part.name = attribute(line, "name");
                part.filename = attribute(line, "filename");
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            m.parts.add(part);
            pos = next;
        }
        return m;
    }

    /** The uploaded file: the part with a file name, else the largest part. */
    Part file() {
        Part best = null;
        for (Part p : parts) if (p.filename != null && p.data.length > 0) return p;
        for (Part p : parts) if (best == null || p.data.length > best.data.length) best = p;
        return best == null || best.data.length == 0 ? null : best;
    }

    /** True when a non-file part whose name contains the word says yes. */
    boolean flag(String word) {
        for (Part p : parts) {
            if (p.filename == null && p.name != null && p.name.contains(word)) {
                String v = new String(p.data, StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
                if (v.equals("1") || v.equals("true") || v.equals("yes")) return true;
            }
        }
        return false;
    }

    static boolean isImage(byte[] d) {
        boolean png = d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G';
        boolean jpeg = d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8;
        return png || jpeg;
    }

    private static String attribute(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
