// Stand-in for the app's HTTP backend: one account as the backend keeps it.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
    public int id;
    public String account;
    public String mobile;
    /** Login password as set (the login check hashes it the way EncryptHelper does). */
    public String password;
    /** Pay password as set; null until set. */
    public String payPassword;
    public String nickname = "";
    public String realname = "";
    public String avatar = "";
    public String token;
    public String imToken;
    /** Membership: 0 none, 1 qingtong, 2 huangjin, 3 wangzhe. */
    public int level;
    /** When the membership ends (epoch millis); 0 for none. Set by ShopApi. */
    public long levelExpire;
    public int isSetAddress;
    public String provinceId = "";
    public String cityId = "";
    public String areaId = "";
    public String provinceName = "";
    public String cityName = "";
    public String areaName = "";
    public String addressDetails = "";
    public String inviteCode;
    /** Id of the user who invited this one, 0 for none. */
    public int parentId;
    public boolean banned;
    public BigDecimal points = BigDecimal.ZERO;
    public BigDecimal frozenPoints = BigDecimal.ZERO;
    /** Points movements, oldest first (Store.addPoints writes them). */
    public final List<PointsLog> pointsLog = new ArrayList<>();
    public final List<BankCard> bankCards = new ArrayList<>();
    /** Third-party sign-in ids: type (qq, wechat...) -> openid. */
    public final Map<String, String> oauthIds = new LinkedHashMap<>();
    public long createTime;

    public String name() {
        return !realname.isEmpty() ? realname : !nickname.isEmpty() ? nickname : mobile;
    }

    public static class PointsLog {
        public int id;
        /** 1 in, 2 out. */
        public int type;
        /** Always positive; type gives the direction. */
        public BigDecimal amount;
        public String source;
        public long time;
        /** A frozen reward moved into the balance (兑换, PointsApi.unfreeze). */
        public boolean exchange;
    }

    public static class BankCard {
        public int id;
        public int bankId;
        public String bankName;
        public String account;
        public String holder;
    }
}
