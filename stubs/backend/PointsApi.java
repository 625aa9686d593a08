// Stand-in for the app's HTTP backend: the points (饭票) wallet - account ledger, unfrozen rewards,
// withdrawals, transfers between users - and the bank card paths. Also the small helpers TaskApi and
// ShopApi share (amounts, pay password check).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.map;

public class PointsApi {
    static final List<String> BANKS = Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行", "中国邮政储蓄银行");
    static final BigDecimal MIN_PUT_FORWARD = new BigDecimal("10");
    static final BigDecimal MIN_TRANSFER = new BigDecimal("100");

    final Store store;
    /** Per user id, newest first: unfrozen rewards, withdrawals, transfers (the ledger is User.pointsLog). */
    private final Map<Integer, List<Map<String, Object>>> unfrozen = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> putForwards = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> transfers = new HashMap<>();

    private PointsApi(Store store) {
        this.store = store;
    }

    /** The wallet of s (tests). */
    public static PointsApi of(BackendServer s) {
        return s.points;
    }

    static PointsApi register(BackendServer s) {
        PointsApi api = new PointsApi(s.store);
        api.routes(s);
        return api;
    }

    private void routes(BackendServer s) {
        s.route("/api/points/pointList", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                List<Object> ledger = new ArrayList<>();
                for (User.PointsLog log : u.pointsLog) {
                    ledger.add(0, map("sourceText", log.source, "type", log.type, "amount", Store.money(log.amount),
                            "create_time", Store.time(log.time)));
                }
                return map("balance", Store.money(u.points), "froze_point", Store.money(u.frozenPoints),
                        "item", c.page(ledger));
            }
        });
        recordRoute(s, "/api/points/unfrozePoint", unfrozen);
        recordRoute(s, "/api/points/putforwardRecord", putForwards);
        recordRoute(s, "/api/points/transferRecord", transfers);
        s.route("/api/points/getPutForwardMsg", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                if (!"2".equals(c.param("type")) && u.bankCards.isEmpty()) {
                    throw new ApiError(10001, "请先绑定银行卡");
                }
                return info(u, c.param("type"));
            }
        });
        s.route("/api/points/putforwardByAli", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                return putForward(c, u, "支付宝 " + c.need("alipay_acount", "请输入支付宝账号") + " " + c.need("alipay_name", "请输入支付宝姓名"));
            }
        });
        s.route("/api/points/putforward", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                return putForward(c, u, card(u, c).bankName);
            }
        });
        s.route("/api/points/transfer", new Handler() {
            @Override
            public Object handle(Call c) {
                return transfer(c, c.user());
            }
        });
        s.route("/api/personal/bankList", new Handler() {
            @Override
            public Object handle(Call c) {
                c.user();
                return map("bank", BANKS);
            }
        });
        s.route("/api/personal/bindBank", new Handler() {
            @Override
            public Object handle(Call c) {
                return bindBank(c, c.user());
            }
        });
        s.route("/api/personal/bankMsg", new Handler() {
            @Override
            public Object handle(Call c) {
                return map("list", cards(c.user()));
            }
        });
        s.route("/api/personal/bankDel", new Handler() {
            @Override
            public Object handle(Call c) {
                User u = c.user();
                u.bankCards.remove(card(u, c));
                c.msg = "删除成功";
                return null;
            }
        });
    }

    private Map<String, Object> info(User u, String type) {
        return map("balance", Store.money(u.points), "tax_ratio", "0", "ali_ratio", "0", "charity_rate", "0",
                "min_putforward", Store.money("2".equals(type) ? MIN_TRANSFER : MIN_PUT_FORWARD),
                "is_set_psw", u.payPassword == null ? 0 : 1, "time_desc", "工作日 9:00-18:00 申请，1-3个工作日到账", "bank", cards(u));
    }

    /** The user's bank cards as the app reads them. */
    private static List<Object> cards(User u) {
        List<Object> list = new ArrayList<>();
        for (User.BankCard card : u.bankCards) {
            list.add(cardJson(card));
        }
        return list;
    }

    private Object putForward(Call c, User u, String to) {
        checkPayPassword(u, c.param("psw"));
        BigDecimal amount = amount(c.param("amount"));
        if (amount.compareTo(MIN_PUT_FORWARD) < 0) {
            throw new ApiError(0, "最低提现金额为" + Store.money(MIN_PUT_FORWARD) + "元");
        }
        store.addPoints(u, amount.negate(), "提现至" + to);
        rows(putForwards, u).add(0, map("status", 0, "amount", Store.money(amount), "create_time", Store.time(Store.now())));
        c.msg = "提现申请已提交，请等待审核";
        return info(u, "1");
    }

    private Object transfer(Call c, User u) {
        c.code(u.mobile, "transfer", false);
        checkPayPassword(u, c.param("psw"));
        User target = store.userByMobile(c.need("target_mobile", "请输入收款人号码"));
        if (target == null) {
            throw new ApiError(0, "收款人不存在");
        }
        if (target == u) {
            throw new ApiError(0, "不能转给自己");
        }
        BigDecimal amount = amount(c.param("amount"));
        if (amount.compareTo(MIN_TRANSFER) < 0 || amount.remainder(MIN_TRANSFER).signum() != 0) {
            throw new ApiError(0, "转账金额必须为" + MIN_TRANSFER + "的整数倍");
        }
        store.addPoints(u, amount.negate(), "转让给" + target.mobile);
        store.addPoints(target, amount, "来自" + u.mobile + "的转让");
        String now = Store.time(Store.now());
        rows(transfers, u).add(0, map("type", "dec", "amount", Store.money(amount), "target_mobile", target.mobile, "create_time", now));
        rows(transfers, target).add(0, map("type", "inc", "amount", Store.money(amount), "target_mobile", u.mobile, "create_time", now));
        c.code(u.mobile, "transfer", true);
        c.msg = "转让成功";
        return info(u, "2");
    }

    private Object bindBank(Call c, User u) {
        String holder = c.need("bank_card_hold_username", "请填写持卡人姓名");
        String account = c.need("bank_card_account", "请填写银行卡卡号");
        String bankName = c.need("bank_name", "请选择银行");
        c.code(u.mobile, "bank", true);
        User.BankCard card;
        if (c.intParam("bank_id", 0) == 0) {
            card = new User.BankCard();
            card.id = store.nextId("bankCard");
            u.bankCards.add(card);
            c.msg = "添加成功";
        } else {
            card = card(u, c);
            c.msg = "修改成功";
        }
        card.holder = holder;
        card.account = account;
        card.bankName = bankName;
        card.bankId = BANKS.indexOf(bankName) + 1;
        return cardJson(card);
    }

    private static User.BankCard card(User u, Call c) {
        int id = c.intParam("bank_id", 0);
        for (User.BankCard card : u.bankCards) {
            if (card.id == id) {
                return card;
            }
        }
        throw new ApiError(0, "请选择到账银行卡");
    }

    private static Map<String, Object> cardJson(User.BankCard card) {
        return map("bank_id", card.id, "bank_name", card.bankName, "bank_card_account", card.account,
                "bank_card_hold_username", card.holder);
    }

    /** A path that answers a page of the calling user's records, newest first. */
    private static void recordRoute(BackendServer s, String path, final Map<Integer, List<Map<String, Object>>> records) {
        s.route(path, new Handler() {
            @Override
            public Object handle(Call c) {
                return map("item", c.page(rows(records, c.user())));
            }
        });
    }

    private static List<Map<String, Object>> rows(Map<Integer, List<Map<String, Object>>> rows, User u) {
        List<Map<String, Object>> list = rows.get(u.id);
        if (list == null) {
            list = new ArrayList<>();
            rows.put(u.id, list);
        }
        return list;
    }

    /** ApiError unless psw is the user's pay password. */
    static void checkPayPassword(User u, String psw) {
        if (u.payPassword == null) {
            throw new ApiError(0, "请先设置支付密码");
        }
        if (!u.payPassword.equals(psw)) {
            throw new ApiError(0, "支付密码错误");
        }
    }

    /** Moves a frozen reward into the balance, with an unfreeze row and a ledger row. */
    public void unfreeze(User u, BigDecimal amount, String source) {
        u.frozenPoints = u.frozenPoints.subtract(amount);
        store.addPoints(u, amount, source).exchange = true;
        rows(unfrozen, u).add(0, map("reward_amount", Store.money(amount), "type_text", source, "create_time", Store.time(Store.now())));
    }

    /** A positive amount parsed from the param; ApiError otherwise. */
    static BigDecimal amount(String value) {
        try {
            BigDecimal amount = new BigDecimal(value.trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new ApiError(0, "请输入正确的金额");
    }

}
