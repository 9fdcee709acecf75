/*
 * Hosts the app's five-tab home screen. The tab bar rows in Ly and the fragments array share one
 * index from 0 to 4. A tap, a "car" extra from a new intent, or an activity result picks an index;
 * setTabSelect then restyles the bar and setDefaultFragment shows the matching fragment. At start,
 * initData asks for notification access, fetches a time list and an advertisement, and counts the
 * stored cart into the badge. EventBus events later refresh that badge and the unread dot. When
 * the ad popup is shown, the three-second time banner waits until the popup is dismissed.
 */
package com.dorvedex.water.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.GGInfo;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.TimeBisness;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.fragment.HomeFragment1;
import com.dorvedex.water.fragment.MineFragment;
import com.dorvedex.water.fragment.OrderFragment;
import com.dorvedex.water.fragment.ShopCarFragment;
import com.dorvedex.water.fragment.moreUseFragment;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.NotificationsUtils;
import com.dorvedex.water.utils.SPUtils;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.widget.CommonPopupWindow;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.ToastUtil;

public class MainActivity extends BaseActivity {
    private static final int BAIDU_READ_PHONE_STATE = 100;
    @InjectView(R.id.framLayoutId)
    FrameLayout framLayoutId;
    @InjectView(R.id.time_text)
    TextView timeText;
    @InjectView(R.id.time_text_re)
    RelativeLayout timeTextRe;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.main_shopImg)
    ImageView mainShopImg;
    @InjectView(R.id.main_shopTv)
    TextView mainShopTv;
    @InjectView(R.id.tab_home)
    LinearLayout tabHome;
    @InjectView(R.id.tab_how)
    LinearLayout tabHow;
    @InjectView(R.id.tab_more)
    LinearLayout tabMore;
    @InjectView(R.id.mShopCount)
    TextView mShopCount;
    @InjectView(R.id.mShopCount_re)
    RelativeLayout mShopCountRe;
    @InjectView(R.id.tab_talent)
    LinearLayout tabTalent;
    @InjectView(R.id.mDotRed)
    View mDotRed;//未读消息小红点
    @InjectView(R.id.tab_me)
    LinearLayout tabMe;
    @InjectView(R.id.mainTab)
    LinearLayout mainTab;
    @InjectView(R.id.main_actuvuty)
    LinearLayout mainActuvuty;
    /**
     * Replaced by a fresh transaction on every setDefaultFragment call.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Holds the latest ad popup; the image and close listeners dismiss it through this field.
     */
    private CommonPopupWindow commonPopupWindow;
    /**
     * Tab bar rows in the same order as fragments, preId and norId, so one index addresses all
     * four.
     */
    private ViewGroup[] Ly;
    /**
     * Icon for each tab when selected, indexed like Ly.
     */
    private int[] preId = new int[]{R.mipmap.icon_sy2, R.mipmap.icon_dd2, R.mipmap.moreuse1, R.mipmap.icon_gwc2_7, R.mipmap.icon_wd2};
    /**
     * Icon for each tab when not selected, indexed like Ly.
     */
    private int[] norId = new int[]{R.mipmap.icon_sy1, R.mipmap.icon_dd1, R.mipmap.moreuse, R.mipmap.icon_gwc, R.mipmap.icon_wd1};
    /**
     * Created once with the activity and added to the container only on the first
     * setDefaultFragment call. Later switches reuse these instances, so each tab keeps its state.
     * When the activity is recreated, the fragments the manager restored take their places.
     */
    private Fragment[] fragments = new Fragment[]{
            new HomeFragment1(), new OrderFragment(), new moreUseFragment(), new ShopCarFragment(), new MineFragment()
    };
    /**
     * Filled asynchronously by getStartEndTime and null until that request succeeds; only its
     * first entry is ever shown.
     */
    private List<TimeBisness> timeBisnesses;
    /**
     * Copied from MyApplication just before the ad request and sent with it.
     */
    private double longitude, latitude;
    /**
     * Any message hides the time banner. Each time the banner is shown, a message is sent with a
     * 3000 ms delay, so the banner stays up about three seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeTextRe.setVisibility(View.GONE);
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 is the default when the intent has no "car" extra and means keep the current tab. Any
        // other value must be 0 to 4, because it indexes Ly and fragments.
        int car = intent.getIntExtra("car", -1);
        if (car != -1) {
            setTabSelect(car);
            setDefaultFragment(false, car);
            springAnim(Ly[car]);
        }
    }

    @Override
    public void setViews() {
        // Paired with unregister in onDestroy; onDataSynEvent receives events only between the two
        // calls.
        EventBus.getDefault().register(this);//1.注册EventBus
        // Field initializers run before any view is injected, so the array is built here, where
        // the tab fields can hold views.
        Ly = new ViewGroup[]{tabHome, tabHow, tabMore, tabTalent, tabMe};
        // true adds all five fragments. This must happen only once; later calls pass false.
        // Recreated (e.g. on rotation), the manager has restored them already: take those back.
        if (savedInstanced != null) {
            // The tags "tab0" to "tab4" are the ones setDefaultFragment gives when it adds the
            // fragments.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        setDefaultFragment(savedInstanced == null, 0);//框架初始化
    }


    /**
     * Cleared when the ad popup is built; onWindowFocusChanged reads it.
     */
    private boolean isShowPopFirst = true;

    /**
     * Builds the advertisement popup from the first list entry only. Its image loads with Glide; a
     * tap on the image opens a page chosen by the entry's type and then dismisses, while the close
     * icon just dismisses. The popup is shown centered over framLayoutId, and its dismissal brings
     * up the time banner.
     */
    private void showGGPop(final List<GGInfo> modelList) {
        isShowPopFirst = false;
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_pwd_gg)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.Animation_Bottom)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {

                        ImageView image = (ImageView) view.findViewById(R.id.gg_image);
                        ImageView close = (ImageView) view.findViewById(R.id.close);

                        // Only index 0 is used; getGGpopData calls this only with a non-empty
                        // list.
                        Glide.with(MainActivity.this).load(modelList.get(0).getImage()).into(image);
                        Log.e("当前时间：", System.currentTimeMillis() + "");

                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type "1" opens the product detail, passing the entry's p_list as
                                // the "homeList" extra. Type "2" opens a web page whose URL is
                                // built from the entry's b_id, with the entry's title. Any other
                                // type opens nothing, but the popup is still dismissed below.
                                switch (modelList.get(0).getTypes()) {
                                    case "1"://商品详情
                                        HomeList homeList = modelList.get(0).getP_list();
                                        Intent intent = new Intent(MainActivity.this, GoodDetailActivity.class);
                                        intent.putExtra("homeList", homeList);
                                        startActivity(intent);
                                        break;
                                    case "2"://链接
                                        Intent intent1 = new Intent(MainActivity.this, BaseWebActivity.class);
                                        String url = "http://api.shop.example/api.php/Index/gcontent?b_id=" + modelList.get(0).getB_id();
                                        intent1.putExtra("url", url);
                                        intent1.putExtra("title", modelList.get(0).getTitle());
                                        startActivity(intent1);
                                        break;
                                }
                                commonPopupWindow.dismiss();

                            }
                        });
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        if (mainActuvuty != null) {
            // Posted instead of shown at once, so showAtLocation runs from the view's message
            // queue once framLayoutId is attached and has a window token. A popup shown before
            // that point fails.
            framLayoutId.post(new Runnable() {
                @Override
                public void run() {
                    commonPopupWindow.showAtLocation(framLayoutId, Gravity.CENTER, 0, 0);
                }
            });
            // Set after the post call, but the posted Runnable runs later on the main thread, so
            // this listener is in place before the popup can be dismissed.
            commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Same banner step as the non-ad branch of getGGpopData: show the first time
                    // entry's title, then let handler hide it after 3000 ms.
                    if (timeBisnesses != null && timeBisnesses.size() > 0) {
                        timeTextRe.setVisibility(View.VISIBLE);
                        timeText.setText(timeBisnesses.get(0).getTitle());
                        handler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
            });
        }
        Log.e("当前时间1：", System.currentTimeMillis() + "");
    }

    /*
     * get advertisement popup data
     */
    private void getGGpopData() {

        // Location is read from MyApplication at request time; whatever it holds now is what the
        // request sends.
        longitude = MyApplication.getInstance().getLongitude();
        latitude = MyApplication.getInstance().getLatitude();

        NetUtils.getInstance().GGSort(new NetCallBack() {

            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // 页面已关闭时不再显示广告
                if (isFinishing()) {
                    return;
                }
                // Only the first entry counts. State "1" shows the popup, whose dismissal later
                // shows the banner; any other state shows the banner at once. A null or empty list
                // shows neither.
                List<GGInfo> modelList = (List<GGInfo>) model.getModelList();
                if (modelList != null && modelList.size() > 0) {
                    if ("1".equals(modelList.get(0).getState())) {
                        showGGPop(modelList);
                    } else {
                        if (timeBisnesses != null && timeBisnesses.size() > 0) {
                            timeTextRe.setVisibility(View.VISIBLE);
                            timeText.setText(timeBisnesses.get(0).getTitle());
                            handler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // Null or empty messages produce no toast.
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.longShowToast(msg);

            }
        }, GGInfo.class, "2", longitude, latitude);


    }

    /**
     * Main-thread subscriber at priority 100. Both cart states recount the stored cart the same
     * way initData does and update the badge. The two red-dot states show or hide mDotRed, and
     * other states are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        if (event.getState() == EventBuss.REFRESH_SHOP || event.getState() == EventBuss.REFRESH_SHOP_C) {
            //购物车数量更新
            int count = 0;
            // Cart items are stored per user under the uid followed by "goods"; a null or empty
            // list leaves count at 0.
            List<HomeList> goods = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);

            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {

                    // An item with specs adds each spec's p_nums; an item without specs adds its
                    // own count. Example: specs of 2 and 3 plus a plain item of 4 give 9.
                    if (goods.get(i).getSpeclist() != null && goods.get(i).getSpeclist().size() > 0) {

                        for (int j = 0; j < goods.get(i).getSpeclist().size(); j++) {
                            count += goods.get(i).getSpeclist().get(j).getP_nums();
                        }
                    } else {
                        count += goods.get(i).getCount();
                    }
                }
            }

            // The badge caps its text: 120 shows "99+" and 99 shows "99". Zero hides both the
            // count and its container.
            if (count > 99) {
                mShopCount.setText("99+");
            } else {
                mShopCount.setText(count + "");
            }

            mShopCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            mShopCountRe.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        } else if (event.getState() == EventBuss.RED_DOT_SHOW) {
            //小红点显示
            mDotRed.setVisibility(View.VISIBLE);
        } else if (event.getState() == EventBuss.RED_DOT_HIDE) {
            //小红点隐藏
            mDotRed.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the startup steps in order: the notification prompt, the two network requests, storing
     * the version code and the first-enter flag, then the first cart badge count. The count loop
     * here must match the one in onDataSynEvent so the badge reads the same either way.
     */
    @Override
    public void initData() {

        Log.i("XXX", "---" + !NotificationsUtils.isNotificationEnabled(this));
        // Runs only when notifications are disabled. "Open" dismisses the dialog and hands off to
        // NotificationsUtils.requestPermission; "Close" just dismisses it.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            new AlertDialog.Builder(this).setTitle("是否打开通知？").setMessage("当前应用通知未打开，将无法获取推送消息...(在设置界面的通知与状态栏里的通知管理即可找到该应用)")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NotificationsUtils.requestPermission(MainActivity.this);
                        }
                    })
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create().show();
        }

        // Both requests start here and can finish in any order. The banner step after the ad needs
        // timeBisnesses, which only getStartEndTime fills, so the banner shows only when the time
        // list has already arrived.
        getStartEndTime();
        getGGpopData();

        try {
            PackageManager manager = getPackageManager();
            // versionCode is stored as a string under "versioncode". If the package is not found,
            // the stored value is left as it was.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            SPUtils.saveStringToSP("versioncode", info.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        //初始化时关闭标记
        SPUtils.saveBooleanToSP("is_first_enter", false);
        int count = 0;
        List<HomeList> goods = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);

        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {

                if (goods.get(i).getSpeclist() != null && goods.get(i).getSpeclist().size() > 0) {

                    for (int j = 0; j < goods.get(i).getSpeclist().size(); j++) {
                        count += goods.get(i).getSpeclist().get(j).getP_nums();
                    }
                } else {
                    count += goods.get(i).getCount();
                }

            }
        }

        if (count > 99) {
            mShopCount.setText("99+");
        } else {
            mShopCount.setText(count + "");
        }
        mShopCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        mShopCountRe.setVisibility(count == 0 ? View.GONE : View.VISIBLE);

    }

    /*
     * get start end time
     */
    private void getStartEndTime() {
        // Only success updates timeBisnesses, replacing any earlier list. A failure leaves it
        // unchanged and toasts a non-empty message.
        NetUtils.getInstance().startEndTime(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                timeBisnesses = (List<TimeBisness>) model.getModelList();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.longShowToast(msg);
            }
        }, TimeBisness.class);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isShowPopFirst) {

        }
    }

    /**
     * Last chosen tab index. A click on a view whose id matches no case reuses it.
     */
    private int position = 0;

    /**
     * Maps a tab view id to its index, then restyles the bar, swaps the fragment and bounces the
     * row. Example: tab_talent gives 3, so ShopCarFragment is shown and Ly[3] is animated.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                position = 0;//首页
                break;
            case R.id.tab_how:
                position = 1;
                break;
            case R.id.tab_more:
                position = 2;
                break;
            case R.id.tab_talent:
                position = 3;
                break;

            case R.id.tab_me:
                position = 4;
                break;
        }
        setTabSelect(position);
        setDefaultFragment(false, position);
        springAnim(Ly[position]);
    }

    /**
     * Each call builds its own SpringSystem and spring. The spring starts at 0 and is driven to 1,
     * and every update sets the view's X and Y scale to the spring value, so the tab grows from
     * nothing. Friction 8 against tension 250 lets the scale pass 1 and settle back.
     */
    private void springAnim(final View view) {
        SpringSystem mSpringSystem = SpringSystem.create();
        Spring spring = mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(250, 8)).addListener(new SimpleSpringListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSpringUpdate(Spring spring) {
                final float value = (float) spring.getCurrentValue();
                view.setScaleX(value);
                view.setScaleY(value);

            }
        });
        spring.setEndValue(1f);
    }

    /**
     * The selected index gets its preId icon and app_color text; every other index gets its norId
     * icon and tab_text_color. Tabs 3 and 4 wrap the icon in a FrameLayout as child 0, so their
     * ImageView sits one level deeper; the other tabs have the ImageView as child 0. In every row,
     * child 1 must be the TextView, or the casts fail.
     */
    private void setTabSelect(int position) {
        for (int i = 0; i < Ly.length; i++) {
            if (position == i) {
                if (i == 3) {
                    ((ImageView) ((FrameLayout) (Ly[i].getChildAt(0))).getChildAt(0)).setImageResource(preId[i]);
                    ((TextView) Ly[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.app_color));
                } else if (i == 4) {
                    ((ImageView) ((FrameLayout) (Ly[i].getChildAt(0))).getChildAt(0)).setImageResource(preId[i]);
                    ((TextView) Ly[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.app_color));
                } else {
                    ((ImageView) (Ly[i].getChildAt(0))).setImageResource(preId[i]);//更换图标
                    ((TextView) Ly[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.app_color));
                }
            } else {
                if (i == 3) {
                    ((ImageView) ((FrameLayout) (Ly[i].getChildAt(0))).getChildAt(0)).setImageResource(norId[i]);
                    ((TextView) Ly[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.tab_text_color));
                } else if (i == 4) {
                    ((ImageView) ((FrameLayout) (Ly[i].getChildAt(0))).getChildAt(0)).setImageResource(norId[i]);
                    ((TextView) Ly[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.tab_text_color));
                } else {
                    ((ImageView) (Ly[i].getChildAt(0))).setImageResource(norId[i]);
                    ((TextView) Ly[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.tab_text_color));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 110 switches tabs. data must be non-null
        // here, and "car" follows the same rule as in onNewIntent.
        if (resultCode == RESULT_OK && requestCode == 110) {
            int car = data.getIntExtra("car", -1);
            if (car != -1) {
                setTabSelect(car);
                setDefaultFragment(false, car);
                springAnim(Ly[car]);
            }
        }
    }


    /**
     * Works on the fragment slots shared by index with Ly. With isFristIn true, it first adds all
     * five fragments under the tags "tab0" to "tab4". Every call then hides all five and shows
     * only fragments[position], so the fragments stay added and keep their state. Example:
     * position 3 leaves only ShopCarFragment visible. commit schedules the change; it does not
     * apply it at once.
     */
    private void setDefaultFragment(boolean isFristIn, int position) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isFristIn) {
            fragmentTransaction.add(R.id.framLayoutId, fragments[0], "tab0");
            fragmentTransaction.add(R.id.framLayoutId, fragments[1], "tab1");
            fragmentTransaction.add(R.id.framLayoutId, fragments[2], "tab2");
            fragmentTransaction.add(R.id.framLayoutId, fragments[3], "tab3");
            fragmentTransaction.add(R.id.framLayoutId, fragments[4], "tab4");
        }
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        fragmentTransaction.hide(fragments[3]);
        fragmentTransaction.hide(fragments[4]);
        fragmentTransaction.show(fragments[position]);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in setViews, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only by exit(). super is not called for that key, so the default back
        // action does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    public void exit() {
        // A second press within 2000 ms finishes the activity and ends the process with
        // System.exit(0); a later press counts as a new first press. Example: presses at 10000 and
        // 11500 exit, while presses at 10000 and 12500 show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through MainActivity$$ViewInjector.inject. Every injected
        // view must already be in the activity's content, or injection fails.
        ButterKnife.inject(this);
    }
}
