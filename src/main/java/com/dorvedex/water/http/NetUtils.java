/*
 * Wraps each server endpoint listed in APPURL in a method that turns its arguments into a request
 * and posts it through OkHttpUtils, with the reply delivered to the caller's NetCallBack along
 * with the given class. Almost every endpoint method builds a fresh HashMap of named fields and
 * passes it to norPost(Map), which adds the logged-in user's fields. File uploads go through
 * norPostFile instead. Those helpers read MyApplication's current user at the moment of each call,
 * so the same method can send different fields before and after login. Callers reach all of this
 * through the one instance returned by getInstance.
 */
package com.dorvedex.water.http;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.OkHttpUtils;
import net.solroto.okhttp.listener.UploadListener;

/**
 * Keeps no per-request state; the only fields are the shared instance and a page-size value.
 */
public class NetUtils {

    /**
     * Filled on the first getInstance call and kept for the rest of the process.
     */
    private static NetUtils single = null;

    /**
     * Public and not final, so a write from any caller changes the value every other caller reads.
     */
    public static int PAGE_SIZE = 10;


    /**
     * Creates the instance the first time it is called and returns that same object on every later
     * call.
     */
    public static NetUtils getInstance() {
        if (single == null) {
            single = new NetUtils();
        }
        return single;
    }

    /**
     * Serializes params to a JSON string with fastjson and posts it unchanged, adding no user
     * fields. Java picks this overload only when the argument's static type is not Map<String,
     * Object>. For example, a Map<String, String> lands here, not in the overload below.
     */
    public void norPost(String url, Object params, NetCallBack netCallBack, Class clazz) {
        OkHttpUtils.getInstance().postJsonAnsy(url, JSON.toJSONString(params), netCallBack, clazz);
    }


    /**
     * Fills in the session fields that most endpoint methods rely on, then posts the map as form
     * parameters.
     */
    public void norPost(String url, Map<String, Object> params, NetCallBack netCallBack, Class clazz) {
        // A null map is replaced so the user fields below can still be added.
        if (params == null) {
            params = new HashMap<>();
        }
        // Read on every call, so a login or logout between two requests changes what the next one
        // sends.
        User user = MyApplication.getInstance().user;
        if (user != null) {
            // Exact string match. Both HOME_LIST methods never get u_id from here, but every other
            // URL does while a user is set.
            if (!TextUtils.equals(APPURL.HOME_LIST, url)) {
                // Overwrites any u_id the caller already put in. For example, shopCar("1,2", "1",
                // "7", ...) with logged-in user "9" sends u_id "9".
                params.put("u_id", user.getU_id());
            }
            // Only MOREUSE_LIST is spared; for every other URL a caller-supplied u_types is
            // replaced by "2" while a user is set.
            if (!TextUtils.equals(APPURL.MOREUSE_LIST, url)) {
                params.put("u_types", "2");
            }
        }
        // The map posted is the caller's own object, now with the added keys.
        OkHttpUtils.getInstance().postAnsy(url, params, netCallBack, clazz);
    }

    /**
     * Sends one file plus string fields to the upload helper. Unlike norPost, it adds u_id only
     * and never u_types.
     */
    public void norPostFile(String url, Pair<String, File> files, Map<String, String> params, UploadListener uploadListener) {
        if (params == null) {
            params = new HashMap<>();
        }
        User user = MyApplication.getInstance().user;
        // With no user set, only the caller's fields go out.
        if (user != null) {
            params.put("u_id", user.getU_id());
        }
        OkHttpUtils.getInstance().postFile(url, files, params, uploadListener);
    }

    /**
     * Same shape as norPost, but it checks isLogin() instead of testing the user for null. It also
     * hands the map itself to the JSON post method.
     */
    public void norPostUser(String url, Map<String, Object> params, NetCallBack netCallBack, Class clazz) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (MyApplication.getInstance().isLogin()) {
            // The user's u_id is sent under the key "token", not "u_id".
            params.put("token", MyApplication.getInstance().user.getU_id());
        }
        OkHttpUtils.getInstance().postJsonAnsy(url, params, netCallBack, clazz);
    }

    /**
     * 验证码发送
     *
     * @param types
     * @param state
     * @param tel
     * @param sign
     * @param netCallBack
     */

    public void verify(String tel, String types, String state, String sign, NetCallBack netCallBack, Class clazz) {
        // Each of the four arguments becomes a form field under its own name. norPost then adds
        // u_id and u_types if a user is already logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("types", types);
        params.put("state", state);
        params.put("sign", sign);
        norPost(APPURL.VERIFY, params, netCallBack, clazz);
    }


    /**
     * 登录
     *
     * @param name
     * @param verify
     * @param netCallBack
     */

    public void login(String name, String verify, String IMEI, NetCallBack
            netCallBack, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("verify", verify);
        // The device id argument travels under the key "mac_id".
        params.put("mac_id", IMEI);
        norPost(APPURL.LOGIN, params, netCallBack, clazz);
    }

    /**
     * 微信登录
     */
    public void wxLogin(String token, String nike, String image, String IMEI,
                        NetCallBack netCallBack, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        // The third-party token is sent as "token". "nike" is the field name the server expects
        // for the nickname, and "mac_id" matches the one used by login.
        params.put("token", token);
        params.put("nike", nike);
        params.put("image", image);
        params.put("mac_id", IMEI);
        norPost(APPURL.WX_LOGIN, params, netCallBack, clazz);
    }

    /**
     * 首页 选择页面
     *
     * @param types       1团购 2特价
     * @param page
     * @param pagecount
     * @param netCallBack
     */

    public void homeList(String types, String page, String pagecount, NetCallBack
            netCallBack, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("types", types);
        // Set here because norPost adds u_types only when a user is logged in. This way guests
        // also send "2". Page numbers are passed as strings here, while search passes ints.
        params.put("u_types", "2");
        params.put("page", page);
        params.put("pagecount", pagecount);
        norPost(APPURL.HOME_LIST, params, netCallBack, clazz);
    }


    /**
     * 首页 二级分类
     *
     * @param types
     * @param two_types
     * @param page
     * @param pagecount
     * @param netCallBack
     */
    public void homeList1(String types, String two_types, String page, String ulongs, String ulats,
                          String pagecount, NetCallBack netCallBack, Class clazz) {
        // Posts to the same HOME_LIST URL as homeList, so norPost never adds u_id. The
        // second-level type and the user's coordinates narrow the listing.
        Map<String, Object> params = new HashMap<>();
        params.put("types", types);
        params.put("u_types", "2");
        params.put("two_types", two_types);
        params.put("page", page);
        params.put("ulongs", ulongs);
        params.put("ulats", ulats);
        params.put("pagecount", pagecount);
        norPost(APPURL.HOME_LIST, params, netCallBack, clazz);
    }

    /**
     * 加油站数据
     *
     * @param ulongs
     * @param ulats
     * @param netCallBack
     */
    public void moreUseData(String ulongs, String ulats, String page, String pagecount,
                            NetCallBack netCallBack, Class clazz) {
        // MOREUSE_LIST is the one URL where norPost skips u_types. This request therefore carries
        // no u_types, even when logged in, but still gets u_id.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pagecount", pagecount);
        params.put("ulongs", ulongs);
        params.put("ulats", ulats);
        norPost(APPURL.MOREUSE_LIST, params, netCallBack, clazz);
    }

    /**
     * 首页轮播图
     *
     * @param class_id    轮播图分类 1首页，3设置啊
     * @param netCallBack
     */

    public void banner(String class_id, NetCallBack netCallBack, Class clazz) {
        // The single field selects which banner group the server returns.
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", class_id);
        norPost(APPURL.BANNER, params, netCallBack, clazz);
    }


    /**
     * 首页图片轮播（配送 时间等）
     *
     * @param netCallBack
     */

    public void startEndTime(NetCallBack netCallBack, Class clazz) {
        // Posts an empty map, so the body holds only the user fields norPost may add.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.BUSINESSTIME, params, netCallBack, clazz);
    }

    /**
     * 首页广告页
     *
     * @param netCallBack
     */

    public void HomeNotice(NetCallBack netCallBack, Class clazz) {
        // Empty map as well, so the request carries only session fields.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.NOTICE, params, netCallBack, clazz);
    }

    /**
     * 商品详情
     *
     * @param p_id
     * @param netCallBack
     */

    public void goodDetail(String p_id, NetCallBack netCallBack, Class clazz) {
        // u_types is set explicitly so it is present even without a login.
        Map<String, Object> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("u_types", "2");
        norPost(APPURL.GOOD_DETAIL, params, netCallBack, clazz);
    }

    /**
     * 商品详情
     *
     * @param p_id
     * @param netCallBack
     */

    public void goodDetailH5(String p_id, NetCallBack netCallBack, Class clazz) {
        // The GOOD_DETAIL_H5 constant ends in a "p_id=" query key with nothing appended here. The
        // id reaches the server only as a form field.
        Map<String, Object> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("u_types", "2");
        norPost(APPURL.GOOD_DETAIL_H5, params, netCallBack, clazz);
    }


    /**
     * 搜索热词
     *
     * @param netCallBack
     */
    public void hotSearch(NetCallBack netCallBack, Class clazz) {
        // No arguments of its own; the reply depends only on the server and any session fields.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.HOT_SEARCH, params, netCallBack, clazz);
    }

    /**
     * 搜索
     *
     * @param search
     * @param page
     * @param pagecount
     * @param netCallBack
     */
    public void search(String ulongs, String ulats, String search, int page, int pagecount,
                       NetCallBack netCallBack, Class clazz) {
        // page and pagecount go into the map as boxed Integers, not strings. The coordinates are
        // passed through as given.
        Map<String, Object> params = new HashMap<>();
        params.put("search", search);
        params.put("u_types", "2");
        params.put("page", page);
        params.put("pagecount", pagecount);
        params.put("ulongs", ulongs);
        params.put("ulats", ulats);
        norPost(APPURL.SEARCH, params, netCallBack, clazz);
    }


    /**
     * 购物车数据
     *
     * @param p_ids
     * @param u_types
     * @param u_id
     * @param netCallBack
     */
    public void shopCar(String p_ids, String u_types, String u_id, NetCallBack
            netCallBack, Class clazz) {
        // When a user is logged in, norPost replaces both the u_id and u_types passed here. The
        // caller's values only survive for a guest.
        Map<String, Object> params = new HashMap<>();
        params.put("p_ids", p_ids);
        params.put("u_types", u_types);
        params.put("u_id", u_id);
        norPost(APPURL.SHOP_CAR, params, netCallBack, clazz);
    }

    /**
     * 购物车价格变动
     *
     * @param p_ids
     * @param netCallBack
     */
    public void updateShopCar(String p_ids, NetCallBack netCallBack, Class clazz) {
        // p_ids is forwarded as one string; any list formatting is up to the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("p_ids", p_ids);
        norPost(APPURL.UPDATE_SHOPCAR, params, netCallBack, clazz);
    }

    /**
     * 地址列表
     *
     * @param u_id
     * @param page
     * @param pagecount
     * @param netCallBack
     */
    public void addressList(String u_id, int page, int pagecount, NetCallBack netCallBack, Class clazz) {
        // The u_id argument is overwritten by the session user's id whenever one is set.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("page", page);
        params.put("pagecount", pagecount);
        norPost(APPURL.ADDRESS_LIST, params, netCallBack, clazz);
    }

    /**
     * 获取商家营业时间 配送时间
     */
    public void getWork(NetCallBack netCallBack, Class clazz) {
        // Empty body; WORKTIME returns the business and delivery times.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.WORKTIME, params, netCallBack, clazz);
    }

    /**
     * 获取商家营业时间 配送时间
     */
    public void getNotice(NetCallBack netCallBack, Class clazz) {
        // Same empty request as getWork, sent to the WORKTNOTICE URL instead.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.WORKTNOTICE, params, netCallBack, clazz);
    }


    /**
     * 增加地址
     *
     * @param q_name
     * @param alongs
     * @param alats
     * @param name
     * @param tel
     * @param address
     * @param u_id
     * @param area
     * @param netCallBack
     */
    public void addAddress(String q_name, double alongs, double alats, String name, String
            tel, String address, String u_id, String area, String home, NetCallBack netCallBack, Class clazz) {
        // The coordinates are boxed Doubles here, while editAddress takes the same two fields as
        // Strings.
        Map<String, Object> params = new HashMap<>();
        params.put("q_name", q_name);
        params.put("alongs", alongs);
        params.put("alats", alats);
        params.put("name", name);
        params.put("tel", tel);
        params.put("address", address);
        params.put("u_id", u_id);
        params.put("area", area);
        params.put("home", home);
        norPost(APPURL.ADD_ADDRESS, params, netCallBack, clazz);
    }

    /**
     * 修改地址
     *
     * @param area        区
     * @param alongs
     * @param alats
     * @param a_id
     * @param name
     * @param tel
     * @param address
     * @param u_id
     * @param q_name
     * @param netCallBack
     */
    public void editAddress(String area, String alongs, String alats, String a_id,
                            String name, String tel, String address, String u_id, String q_name, String home, NetCallBack netCallBack, Class clazz) {
        // Carries the same fields as addAddress plus a_id, which picks the address to change. u_id
        // is replaced by the session user when logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("alongs", alongs);
        params.put("alats", alats);
        params.put("a_id", a_id);
        params.put("name", name);
        params.put("tel", tel);
        params.put("address", address);
        params.put("u_id", u_id);
        params.put("q_name", q_name);
        params.put("home", home);
        params.put("area", area);
        norPost(APPURL.EDIT_ADDRESS, params, netCallBack, clazz);
    }

    /**
     * 删除地址
     *
     * @param a_id
     * @param netCallBack
     */
    public void delAddress(String a_id, NetCallBack netCallBack, Class clazz) {
        // Only the address id is sent; norPost adds the owner's u_id when a user is logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("a_id", a_id);
        norPost(APPURL.DEL_ADDRESS, params, netCallBack, clazz);
    }


    /**
     * 获取市列表
     *
     * @param netCallBack
     */
    public void cityList(NetCallBack netCallBack, Class clazz) {
        // The server returns the province and city list without any filter field.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.CITY_LIST, params, netCallBack, clazz);
    }


    /**
     * 获取街道
     *
     * @param search      搜索词 加油站填写
     * @param netCallBack
     */
    public void districtList(String search, NetCallBack netCallBack, Class clazz) {
        // The search text is the only filter sent for the district lookup.
        Map<String, Object> params = new HashMap<>();
        params.put("search", search);

        norPost(APPURL.DISTRICT_LIST, params, netCallBack, clazz);
    }


    /**
     * 创建订单
     *
     * @param alongs
     * @param alats
     * @param u_id
     * @param u_types
     * @param p_ids
     * @param a_id
     * @param content
     * @param pay_type
     * @param integral_price
     * @param freight_price
     * @param price
     * @param pay_price
     * @param times
     * @param netCallBack
     */
    public void orderAdd(String alongs, String alats, String u_id, String u_types, String p_ids,
                         String a_id, String content, int pay_type, double integral_price, double freight_price, double price,
                         double pay_price, long times, NetCallBack netCallBack, Class clazz) {
        // Puts every argument into the map under its own name. The amounts go in as boxed Double,
        // pay_type as Integer and times as Long. The u_id and u_types given here are replaced by
        // norPost's values while a user is logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("alongs", alongs);
        params.put("alats", alats);
        params.put("u_id", u_id);
        params.put("u_types", u_types);
        params.put("p_ids", p_ids);
        params.put("a_id", a_id);
        params.put("content", content);
        params.put("pay_type", pay_type);
        params.put("integral_price", integral_price);
        params.put("freight_price", freight_price);

        params.put("price", price);
        params.put("pay_price", pay_price);
        params.put("times", times);
        norPost(APPURL.ADD_ORDER, params, netCallBack, clazz);
    }


    /**
     * 订单列表
     *
     * @param u_id
     * @param order_type status：0已取消 1待支付 2已完成 3进行中
     * @param page
     * @param pagecount
     * @param netCallBack
     */
    public void orderList(String u_id, int order_type, int page, int pagecount, NetCallBack
            netCallBack, Class clazz) {
        // order_type uses the status codes listed above; page and pagecount are ints.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("order_type", order_type);
        params.put("page", page);
        params.put("pagecount", pagecount);
        norPost(APPURL.ORDER_LIST, params, netCallBack, clazz);
    }

    /**
     * 订单详情
     *
     * @param o_id
     * @param netCallBack
     * @param clazz
     */
    public void orderDetail(String o_id, NetCallBack netCallBack, Class clazz) {
        // One order id selects the record; user fields come from norPost.
        Map<String, Object> params = new HashMap<>();
        params.put("o_id", o_id);
        norPost(APPURL.ORDER_DETAIL, params, netCallBack, clazz);
    }


    /**
     * 资料
     *
     * @param u_id
     * @param netCallBack
     */
    public void userData(String u_id, NetCallBack netCallBack, Class clazz) {
        // The u_id argument is overwritten by the session user when one is set, so this returns
        // that user's data.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        norPost(APPURL.USER_DATA, params, netCallBack, clazz);
    }


    /**
     * 修改资料
     *
     * @param u_id
     * @param nike
     * @param image
     * @param netCallBack
     * @param clazz
     */
    public void editData(String u_id, String nike, String image, NetCallBack netCallBack, Class clazz) {
        // "nike" and "image" match the field names used by wxLogin.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("nike", nike);
        params.put("image", image);
        norPost(APPURL.EDIT_DATA, params, netCallBack, clazz);
    }


    /**
     * 资金明细
     *
     * @param u_id
     * @param b_type
     * @param page
     * @param pagecount
     * @param netCallBack
     * @param clazz
     */
    public void userBill(String u_id, int b_type, int page, int pagecount, NetCallBack netCallBack, Class clazz) {
        // b_type is passed straight through as an Integer to pick the kind of bill entries.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("b_type", b_type);
        params.put("page", page);
        params.put("pagecount", pagecount);

        norPost(APPURL.USER_BILL, params, netCallBack, clazz);
    }

    /**
     * 商家信息
     *
     * @param u_id
     * @param netCallBack
     * @param clazz
     */
    public void business(String u_id, String b_name, String b_address, String b_tel, String image, String name,
                         String tel, NetCallBack netCallBack, Class clazz) {
        // Sends the seven shop fields as given, with no checks for empty or null values.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("b_name", b_name);
        params.put("b_address", b_address);
        params.put("b_tel", b_tel);
        params.put("image", image);
        params.put("name", name);
        params.put("tel", tel);
        norPost(APPURL.BUSINESS, params, netCallBack, clazz);
    }

    /**
     * 图片上传
     *
     * @param image
     * @param uploadListener
     */
    public void imageUpload(File image, int type, UploadListener uploadListener) {
        // The map is String-valued for norPostFile, so the int type is turned into text; 3 becomes
        // "3".
        Map<String, String> params = new HashMap<>();
        // The first element of the pair is the multipart field name the file is sent under.
        Pair<String, File> files = new Pair<>("image", image);
        params.put("type", type + "");
        norPostFile(APPURL.IMAGE_UPLOAD, files, params, uploadListener);
    }

    /**
     * 设置密码
     *
     * @param u_id
     * @param password
     * @param netCallBack
     * @param clazz
     */
    public void setPwd(String u_id, String password, NetCallBack netCallBack, Class clazz) {
        // The password is put in the map exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("password", password);
        norPost(APPURL.SET_PWD, params, netCallBack, clazz);
    }

    /**
     * 意见反馈
     *
     * @param tel
     * @param u_id
     * @param content
     * @param netCallBack
     * @param clazz
     */
    public void suggestCallback(String tel, String u_id, String content, NetCallBack netCallBack, Class clazz) {
        // Feedback text and contact phone travel together with the user id.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("content", content);
        params.put("tel", tel);
        norPost(APPURL.SUGGEST_CALLBACK, params, netCallBack, clazz);
    }


    /**
     * 检查更新
     *
     * @param netCallBack
     * @param clazz
     */
    public void updateVersion(NetCallBack netCallBack, Class clazz) {
        // Empty body; the version information comes from the server's reply.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.UPDATE_VERSION, params, netCallBack, clazz);
    }


    /**
     * 售后
     *
     * @param u_id
     * @param o_id
     * @param name
     * @param tel
     * @param content
     * @param image
     * @param netCallBack
     * @param clazz
     */
    public void afterSale(String u_id, String o_id, String name, String tel, String content, String image, NetCallBack netCallBack, Class clazz) {
        // image is a string field here, not a file. Any picture has to be uploaded separately
        // before this call.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("o_id", o_id);
        params.put("name", name);
        params.put("tel", tel);
        params.put("content", content);
        params.put("image", image);
        norPost(APPURL.AFTER_SALE, params, netCallBack, clazz);
    }

    /**
     * 取消订单
     *
     * @param u_id
     * @param o_id
     * @param netCallBack
     * @param clazz
     */
    public void cancelOrder(String u_id, String o_id, NetCallBack netCallBack, Class clazz) {
        // Needs both ids; the u_id given is replaced by the session user's id when logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("o_id", o_id);
        norPost(APPURL.CANCEL_ORDER, params, netCallBack, clazz);
    }


    /**
     * 确认收货
     *
     * @param u_id
     * @param o_id
     * @param netCallBack
     * @param clazz
     */
    public void confirmOrder(String u_id, String o_id, NetCallBack netCallBack, Class clazz) {
        // Same two fields as cancelOrder, sent to the confirm-receipt URL.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("o_id", o_id);
        norPost(APPURL.CONFIRM_ORDER, params, netCallBack, clazz);
    }

    /**
     * 微信第一次支付
     *
     * @param orderids
     * @param order_price
     * @param product_name
     * @param netCallBack
     * @param clazz
     */
    public void wxIndex(String orderids, String order_price, String product_name, NetCallBack netCallBack, Class clazz) {
        // The price is sent as a string as given, without any number formatting here.
        Map<String, Object> params = new HashMap<>();
        params.put("orderids", orderids);
        params.put("order_price", order_price);
        params.put("product_name", product_name);
        norPost(APPURL.WX_INDEX, params, netCallBack, clazz);
    }


    /**
     * 重新支付刷新
     *
     * @param o_id
     * @param pay_type
     * @param netCallBack
     * @param clazz
     */
    public void payAgain(String o_id, String pay_type, NetCallBack netCallBack, Class clazz) {
        // pay_type is a String here, while orderAdd sends it as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("o_id", o_id);
        params.put("pay_type", pay_type);
        norPost(APPURL.EDITORDER, params, netCallBack, clazz);
    }


    /**
     * 检查密码
     *
     * @param u_id
     * @param password
     * @param netCallBack
     * @param clazz
     */
    public void checkPwd(String u_id, String password, NetCallBack netCallBack, Class clazz) {
        // Sends the password as given to CHECK_PWD; the reply carries the result.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("password", password);
        norPost(APPURL.CHECK_PWD, params, netCallBack, clazz);
    }


    /**
     * 广告页配送选择
     *
     * @param netCallBack
     * @param clazz
     */
    public void GGSort(NetCallBack netCallBack, Class clazz, String types, double longitude, double latitude) {
        // Unlike the other methods, the callback and class come first and the filter arguments
        // after. Longitude and latitude are boxed Doubles under those full key names.
        Map<String, Object> params = new HashMap<>();
        params.put("types", types);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        norPost(APPURL.ADVERTISE, params, netCallBack, clazz);
    }


    /**
     * 首页分类
     *
     * @param netCallBack
     * @param clazz
     */
    public void homeSort(NetCallBack netCallBack, Class clazz) {
        // No filter; returns the top-level categories.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.HOME_SORT, params, netCallBack, clazz);
    }


    /**
     * 首页二级分类
     *
     * @param class_id
     * @param netCallBack
     * @param clazz
     */
    public void homeTwoSort(String class_id, NetCallBack netCallBack, Class clazz) {
        // class_id is the parent category whose children are returned.
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", class_id);
        norPost(APPURL.HOME_TWO_SORT, params, netCallBack, clazz);
    }

    /**
     * 判断当前时间内是否超时
     *
     * @param netCallBack
     * @param clazz
     */
    public void openOrNot(NetCallBack netCallBack, Class clazz) {
        // Empty body; the server decides from its own clock.
        Map<String, Object> params = new HashMap<>();
        norPost(APPURL.OPENORNOT, params, netCallBack, clazz);
    }


    /**
     * 消息列表
     *
     * @param u_id
     * @param n_type 1 系统消息 2购物消息。
     * @param page
     * @param pagecount
     * @param netCallBack
     * @param clazz
     */
    public void msgList(String u_id, int n_type, int page, int pagecount, NetCallBack netCallBack, Class clazz) {
        // n_type selects the message kind as documented above.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("n_type", n_type);
        params.put("page", page);
        params.put("pagecount", pagecount);
        norPost(APPURL.MSG_LIST, params, netCallBack, clazz);
    }


    /**
     * 删除信息
     *
     * @param u_id
     * @param n_id
     * @param types 1单节点,2全节点
     * @param netCallBack
     * @param clazz
     */
    public void delMsg(String u_id, String n_id, int types, NetCallBack netCallBack, Class clazz) {
        // types decides between deleting the one n_id and deleting all, per the note above.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("n_id", n_id);
        params.put("types", types);
        norPost(APPURL.DEL_MSG, params, netCallBack, clazz);
    }


    /**
     * 删除订单
     *
     * @param u_id
     * @param o_id
     * @param netCallBack
     * @param clazz
     */
    public void delOrder(String u_id, String o_id, NetCallBack netCallBack, Class clazz) {
        // Both ids are required; the order is removed for the given user.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("o_id", o_id);
        norPost(APPURL.DEL_ORDER, params, netCallBack, clazz);
    }


    /**
     * 手机校验发验证码
     *
     * @param u_id
     * @param tel
     * @param verify
     * @param netCallBack
     * @param clazz
     */
    public void pwdVertify(String u_id, String tel, String verify, NetCallBack netCallBack, Class clazz) {
        // Sends the current phone and its code to PWD_VERTIFY before the number can be changed.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("tel", tel);
        params.put("verify", verify);
        norPost(APPURL.PWD_VERTIFY, params, netCallBack, clazz);
    }


    /**
     * 手机号变更设置手机号
     *
     * @param u_id
     * @param tel
     * @param verify
     * @param netCallBack
     * @param clazz
     */
    public void setPhone(String u_id, String tel, String verify, NetCallBack netCallBack, Class clazz) {
        // Same three fields as pwdVertify, sent to SET_PHONE to store the new number.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", u_id);
        params.put("tel", tel);
        params.put("verify", verify);
        norPost(APPURL.SET_PHONE, params, netCallBack, clazz);
    }

}
