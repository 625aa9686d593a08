// Stand-in for the app's HTTP backend: start-up, home and "me" paths (version, notices, banners, news, config,
// promotion, team, feedback) and the seed content.
package backend;

import java.awt.Color;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class IndexApi {
    static void register(BackendServer server) {
        final Store store = server.store;
        seed(store);

        server.route("/api/Index/version", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("code", store.versionCode, "down_url", store.downUrl, "content", store.versionContent);
            }
        });
        server.route("/api/index/alertNotice", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = store.userByToken(c.token);
                boolean show = user != null && store.alertId != 0 && !store.alertRead.contains(store.alertId + ":" + user.id);
                return Store.map("alert_id", show ? store.alertId : 0, "title", show ? store.alertTitle : "");
            }
        });
        server.route("/api/index/setRead", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                int alertId = c.intParam("alert_id", 0);
                if (alertId != store.alertId || alertId == 0) {
                    throw new ApiError(0, "公告不存在");
                }
                if (!store.alertRead.contains(alertId + ":" + user.id)) {
                    store.alertRead.add(alertId + ":" + user.id);
                }
                return Store.map("alert_id", alertId, "title", store.alertTitle);
            }
        });
        server.route("/api/index/customerService", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("service_time", store.serviceTime, "member", "kefu_member", "ad", "kefu_ad",
                        "complain", "kefu_complain");
            }
        });
        server.route("/api/index/banner", new Handler() {
            @Override
            public Object handle(Call c) {
                int place = c.intParam("place", 1);
                List<Map<String, Object>> items = store.banners.get(place);
                return Store.map("news", store.news.isEmpty() ? "" : store.news.get(0).get("title"),
                        "item", items == null ? new ArrayList<>() : items,
                        "ad", store.adThumbs.containsKey(place) ? Store.map("thumb", store.adThumbs.get(place)) : null);
            }
        });
        server.route("/api/index/getPayWay", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("wxpay", store.payWx, "aliapy", store.payAli, "version", store.payVersion);
            }
        });
        server.route("/api/Index/hide", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("code", store.hideCode);
            }
        });
        server.route("/api/personal/index", new Handler() {
            @Override
            public Object handle(Call c) {
                return me(c.user());
            }
        });
        server.route("/api/news/index", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("item", c.page(store.news));
            }
        });
        server.route("/api/index/spread", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                return Store.map("invite_code", user.inviteCode, "register_url", store.registerUrl(user),
                        "qrcode", store.spreadImage(user));
            }
        });
        server.route("/api/index/adLine", new Handler() {
            @Override
            public Object handle(Call c) {
                return Store.map("rule", store.adLineRule, "service_time", store.serviceTime);
            }
        });
        server.route("/api/index/agreement", new Handler() {
            @Override
            public Object handle(Call c) {
                String agreement = store.agreements.get(c.need("type", "缺少协议类型"));
                if (agreement == null) {
                    throw new ApiError(0, "协议不存在");
                }
                return Store.map("agreement", agreement);
            }
        });
        server.route("/api/personal/friends", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                long monthStart = monthStart();
                int first = 0, second = 0, firstMonth = 0, secondMonth = 0;
                for (User member : store.users.values()) {
                    int level = teamLevel(store, user, member);
                    if (level == 1) {
                        first++;
                        firstMonth += member.createTime >= monthStart ? 1 : 0;
                    } else if (level == 2) {
                        second++;
                        secondMonth += member.createTime >= monthStart ? 1 : 0;
                    }
                }
                return Store.map("first", first, "second", second, "first_this_month", firstMonth,
                        "second_this_month", secondMonth);
            }
        });
        server.route("/api/personal/promoters", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                int level = c.intParam("type", 1);
                int[] byTier = new int[4];
                for (User member : store.users.values()) {
                    if (teamLevel(store, user, member) == level) {
                        byTier[member.level]++;
                    }
                }
                return Store.map("king", byTier[3], "gold", byTier[2], "bronze", byTier[1], "reg", byTier[0]);
            }
        });
        server.route("/api/personal/teamList", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                int level = c.intParam("level", 1);
                int tier = c.intParam("type", 4);
                List<Map<String, Object>> items = new ArrayList<>();
                for (User member : store.users.values()) {
                    if (teamLevel(store, user, member) == level && member.level == (tier == 4 ? 0 : tier)) {
                        items.add(Store.map("mobile", member.mobile, "username", member.name(), "avatar", member.avatar,
                                "create_time", Store.time(member.createTime)));
                    }
                }
                Collections.reverse(items);
                return Store.map("item", c.page(items));
            }
        });
        server.route("/api/about_us/feedBack", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                String content = c.need("content", "请输入反馈内容");
                List<String> thumb = new ArrayList<>();
                for (String url : (c.param("thumb") == null ? "" : c.param("thumb")).split(",")) {
                    if (!url.trim().isEmpty()) {
                        thumb.add(url.trim());
                    }
                }
                store.feedbacks.add(Store.map("feedback_id", store.nextId("feedback"), "user_id", user.id,
                        "type", c.intParam("type", 1), "content", content, "thumb", thumb,
                        "create_time", Store.time(Store.now())));
                c.msg = "提交成功";
                return null;
            }
        });
        server.route("/api/about_us/feedbackList", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> feedback : store.feedbacks) {
                    if (feedback.get("user_id").equals(user.id)) {
                        mine.add(0, feedback);
                    }
                }
                return Store.map("item", c.page(mine));
            }
        });
        server.route("/api/about_us/feedbackDetail", new Handler() {
            @Override
            public Object handle(Call c) {
                User user = c.user();
                int id = c.intParam("feedback_id", 0);
                for (Map<String, Object> feedback : store.feedbacks) {
                    if (feedback.get("feedback_id").equals(id) && feedback.get("user_id").equals(user.id)) {
                        return feedback;
                    }
                }
                throw new ApiError(0, "反馈不存在");
            }
        });
    }

    /** MeEntity: member holds the membership level (0 none); points earned in all and today, and exchanged, from the log. */
    static Map<String, Object> me(User user) {
        BigDecimal total = BigDecimal.ZERO, today = BigDecimal.ZERO, exchanged = BigDecimal.ZERO;
        long dayStart = dayStart();
        for (User.PointsLog log : user.pointsLog) {
            if (log.type == 1) {
                total = total.add(log.amount);
                if (log.time >= dayStart) {
                    today = today.add(log.amount);
                }
            }
            if (log.exchange) {
                exchanged = exchanged.add(log.amount);
            }
        }
        return Store.map("mobile", user.mobile, "realname", user.name(), "avatar", user.avatar,
                "member", Collections.singletonList(user.level), "total_points", Store.money(total),
                "today_points", Store.money(today), "change_points", Store.money(exchanged));
    }

    /** 1 when member was invited by user, 2 when by someone user invited, else 0. */
    private static int teamLevel(Store store, User user, User member) {
        if (member.parentId == 0 || member.id == user.id) {
            return 0;
        }
        if (member.parentId == user.id) {
            return 1;
        }
        User parent = store.userById(member.parentId);
        return parent != null && parent.parentId == user.id ? 2 : 0;
    }

    private static long dayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static long monthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart() * 1000);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    private static String page(Store store, String name, String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
        return store.saveFile(name, html.getBytes(StandardCharsets.UTF_8));
    }

    private static void seed(Store store) {
        Color[] colors = {new Color(0xE5, 0x39, 0x35), new Color(0x1E, 0x88, 0xE5), new Color(0x43, 0xA0, 0x47)};
        String[] titles = {"新人福利：注册即送积分", "会员权益升级", "广告任务上新"};
        for (int place = 1; place <= 2; place++) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                items.add(Store.map("thumb", store.placeholderImage("banner" + place + "_" + i + ".png", colors[i]),
                        "title", titles[i],
                        "link_url", page(store, "banner" + place + "_" + i + ".html", titles[i], "<p>" + titles[i] + "</p>")));
            }
            store.banners.put(place, items);
            store.adThumbs.put(place, store.placeholderImage("ad" + place + ".png", new Color(0xFB, 0x8C, 0x00)));
        }
        long now = Store.now();
        for (int i = 25; i >= 1; i--) {
            String title = "平台公告第" + i + "期";
            store.news.add(Store.map("title", title, "update_time", Store.time(now - (25 - i) * 86400L),
                    "details_url", page(store, "news" + i + ".html", title, "<p>" + title + "：本期任务与积分规则说明。</p><img src=\"" + store.adThumbs.get(1) + "\">")));
        }
        store.agreements.put("register_agreement", "<h3>注册协议</h3><p>注册即表示您同意遵守平台规则，如实填写资料，不得发布违法信息。</p>");
        store.agreements.put("user_agreement", "<h3>用户协议</h3><p>平台积分仅限平台内使用，提现与转让以平台规则为准。</p>");
        store.downUrl = store.saveFile("time-update.apk", "placeholder update package".getBytes(StandardCharsets.UTF_8));
        store.registerPage = page(store, "register.html", "注册", "<p id=\"code\"></p><script>document.getElementById('code').textContent="
                + "'邀请码：' + (new URLSearchParams(location.search).get('invite_code') || '');</script>"
                + "<p>下载 App 后填写邀请码注册。</p>");
    }
}
