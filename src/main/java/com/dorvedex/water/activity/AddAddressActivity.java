/*
 * Lets a logged-in user create a delivery address, or edit one passed in as the "address" extra,
 * and saves it through NetUtils. setViews fills the form from the extra and turns the title bar's
 * next button into the save action. initData loads the province, city and district tree that backs
 * the three-level picker. Picking a city stores its title in currentSelectCity, which is handed to
 * Loaction2Activity for choosing a place. A PoiItem arriving in a HOME_ADDRESS EventBus event then
 * sets the place and coordinates. Saving checks the fields in a fixed order, sends addAddress or
 * editAddress, and on success posts REFRESH_ADDR and finishes.
 */
package com.dorvedex.water.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.OptionsPickerView;
import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.CityListBean;
import com.dorvedex.water.entity.DistrictList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class AddAddressActivity extends BaseActivity {


    @InjectView(R.id.addressName)
    EditText addressName;
    @InjectView(R.id.addressPhone)
    EditText addressPhone;
    @InjectView(R.id.addressPlace)
    TextView addressPlace;
    @InjectView(R.id.addressPlaceLL)
    LinearLayout addressPlaceLL;
    @InjectView(R.id.addressDetail)
    EditText addressDetail;
    @InjectView(R.id.defaultImg)
    ImageView defaultImg;
    @InjectView(R.id.addressDefault)
    LinearLayout addressDefault;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.addressCity)
    TextView addressCity;
    @InjectView(R.id.addressCityLL)
    LinearLayout addressCityLL;
    @InjectView(R.id.address_city_text)
    TextView addressCityText;
    @InjectView(R.id.address_city_ll)
    LinearLayout addressCityLl;

    /**
     * District id of the edited address. It is cleared to empty once a new place is picked, and
     * neither save call here sends it.
     */
    public String q_id;
    /**
     * Non-null only when editing. onDataSynEvent writes the picked coordinates and place name into
     * it, and editAddress reads them back from here.
     */
    public AddrList address;
    /**
     * Whether this is the default address. It is sent as "1" or "0", toggled by addressDefault and
     * shown by defaultImg (icon_dh when true).
     */
    private boolean defaultFlag = false;
    /**
     * City title from the last picker selection. It stays null until the picker is used, and while
     * it is null the place search will not open.
     */
    private String currentSelectCity;
    /**
     * Filled only by the success callback in initCity. ShowPickerView refuses to open while this
     * list is empty.
     */
    private List<CityListBean.ShenglistBean> options1Items = new ArrayList<>();
    private List<List<CityListBean.ShenglistBean.ShilistBean>> options2Items = new ArrayList<>();
    private List<List<List<CityListBean.ShenglistBean.ShilistBean.QulistBean>>> options3Items = new ArrayList<>();
    public List<DistrictList> districtList;

    @Override
    public int getRootViewId() {
        return R.layout.activity_addr_add;
    }

    @Override
    public void setViews() {
        // Registered here and unregistered in onDestroy, so HOME_ADDRESS events reach
        // onDataSynEvent for as long as the screen exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // An "address" extra switches the form to edit mode: the fields are prefilled and q_id
            // is kept.
            address = (AddrList) getIntent().getSerializableExtra("address");
            if (address != null) {
                setTitleTv("编辑收货地址");
                addressCityText.setText(address.getArea());
                addressName.setText(address.getName());
                addressPhone.setText(address.getTel());
                addressPlace.setText(address.getQ_name());
                addressDetail.setText(address.getAddress());
                q_id = address.getQ_id();
                // TextUtils.equals accepts null. A home value of "1" gives true and the icon_dh
                // image; any other value, including null, gives false.
                defaultFlag = TextUtils.equals("1", address.getHome());
                defaultImg.setImageResource(defaultFlag ? R.mipmap.icon_dh : R.mipmap.icon_moren);
            } else {
                setTitleTv("新增收货地址");
            }
        } else {
            setTitleTv("新增收货地址");
        }
        // The title bar's next button serves as the save button for both new and edited addresses.
        setNextTv("保存");
        getNextTv().setTextColor(getResources().getColor(R.color.app_color));
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_name = addressName.getText().toString().trim();
                String s_phone = addressPhone.getText().toString().trim();
                String s_city = addressCityText.getText().toString().trim();
                String s_place = addressPlace.getText().toString().trim();
                String s_detail = addressDetail.getText().toString().trim();
                // Checks run in this order and stop at the first failure, showing its toast. For
                // example, a filled name with an invalid phone stops at the phone check and never
                // reaches the city check.
                if (TextUtils.isEmpty(s_name)) {
                    ToastUtil.shortShowToast("请先输入收货人姓名...");
                } else if (!RegexValidateUtil.checkCellphone(s_phone)) {
                    ToastUtil.shortShowToast("请先输入正确的收货人手机号...");
                } else if (TextUtils.isEmpty(s_city)) {
                    ToastUtil.shortShowToast("请先选择收货人所在城市...");
                } else if (TextUtils.isEmpty(s_place)) {
                    ToastUtil.shortShowToast("请先选择收货人所在区域...");
                } else if (TextUtils.isEmpty(s_detail)) {
                    ToastUtil.shortShowToast("请先输入收货人详细地址...");
                } else {
                    // Saving also needs a logged-in user, whose u_id goes into either request.
                    if (MyApplication.getInstance().isLogin()) {
                        User user = MyApplication.getInstance().user;
                        if (address == null && district != null) {
                            // addAddress takes the place text, then the longitude and latitude of
                            // the picked district, then the contact fields, u_id, city text and
                            // the default flag.
                            NetUtils.getInstance().addAddress(s_place, district.getLatLonPoint().getLongitude(), district.getLatLonPoint().getLatitude(),
                                    s_name, s_phone, s_detail, user.getU_id(), s_city, defaultFlag ? "1" : "0", new NetCallBack() {
                                        @Override
                                        public void onSuccess(String resultJsonStr, String msg, ResultModel rm) {
                                            ToastUtil.shortShowToast(msg);
                                            // Posted before finish so that other subscribers learn
                                            // of the saved address.
                                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ADDR));
                                            finish();
                                        }

                                        @Override
                                        public void onFail(String result, String info, String msg) {
                                            ToastUtil.shortShowToast(msg);

                                        }
                                    }, null);
                        } else {
                            // Coordinates of "0" and "0" mark an address without a location, and
                            // such an address is not sent. Picking a place overwrites both values
                            // in onDataSynEvent.
                            if (TextUtils.equals("0", address.getAlongs()) && TextUtils.equals("0", address.getAlats())) {
                                ToastUtil.longShowToast("当前位置定位失败");
                            } else {
                                // The edit sends the place name and coordinates stored on address,
                                // not the addressPlace text, so these change only through
                                // onDataSynEvent.
                                NetUtils.getInstance().editAddress(s_city, address.getAlongs(), address.getAlats(), address.getA_id(),
                                        s_name, s_phone, s_detail, user.getU_id(), address.getQ_name(), defaultFlag ? "1" : "0", new NetCallBack() {
                                            @Override
                                            public void onSuccess(String resultJsonStr, String msg, ResultModel rm) {
                                                ToastUtil.shortShowToast(msg);
                                                EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ADDR));
                                                finish();
                                            }

                                            @Override
                                            public void onFail(String result, String info, String msg) {
                                                ToastUtil.shortShowToast(msg);
                                            }
                                        }, null);
                            }
                        }
                    } else {
                        ToastUtil.shortShowToast("请先登录...");
                    }
                }
            }
        });
    }


    public PoiItem district;

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Only HOME_ADDRESS events are handled here, and their message must be a PoiItem or the
        // cast fails.
        if (event.getState() == EventBuss.HOME_ADDRESS) {
            district = (PoiItem) event.getMessage();
            // The picked place replaces any district id loaded from the edited address.
            q_id = "";
            addressPlace.setText(district.getTitle());
            // An address being edited takes the picked place for its save; a new address (no
            // "address" extra) is saved from district itself.
            if (address != null) {
                // Coordinates are stored as decimal strings, so a latitude of 30.5 becomes "30.5".
                // These are the values the "0" check on save compares against.
                address.setAlats(district.getLatLonPoint().getLatitude() + "");
                address.setAlongs(district.getLatLonPoint().getLongitude() + "");
                address.setQ_name(district.getTitle());
            }
            System.out.println("== district =====" + district.getLatLonPoint().getLongitude() + "="
                    + "----" + district.getLatLonPoint().getLatitude());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setViews. Without it the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Only the city tree loads here. The form fields are filled in setViews.
        initCity();
    }


    /**
     * Builds three parallel lists for the picker: options2Items[i] holds the cities of province i
     * and options3Items[i][c] the districts of city c. An empty or null province list leaves all
     * three empty, and so does a failed request, whose message is shown.
     */
    private void initCity() {
        NetUtils.getInstance().cityList(new NetCallBack() {
            @Override
            public void onSuccess(String resultJsonStr, String msg, ResultModel rm) {
                // The model is read as a CityListBean, the class passed as the last argument of
                // cityList.
                CityListBean cityListBean = (CityListBean) rm.getModel();
                List<CityListBean.ShenglistBean> shenglist = cityListBean.getShenglist();
                if (shenglist != null && shenglist.size() > 0) {
                    // The picker's first column uses the response list itself. The two nested
                    // lists are appended one province at a time, keeping index i aligned across
                    // all three.
                    options1Items = shenglist;
                    for (int i = 0; i < shenglist.size(); i++) {
                        ArrayList<CityListBean.ShenglistBean.ShilistBean> CityList = new ArrayList<>();
                        ArrayList<List<CityListBean.ShenglistBean.ShilistBean.QulistBean>> Province_AreaList = new ArrayList<>();

                        for (int c = 0; c < shenglist.get(i).getShilist().size(); c++) {
                            CityListBean.ShenglistBean.ShilistBean shilistBean = shenglist.get(i).getShilist().get(c);
                            CityList.add(shilistBean);

                            ArrayList<CityListBean.ShenglistBean.ShilistBean.QulistBean> City_AreaList = new ArrayList<>();
                            // A city with a null title or no districts gets one empty QulistBean,
                            // so options3Items[i][c] always has at least one entry. For example, a
                            // city with 0 districts yields a list of size 1. A null title also
                            // skips any real districts the city has.
                            if (shenglist.get(i).getShilist().get(c).getTitle() != null && shenglist.get(i).getShilist().get(c).getQulist().size() != 0) {
                                for (int d = 0; d < shenglist.get(i).getShilist().get(c).getQulist().size(); d++) {
                                    CityListBean.ShenglistBean.ShilistBean.QulistBean qulistBean = shenglist.get(i).getShilist().get(c).getQulist().get(d);
                                    City_AreaList.add(qulistBean);
                                }
                            } else {
                                CityListBean.ShenglistBean.ShilistBean.QulistBean nullQulistBean = new CityListBean.ShenglistBean.ShilistBean.QulistBean();
                                City_AreaList.add(nullQulistBean);
                            }
                            Province_AreaList.add(City_AreaList);
                        }
                        options2Items.add(CityList);
                        options3Items.add(Province_AreaList);
                    }
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, CityListBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler through the injector for this
        // class.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.address_city_ll, R.id.addressPlaceLL, R.id.addressDefault, R.id.addressCityLL})
    public void onViewClicked(View view) {
        // Branches on the clicked view's id. Clicks come in through the listeners the injector
        // attached to the ids listed above.
        switch (view.getId()) {
            case R.id.address_city_ll:
                // Shows and then hides the soft keyboard for this view's window, which leaves it
                // closed when the picker opens.
                InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                mInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ShowPickerView();
                break;

            case R.id.addressPlaceLL:
                // The place search needs a city. An empty city text and a null currentSelectCity
                // get different toasts. An edited address shows its area text but has no
                // currentSelectCity until the picker is used.
                String city = addressCityText.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    ToastUtil.shortShowToast("请选择您所在城市");
                    return;
                }
                if (currentSelectCity != null) {
                    // The activity is started without asking for a result. This screen takes the
                    // chosen place only from HOME_ADDRESS events.
                    Intent intent = new Intent(this, Loaction2Activity.class);
                    intent.putExtra("city", currentSelectCity);
                    startActivity(intent);
                } else {
                    ToastUtil.shortShowToast("请重新选择您所在城市");
                }
                break;
            case R.id.addressDefault:
                // Only the flag and the icon change here; the new value goes out with the next
                // save.
                defaultFlag = !defaultFlag;
                defaultImg.setImageResource(defaultFlag ? R.mipmap.icon_dh : R.mipmap.icon_moren);
                break;
            default:
                break;
        }
    }


    private void ShowPickerView() {// 弹出选择器
        // Without the city list (request failed or not answered yet) an empty picker would open,
        // and its selection would index past the empty lists.
        if (options1Items.isEmpty()) {
            ToastUtil.shortShowToast("暂无城市数据...");
            return;
        }
        // The selection callback runs after the user confirms, with the indices of the three
        // columns. Those indices are valid only for the lists passed to setPicker.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2).getTitle()
                        + options3Items.get(options1).get(option2).get(options3).getTitle();

                // Only the city title, without its province or district, is kept for the place
                // search.
                currentSelectCity = options2Items.get(options1).get(option2).getTitle();
                addressCityText.setText(tx);

                options1Items.get(options1).getTitle();
                CityListBean.ShenglistBean.ShilistBean shilistBean = options2Items.get(options1).get(option2);
                CityListBean.ShenglistBean.ShilistBean.QulistBean qulistBean = options3Items.get(options1).get(option2).get(options3);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must stay index-aligned as built in initCity, or the linked columns show
        // the wrong children.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initRecylerView(RecyclerView mRecylerView) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecylerView.setHasFixedSize(true);  //固定recylerView大小
        mRecylerView.setLayoutManager(layoutManager);
    }
}
