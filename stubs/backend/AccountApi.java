// Stand-in for the app's HTTP backend: account paths (SMS codes, register, the three sign-ins, passwords,
// profile, uploads) and the demo account.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AccountApi {
    static void register(BackendServer server) {
        final Store store = server.store;
        loadRegions(store);
        User demo = store.addUser("demo", "13800000000", "123456");
        demo.realname = "演示用户";
        setAddress(store, demo, "110000", "110100", "110101", "长安街1号");

        server.route("/api/Index/getTime", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("time", Store.now());
            }
        });
        server.route("/api/code/sendCode", new Handler() {
            @Override
            public Object handle(Call c) {
                String type = c.need("type", "缺少验证码类型");
                String mobile = mobile(c, "account");
                boolean registered = store.userByMobile(mobile) != null;
                if ("register_mobile".equals(type) && registered) {
                    throw new ApiError(0, "该手机号已注册");
                }
                if (!"register_mobile".equals(type) && !"bind".equals(type) && !registered) {
                    throw new ApiError(0, "该手机号未注册");
                }
                store.issueCode(mobile, type);
                c.msg = "验证码已发送";
                return null;
            }
        });
        server.route("/api/code/checkCode", new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = mobile(c, "mobile");
                c.code(mobile, c.need("type", "缺少验证码类型"), false);
                return Store.map();
            }
        });
        server.route("/api/user/register", new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = mobile(c, "mobile");
                String password = password(c, "password");
                if (!password.equals(c.param("password_again"))) {
                    throw new ApiError(0, "两次密码输入不一致");
                }
                User parent = null;
                String invite = c.param("invited_code");
                if (invite != null && !invite.trim().isEmpty()) {
                    parent = store.userByInviteCode(invite.trim());
                    if (parent == null) {
                        throw new ApiError(0, "邀请码不存在");
                    }
                }
                if (store.userByMobile(mobile) != null) {
                    throw new ApiError(0, "该手机号已注册");
                }
                c.code(mobile, "register_mobile", true);
                User user = store.addUser(mobile, mobile, password);
                user.parentId = parent == null ? 0 : parent.id;
                c.msg = "注册成功";
                return loginData(store, user);
            }
        });
        server.route("/api/user/loginByAccount", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = store.userByAccount(c.need("account", "请输入账号"));
                String[] sent = c.need("password", "请输入密码").split("\\.");
                if (user == null || sent.length != 2 || !sent[0].matches("\\d{1,12}")) {
                    throw new ApiError(0, "账号或密码错误");
                }
                long expire = Long.parseLong(sent[0]);
                long now = Store.now();
                if (now > expire || expire > now + 60) {
                    throw new ApiError(0, "登录已超时，请重试");
                }
                if (!sent[1].equals(md5(md5(user.password) + expire))) {
                    throw new ApiError(0, "账号或密码错误");
                }
                return loginData(store, user);
            }
        });
        server.route("/api/user/loginByMobile", new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = mobile(c, "mobile");
                User user = store.userByMobile(mobile);
                if (user == null) {
                    throw new ApiError(0, "该手机号未注册");
                }
                c.code(mobile, "login_mobile", true);
                return loginData(store, user);
            }
        });
        server.route("/api/third_login/oauthUserLogin", new Handler() {
            @Override
            public Object handle(Call c) {
                String type = c.need("type", "缺少登录方式");
                String openid = c.need("openid", "授权失败");
                for (User user : store.users.values()) {
                    if (openid.equals(user.oauthIds.get(type))) {
                        Map<String, Object> data = loginData(store, user);
                        data.put("bind_oauth_id", 0);
                        return data;
                    }
                }
                int bindId = store.nextId("oauth");
                store.pendingOauth.put(bindId, new String[] {type, openid});
                return Store.map("access_token", "", "user_id", 0, "im_token", "", "bind_oauth_id", bindId);
            }
        });
        server.route("/api/third_login/bindMobile", new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = mobile(c, "mobile");
                int bindId = c.intParam("bind_oauth_id", 0);
                String[] oauth = store.pendingOauth.get(bindId);
                if (oauth == null) {
                    throw new ApiError(0, "授权已失效，请重新登录");
                }
                c.code(mobile, "bind", true);
                User user = store.userByMobile(mobile);
                if (user == null) {
                    user = store.addUser(mobile, mobile, UUID.randomUUID().toString());
                }
                user.oauthIds.put(oauth[0], oauth[1]);
                store.pendingOauth.remove(bindId);
                return loginData(store, user);
            }
        });
        server.route("/api/user/forgetPsw", new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = mobile(c, "mobile");
                String password = password(c, "password");
                User user = store.userByMobile(mobile);
                if (user == null) {
                    throw new ApiError(0, "该手机号未注册");
                }
                c.code(mobile, "forget_psw", true);
                user.password = password;
                user.token = null;
                c.msg = "密码已重置，请重新登录";
                return null;
            }
        });
        server.route("/api/user/changePsw", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                if (!user.password.equals(c.need("old_password", "请输入原密码"))) {
                    throw new ApiError(0, "原密码错误");
                }
                user.password = password(c, "password");
                c.msg = "修改成功";
                return null;
            }
        });
        server.route("/api/user/editInfo", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                if (c.param("realname") != null) {
                    user.realname = c.need("realname", "请输入姓名");
                }
                if (c.param("provinceid") != null) {
                    setAddress(store, user, c.need("provinceid", "请选择所在地区"), c.param("cityid"), c.param("areaid"),
                            c.need("address_details", "请输入详细地址"));
                }
                c.msg = "保存成功";
                return IndexApi.me(user);
            }
        });
        server.route("/api/user/getUserInfo", new Handler() {
            @Override
            public Object handle(Call c) {
                return userInfo(c.user());
            }
        });
        server.route("/api/upload/upload", new Handler() {
            @Override
            public Object handle(Call c) {
                c.user();
                List<String> urls = new ArrayList<>();
                for (String part : c.fileParams()) {
                    urls.add(store.saveFile(c.fileName(part), c.file(part)));
                }
                if (urls.isEmpty()) {
                    throw new ApiError(0, "请选择文件");
                }
                return Store.map("list", urls);
            }
        });
        server.route("/api/personal/changeAvatar", new Handler() {
            @Override
            public Object handle(Call c) {
                c.user().avatar = c.need("avatar", "请上传头像");
                c.msg = "保存成功";
                return null;
            }
        });
        server.route("/api/user/setPayPsw", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                String mobile = mobile(c, "mobile");
                if (!mobile.equals(user.mobile)) {
                    throw new ApiError(0, "手机号与账号不符");
                }
                String payPassword = payPassword(c, "pay_psw");
                if (!payPassword.equals(c.param("pay_psw_again"))) {
                    throw new ApiError(0, "两次密码输入不一致");
                }
                c.code(mobile, "1".equals(c.param("type")) ? "pay_psw" : "change_pay_psw", true);
                user.payPassword = payPassword;
                c.msg = "设置成功";
                return userInfo(user);
            }
        });
        server.route("/api/user/changePayPsw", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                if (user.payPassword == null) {
                    throw new ApiError(0, "请先设置支付密码");
                }
                if (!user.payPassword.equals(c.need("pay_psw", "请输入原支付密码"))) {
                    throw new ApiError(0, "原支付密码错误");
                }
                user.payPassword = payPassword(c, "pay_psw_again");
                c.msg = "修改成功";
                return userInfo(user);
            }
        });
    }

    /** LoginUserEntity: signs the user in with a new token. */
    static Map<String, Object> loginData(Store store, User user) {
        Call.notBanned(user);
        return Store.map("access_token", store.login(user), "user_id", user.id, "is_set_address", user.isSetAddress,
                "im_token", user.imToken);
    }

    /** UserEntity. */
    static Map<String, Object> userInfo(User user) {
        return Store.map("realname", user.name(), "mobile", user.mobile, "avatar", user.avatar,
                "province", user.provinceName, "city", user.cityName, "area", user.areaName,
                "address_details", user.addressDetails, "is_set_psw", user.payPassword != null);
    }

    private static String mobile(Call c, String param) {
        String mobile = c.need(param, "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(0, "手机号格式不正确");
        }
        return mobile;
    }

    private static String password(Call c, String param) {
        String password = c.need(param, "请输入密码");
        if (password.length() < 6 || password.length() > 12) {
            throw new ApiError(0, "请输入6-12位的密码");
        }
        return password;
    }

    private static String payPassword(Call c, String param) {
        String password = c.need(param, "请输入支付密码");
        if (!password.matches("\\d{6}")) {
            throw new ApiError(0, "支付密码为6位数字");
        }
        return password;
    }

    private static void setAddress(Store store, User user, String provinceId, String cityId, String areaId, String details) {
        user.provinceId = provinceId;
        user.cityId = cityId == null ? "" : cityId;
        user.areaId = areaId == null ? "" : areaId;
        user.provinceName = region(store, user.provinceId);
        user.cityName = region(store, user.cityId);
        user.areaName = region(store, user.areaId);
        user.addressDetails = details;
        user.isSetAddress = 1;
    }

    private static String region(Store store, String id) {
        String name = store.regions.get(id);
        return name == null ? id : name;
    }

    /** Region names from the app's own area list (system property backend.regions, else src/main/assets). */
    private static void loadRegions(Store store) {
        File file = new File(System.getProperty("backend.regions", "src/main/assets/province.json"));
        if (!file.isFile()) {
            return;
        }
        try {
            List<Map<String, Object>> provinces = new Gson().fromJson(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> province : provinces) {
                store.regions.put((String) province.get("provinceid"), (String) province.get("province"));
                for (Object city : (List<?>) province.get("cities")) {
                    Map<?, ?> cityMap = (Map<?, ?>) city;
                    store.regions.put((String) cityMap.get("cityid"), (String) cityMap.get("city"));
                    if (cityMap.get("district") != null) {
                        for (Object area : (List<?>) cityMap.get("district")) {
                            store.regions.put((String) ((Map<?, ?>) area).get("areaid"), (String) ((Map<?, ?>) area).get("area"));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
