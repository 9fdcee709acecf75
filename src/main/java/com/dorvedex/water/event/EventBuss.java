/*
 * Event object for the greenrobot EventBus: an int state taken from the constants below, plus an
 * optional payload in message. Subscribers such as HomeFragment1 branch on getState and cast
 * getMessage to whatever type that state carries.
 */
package com.dorvedex.water.event;

public class EventBuss {

    /**
     * Each constant has a distinct value (1 through 20, with 4 not used), so any state code
     * matches at most one name.
     */
    public static int REFRESH_SHOP = 1;//刷新购物车

    public static int REFRESH_SHOP_C = 20;//刷新购物车

    public static int REFRESH_ADDR = 2;//刷新地址或更新地址

    public static int CHOOSE_ADDR = 3;//选择地址

    public static int REFRESH_ORDER = 5;//更新 订单列表

    public static int REFRESH_MINE = 6;//更新首页我的

    public static int LOGIN_OUT = 7; //退出登录

    public static int HOME_ADDR = 8; //首页地址选择

    public static int HOME_REFRESH = 9; //首页刷新

    public static int RED_DOT_SHOW = 10; //RB 小红点显示

    public static int RED_DOT_HIDE = 11; //RB 小红点隐藏

    public static int RED_DOT_PAY = 12;

    public static int REFRESH_SHOP_CLEAR = 13; //刷新所有界面

    public static int HOME_ADDRESS = 14;

    public static int SELECT_LOCATION = 15; //选择地址

    public static int RECYCLERVIEW_STOP=16;

    public static int RECYCLERVIEW_START=17;

    public static int RECYCLERVIEW_ORDERCREATE=18;

    public static int RECYCLERVIEW_MOVING=19;

    private int state;

    private Object message;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Only the state is set here; message stays null until setMessage is called, so a
     * SELECT_LOCATION sender must attach a PoiItem before posting.
     */
    public EventBuss(int state) {
        this.state = state;
    }


}
