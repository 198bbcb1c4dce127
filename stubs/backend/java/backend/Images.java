/*
 * Plain stand-in for the app's backend HTTP API (the real server cannot be had): the image host,
 * /img/<key>, serving stubs/backend/data/img/<key> (the query string, e.g. Qiniu thumbnail
 * parameters, is ignored). A missing image is a plain solid-colour PNG made here; a missing
 * text, page or audio file is 404.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {
    private Images() {
    }

    static void serve(HttpExchange ex, String key) throws IOException {
        File f = new File(new File(Store.DIR, "img"), key);
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        if (key.contains("..")) {
            BackendServer.send(ex, 404, "text/plain", new byte[0]);
        } else if (f.isFile()) {
            BackendServer.send(ex, 200, type(ext), Files.readAllBytes(f.toPath()));
        } else if (ext.matches("txt|html?|json|mp3|m4a|zip|apk")) {
            System.err.println("backend stand-in: no file img/" + key);
            BackendServer.send(ex, 404, "text/plain", new byte[0]);
        } else {
            BackendServer.send(ex, 200, "image/png", png(90, 120, 0x909090 | (key.hashCode() & 0x3f3f3f)));
        }
    }

    private static String type(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "html": case "htm": return "text/html; charset=UTF-8";
            case "txt": return "text/plain; charset=UTF-8";
            case "json": return "application/json; charset=UTF-8";
            case "mp3": return "audio/mpeg";
            default: return "application/octet-stream";
        }
    }

    /** A w x h PNG of one RGB colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
