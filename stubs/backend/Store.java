// Stand-in for the app's HTTP backend: its whole state, in memory (users, SMS codes, files, content).
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Holds all backend state in memory, in maps and lists that the synchronized methods guard with
 * the Store's own lock. nextId keeps a separate counter for each kind, starting at 1, and addUser
 * builds the invite code from it, so user 1 gets "100001". Login tokens and IM tokens are random
 * UUIDs with the dashes removed. User lookups scan every user in insertion order. saveFile stores
 * bytes under "<id>_<name>", where every character outside letters, digits, dot, underscore and
 * dash becomes "_", and returns baseUrl + "/files/" + that name, which file(...) resolves later.
 * spreadImage and placeholderImage draw PNGs and store them the same way, and spreadImage caches
 * the QR picture for each user so it is drawn only once.
 */
public class Store {
    /** The server's own address, used in file URLs (set by BackendServer). */
    public String baseUrl = "http://127.0.0.1:8080";
    public final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** Published app version; the app offers an update when versionCode is above its own. */
    public int versionCode = 1;
    public String versionContent = "修复已知问题";
    public String downUrl;

    /** Banners by place (1 home, 2 community): thumb, title, link_url. Ad picture by place. */
    public final Map<Integer, List<Map<String, Object>>> banners = new HashMap<>();
    public final Map<Integer, String> adThumbs = new HashMap<>();
    /** News, newest first: title, update_time, details_url. */
    public final List<Map<String, Object>> news = new ArrayList<>();
    /** Feedback, oldest first: feedback_id, user_id, type, content, thumb, create_time. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** The notice shown after start until the user closes it (alertId 0: none). */
    public int alertId = 1;
    public String alertTitle = "欢迎使用！完成任务即可获得积分，积分可提现或转让。";
    public final List<String> alertRead = new ArrayList<>();
    /** Agreement HTML by type (register_agreement, user_agreement). */
    public final Map<String, String> agreements = new HashMap<>();
    /** Pay ways offered (getPayWay) and the hide flag ("1" shows the points entries). */
    public boolean payWx = false;
    public boolean payAli = true;
    public boolean payVersion = true;
    public String hideCode = "1";
    public String serviceTime = "09:00-21:00";
    public String adLineRule = "广告投放请联系广告专线客服，审核通过后即可发布任务。";
    /** Region names by id (province, city and area ids share one map). */
    public final Map<String, String> regions = new HashMap<>();
    /** The promotion page (register_url of /api/index/spread, with ?invite_code=). */
    public String registerPage;
    private final Map<Integer, String> spreadImages = new HashMap<>();
    /** Third-party sign-ins waiting for a mobile: bind_oauth_id -> {type, openid}. */
    public final Map<Integer, String[]> pendingOauth = new HashMap<>();

    /** Money / points as the app shows them: a string with two decimals, e.g. "12.50". */
    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A JSON object from key, value, key, value... (insertion order kept). */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Unix seconds as the app shows times: "yyyy-MM-dd HH:mm:ss". */
    public static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Adds (amount > 0) or takes (amount < 0) points and logs the movement; ApiError(0, "饭票余额不足") when too few. */
    public synchronized User.PointsLog addPoints(User user, BigDecimal amount, String source) {
        if (user.points.add(amount).signum() < 0) {
            throw new ApiError(0, "饭票余额不足");
        }
        user.points = user.points.add(amount);
        User.PointsLog log = new User.PointsLog();
        log.id = nextId("pointsLog");
        log.type = amount.signum() < 0 ? 2 : 1;
        log.amount = amount.abs();
        log.source = source;
        log.time = now();
        user.pointsLog.add(log);
        return log;
    }

    public synchronized int nextId(String kind) {
        Integer id = counters.get(kind);
        id = id == null ? 1 : id + 1;
        counters.put(kind, id);
        return id;
    }

    public synchronized User userById(int id) {
        return users.get(id);
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByAccount(String account) {
        for (User user : users.values()) {
            if (account != null && (account.equals(user.account) || account.equals(user.mobile))) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByInviteCode(String inviteCode) {
        for (User user : users.values()) {
            if (inviteCode != null && inviteCode.equalsIgnoreCase(user.inviteCode)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User addUser(String account, String mobile, String password) {
        User user = new User();
        user.id = nextId("user");
        user.account = account;
        user.mobile = mobile;
        user.password = password;
        user.inviteCode = String.valueOf(100000 + user.id);
        user.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.imToken = UUID.randomUUID().toString().replace("-", "");
        user.createTime = now();
        users.put(user.id, user);
        return user;
    }

    /** Gives the user a new login token and returns it. */
    public synchronized String login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /** Issues a 6-digit code for mobile+type; there is no SMS gateway, so it is printed. */
    public synchronized String issueCode(String mobile, String type) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        codes.put(mobile + "|" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " " + type + ": " + code);
        return code;
    }

    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** True when code is the one issued for mobile+type; used up when consume is set. */
    public synchronized boolean checkCode(String mobile, String type, String code, boolean consume) {
        String key = mobile + "|" + type;
        boolean ok = code != null && code.equals(codes.get(key));
        if (ok && consume) {
            codes.remove(key);
        }
        return ok;
    }

    /** Keeps the bytes and returns the URL that serves them. */
    public synchronized String saveFile(String name, byte[] bytes) {
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = nextId("file") + "_" + safe;
        files.put(stored, bytes);
        return baseUrl + "/files/" + stored;
    }

    public synchronized byte[] file(String storedName) {
        return files.get(storedName);
    }

    /** The user's register link: the promotion page with the user's invite code. */
    public String registerUrl(User user) {
        return registerPage + "?invite_code=" + user.inviteCode;
    }

    /** The user's promotion picture: the register link as a QR code PNG (encoded by zxing). */
    public synchronized String spreadImage(User user) {
        String url = spreadImages.get(user.id);
        if (url == null) {
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(registerUrl(user), BarcodeFormat.QR_CODE, 300, 300);
            } catch (WriterException e) {
                throw new IllegalStateException(e);
            }
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
                }
            }
            url = savePng("spread_" + user.inviteCode + ".png", image);
            spreadImages.put(user.id, url);
        }
        return url;
    }

    /** A small one-colour PNG, kept as a file; returns its URL. */
    public String placeholderImage(String name, Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return savePng(name, image);
    }

    private String savePng(String name, BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return saveFile(name, out.toByteArray());
    }
}
