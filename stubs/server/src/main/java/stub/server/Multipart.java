package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body into its parts (name, file name, bytes).
 */
class Multipart {
    static class Part {
        String name, fileName;
        byte[] data;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    static List<Part> parse(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher boundaryMatcher = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (boundaryMatcher == null || !boundaryMatcher.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                Part part = new Part();
                Matcher name = NAME.matcher(headers);
                part.name = name.find() ? name.group(1) : null;
                Matcher fileName = FILE_NAME.matcher(headers);
                part.fileName = fileName.find() ? fileName.group(1) : null;
                part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                parts.add(part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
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
