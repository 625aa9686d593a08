// Stand-in for the app's HTTP backend: the task paths - the monthly exclusive task of each membership level,
// the ad task hall, claiming, proof screenshots, records, and publishing an ad task (an order paid through
// ShopApi). There is no reviewer: a submitted proof stays pending until review(...) is called (tests).
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.map;

/**
 * register builds the API, seeding three monthly tasks and three ad tasks, and binds handlers on
 * the BackendServer for the task hall, claiming, submitting proofs, records and publishing. A
 * claim starts at status 0, moves to 1 on submit, and review then sets it to 2 or 3. Claims still
 * at 0 or 3 after their expire time become 4, and this check runs only when a handler resolves the
 * user through user(c). A monthly claim adds the reward to the user's frozen points, where it
 * stays until review unfreezes it or expiry subtracts it. It expires at the start of the next
 * calendar month. An ad claim counts against the task's num and expires 48 hours after it was
 * made. An ad task that a user sends is listed for its owner at once but stays unpublished until
 * the callback of the ShopApi order runs. That callback sets published and resets the task's time.
 * review and publish lock the Store while they change the task or claim lists.
 */
public class TaskApi {
    /** Task type: 1..3 the monthly task of that membership level, 4 an ad task. */
    static final String[] TYPE_NAMES = {"", "青铜闲客", "黄金闲客", "王者闲客", "广告"};
    static final long AD_CLAIM_MILLIS = 48L * 3600 * 1000;
    static final String LIMIT_COST = "1";
    static final String LIMIT_NUM = "10";

    static class Task {
        int id;
        int type;
        /** Publisher, 0 for the platform. */
        int userId;
        String title;
        String content;
        BigDecimal cost;
        int num;
        int getNum;
        List<String> thumb = new ArrayList<>();
        long time = System.currentTimeMillis();
        boolean published;
        String orderSn = "";
    }

    /** One user's claim of a task; status 0 wait submit, 1 submitted, 2 approved, 3 failed, 4 expired. */
    static class Claim {
        int id;
        Task task;
        User user;
        int status;
        long time = System.currentTimeMillis();
        long expire;
        String thumb;
    }

    private final BackendServer server;
    private final List<Task> tasks = new ArrayList<>();
    private final List<Claim> claims = new ArrayList<>();

    private TaskApi(BackendServer server) {
        this.server = server;
        String[] rewards = {"", "30", "100", "300"};
        for (int type = 1; type <= 3; type++) {
            addTask(type, TYPE_NAMES[type] + "专属任务", "本月转发平台指定广告到朋友圈，保留2小时后截图提交，审核通过后奖励解冻到账。每月可领取一次。", rewards[type], 0);
        }
        addTask(4, "关注商家公众号", "关注公众号后截图提交。", "2", 100);
        addTask(4, "下载体验商家App", "下载并注册商家App，截图注册成功页面提交。", "5", 50);
        addTask(4, "转发商家活动到朋友圈", "转发活动页面到朋友圈，保留2小时后截图提交。", "1", 200);
    }

    private Task addTask(int type, String title, String content, String cost, int num) {
        Task t = new Task();
        t.id = server.store.nextId("task");
        t.type = type;
        t.title = title;
        t.content = content;
        t.cost = new BigDecimal(cost);
        t.num = num;
        t.published = true;
        tasks.add(0, t);
        return t;
    }

    static TaskApi register(BackendServer s) {
        TaskApi api = new TaskApi(s);
        api.routes(s);
        return api;
    }

    /** Reviews a submitted proof (status 1): pass credits the task's points, otherwise it fails (status 3). */
    public static void review(BackendServer s, int getId, boolean pass) {
        synchronized (s.store) {
            for (Claim cl : s.tasks.claims) {
                if (cl.id == getId && cl.status == 1) {
                    cl.status = pass ? 2 : 3;
                    if (pass && cl.task.type < 4) {
                        s.points.unfreeze(cl.user, cl.task.cost, cl.task.title + "奖励");
                    } else if (pass) {
                        s.store.addPoints(cl.user, cl.task.cost, "广告任务：" + cl.task.title);
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("no submitted claim " + getId);
        }
    }

    /** Publishes a platform ad task (tests); returns its task_id. */
    public static int publish(BackendServer s, String title, String cost, int num) {
        synchronized (s.store) {
            return s.tasks.addTask(4, title, title, cost, num).id;
        }
    }

    private void routes(BackendServer s) {
        s.route("/api/task/taskList", new Handler() {
            @Override
            public Object handle(Call c) {
                User viewer = server.store.userByToken(c.token);
                List<Object> items = new ArrayList<>();
                for (Task t : tasks) {
                    if (t.type == 4 && t.published) {
                        items.add(taskJson(t, viewer));
                    }
                }
                return map("item", c.page(items));
            }
        });
        s.route("/api/task/taskConfig", new Handler() {
            @Override
            public Object handle(Call c) {
                return map("limit_cost", LIMIT_COST, "limit_num", LIMIT_NUM, "rule", "1.单笔广告费不低于" + LIMIT_COST
                        + "元，发布数量不低于" + LIMIT_NUM + "条；\n2.广告支付后立即进入任务大厅，每位用户限领一次；\n3.用户提交的截图经审核通过后，单笔广告费即发放给该用户。");
            }
        });
        s.route("/api/task/monthTask", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = user(c);
                return taskJson(monthTask(c), u);
            }
        });
        s.route("/api/task/monthTaskGet", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = user(c);
                return claim(c, monthTask(c), u);
            }
        });
        s.route("/api/task/taskInfo", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = user(c);
                return taskJson(c.param("task_id") == null || c.param("task_id").isEmpty() ? monthTask(c) : task(c), u);
            }
        });
        s.route("/api/task/taskGet", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = user(c);
                return claim(c, task(c), u);
            }
        });
        Handler records = new Handler() {
            @Override
            public Object handle(Call c) {
                User u = user(c);
                int type = c.intParam("type", 4);
                List<Object> items = new ArrayList<>();
                for (Claim cl : claims) {
                    if (cl.user == u && cl.task.type == type) {
                        items.add(map("task_id", cl.task.id, "get_id", cl.id, "title", cl.task.title, "status", cl.status, "is_get", 1,
                                "left_num", left(cl.task), "single_cost", Store.money(cl.task.cost), "create_time", Store.time(cl.time / 1000), "get_time", Store.time(cl.time / 1000)));
                    }
                }
                return map("item", c.page(items));
            }
        };
        s.route("/api/task/waitSubmit", records);
        s.route("/api/task/taskRecord", records);
        s.route("/api/task/taskSubmit", new Handler() {
            @Override
            public Object handle(Call c) {
                return submit(c, user(c));
            }
        });
        s.route("/api/task/taskSend", new Handler() {
            @Override
            public Object handle(Call c) {
                return send(c, user(c));
            }
        });
        s.route("/api/task/pay", new Handler() {
            @Override
            public Object handle(Call c) {
                return server.shop.pay(c, user(c), c.param("pay_way"), "支付成功，广告已发布");
            }
        });
        s.route("/api/task/myTask", new Handler() {
            @Override
            public Object handle(Call c) {
                return mine(c, user(c), true);
            }
        });
        s.route("/api/personal/taskList", new Handler() {
            @Override
            public Object handle(Call c) {
                return mine(c, user(c), false);
            }
        });
        s.route("/api/task/myTaskDetail", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = user(c);
                Task t = task(c);
                if (t.userId != u.id) {
                    throw new ApiError(0, "任务不存在");
                }
                return ownJson(t);
            }
        });
    }

    /** The signed-in user, after claims past their end are marked expired. */
    private User user(Call c) {
        User u = c.user();
        expireClaims();
        return u;
    }

    /** The ad tasks u published; with unpaid also those still waiting for their payment. */
    private Object mine(Call c, User u, boolean unpaid) {
        List<Object> mine = new ArrayList<>();
        for (Task t : tasks) {
            if (t.userId == u.id && (t.published || unpaid)) {
                mine.add(ownJson(t));
            }
        }
        return map("item", c.page(mine));
    }

    private Task monthTask(Call c) {
        int type = c.intParam("type", 0);
        for (Task t : tasks) {
            if (t.type == type && type < 4) {
                return t;
            }
        }
        throw new ApiError(0, "任务不存在");
    }

    private Task task(Call c) {
        int id = c.intParam("task_id", 0);
        for (Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        throw new ApiError(0, "任务不存在");
    }

    /** The user's claim of t: for a monthly task only this month's. */
    private Claim claimOf(Task t, User u) {
        for (Claim cl : claims) {
            if (cl.task == t && cl.user == u && (t.type == 4 || month(cl.time).equals(month(System.currentTimeMillis())))) {
                return cl;
            }
        }
        return null;
    }

    private static int left(Task t) {
        return t.type < 4 ? 1 : t.num - t.getNum;
    }

    private Object claim(Call c, Task t, User u) {
        if (!t.published) {
            throw new ApiError(0, "任务未发布");
        }
        if (claimOf(t, u) != null) {
            throw new ApiError(0, t.type < 4 ? "本月已领取" : "已领取过该任务");
        }
        if (t.type < 4 && ShopApi.level(u) < t.type) {
            throw new ApiError(0, "该任务为" + TYPE_NAMES[t.type] + "（合伙人）专属任务，请先开通");
        }
        if (left(t) <= 0) {
            throw new ApiError(0, "任务已领完");
        }
        if (t.userId == u.id) {
            throw new ApiError(0, "不能领取自己发布的任务");
        }
        Claim cl = new Claim();
        cl.id = server.store.nextId("taskGet");
        cl.task = t;
        cl.user = u;
        if (t.type < 4) {
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(cl.time);
            next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1, 0, 0, 0);
            next.add(Calendar.MONTH, 1);
            cl.expire = next.getTimeInMillis();
            // the month's reward is frozen at once and unfrozen when the proof passes review
            u.frozenPoints = u.frozenPoints.add(t.cost);
        } else {
            cl.expire = cl.time + AD_CLAIM_MILLIS;
            t.getNum++;
        }
        claims.add(0, cl);
        c.msg = "领取成功，请按要求完成任务并提交截图";
        return map();
    }

    /** Claims still waiting for proof past their end expire (status 4); a monthly task's frozen reward is forfeited. */
    private void expireClaims() {
        long now = System.currentTimeMillis();
        for (Claim cl : claims) {
            if ((cl.status == 0 || cl.status == 3) && now > cl.expire) {
                cl.status = 4;
                if (cl.task.type < 4) {
                    cl.user.frozenPoints = cl.user.frozenPoints.subtract(cl.task.cost);
                }
            }
        }
    }

    private Object submit(Call c, User u) {
        int getId = c.intParam("get_id", 0);
        for (Claim cl : claims) {
            if (cl.id == getId && cl.user == u) {
                if (cl.status == 1 || cl.status == 2 || cl.status == 4) {
                    throw new ApiError(0, cl.status == 1 ? "已提交，待审核" : cl.status == 2 ? "已审核成功" : "任务已到期");
                }
                cl.thumb = c.need("thumb", "请上传任务截图");
                cl.status = 1;
                c.msg = "提交成功，请等待审核";
                return null;
            }
        }
        throw new ApiError(0, "任务不存在");
    }

    private Object send(Call c, User u) {
        final Task t = new Task();
        t.type = 4;
        t.userId = u.id;
        t.title = c.need("title", "请输入广告标题");
        t.content = c.need("content", "请输入广告内容");
        t.cost = PointsApi.amount(c.need("single_cost", "请输入单笔广告费"));
        t.num = c.intParam("num", 0);
        if (t.cost.compareTo(new BigDecimal(LIMIT_COST)) < 0) {
            throw new ApiError(0, "最低单笔广告费为" + LIMIT_COST + "元");
        }
        if (t.num < Integer.parseInt(LIMIT_NUM)) {
            throw new ApiError(0, "最低发布数量为" + LIMIT_NUM + "条");
        }
        String thumb = c.param("thumb");
        if (thumb != null && !thumb.isEmpty()) {
            t.thumb.addAll(Arrays.asList(thumb.split(",")));
        }
        t.id = server.store.nextId("task");
        ShopApi.Order order = server.shop.newOrder(u, t.cost.multiply(new BigDecimal(t.num)), c.param("pay_way"), "发布广告：" + t.title,
                new Runnable() {
                    @Override
                    public void run() {
                        t.published = true;
                        t.time = System.currentTimeMillis();
                    }
                });
        t.orderSn = order.id;
        tasks.add(0, t);
        return ShopApi.chargeAnswer(order);
    }

    private Map<String, Object> taskJson(Task t, User u) {
        Claim cl = u == null ? null : claimOf(t, u);
        return map("task_id", t.id, "get_id", cl == null ? 0 : cl.id, "title", t.title, "content", t.content,
                "status", cl == null ? 0 : cl.status, "is_get", cl == null ? 0 : 1, "left_num", left(t),
                "single_cost", Store.money(t.cost), "reward", Store.money(t.cost), "create_time", Store.time(t.time / 1000), "thumb", t.thumb);
    }

    private Map<String, Object> ownJson(Task t) {
        String status = !t.published ? "待支付" : left(t) > 0 ? "投放中" : "已领完";
        return map("task_id", t.id, "order_sn", t.orderSn, "title", t.title, "content", t.content, "single_cost", Store.money(t.cost),
                "total_cost", Store.money(t.cost.multiply(new BigDecimal(t.num))), "num", t.num, "get_num", t.getNum,
                "create_time", Store.time(t.time / 1000), "status_text", status, "thumb", t.thumb);
    }

    static String month(long millis) {
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(millis));
    }
}
