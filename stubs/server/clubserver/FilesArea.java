// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The file store: POST files/upload (multipart/form-data with the fields dir and type and the
 * file part "file", as app.util.MediaUploader sends them) keeps the file and answers the url it
 * is stored under, below the API base: files/&lt;dir&gt;/&lt;name&gt;.
 */
public class FilesArea implements Area {

    /** One stored file. */
    public static class StoredFile {
        public final String url;
        public final String dir;
        public final String name;
        public final int type;
        public final int size;
        /** The uploader's id, or 0 when the upload came before an account existed. */
        public final long ownerId;
        /** The file's bytes, served back by GET files/&lt;dir&gt;/&lt;name&gt;. */
        public byte[] content = new byte[0];

        StoredFile(String url, String dir, String name, int type, int size, long ownerId) {
            this.url = url;
            this.dir = dir;
            this.name = name;
            this.type = type;
            this.size = size;
            this.ownerId = ownerId;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final List<StoredFile> files = new ArrayList<>();
    private long nextFileId = 1;

    @Override
    public void register(Router router, Store store) {
        store.files = files;
        router.post("files/upload", this::upload);
        router.get("files/*", this::download);
    }

    private Object upload(Call call) {
        Store.User user = call.userOrNull();
        Map<String, String> fields = new LinkedHashMap<>();
        String[] file = parse(call, fields);
        if (file == null || file[1].isEmpty()) {
            throw new ApiError("请选择要上传的文件");
        }
        String dir = fields.getOrDefault("dir", "").replaceAll("[^A-Za-z0-9_/-]", "");
        while (dir.startsWith("/")) {
            dir = dir.substring(1);
        }
        if (dir.isEmpty()) {
            dir = "misc";
        }
        int type;
        try {
            type = Integer.parseInt(fields.getOrDefault("type", "0").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误：type");
        }
        String original = file[0];
        int dot = original.lastIndexOf('.');
        String ext = dot >= 0 ? original.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
        String name = (nextFileId++) + "-" + Long.toHexString(System.nanoTime()) + ext;
        String base = ClubServer.baseUrl();
        String url = (base == null ? "" : base) + "files/" + dir + "/" + name;
        byte[] content = file[1].getBytes(StandardCharsets.ISO_8859_1);
        StoredFile stored = new StoredFile(url, dir, name, type, content.length, user == null ? 0 : user.id);
        stored.content = content;
        files.add(stored);
        return Reply.ok("上传成功", url);
    }

    /** GET files/&lt;dir&gt;/&lt;name&gt;: the stored file's bytes, as a file server sends them. */
    private Object download(Call call) {
        String key = call.path().substring("files/".length());
        for (StoredFile f : files) {
            if ((f.dir + "/" + f.name).equals(key)) {
                return Reply.raw(contentType(f), f.content);
            }
        }
        return Reply.notFound();
    }

    private static String contentType(StoredFile f) {
        String name = f.name.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (name.endsWith(".amr")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }

    /**
     * Splits the multipart body: the plain fields go into fields; returns the file part as
     * {file name, content}, or null when there is none.
     */
    private static String[] parse(Call call, Map<String, String> fields) {
        String contentType = call.header("content-type");
        Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (m == null || !contentType.startsWith("multipart/") || !m.find()) {
            throw new ApiError("请以表单方式上传文件");
        }
        String[] file = null;
        // Read byte for byte (ISO-8859-1 keeps each byte as one char), so a file's content stays intact.
        String body = new String(call.bytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(m.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher fileName = FILE_NAME.matcher(head);
            if (fileName.find()) {
                if (name.group(1).equals("file")) {
                    file = new String[]{utf8(fileName.group(1)), content};
                }
            } else {
                fields.put(name.group(1), utf8(content));
            }
        }
        return file;
    }

    private static String utf8(String bytes) {
        return new String(bytes.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
