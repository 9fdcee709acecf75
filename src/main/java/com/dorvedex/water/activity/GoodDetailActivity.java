/*
 * Shows one product in a web view and keeps a per-user cart, stored through SpUtil under the user
 * id plus "goods", in step with it. setViews loads the product page from the HomeList extra.
 * initData rebuilds the cart badge and the product's stored count from the saved list.
 * onViewClicked handles three buttons: it opens the cart, adds to the cart (directly for products
 * with a null spec list, or through the spec dialog built by DialogPic), or shares. Every cart
 * write is saved and then followed by a REFRESH_SHOP event. This screen's subscriber answers that
 * event by running initData again.
 */
package com.dorvedex.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.SpecExpressionAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.widget.LoginUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/*
* 菜品详情详情
* */
public class GoodDetailActivity extends BaseActivity {
    @InjectView(R.id.baseweb_webview)
    ProgressWebView mWebView;
    @InjectView(R.id.shopCount)
    TextView shopCount;
    @InjectView(R.id.addShopCar)
    TextView addShopCar;
    @InjectView(R.id.shareRed)
    LinearLayout shareRed;
    @InjectView(R.id.toShopCarFl)
    FrameLayout toShopCarFl;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    /**
     * Product page address. It stays null when the intent has no HomeList, and setViews then loads
     * a fallback page.
     */
    public String url;
    public HomeList homeList;
    @InjectView(R.id.car_image)
    ImageView car_image;
    /**
     * Spec bottom sheet. DialogPic creates a new one each time it runs.
     */
    private Dialog mDialog;
    /**
     * Stored count of this product as of the last initData. The direct add path checks its limits
     * against it.
     */
    private int currentGood;

    /**
     * Spec dialog selection state. These fields outlive each dialog, and DialogPic resets them
     * only when the spec list is non-empty.
     */
    private HomeList.SpeclistBean speclistBean;

    private String sp_id = "";
    /**
     * Index of the selected spec, or -1 when none is selected. While it is -1, the dialog's add,
     * plus and minus buttons only show a toast.
     */
    private int sposition = -1;
    /**
     * Quantity shown in the dialog counter. The dialog's add button writes it into the stored
     * spec's p_nums.
     */
    private int sp_num = 1;
    private String sp_name;

    @Override
    public int getRootViewId() {
        return R.layout.activity_good_detail;
    }

    @Override
    public void setViews() {
        // Paired with the unregister in onDestroy. The subscriber method onDataSynEvent receives
        // cart refresh events.
        EventBus.getDefault().register(this);
        setTitleTv("商品详情");
        if (getIntent() != null) {
            homeList = (HomeList) getIntent().getSerializableExtra("homeList");
            if (homeList != null) {
                // The product id goes into the query string, so the page shows the product passed
                // in.
                url = "http://api.shop.example/api.php/Index/readcontent?p_id=" + homeList.getP_id();

            }
        }
        AppLog.e("=======url========" + url);
        // An empty or null url falls back to a fixed default page.
        mWebView.loadUrl(TextUtils.isEmpty(url) ? "https://www.baidu.com/" : url);
        // Every navigation request inside the page reloads the product url and returns true, so
        // tapped links never leave the product page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                mWebView.loadUrl(TextUtils.isEmpty(url) ? "https://www.baidu.com/" : url);
                return true;
            }

        });
        // No cache means each load fetches the page fresh. Wide viewport and overview mode fit the
        // page to the screen width, and text zoom 100 ignores the system font scale.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Runs on the main thread because initData touches views. Priority 100 orders this subscriber
     * among the others for the same event.
     */
    @SuppressWarnings(value = {"unused", "static-access"})
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss eventBuss) {
        if (eventBuss.getState() == eventBuss.REFRESH_SHOP) {
            initData();
        }
    }

    @Override
    public void initData() {
        // Both totals are rebuilt from storage on each call, so the badge always shows the saved
        // state.
        int count = 0;
        currentGood = 0;
        List<HomeList> list = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                HomeList list1 = list.get(i);
                // Products with specs count the sum of their specs' p_nums, and others count their
                // own count. Example: a product with specs of 2 and 3, plus a plain product with
                // count 1, gives a badge of 6.
                if (list1.getSpeclist() != null && list1.getSpeclist().size() > 0) {
                    for (int j = 0; j < list1.getSpeclist().size(); j++) {
                        count = count + list1.getSpeclist().get(j).getP_nums();
                    }
                } else {
                    count = count + list1.getCount();
                }

                // currentGood is set on a p_id match and is 0 when the product is not in the
                // cart (for example after another screen removed it).
                if (TextUtils.equals(homeList.getP_id(), list.get(i).getP_id())) {

                    currentGood = list.get(i).getCount();

                }
            }
        }
        shopCount.setText(count + "");
        // An empty cart hides the badge and switches to the empty-cart icon.
        shopCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        if (count == 0) {
            car_image.setImageResource(R.mipmap.bnt_gouwuche1);
        } else {
            car_image.setImageResource(R.mipmap.bnt_gouwuche);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and click handler through the injector after the base onCreate runs.
        ButterKnife.inject(this);

    }

    @OnClick({R.id.toShopCarFl, R.id.addShopCar, R.id.shareRed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toShopCarFl:
                // Opens the main screen with extra "car" set to 3 and closes this one.
                Intent it = new Intent(this, MainActivity.class);
                it.putExtra("car", 3);
                startActivity(it);
                finish();

                break;
            case R.id.addShopCar:
                if (MyApplication.getInstance().isLogin()) {
                    // Only a null spec list takes the direct path. An empty but non-null list
                    // still opens the dialog.
                    if (homeList.getSpeclist() == null) {
                        // Purchase limit: when pur_res parses to 1 and one unit is already stored,
                        // no more is added. Both checks read currentGood, so a number left stale
                        // since the last initData would let the add through.
                        if (homeList.getPur_res() != null && 1 == Integer.parseInt(homeList.getPur_res()) && currentGood == 1) {
                            ToastUtil.longShowToast(homeList.getTitle() + "仅可限购1份");
                            return;
                        }
                        // Stock check: with stock "5" and 5 already stored, the add is refused.
                        if (homeList.getStock() != null && currentGood >= Integer.parseInt(homeList.getStock())) {
                            ToastUtil.longShowToast(homeList.getTitle() + "仅剩余" + homeList.getStock() + "份");
                            return;
                        }
                        ToastUtil.shortShowToast("加入购物车成功!");
                        // The increment starts from the stored count in currentGood. If the product
                        // is already stored, the stored count plus one is written to both objects: a
                        // stored count of 2 becomes 3. Otherwise the in-memory object is appended
                        // with a count of 1.
                        homeList.setCount(currentGood + 1);
                        // isFirst stays true when no stored product has the same p_id, and the
                        // product is then appended.
                        boolean isFirst = true;
                        List<HomeList> list = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                HomeList homeList1 = list.get(i);
                                if (TextUtils.equals(homeList1.getP_id(), homeList.getP_id())) {
                                    isFirst = false;
                                    homeList.setCount(homeList1.getCount() + 1);
                                    homeList1.setCount(homeList.getCount());
                                }
                            }
                            if (isFirst) {
                                list.add(homeList);
                            }

                            // Saves the whole list back, because the count was changed on the
                            // stored object.
                            SpUtil.saveDataList(this, MyApplication.getInstance().getUid() + "goods", list);
                        } else {
                            List<HomeList> list1 = new ArrayList<>();
                            list1.add(homeList);
                            SpUtil.saveDataList(this, MyApplication.getInstance().getUid() + "goods", list1);
                        }

                        // The event lets other subscribers refresh. The direct initData call
                        // updates the badge and currentGood so the next tap counts from the new
                        // stored value.
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                        initData();
                    } else {
                        DialogPic();
                    }


                } else {
                    ToastUtil.shortShowToast("请先登录...");
                    // After the user logs in, the callback repeats the add with no second tap.
                    LoginUtil loginUtil = new LoginUtil(this, mWebView);
                    loginUtil.showLoginView();
                    loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                        @Override
                        public void onLoginSuccess(int loginType) {
                            // A bare View with the addShopCar id is enough, because onViewClicked
                            // switches only on getId.
                            View view = new View(GoodDetailActivity.this);
                            view.setId(R.id.addShopCar);
                            onViewClicked(view);
                        }
                    });

                }

                break;
            case R.id.shareRed:
                // Sharing needs a logged-in user because the share link carries the user id. If
                // the user is not logged in, share runs after login succeeds.
                if (MyApplication.getInstance().isLogin()) {

                    share();
                } else {
                    LoginUtil loginUtil = new LoginUtil(this, headView);
                    loginUtil.showLoginView();
                    loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                        @Override
                        public void onLoginSuccess(int loginType) {
                            share();
                        }
                    });
                }
                break;
        }
    }

    private void share() {
        User user = MyApplication.getInstance().user;
        UMImage image = new UMImage(GoodDetailActivity.this, R.mipmap.logo);
        // The shared link carries both the product id and the current user's id.
        UMWeb web = new UMWeb("http://api.shop.example/api.php/Index/sharereg?p_id=" + homeList.getP_id() + "&u_id=" + user.getU_id());
        AppLog.e("==============shareRed==============http://api.shop.example/api.php/Index/sharereg?p_id=" + homeList.getP_id() + "&u_id=" + user.getU_id());
        web.setTitle("青禾菜店");
        web.setThumb(image);  //缩略图
        web.setDescription("青禾分享送红包啦!大家快来用用吧！");
        // The share panel offers only the two platforms in the display list. shareListener
        // receives the outcome.
        new ShareAction(this)
                .withText("青禾菜店")
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }


    /**
     * Shows a toast for success, failure (with the error message) and cancel. Start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoodDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library so it can finish shares that return
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the spec picker as a full-width sheet at the bottom of the screen. It fills in the
     * product details, preselects the first spec and wires the chips, the counter and the add
     * button to the shared selection fields.
     */
    public void DialogPic() {

        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gwc, null);
        mDialog.setContentView(dialogView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.PopUpBottomAnimation;//设置dialog的弹出动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        mDialog.show();
        SimpleDraweeView im_pic = (SimpleDraweeView) dialogView.findViewById(R.id.im_pic);
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel);
        TextView price = (TextView) dialogView.findViewById(R.id.price);
        TextView name = (TextView) dialogView.findViewById(R.id.name);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView mCountTv = (TextView) dialogView.findViewById(R.id.mCountTv);
        TextView addShopCar = (TextView) dialogView.findViewById(R.id.addShopCar);
        RecyclerView re_guge = (RecyclerView) dialogView.findViewById(R.id.re_guge);
        FrameLayout mDelFL = (FrameLayout) dialogView.findViewById(R.id.mDelFL);
        FrameLayout mAddFL = (FrameLayout) dialogView.findViewById(R.id.mAddFL);
        im_pic.setImageURI("" + homeList.getImage());
        price.setText("￥" + homeList.getPrice());
        name.setText(homeList.getTitle());
        title.setText(homeList.getBeauty());
        SpecExpressionAdapter specExpressionAdapter = new SpecExpressionAdapter(this);
        // Row direction with wrapping lays the spec chips out left to right over as many lines as
        // they need.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        re_guge.setLayoutManager(manager);
        re_guge.setAdapter(specExpressionAdapter);
        specExpressionAdapter.appendAll(homeList.getSpeclist());

        // Preselects the first spec and restores its stored quantity. With no specs, sp_id, sp_num
        // and sposition keep their earlier values.
        if (homeList.getSpeclist() != null && homeList.getSpeclist().size() > 0) {
            homeList.getSpeclist().get(0).setSelectT(true);
            speclistBean = homeList.getSpeclist().get(0);
            sp_id = speclistBean.getS_id();
            sp_name = speclistBean.getTitle();
            sp_num = 1;

            // The lookup scans the spec lists of every stored product and matches by s_id only.
            List<HomeList> list = SpUtil.getDataList(this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    HomeList homeList2 = list.get(i);
                    if (homeList2.getSpeclist() != null && homeList2.getSpeclist().size() >= 0) {
                        for (int j = 0; j < homeList2.getSpeclist().size(); j++) {
                            HomeList.SpeclistBean speclistBean1 = homeList2.getSpeclist().get(j);
                            if (TextUtils.equals(speclistBean1.getS_id(), homeList.getSpeclist().get(0).getS_id())) {

                                // A stored quantity of zero or less is shown as 1.
                                if (speclistBean1.getP_nums() <= 0) {
                                    sp_num = 1;
                                } else {
                                    sp_num = speclistBean1.getP_nums();
                                }
                                mCountTv.setText(sp_num + "");
                                sp_name = speclistBean1.getTitle();
                            }

                        }
                    }
                }
            }
            // Marks index 0 as selected, which enables the add, plus and minus buttons.
            sposition = 0;
        }
        // A chip tap moves the selection, updates the price and name, and loads that spec's stored
        // quantity. If the spec isn't stored, sp_num and the counter keep their last value.
        specExpressionAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                speclistBean = homeList.getSpeclist().get(position);
                sp_id = speclistBean.getS_id();
                sp_name = speclistBean.getTitle();
                sposition = position;
                // Clears every selection flag first, so only the tapped spec is marked when the
                // flag is set below.
                setF(homeList.getSpeclist());
                price.setText("￥" + homeList.getSpeclist().get(position).getPrice());
                name.setText(homeList.getSpeclist().get(position).getTitle());

                List<HomeList> list = SpUtil.getDataList(GoodDetailActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HomeList homeList2 = list.get(i);
                        if (homeList2.getSpeclist() != null && homeList2.getSpeclist().size() >= 0) {
                            for (int j = 0; j < homeList2.getSpeclist().size(); j++) {
                                HomeList.SpeclistBean speclistBean1 = homeList2.getSpeclist().get(j);
                                if (TextUtils.equals(speclistBean1.getS_id(), sp_id)) {

                                    if (speclistBean1.getP_nums() <= 0) {
                                        sp_num = 1;
                                    } else {
                                        sp_num = speclistBean1.getP_nums();
                                    }
                                    mCountTv.setText(sp_num + "");
                                    sp_name = speclistBean1.getTitle();
                                }

                            }
                        }
                    }
                }

                homeList.getSpeclist().get(position).setSelectT(true);
                specExpressionAdapter.notifyDataSetChanged();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Writes the chosen quantity into storage. It overwrites the stored p_nums and does not
        // add to it, so a stored 3 saved with the counter at 2 becomes 2.
        addShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty spec list leaves nothing selected, as in the counter buttons below.
                if (sposition == -1) {
                    Toast.makeText(GoodDetailActivity.this, "请选择一个规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<HomeList> list = SpUtil.getDataList(GoodDetailActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                if (list != null && list.size() > 0) {
                    boolean isFirst = true;
                    boolean isFirst2 = false;
                    for (int i = 0; i < list.size(); i++) {
                        HomeList homeList1 = list.get(i);
                        if (homeList1.getSpeclist() != null && homeList1.getSpeclist().size() >= 0) {
                            // A product match sets isFirst to false. Inside it, the spec with the
                            // selected s_id gets sp_num, and if no spec matches, the selected spec
                            // is appended with sp_num.
                            if (homeList1.getP_id().equals(homeList.getP_id())) {
                                isFirst = false;
                                for (int j = 0; j < homeList1.getSpeclist().size(); j++) {
                                    HomeList.SpeclistBean speclistBean1 = homeList1.getSpeclist().get(j);
                                    if (TextUtils.equals(speclistBean1.getS_id(), sp_id)) {
                                        isFirst2 = true;
                                        speclistBean1.setP_nums(sp_num);
                                    }

                                }
                                if (!isFirst2) {
                                    speclistBean.setP_nums(sp_num);
                                    homeList1.getSpeclist().add(speclistBean);
                                }

                            }
                        }
                    }

                    // If the product is not stored yet, the whole in-memory product is appended,
                    // with the selected spec carrying sp_num.
                    if (isFirst) {
                        homeList.getSpeclist().get(sposition).setP_nums(sp_num);
                        list.add(homeList);
                    }
                    SpUtil.saveDataList(GoodDetailActivity.this, MyApplication.getInstance().getUid() + "goods", list);
                } else {
                    List<HomeList> list1 = new ArrayList<>();
                    homeList.getSpeclist().get(sposition).setP_nums(sp_num);
                    list1.add(homeList);
                    SpUtil.saveDataList(GoodDetailActivity.this, MyApplication.getInstance().getUid() + "goods", list1);
                }

                // Notifies subscribers, including this screen's initData, then closes the sheet.
                // setF clears the selection flags on the in-memory specs.
                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                mDialog.dismiss();
                setF(homeList.getSpeclist());
            }
        });
        mAddFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sposition == -1) {
                    Toast.makeText(GoodDetailActivity.this, "请选择一个规格", Toast.LENGTH_SHORT).show();
                } else {
                    // With pur_res 1 the counter cannot go above 1.
                    if (homeList.getPur_res() != null && Integer.parseInt(homeList.getPur_res()) == 1 && sp_num == 1) {

                        ToastUtil.longShowToast(homeList.getTitle() + "-" + sp_name + "仅可限购1份");
                        return;
                    }
                    sp_num++;

                    mCountTv.setText(sp_num + "");
                }
            }
        });
        mDelFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sposition == -1) {
                    Toast.makeText(GoodDetailActivity.this, "请选择一个规格", Toast.LENGTH_SHORT).show();
                } else {
                    // Decrements and floors the count at 0, so the counter never shows a negative
                    // number.
                    sp_num--;
                    if (sp_num <= 0) {
                        sp_num = 0;
                    }
                    mCountTv.setText(sp_num + "");
                }
            }
        });

    }

    /**
     * Sets selectT to false on every spec in the given list. Callers set the chosen spec's flag
     * afterwards.
     */
    private void setF(List<HomeList.SpeclistBean> products) {
        for (HomeList.SpeclistBean products1 : products
                ) {
            products1.setSelectT(false);
        }

    }


}
