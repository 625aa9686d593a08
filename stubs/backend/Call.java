// Stand-in for the app's HTTP backend: one incoming call (path, token, query/form/multipart params and files).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
    public final String path;
    public final String token;
    /** msg of a successful answer. */
    public String msg = "success";
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    private final Store store;

    Call(String path, String token, Store store) {
        this.path = path;
        this.token = token == null ? "" : token;
        this.store = store;
    }

    /** The param's value, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The param's value; ApiError(0, msgIfMissing) when absent or empty. */
    public String need(String name, String msgIfMissing) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(0, msgIfMissing);
        }
        return value.trim();
    }

    /**
     * Checks the param code against the SMS code issued to mobile for type, using it up when consume is set;
     * ApiError(0) when it is missing or wrong.
     */
    public void code(String mobile, String type, boolean consume) {
        if (!store.checkCode(mobile, type, need("code", "请输入验证码"), consume)) {
            throw new ApiError(0, "验证码错误");
        }
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The slice of all for params page (1-based, at least 1) and page_size / pagesize / limit (default 20, at least 1). */
    public <T> List<T> page(List<T> all) {
        int size = Math.max(1, intParam("page_size", intParam("pagesize", intParam("limit", 20))));
        int from = (Math.max(1, intParam("page", 1)) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** Bytes of an uploaded file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** Names of the uploaded file parts, in the order sent. */
    public Iterable<String> fileParams() {
        return files.keySet();
    }

    /** The client's file name of an uploaded part. */
    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** The logged-in user; ApiError(-1) without a valid token, ApiError(-2) when banned. */
    public User user() {
        User user = store.userByToken(token);
        if (user == null) {
            throw new ApiError(-1, "请先登录");
        }
        return notBanned(user);
    }

    /** user; ApiError(-2) when the account is banned. */
    static User notBanned(User user) {
        if (user.banned) {
            throw new ApiError(-2, "账号已被封禁");
        }
        return user;
    }
}
