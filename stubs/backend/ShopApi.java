// Stand-in for the app's HTTP backend: purchases - membership plans and their charge orders, free goods
// orders (the buyer pays the postage), and the orders' payment: by points with the pay password (pay way
// "3"), or by Alipay / WeChat, for which it hands out the pay parameters and leaves the order unpaid until
// the payment platform's notice, which markPaid(...) stands for (tests).
package backend;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.Store.map;

public class ShopApi {
    /** A charge order (publishing an ad task, a membership, a goods claim); its id is the app's charge_id / order_sn. */
    public static class Order {
        public String id;
        public boolean paid;
        User user;
        BigDecimal amount;
        String subject;
        String payWay;
        long time = System.currentTimeMillis();
        Runnable onPaid;
        int rechargeId;
        Goods goods;
        String username;
        String mobile;
        String address;
    }

    static class Plan {
        final int id;
        final String title;
        final int days;
        final BigDecimal price;

        Plan(int id, String title, int days, String price) {
            this.id = id;
            this.title = title;
            this.days = days;
            this.price = new BigDecimal(price);
        }
    }

    static class Goods {
        int id;
        String name;
        String introduce;
        BigDecimal postPrice;
        List<String> thumb = new ArrayList<>();
    }

    private final BackendServer server;
    /** Highest level first, as the membership screen lists them. */
    private final List<Plan> plans = Arrays.asList(new Plan(3, "王者闲客", 365, "999"), new Plan(2, "黄金闲客", 180, "499"),
            new Plan(1, "青铜闲客", 30, "99"));
    private final List<Goods> goods = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final String videoCover;
    private final String qrCode;

    private ShopApi(BackendServer server) {
        this.server = server;
        videoCover = server.store.placeholderImage("vip_cover.png", new Color(0xFF, 0xC8, 0x3C));
        qrCode = server.store.placeholderImage("service_qrcode.png", Color.DARK_GRAY);
        addGoods("保温杯", "304不锈钢内胆，500ml，长效保温。", "10", new Color(0x4A, 0x90, 0xE2));
        addGoods("帆布购物袋", "加厚帆布，可折叠，容量大。", "6", new Color(0x7E, 0xD3, 0x21));
        addGoods("数据线", "Type-C 快充数据线，1米。", "8", new Color(0xF5, 0xA6, 0x23));
    }

    private void addGoods(String name, String introduce, String postPrice, Color color) {
        Goods g = new Goods();
        g.id = server.store.nextId("goods");
        g.name = name;
        g.introduce = introduce;
        g.postPrice = new BigDecimal(postPrice);
        g.thumb.add(server.store.placeholderImage("goods" + g.id + ".png", color));
        goods.add(g);
    }

    static ShopApi register(BackendServer s) {
        ShopApi api = new ShopApi(s);
        api.routes(s);
        return api;
    }

    /** The payment platform's notice that an Alipay / WeChat order got paid: marks it paid and does its work. */
    public static boolean markPaid(BackendServer s, String chargeId) {
        synchronized (s.store) {
            for (Order o : s.shop.orders) {
                if (o.id.equals(chargeId) && !o.paid) {
                    paid(o);
                    return true;
                }
            }
            return false;
        }
    }

    /** All orders, newest first (tests: the charge id a payment provider would be told). */
    public static List<Order> orders(BackendServer s) {
        return s.shop.orders;
    }

    /** The user's membership level, 0 once it has ended. */
    static int level(User u) {
        if (u.levelExpire > 0 && System.currentTimeMillis() > u.levelExpire) {
            u.level = 0;
            u.levelExpire = 0;
        }
        return u.level;
    }

    private void routes(BackendServer s) {
        s.route("/api/member/rechargeList", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                List<Object> items = new ArrayList<>();
                for (Plan p : plans) {
                    items.add(map("recharge_id", p.id, "title", p.title, "effective_days", p.days, "price", Store.money(p.price),
                            "is_member", level(u) == p.id));
                }
                return map("over_time", u.levelExpire == 0 ? "" : Store.time(u.levelExpire / 1000) + "到期", "video_cover", videoCover,
                        "video", "", "item", items);
            }
        });
        s.route("/api/member/addCharge", new Handler() {
            @Override
            public Object handle(Call c) {
                final User u = c.user();
                final Plan plan = plan(c.intParam("recharge_id", 0));
                if (plan.id <= level(u)) {
                    throw new ApiError(0, "您已是" + plan.title + "或更高等级");
                }
                Order charge = newOrder(u, plan.price, c.param("pay_way"), "开通" + plan.title, new Runnable() {
                    @Override
                    public void run() {
                        u.level = plan.id;
                        u.levelExpire = System.currentTimeMillis() + plan.days * 24L * 3600 * 1000;
                    }
                });
                charge.rechargeId = plan.id;
                return chargeAnswer(charge);
            }
        });
        s.route("/api/member/chargePay", new Handler() {
            @Override
            public Object handle(Call c) {
                return pay(c, c.user(), null, "购买成功");
            }
        });
        s.route("/api/member/paySuccess", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                if (level(u) == 0) {
                    throw new ApiError(0, "您还不是会员");
                }
                return map("text", "恭喜您成为" + plan(u.level).title + "（合伙人），有效期至" + Store.time(u.levelExpire / 1000)
                        + "。扫码添加客服，领取专属任务福利。", "img", qrCode);
            }
        });
        s.route("/api/member/confirm", new Handler() {
            @Override
            public Object handle(Call c) {
                Order asked = order(c.user(), c.need("charge_id", "订单不存在"));
                if (!asked.paid && asked.rechargeId == 0) {
                    throw new ApiError(0, "订单未支付");
                }
                c.msg = asked.paid ? "支付成功" : "订单未支付";
                return map("is_pay", asked.paid ? 1 : 0);
            }
        });
        s.route("/api/goods/goodsList", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                List<Object> list = new ArrayList<>();
                for (Goods g : goods) {
                    list.add(map("goods_id", g.id, "goods_name", g.name, "goods_introduce", g.introduce,
                            "post_price", Store.money(g.postPrice), "thumb", g.thumb));
                }
                return map("info", map("provinceid", u.provinceId, "cityid", u.cityId, "areaid", u.areaId), "item", list);
            }
        });
        s.route("/api/goods/addOrder", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                Goods g = goods(c.intParam("goods_id", 0));
                Order order = newOrder(u, g.postPrice, c.param("pay_way"), "免费领用：" + g.name, null);
                order.goods = g;
                order.username = c.need("username", "请输入姓名");
                order.mobile = c.need("mobile", "请输入手机号");
                order.address = c.need("address_details", "请输入收货地址");
                return chargeAnswer(order);
            }
        });
        s.route("/api/goods/orderPay", new Handler() {
            @Override
            public Object handle(Call c) {
                return pay(c, c.user(), c.param("pay_way"), "支付成功，商品将尽快寄出");
            }
        });
        s.route("/api/goods/myPay", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                List<Object> mine = new ArrayList<>();
                for (Order o : orders) {
                    if (o.user == u && o.goods != null && o.paid) {
                        mine.add(map("order_sn", o.id, "pay_money", Store.money(o.amount), "goods_name", o.goods.name,
                                "create_time", Store.time(o.time / 1000), "username", o.username, "mobile", o.mobile, "address_details", o.address));
                    }
                }
                return map("item", c.page(mine));
            }
        });
    }

    private Plan plan(int id) {
        for (Plan p : plans) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiError(0, "套餐不存在");
    }

    private Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        throw new ApiError(0, "商品不存在");
    }

    /** A new unpaid order; onPaid (may be null) runs once it is paid. */
    Order newOrder(User u, BigDecimal amount, String payWay, String subject, Runnable onPaid) {
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(o.time)) + server.store.nextId("order");
        o.user = u;
        o.amount = amount;
        o.payWay = payWay == null ? "3" : payWay;
        o.subject = subject;
        o.onPaid = onPaid;
        orders.add(0, o);
        return o;
    }

    /** The user's order; ApiError when there is none. */
    Order order(User u, String chargeId) {
        for (Order o : orders) {
            if (o.id.equals(chargeId) && o.user == u) {
                return o;
            }
        }
        throw new ApiError(0, "订单不存在");
    }

    /**
     * Pays o its way: "3" checks the pay password and takes the points, then the order is paid; any other way
     * answers the Alipay order string / WeChat pay request and the order stays unpaid.
     */
    Map<String, Object> pay(Order o, String psw) {
        if (o.paid) {
            throw new ApiError(0, "订单已支付");
        }
        Map<String, Object> order = map("sign", "");
        if ("3".equals(o.payWay)) {
            PointsApi.checkPayPassword(o.user, psw);
            server.store.addPoints(o.user, o.amount.negate(), o.subject);
            paid(o);
        } else if ("4".equals(o.payWay)) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            order = map("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + o.id, "packageValue", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", nonce.toUpperCase(Locale.ROOT));
        } else {
            try {
                order.put("sign", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount="
                        + Store.money(o.amount) + "&subject=" + URLEncoder.encode(o.subject, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        Map<String, Object> answer = chargeAnswer(o);
        answer.put("sign", order.get("sign"));
        answer.put("order", order);
        return answer;
    }

    /**
     * The pay step of a pay path: pays u's order named by the param charge_id, switched to payWay first unless that is
     * null, with the param psw; the answer's msg is paidMsg once the order is paid, else "请完成支付".
     */
    Map<String, Object> pay(Call c, User u, String payWay, String paidMsg) {
        Order o = order(u, c.need("charge_id", "订单不存在"));
        if (payWay != null) {
            o.payWay = payWay;
        }
        Map<String, Object> answer = pay(o, c.param("psw"));
        c.msg = o.paid ? paidMsg : "请完成支付";
        return answer;
    }

    /** The answer to a new charge order: its charge_id and whether the buyer has set a pay password. */
    static Map<String, Object> chargeAnswer(Order o) {
        return map("charge_id", o.id, "is_set_psw", o.user.payPassword == null ? 0 : 1);
    }

    private static void paid(Order o) {
        o.paid = true;
        if (o.onPaid != null) {
            o.onPaid.run();
        }
    }
}
