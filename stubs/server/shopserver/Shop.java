// Stand-in for the shop's server (api.shop.example), which can't be had: the state kept while it
// runs (users, SMS codes, addresses, orders, balance/points bills, messages, uploads) and the logic
// of every endpoint the app posts to. Keys starting with "_" stay private.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Shop {

    /** Order states 1..12 as the app reads them. */
    static final String[] STATES = {"", "待支付", "已支付", "商家已接单", "配送中", "已完成", "已取消", "配送失败",
            "退款审核中", "待确认收货", "退款已受理", "已退款", "退款未通过"};
    private static final PropertyFilter HIDE = (o, name, v) -> !name.startsWith("_");

    /** One request: text values (form or multipart) and uploaded files by field. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        double d(String k) {
            return num(s(k));
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static class Fail extends RuntimeException {
        Fail(String why) {
            super(why);
        }
    }

    private static class Reply {
        final String msg;
        final Object info;

        Reply(String msg, Object info) {
            this.msg = msg;
            this.info = info;
        }
    }

    private interface Api {
        Object call(Req r);
    }

    /** One p_ids entry ("p_id-sp_id-count") priced with the product as it is now. */
    private static class Line {
        String pid, gid;
        int count, mult;
        JSONObject prod, spec;
        double unit;
        boolean valid, ok;

        double sum() {
            return count * Math.max(mult, 1) * unit;
        }

        String title() {
            return prod.getString("title") + (spec == null ? "" : " " + spec.getString("title"));
        }
    }

    final String url;
    final JSONObject seed;
    private final Map<String, Api> api = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>(), addrs = new ArrayList<>(), orders = new ArrayList<>(),
            bills = new ArrayList<>(), msgs = new ArrayList<>(), suggestions = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> searched = new LinkedHashMap<>(), ids = new HashMap<>();
    private final Random random = new SecureRandom();

    Shop(String url) {
        this.url = url;
        try (InputStream in = Shop.class.getResourceAsStream("/seed.json") != null ? Shop.class.getResourceAsStream("/seed.json")
                : new FileInputStream(new File("stubs/server/seed.json"))) {
            String text = new String(ShopServer.readAll(in), StandardCharsets.UTF_8).replace("{url}", url);
            seed = JSON.parseObject(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        routes();
    }

    synchronized String code(String tel) {
        return codes.get(tel);
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized JSONObject order(String oId) {
        return find(orders, "o_id", oId);
    }

    synchronized void orderState(String oId, String state) {
        JSONObject o = find(orders, "o_id", oId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + oId);
        }
        setState(o, state);
    }

    /** Answers one API call in the envelope {"status":1|0,"msg":…,"info":…}. */
    synchronized String call(String route, Req r) {
        try {
            Api a = api.get(route);
            if (a == null) {
                throw new Fail("没有这个接口：" + route);
            }
            Object res = a.call(r);
            Reply reply = res instanceof Reply ? (Reply) res : new Reply("", res);
            return JSON.toJSONString(obj("status", 1, "msg", reply.msg, "info", reply.info == null ? "" : reply.info),
                    HIDE, SerializerFeature.DisableCircularReferenceDetect);
        } catch (Fail f) {
            return JSON.toJSONString(obj("status", 0, "msg", f.getMessage(), "info", f.getMessage()));
        }
    }

    private void on(String route, Api a) {
        api.put(route, a);
    }

    private void routes() {
        // --- sign-in, profile, pay password, phone ---
        on("Verify/index", r -> {
            String tel = tel(r.s("tel"));
            String sign = r.s("sign");
            if (!sign.isEmpty() && !sign.equalsIgnoreCase(md5(tel + "&" + r.s("types") + "&" + r.s("state")))) {
                throw new Fail("签名错误");
            }
            if ("3".equals(r.s("state")) && find(users, "name", tel) != null) {
                throw new Fail("该手机号已被使用");
            }
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(tel, code);
            // The code is only printed to standard output here, and no SMS goes out, although the
            // reply says the code was sent; a client must read the code from the console or
            // through code(tel).
            System.out.println("SMS to " + tel + ": " + code);
            return new Reply("验证码已发送", obj("tel", tel));
        });
        on("User/login", r -> {
            String tel = tel(r.s("name"));
            if (!codeOk(tel, r.s("verify"))) {
                throw new Fail("验证码错误");
            }
            JSONObject u = find(users, "name", tel);
            return new Reply("登录成功", u != null ? u : newUser(tel, "", "", ""));
        });
        on("User/wxlogin", r -> {
            String openid = need(r, "token", "微信授权失败");
            JSONObject u = find(users, "_openid", openid);
            return new Reply("登录成功", u != null ? u : newUser("", r.s("nike"), r.s("image"), openid));
        });
        on("User/data", this::user);
        on("User/editdata", r -> {
            JSONObject u = user(r);
            for (String k : new String[]{"nike", "image"}) {
                if (!r.s(k).isEmpty()) {
                    u.put(k, r.s(k));
                }
            }
            return new Reply("修改成功", u);
        });
        on("User/imageupload", r -> {
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) {
                throw new Fail("请选择图片");
            }
            String name = "u" + id("upload") + (r.s("image").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            uploads.put(name, image);
            return new Reply("上传成功", JSON.toJSONString(obj("image", url + "/upload/" + name)));
        });
        on("User/setpaypass", r -> {
            JSONObject u = user(r);
            if (!r.s("password").matches("\\d{6}")) {
                throw new Fail("支付密码须为6位数字");
            }
            u.put("_pwd", r.s("password"));
            return new Reply("支付密码设置成功", obj("u_id", u.getString("u_id")));
        });
        on("Car/password", r -> {
            String pwd = user(r).getString("_pwd");
            return pwd == null ? "3" : pwd.equals(r.s("password")) ? "1" : "2";
        });
        on("User/verifi_phone", r -> {
            String bound = user(r).getString("name");
            return obj("code", bound.isEmpty() ? "2" : !bound.equals(r.s("tel")) ? "3" : codeOk(bound, r.s("verify")) ? "1" : "0");
        });
        on("User/set_phone", r -> {
            JSONObject u = user(r);
            String tel = tel(r.s("tel"));
            JSONObject other = find(users, "name", tel);
            if (other != null && other != u) {
                return new Reply("该手机号已被使用", obj("code", "0"));
            }
            if (!codeOk(tel, r.s("verify"))) {
                return new Reply("验证码错误", obj("code", "0"));
            }
            u.put("name", tel);
            return new Reply("手机号修改成功", obj("code", "1"));
        });
        on("User/userbill", r -> page(r, filter(mine(bills, user(r)), "_t", r.s("b_type"))));
        on("User/business", r -> {
            JSONObject u = user(r);
            JSONObject form = obj();
            for (String k : new String[]{"b_name", "b_address", "b_tel", "image", "name", "tel"}) {
                form.put(k, need(r, k, "请填写完整的商家信息"));
            }
            if ("1".equals(u.getString("u_types_state")) || "2".equals(u.getString("u_types_state"))) {
                throw new Fail("1".equals(u.getString("u_types_state")) ? "您的申请正在审核中" : "您已经是商家了");
            }
            u.put("_business", form);
            u.put("u_types_state", "1");
            return new Reply("申请已提交，请等待审核", obj("u_types_state", "1"));
        });
        on("User/comment", r -> {
            JSONObject u = user(r);
            suggestions.add(obj("_u", u.getString("u_id"), "content", need(r, "content", "请输入反馈内容"), "tel", r.s("tel"), "times", now("yyyy-MM-dd HH:mm")));
            return new Reply("感谢您的反馈", obj("count", suggestions.size()));
        });
        on("User/upload", r -> {
            JSONObject v = seed.getJSONObject("version").clone();
            boolean newer = r.i("version_code", Integer.MAX_VALUE) < v.getIntValue("version_code");
            v.put("update", newer ? "1" : "0");
            v.put("content", newer ? "发现新版本 " + v.getString("version_name") : "已是最新版本");
            return v;
        });

        // --- home, products, search, business hours ---
        on("Index/indexclass", r -> seedList("categories").stream().map(c -> obj("c_id", c.getString("c_id"), "title", c.getString("title")))
                .collect(Collectors.toList()));
        on("Index/indextwoclass", r -> {
            JSONObject c = find(seedList("categories"), "c_id", r.s("class_id"));
            return c == null || c.getJSONArray("subs") == null ? new JSONArray() : c.getJSONArray("subs");
        });
        on("Index/index", r -> page(r, products(p -> (r.s("types").isEmpty() || "0".equals(r.s("types")) || r.s("types").equals(p.getString("c_id")))
                && (r.s("two_types").isEmpty() || r.s("two_types").equals(p.getString("t_cid"))))));
        on("Car/purchase_list", r -> {
            Set<String> bought = new LinkedHashSet<>();
            for (JSONObject o : mine(orders, user(r))) {
                if (!"6".equals(o.getString("state"))) {
                    o.getJSONArray("pro_list").forEach(x -> bought.add(((JSONObject) x).getString("_p")));
                }
            }
            return page(r, bought.stream().map(this::product).filter(Objects::nonNull).collect(Collectors.toList()));
        });
        on("Index/banner", r -> filter(seedList("banners"), "class_id", r.s("class_id")).stream().map(this::withProduct).collect(Collectors.toList()));
        on("Index/advertise", r -> seedList("2".equals(r.s("types")) ? "home_ads" : "launch_ads").stream().map(this::withProduct).collect(Collectors.toList()));
        on("Index/notice", r -> seed.getJSONArray("notices").stream().map(t -> obj("title", t)).collect(Collectors.toList()));
        on("Index/business", r -> Collections.singletonList(obj("title", "营业时间 " + hours("start") + "-" + hours("end"))));
        on("Index/hotsearch", r -> {
            seed.getJSONArray("hot_search").forEach(w -> searched.putIfAbsent(String.valueOf(w), 0));
            return searched.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                    .map(e -> obj("title", e.getKey())).collect(Collectors.toList());
        });
        on("Index/indexsearch", r -> {
            String term = need(r, "search", "请输入搜索内容").toLowerCase();
            List<JSONObject> found = products(p -> (p.getString("title") + " " + p.getString("beauty")).toLowerCase().contains(term));
            if (!found.isEmpty() && r.i("page", 1) <= 1) {
                searched.merge(r.s("search"), 1, Integer::sum);
            }
            return page(r, found);
        });
        on("User/time_group", r -> obj("start_time", String.valueOf(Integer.parseInt(hours("start").split(":")[0])),
                "end_time", String.valueOf(Integer.parseInt(hours("end").split(":")[0]))));
        on("Car/no_content", r -> seed.getJSONObject("work_notice"));
        on("Car/openorno", r -> obj("types", open() ? "1" : "0", "content", open() ? "" : closed()));

        // --- addresses, cities ---
        on("Car/address", r -> {
            List<JSONObject> list = mine(addrs, user(r));
            list.sort(Comparator.comparing(a -> !"1".equals(a.getString("home"))));
            return page(r, list);
        });
        on("Car/addressadd", r -> {
            JSONObject a = saveAddr(obj("_u", user(r).getString("u_id"), "a_id", id("addr"), "q_id", ""), r);
            addrs.add(a);
            return new Reply("添加成功", a);
        });
        on("Car/addressedit", r -> new Reply("修改成功", saveAddr(addr(r), r)));
        on("Car/addressdel", r -> {
            addrs.remove(addr(r));
            return new Reply("删除成功", obj("a_id", r.s("a_id")));
        });
        on("Car/shenglist", r -> obj("shenglist", seed.getJSONArray("cities")));
        on("Car/quarters", r -> seedList("districts").stream().filter(d -> d.getString("title").contains(r.s("search")))
                .collect(Collectors.toList()));

        // --- cart, orders, payment ---
        on("Car/index", r -> {
            JSONObject u = user(r);
            List<Line> lines = cart(r);
            JSONObject a = mine(addrs, u).stream().filter(x -> "1".equals(x.getString("home"))).findFirst().orElse(null);
            JSONObject res = obj("all_price", round(lines.stream().filter(l -> l.ok).mapToDouble(Line::sum).sum()),
                    "integral", u.getString("integral"), "balance", u.getString("balance"),
                    "order_list", lines.stream().map(l -> obj("p_id", l.ok ? l.pid : "")).collect(Collectors.toList()));
            for (String k : new String[]{"a_id", "name", "tel", "address", "alongs", "alats"}) {
                res.put(k, a == null ? "" : a.getString(k));
            }
            return res;
        });
        on("Car/editindex", r -> cart(r).stream().map(l -> {
            JSONObject o = obj("p_id", l.pid, "g_id", l.gid, "effecti", l.valid ? "1" : "0");
            if (l.valid) {
                o.putAll(obj("title", l.title(), "image", l.prod.getString("image"),
                        "price", l.spec != null ? l.spec.getString("price") : l.prod.getString("price"),
                        "dis_price", l.spec != null ? "0" : l.prod.getString("dis_price"), "new_pro", l.prod.getString("new_pro"),
                        "pur_res", l.prod.getString("pur_res"), "nums", String.valueOf(l.mult)));
            }
            return o;
        }).collect(Collectors.toList()));
        on("Car/addorder", this::addOrder);
        on("Car/editorder", r -> {
            JSONObject o = unpaid(order(r));
            if (!"1".equals(r.s("pay_type")) && !"2".equals(r.s("pay_type"))) {
                throw new Fail("请选择支付方式");
            }
            o.put("pay_type", r.s("pay_type"));
            return obj("o_id", o.getString("o_id"), "pay_type", r.s("pay_type"));
        });
        on("Wx/index", r -> {
            JSONObject o = unpaid(find(mine(orders, user(r)), "orders", r.s("orderids")));
            JSONObject wx = seed.getJSONObject("wechat");
            String nonce = md5(o.getString("orders") + random.nextLong());
            // The prepayid is made up locally from the time and an MD5 hash, whereas WeChat Pay
            // issues a real prepay id from its unified order API. Only the final sign follows
            // WeChat's MD5 rule: the sorted key=value pairs, then "&key=", then an uppercase MD5.
            JSONObject pay = obj("appid", wx.getString("appid"), "partnerid", wx.getString("partnerid"),
                    "prepayid", "wx" + now("yyyyMMddHHmmss") + md5(o.getString("orders") + o.getString("pay_price") + nonce).substring(0, 16),
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", md5(joined(pay) + "&key=" + wx.getString("key")).toUpperCase());
            return pay;
        });
        on("Alipay/index", r -> {
            List<JSONObject> mine = mine(orders, user(r));
            JSONObject o = unpaid(r.s("o_id").isEmpty() ? find(mine, "orders", r.s("orderids")) : find(mine, "o_id", r.s("o_id")));
            Map<String, String> m = new TreeMap<>();
            m.put("app_id", seed.getJSONObject("alipay").getString("app_id"));
            m.put("biz_content", JSON.toJSONString(obj("out_trade_no", o.getString("orders"), "total_amount", o.getString("pay_price"),
                    "subject", r.s("product_name").isEmpty() ? "订单支付" : r.s("product_name"), "product_code", "QUICK_MSECURITY_PAY")));
            m.put("charset", "utf-8");
            m.put("method", "alipay.trade.app.pay");
            m.put("sign_type", "RSA2");
            m.put("timestamp", now("yyyy-MM-dd HH:mm:ss"));
            m.put("version", "1.0");
            // The sign is a plain MD5 hex of the sorted parameters, even though sign_type says
            // RSA2. For Alipay, RSA2 means a SHA256withRSA signature made with the app's private
            // key, so Alipay would not verify this order string.
            String sign = md5(joined(m));
            m.replaceAll((k, v) -> enc(v));
            return joined(m) + "&sign=" + sign;
        });
        on("Order/index", r -> page(r, "0".equals(r.s("order_type")) || r.s("order_type").isEmpty() ? mine(orders, user(r))
                : filter(mine(orders, user(r)), "state", r.s("order_type"))));
        on("Order/read", this::order);
        on("Order/setcancel", r -> new Reply("订单已取消", setState(need(order(r), "该订单不能取消", "1"), "6")));
        on("Order/confirmorder", r -> new Reply("已确认收货", setState(need(order(r), "该订单还不能确认收货", "3", "4", "9"), "5")));
        on("Order/refund", r -> {
            JSONObject o = need(order(r), "该订单不能申请售后", "5");
            if (System.currentTimeMillis() / 1000 - o.getLongValue("timescode") >= 2 * 3600) {
                throw new Fail("配送完成超过两小时不能退款");
            }
            o.put("_refund", obj("name", r.s("name"), "tel", r.s("tel"), "content", need(r, "content", "请填写退款原因"), "image", r.s("image")));
            return new Reply("退款申请已提交", setState(o, "8"));
        });
        on("Order/order_del", r -> {
            orders.remove(need(order(r), "进行中的订单不能删除", "5", "6", "7", "11", "12"));
            return new Reply("删除成功", obj("o_id", r.s("o_id")));
        });

        // --- messages ---
        on("News/u_newlist", r -> page(r, filter(mine(msgs, user(r)), "_t", r.s("n_type"))));
        on("News/news_del", r -> {
            JSONObject m = find(mine(msgs, user(r)), "n_id", r.s("n_id"));
            if (m == null) {
                throw new Fail("消息不存在");
            }
            msgs.remove(m);
            return new Reply("删除成功", obj("n_id", r.s("n_id")));
        });
    }

    /** ADD_ORDER: prices the p_ids again, checks stock, limits, address, points and balance, then stores the order. */
    private Object addOrder(Req r) {
        JSONObject u = user(r);
        if (!open()) {
            throw new Fail(closed());
        }
        List<Line> lines = cart(r);
        JSONObject a = addr(r);
        if (r.d("times") <= 0) {
            throw new Fail("请选择配送时间");
        }
        JSONArray pro = new JSONArray();
        int count = 0;
        for (Line l : lines) {
            if (!l.ok) {
                throw new Fail("对不起，" + (l.prod == null ? "有商品" : l.title()) + "已经售尽");
            }
            if ("1".equals(l.prod.getString("pur_res")) && l.count > 1) {
                throw new Fail(l.title() + "限购1件");
            }
            count += l.count;
            pro.add(obj("so_id", id("item"), "_p", l.pid, "image", l.prod.getString("image"), "title", l.title(),
                    "nums", String.valueOf(l.count), "price", money(l.unit * Math.max(l.mult, 1))));
        }
        double total = round(lines.stream().mapToDouble(Line::sum).sum()), freight = total >= 200 ? 0 : 20;
        double points = round(r.d("integral_price")), pay = round(total + freight - points);
        String type = r.s("pay_type");
        if (!Arrays.asList("1", "2", "4", "5").contains(type)) {
            throw new Fail("请选择支付方式");
        }
        if (points < 0 || points > num(u.getString("integral")) || pay < 0 || "5".equals(type) && pay > 0) {
            throw new Fail("积分不足");
        }
        if ("4".equals(type) && num(u.getString("balance")) < pay) {
            throw new Fail("余额不足");
        }
        for (Line l : lines) {
            l.prod.put("stock", String.valueOf(l.prod.getIntValue("stock") - l.count));
        }
        String oId = id("order");
        JSONObject o = obj("_u", u.getString("u_id"), "o_id", oId, "orders", now("yyyyMMddHHmmss") + String.format(Locale.ROOT, "%04d", Integer.parseInt(oId)),
                "price", money(total), "freight_price", money(freight), "integral_price", money(points), "pay_price", money(pay),
                "integral", String.valueOf((int) (total / 10)), "nums", String.valueOf(count), "pay_type", type,
                "address_name", a.getString("name"), "address_tel", a.getString("tel"),
                "address", a.getString("area") + a.getString("q_name") + " " + a.getString("address"),
                "alongs", r.s("alongs").isEmpty() ? a.getString("alongs") : r.s("alongs"),
                "alats", r.s("alats").isEmpty() ? a.getString("alats") : r.s("alats"),
                "distribu_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) r.d("times") * 1000)),
                "created_at", now("yyyy-MM-dd HH:mm:ss"), "content", r.s("content"), "state", "1",
                "pay_name", "", "pay_tel", "", "pay_image", "", "refund_content", "",
                "timescode", String.valueOf(System.currentTimeMillis() / 1000), "pro_list", pro,
                "_points", points, "_paid", "4".equals(type) ? pay : 0);
        orders.add(o);
        change(u, "2", -points, "订单抵扣 " + o.getString("orders"));
        change(u, "1", -o.getDoubleValue("_paid"), "订单支付 " + o.getString("orders"));
        setState(o, "4".equals(type) || pay == 0 ? "2" : "1");
        return new Reply("下单成功", obj("o_id", oId, "orderids", o.getString("orders")));
    }

    /** Sets an order's state with its side effects, and tells the user in an order message. */
    private JSONObject setState(JSONObject o, String state) {
        int s = Integer.parseInt(state);
        JSONObject u = find(users, "u_id", o.getString("_u"));
        o.put("state", state);
        if ((s == 3 || s == 4) && o.getString("pay_name").isEmpty()) {
            o.putAll(seed.getJSONObject("rider"));
        }
        if (s == 5) {
            o.put("timescode", String.valueOf(System.currentTimeMillis() / 1000));
            if (o.put("_earned", true) == null) {
                change(u, "2", num(o.getString("integral")), "订单完成奖励 " + o.getString("orders"));
            }
        }
        if (s == 12 && o.getString("refund_content").isEmpty()) {
            o.put("refund_content", "退款申请未通过，如有疑问请联系客服");
        }
        if ((s == 6 || s == 7 || s == 11) && o.put("_back", true) == null) {
            for (Object x : o.getJSONArray("pro_list")) {
                JSONObject p = product(((JSONObject) x).getString("_p"));
                if (p != null) {
                    p.put("stock", String.valueOf(p.getIntValue("stock") + ((JSONObject) x).getIntValue("nums")));
                }
            }
            change(u, "2", o.getDoubleValue("_points"), "订单退回积分 " + o.getString("orders"));
            change(u, "1", o.getDoubleValue("_paid"), "订单退款 " + o.getString("orders"));
            change(u, "2", o.containsKey("_earned") ? -num(o.getString("integral")) : 0, "退款扣回积分 " + o.getString("orders"));
        }
        msgs.add(obj("_u", o.getString("_u"), "_t", "1", "n_id", id("msg"), "title", "订单" + STATES[s], "times", now("yyyy-MM-dd HH:mm"),
                "content", "您的订单 " + o.getString("orders") + " " + STATES[s], "th_types", "0", "o_id", o.getString("o_id")));
        return o;
    }

    private JSONObject newUser(String tel, String nike, String image, String openid) {
        JSONObject d = seed.getJSONObject("new_user");
        JSONObject u = obj("u_id", id("user"), "name", tel, "nike", nike, "image", image.isEmpty() ? d.getString("image") : image,
                "balance", "0.00", "integral", "0", "u_types_state", d.getString("u_types_state"), "_openid", openid);
        users.add(u);
        change(u, "1", d.getDoubleValue("balance"), "新用户赠送");
        change(u, "2", d.getDoubleValue("integral"), "新用户赠送");
        for (JSONObject m : seedList("system_msgs")) {
            msgs.add(obj("_u", u.getString("u_id"), "_t", "2", "n_id", id("msg"), "title", m.getString("title"), "times", now("yyyy-MM-dd HH:mm"),
                    "content", m.getString("content"), "th_types", m.getString("th_types"), "o_id", ""));
        }
        return u;
    }

    /** Balance (type "1") or points (type "2") change, written to the user's bill. */
    private void change(JSONObject u, String type, double amount, String title) {
        if (amount == 0) {
            return;
        }
        String key = "1".equals(type) ? "balance" : "integral";
        u.put(key, format(type, num(u.getString(key)) + amount));
        bills.add(obj("_u", u.getString("u_id"), "_t", type, "title", title, "times", now("yyyy-MM-dd HH:mm"),
                "price", (amount > 0 ? "+" : "") + format(type, amount)));
    }

    private JSONObject saveAddr(JSONObject a, Req r) {
        for (String k : new String[]{"name", "tel", "address"}) {
            need(r, k, "请填写完整的收货信息");
        }
        tel(r.s("tel"));
        for (String k : new String[]{"name", "tel", "address", "area", "q_name", "alongs", "alats"}) {
            boolean coordinate = k.equals("alongs") || k.equals("alats");
            a.put(k, !coordinate || r.s(k).matches("-?\\d+(\\.\\d+)?") ? r.s(k) : "0");
        }
        List<JSONObject> mine = mine(addrs, find(users, "u_id", a.getString("_u")));
        boolean home = "1".equals(r.s("home")) || mine.stream().noneMatch(x -> x != a && "1".equals(x.getString("home")));
        if (home) {
            mine.forEach(x -> x.put("home", "0"));
        }
        a.put("home", home ? "1" : "0");
        return a;
    }

    private List<Line> cart(Req r) {
        List<Line> lines = new ArrayList<>();
        Map<String, Integer> need = new HashMap<>();
        for (String entry : need(r, "p_ids", "请选择商品").split(",")) {
            String[] a = entry.trim().split("-");
            Line l = new Line();
            l.pid = a[0];
            l.gid = a.length > 2 ? a[1] : "0";
            l.count = a.length > 1 ? (int) num(a[a.length - 1]) : 0;
            l.prod = product(l.pid);
            l.spec = l.prod == null ? null : find(list(l.prod.getJSONArray("speclist")), "s_id", l.gid);
            JSONObject priced = l.spec != null ? l.spec : l.prod;
            if (priced != null) {
                double price = num(priced.getString("price")), dis = l.spec != null ? 0 : num(l.prod.getString("dis_price"));
                l.unit = dis > 0 && dis < price ? dis : price;
                l.mult = priced.getIntValue("nums");
            }
            l.valid = l.prod != null && l.count > 0 && (l.spec != null || "0".equals(l.gid)) && l.prod.getIntValue("stock") > 0;
            need.merge(l.pid, l.count, Integer::sum);
            lines.add(l);
        }
        for (Line l : lines) {
            l.ok = l.valid && need.get(l.pid) <= l.prod.getIntValue("stock");
        }
        return lines;
    }

    private JSONObject withProduct(JSONObject x) {
        JSONObject c = x.clone();
        if (product(x.getString("p_id")) != null) {
            c.put("p_list", product(x.getString("p_id")));
        }
        return c;
    }

    private List<JSONObject> products(Predicate<JSONObject> which) {
        return seedList("products").stream().filter(which).collect(Collectors.toList());
    }

    private JSONObject product(String pid) {
        return find(seedList("products"), "p_id", pid);
    }

    private JSONObject user(Req r) {
        JSONObject u = find(users, "u_id", r.s("u_id"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private JSONObject order(Req r) {
        JSONObject o = find(mine(orders, user(r)), "o_id", r.s("o_id"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private JSONObject addr(Req r) {
        JSONObject a = find(mine(addrs, user(r)), "a_id", r.s("a_id"));
        if (a == null) {
            throw new Fail("请先选择收货地址");
        }
        return a;
    }

    private static JSONObject unpaid(JSONObject o) {
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return need(o, "订单已支付或已取消", "1");
    }

    /** The order if its state is one of these, else a failure with why. */
    private static JSONObject need(JSONObject o, String why, String... states) {
        if (!Arrays.asList(states).contains(o.getString("state"))) {
            throw new Fail(why);
        }
        return o;
    }

    private static String need(Req r, String key, String why) {
        if (r.s(key).isEmpty()) {
            throw new Fail(why);
        }
        return r.s(key);
    }

    private static String tel(String tel) {
        if (!tel.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号码");
        }
        return tel;
    }

    private boolean codeOk(String tel, String code) {
        return !code.isEmpty() && code.equals(codes.get(tel));
    }

    private String hours(String which) {
        return seed.getJSONObject("hours").getString(which);
    }

    /** Open while start ≤ now ≤ end ("HH:mm"); an end before the start runs past midnight. */
    private boolean open() {
        String now = now("HH:mm"), start = hours("start"), end = hours("end");
        return start.compareTo(end) <= 0 ? now.compareTo(start) >= 0 && now.compareTo(end) <= 0
                : now.compareTo(start) >= 0 || now.compareTo(end) <= 0;
    }

    private String closed() {
        return "本店营业时间为" + hours("start") + "-" + hours("end") + "，现在暂停接单";
    }

    private List<JSONObject> seedList(String key) {
        return list(seed.getJSONArray(key));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<JSONObject> list(JSONArray array) {
        return array == null ? Collections.emptyList() : (List) array;
    }

    /** The user's rows of a store (key "_u"), newest first. */
    private static List<JSONObject> mine(List<JSONObject> rows, JSONObject u) {
        List<JSONObject> list = filter(rows, "_u", u.getString("u_id"));
        Collections.reverse(list);
        return list;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, String key, String value) {
        return rows.stream().filter(x -> Objects.equals(value, x.getString(key))).collect(Collectors.toList());
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        return rows.stream().filter(x -> Objects.equals(value, x.getString(key))).findFirst().orElse(null);
    }

    /** page (from 1) of pagecount (10) rows; [] past the end. */
    private static <T> List<T> page(Req r, List<T> all) {
        int size = r.i("pagecount", 10) > 0 ? r.i("pagecount", 10) : 10;
        int from = Math.min((Math.max(r.i("page", 1), 1) - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** Ids count from 1 for each kind (user, addr, order, item, msg, upload). */
    private String id(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Balance as money ("100.00"), points without trailing zeros ("10", "10.5"). */
    private static String format(String type, double v) {
        return "1".equals(type) ? money(v) : BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
    }

    private static String joined(Map<String, ?> m) {
        return new TreeMap<>(m).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
