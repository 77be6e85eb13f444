package server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Google Drive's v3 API (the app's chat backup, app/backup/drive) and for the OAuth
 * tokens that Google Play services hands the app for it. Only what the app calls, Drive's paths at
 * the root of the HTTP port: files list (/drive/v3/files, in the appDataFolder space), create
 * (metadata only), get (metadata, or the content with alt=media, which the client library asks under
 * /download/drive/v3/files) and update with content (the client
 * library's resumable upload: /upload/drive/v3/files/ID?uploadType=resumable, then a PUT of the
 * content to the Location it answers). Each account's files are kept in memory. A token comes from
 * POST /oauth2/token (account, scope), which the host's stand-in for Play services asks; Drive takes
 * only a Bearer token handed out here, and the token names the account whose files it reaches.
 */
public final class DriveService {

    /** One file of an account's Drive. */
    public static final class DriveFile {
        public final String id = UUID.randomUUID().toString().replace("-", "");
        public volatile String name = "";
        public volatile List<Object> parents = new ArrayList<>();
        public volatile byte[] content = new byte[0];
        public final long createdTime = System.currentTimeMillis();
        public volatile long modifiedTime = createdTime;

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private final StandInServer owner;
    /** Each account's files by id. */
    public final Map<String, Map<String, DriveFile>> files = new ConcurrentHashMap<>();
    /** The tokens handed out, with the account of each. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public DriveService(StandInServer owner) {
        this.owner = owner;
    }

    /** The account's file with this name, or null. */
    public DriveFile file(String account, String name) {
        for (DriveFile file : files(account).values()) {
            if (file.name.equals(name)) {
                return file;
            }
        }
        return null;
    }

    /** Puts a file in the account's app folder, as a backup made on another phone is there. Only a test's own call does this. */
    public DriveFile putAppDataFileForTest(String account, String name, String content) {
        DriveFile file = new DriveFile();
        file.name = name;
        file.parents = List.of("appDataFolder");
        file.content = content.getBytes(StandardCharsets.UTF_8);
        files(account).put(file.id, file);
        return file;
    }

    private Map<String, DriveFile> files(String account) {
        return files.computeIfAbsent(account, a -> new ConcurrentHashMap<>());
    }

    /** Answers the token endpoint and Drive's paths; false for any other path. */
    public boolean handle(WebRequest request) throws IOException {
        String path = request.path;
        if ("/oauth2/token".equals(path)) {
            String account = request.field("account");
            if (account.isEmpty()) {
                request.replyJson(400, Json.of("error", "invalid_request"));
                return true;
            }
            String token = "ya29." + UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, account);
            owner.log("Drive: token for " + account + " (" + request.field("scope") + ")");
            request.replyJson(200, Json.of("access_token", token, "token_type", "Bearer", "expires_in", 3599));
            return true;
        }
        boolean upload = path.startsWith("/upload/drive/v3/files");
        if (!upload && !path.startsWith("/drive/v3/files") && !path.startsWith("/download/drive/v3/files")) {
            return false;
        }
        String authorization = request.header("Authorization");
        String account = authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7).trim()) : null;
        if (account == null) {
            error(request, 401, "Invalid Credentials");
            return true;
        }
        String method = request.header("X-HTTP-Method-Override").isEmpty() ? request.method : request.header("X-HTTP-Method-Override");
        String id = path.replaceFirst("^(/upload|/download)?/drive/v3/files/?", "");
        DriveFile file = id.isEmpty() ? null : files(account).get(id);
        if (!id.isEmpty() && file == null) {
            error(request, 404, "File not found: " + id + ".");
        } else if (upload && file == null) {
            error(request, 400, "Only updates of a file's content are served here");
        } else if (upload && "PUT".equals(method)) {
            // the content of a resumable upload, to the session address that its start answered
            file.content = body(request);
            file.modifiedTime = System.currentTimeMillis();
            owner.log("Drive: " + account + " uploaded " + file.content.length + " bytes to " + file.name);
            request.replyJson(200, resource(file));
        } else if (upload) {
            if (!"resumable".equals(request.field("uploadType"))) {
                error(request, 400, "Only resumable uploads are served here");
                return true;
            }
            String name = Json.string(Json.object(new String(body(request), StandardCharsets.UTF_8)), "name");
            if (!name.isEmpty()) {
                file.name = name;
            }
            String session = "http://" + owner.host + ":" + owner.httpPort() + "/upload/drive/v3/files/" + id
                    + "?uploadType=resumable&upload_id=" + UUID.randomUUID();
            request.reply(200, "application/json; charset=UTF-8", new byte[0], "Location: " + session + "\r\n");
        } else if (id.isEmpty() && "POST".equals(method)) {
            Map<String, Object> metadata = Json.object(new String(body(request), StandardCharsets.UTF_8));
            DriveFile created = new DriveFile();
            created.name = Json.string(metadata, "name");
            if (metadata.get("parents") instanceof List) {
                created.parents = new ArrayList<>((List<?>) metadata.get("parents"));
            }
            files(account).put(created.id, created);
            owner.log("Drive: " + account + " created " + created.name);
            request.replyJson(200, resource(created));
        } else if (id.isEmpty()) {
            String space = request.field("spaces").isEmpty() ? "drive" : request.field("spaces");
            List<Object> listed = new ArrayList<>();
            for (DriveFile each : files(account).values()) {
                if (space.contains(each.parents.contains("appDataFolder") ? "appDataFolder" : "drive")) {
                    listed.add(resource(each));
                }
            }
            request.replyJson(200, Json.of("kind", "drive#fileList", "incompleteSearch", false, "files", listed));
        } else if ("media".equals(request.field("alt"))) {
            request.reply(200, "application/octet-stream", file.content);
        } else {
            request.replyJson(200, resource(file));
        }
        return true;
    }

    /** A file as Drive's File resource (times in RFC 3339, the size as a string: an int64). */
    private static Map<String, Object> resource(DriveFile file) {
        return Json.of("kind", "drive#file", "id", file.id, "name", file.name, "mimeType", "application/json",
                "parents", file.parents, "spaces", List.of(file.parents.contains("appDataFolder") ? "appDataFolder" : "drive"),
                "createdTime", Instant.ofEpochMilli(file.createdTime).toString(),
                "modifiedTime", Instant.ofEpochMilli(file.modifiedTime).toString(),
                "size", String.valueOf(file.content.length));
    }

    /** The request's body, unzipped when the client sent it gzip-coded (as Google's client library does). */
    private static byte[] body(WebRequest request) throws IOException {
        if (!"gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
            return request.body;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
            return in.readAllBytes();
        }
    }

    private static void error(WebRequest request, int code, String message) throws IOException {
        request.replyJson(code, Json.of("error", Json.of("code", code, "message", message,
                "errors", List.of(Json.of("domain", "global", "reason", code == 401 ? "authError" : code == 404 ? "notFound" : "badRequest", "message", message)))));
    }
}
