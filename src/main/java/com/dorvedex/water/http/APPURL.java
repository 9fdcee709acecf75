package com.dorvedex.water.http;

/**
 * URL接口类
 */
public interface APPURL {

    /**
     * baseURL
     */
    String BASE_URL = "https://api.shop.example";


    /**
     * 发送验证码
     */
    String VERIFY = BASE_URL + "/api.php/Verify/index";

    /**
     * 登录
     */
    String LOGIN = BASE_URL + "/api.php/User/login";


    /**
     * 微信授权登录
     */
    String WX_LOGIN = BASE_URL + "/api.php/User/wxlogin";

    /**
     * 首页列表数据
     */
    String HOME_LIST = BASE_URL + "/api.php/Index/index";

    /**
     * 加油站数据
     */
    String MOREUSE_LIST = BASE_URL + "/api.php/Car/purchase_list";

    /**
     * 首页轮播图数据
     */
    String BANNER = BASE_URL + "/api.php/Index/banner";

    /**
     * 首页轮播图配送选择
     */
    String ADVERTISE = BASE_URL + "/api.php/Index/advertise";

    /**
     * 首页公告
     */
    String NOTICE = BASE_URL + "/api.php/Index/notice";


    /**
     * 获取商家配送时间
     */
    String BUSINESSTIME = BASE_URL + "/api.php/Index/business";

    /**
     * 商品详情
     */
    String GOOD_DETAIL = BASE_URL + "/api.php/Index/read";

    /**
     * 商品详情H5
     */
    String GOOD_DETAIL_H5 = BASE_URL + "/api.php/Index/readcontent?p_id=";

    /**
     * 搜索热词
     */
    String HOT_SEARCH = BASE_URL + "/api.php/Index/hotsearch";

    /**
     * 搜索
     */
    String SEARCH = BASE_URL + "/api.php/Index/indexsearch";

    /**
     * 购物车数据接口
     */
    String SHOP_CAR = BASE_URL + "/api.php/Car/index";


    /**
     * 购物车价格变动
     */
    String UPDATE_SHOPCAR = BASE_URL + "/api.php/Car/editindex";


    /**
     * 地址接口列表
     */
    String ADDRESS_LIST = BASE_URL + "/api.php/Car/address";

    /**
     * 获取商家营业时间、配送时间等
     */
    String WORKTIME = BASE_URL + "/api.php/User/time_group";

    /**
     * 获取商家营业时间、配送时间等
     */
    String WORKTNOTICE = BASE_URL + "/api.php/Car/no_content";


    /**
     * 增加地址接口
     */
    String ADD_ADDRESS = BASE_URL + "/api.php/Car/addressadd";

    /**
     * 修改地址接口
     */
    String EDIT_ADDRESS = BASE_URL + "/api.php/Car/addressedit";

    /**
     * 删除地址
     */
    String DEL_ADDRESS = BASE_URL + "/api.php/Car/addressdel";

    /**
     * 省市
     */
    String CITY_LIST = BASE_URL + "/api.php/Car/shenglist";

    /**
     * 街道
     */
    String DISTRICT_LIST = BASE_URL + "/api.php/Car/quarters";

    /**
     * 创建订单
     */
    String ADD_ORDER = BASE_URL + "/api.php/Car/addorder";

    /**
     * 我的订单列表
     */
    String ORDER_LIST = BASE_URL + "/api.php/Order/index";

    /**
     * 订单详情
     */
    String ORDER_DETAIL = BASE_URL + "/api.php/Order/read";

    /**
     * 用户信息
     */
    String USER_DATA = BASE_URL + "/api.php/User/data";

    /**
     * 修改用户信息
     */
    String EDIT_DATA = BASE_URL + "/api.php/User/editdata";

    /**
     * 图片上传
     */
    String IMAGE_UPLOAD = BASE_URL + "/api.php/User/imageupload";

    /**
     * 设置支付密码
     */
    String SET_PWD = BASE_URL + "/api.php/User/setpaypass";

    /**
     * 意见反馈
     */
    String SUGGEST_CALLBACK = BASE_URL + "/api.php/User/comment";

    /**
     * 微信第一次支付
     */
    String WX_INDEX = BASE_URL + "/api.php/Wx/index";

    /**
     * 支付宝支付
     */
    String ALIPAY_INDEX = BASE_URL + "/api.php/Alipay/index";


    /**
     * app更新
     */
    String UPDATE_VERSION = BASE_URL + "/api.php/User/upload";


    /**
     * 手机号变更发送验证码
     */
    String PWD_VERTIFY = BASE_URL + "/api.php/User/verifi_phone";

    /**
     * 手机号变更设置手机号
     */
    String SET_PHONE = BASE_URL + "/api.php/User/set_phone";

    /**
     * 资金明细
     */
    String USER_BILL = BASE_URL + "/api.php/User/userbill";

    /**
     * 商家信息
     */
    String BUSINESS = BASE_URL + "/api.php/User/business";

    /**
     * 订单取消
     */
    String CANCEL_ORDER = BASE_URL + "/api.php/Order/setcancel";

    /**
     * 订单确认收货
     */
    String CONFIRM_ORDER = BASE_URL + "/api.php/Order/confirmorder";

    /**
     * 订单售后
     */
    String AFTER_SALE = BASE_URL + "/api.php/Order/refund";

    /**
     * 重新支付数据
     */
    String EDITORDER = BASE_URL + "/api.php/Car/editorder";

    /**
     * 验证支付密码
     */
    String CHECK_PWD = BASE_URL + "/api.php/Car/password";



    /**
     * 首页分类
     */
    String HOME_SORT = BASE_URL + "/api.php/Index/indexclass";


    /**
     * 首页二级分类
     */
    String HOME_TWO_SORT = BASE_URL + "/api.php/Index/indextwoclass";

    /**
     * 判断现在时间
     */
    String OPENORNOT = BASE_URL + "/api.php/Car/openorno";

    /**
     * 消息列表
     */
    String MSG_LIST = BASE_URL + "/api.php/News/u_newlist";

    /**
     * 删除消息
     */
    String DEL_MSG = BASE_URL + "/api.php/News/news_del";

    /**
     * APP协议
     */
    String AGREEMENT = BASE_URL + "/api.php/Index/agreement?types=";

    /**
     * 删除订单
     */
    String DEL_ORDER = BASE_URL + "/api.php/Order/order_del";


    /**
     * 分享图片
     */

    String SHARE = BASE_URL + "/api.php/Index/sharereg";

}
