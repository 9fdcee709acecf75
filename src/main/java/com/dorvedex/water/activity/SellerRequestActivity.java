/*
 * Collects a seller application: business name, address and phone, a licence photo, and the legal
 * representative's name and phone, then submits it for the logged-in user. Tapping either image
 * slot records the slot in imgType and offers camera or album. After the permission check,
 * GalleryFinal hands the photo to mOnHanlderResultCallback, which compresses and uploads it and
 * stores the server's image value in imgUrl1 or imgUrl2. The title-bar submit button validates the
 * fields in a fixed order and, once all pass, gives them with imgUrl1 to saveDatas, which sends
 * the request and closes the screen on success.
 */
package com.dorvedex.water.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.AfterPermissionGranted;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.alibaba.fastjson.JSON;
import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.ImageFile;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import java.io.File;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.utils.ImageUtil;
import net.solroto.applibrary.wight.AlertChooser;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;
import net.solroto.okhttp.listener.Progress;
import net.solroto.okhttp.listener.UploadListener;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;
import org.json.JSONObject;

public class SellerRequestActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.sellerName)
    EditText sellerName;
    @InjectView(R.id.sellerAddr)
    EditText sellerAddr;
    @InjectView(R.id.sellerPhone)
    EditText sellerPhone;

    @InjectView(R.id.sellerImg1)
    ImageView sellerImg1;
    @InjectView(R.id.sellerImg2)
    ImageView sellerImg2;

    /**
     * Slot the next picked photo belongs to: 0 until a slot is tapped, 1 for sellerImg1, 2 for
     * sellerImg2. The upload handler reads it when the server replies and treats any value other
     * than 1 as the second slot.
     */
    private int imgType = 0;
    @InjectView(R.id.sellerLawName)
    EditText sellerLawName;
    @InjectView(R.id.sellerLawPhone)
    EditText sellerLawPhone;

    /**
     * Server-side image values from the upload reply, not local paths; imgUrl1 stays null until an
     * upload for the first slot succeeds, which the submit check relies on.
     */
    private String imgUrl1;
    private String imgUrl2;

    @Override
    public int getRootViewId() {
        return R.layout.activity_seller_request;
    }

    @Override
    public void setViews() {
        // Asks for camera and both storage permissions at startup under CAMERA_PERMISSION, the
        // same request code requestCameraStorage uses.
        EasyPermissions.requestPermissions(this, "", CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitleTv("商家申请");
        setNextTv("提交");
        getNextTv().setTextColor(getResources().getColor(R.color.app_color));
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = sellerName.getText().toString().trim();
                String addr = sellerAddr.getText().toString().trim();
                String phone = sellerPhone.getText().toString().trim();
                String lawName = sellerLawName.getText().toString().trim();
                String lawPhone = sellerLawPhone.getText().toString().trim();

                // Checks stop at the first failure with a toast, in this order: name, address,
                // phone, licence image, representative name, representative phone. Name fields
                // only need to be non-empty after trim; both phones must pass checkCellphone.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.shortShowToast("请先输入商家姓名...");
                    return;
                }
                if (TextUtils.isEmpty(addr)) {
                    ToastUtil.shortShowToast("请先输入商家地址...");
                    return;
                }
                if (!RegexValidateUtil.checkCellphone(phone)) {
                    ToastUtil.shortShowToast("请先输入正确的商家电话...");
                    return;
                }
                // imgUrl1 is set only by a successful upload for the first slot; the second slot
                // is not checked here.
                if (TextUtils.isEmpty(imgUrl1)) {
                    ToastUtil.shortShowToast("请先上传营业执照...");
                    return;
                }
                if (TextUtils.isEmpty(lawName)) {
                    ToastUtil.shortShowToast("请先输入商家法人姓名...");
                    return;
                }
                if (!RegexValidateUtil.checkCellphone(lawPhone)) {
                    ToastUtil.shortShowToast("请先输入正确的商家法人电话...");
                    return;
                }
                saveDatas(name, addr, phone, lawName, lawPhone);
            }
        });
    }


    private void saveDatas(String name, String addr, String phone, String lawName, String lawPhone) {
        // Without a login nothing is sent and only a toast is shown, so the stored user is read
        // only when someone is logged in.
        if (MyApplication.getInstance().isLogin()) {
            Tools.showDialog(this);
            User user = MyApplication.getInstance().user;
            // The wait dialog opened above is closed in both callbacks, and the server's msg is
            // shown either way. On success the REFRESH_MINE event is posted before this screen
            // finishes.
            NetUtils.getInstance().business(user.getU_id(), name, addr, phone, imgUrl1, lawName, lawPhone, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_MINE));
                    finish();
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                }
            }, null);

        } else {
            ToastUtil.shortShowToast("请先登录...");
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.sellerImg1, R.id.sellerImg2})
    public void onViewClicked(View view) {
        // Ids other than the two image slots fall through and leave imgType unchanged.
        switch (view.getId()) {
            case R.id.sellerImg1:
                imgType = 1;
                showAlertChooser();
                break;
            case R.id.sellerImg2:
                imgType = 2;
                showAlertChooser();
                break;
        }
    }

    private void showAlertChooser() {
        // Each item dismisses the chooser right after starting its request; camera and album
        // differ only in which permission path they take.
        new AlertChooser.Builder(this).setTitle("选择图片").addItem("相机", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                requestCameraStorage();
                alertChooser.dismiss();
            }
        }).addItem("相册", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                requestExternalStorage();
                alertChooser.dismiss();
            }
        }).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                alertChooser.dismiss();
            }
        }).show();
    }

    public static final int CAMERA_PERMISSION = 10002;

    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(List<String> perms) {

    }

    private static final int STORAGE_PERMISSION = 10001;

    @AfterPermissionGranted(STORAGE_PERMISSION)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Selection is capped at one photo, matching the result handler, which reads only
            // index 0.
            FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(1).build();
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, config, mOnHanlderResultCallback);
        } else {
            EasyPermissions.requestPermissions(this, "", STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    @AfterPermissionGranted(CAMERA_PERMISSION)
    public void requestCameraStorage() {
        // Only CAMERA is checked before opening, although the request below asks for the storage
        // permissions too.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
        } else {
            EasyPermissions.requestPermissions(this, "", CAMERA_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Request codes given to GalleryFinal; the shared result callback does not look at the code it
     * gets back, so camera and album results are handled the same way.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private GalleryFinal.OnHandlerResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHandlerResultCallback() {
        @Override
        public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null list or a null first entry does nothing, and in that case no wait dialog is
            // opened.
            if (null != resultList) {
                final PhotoInfo photoInfo = resultList.get(0);
                if (photoInfo != null) {
                    AppLog.e("=============imgUrl==========" + photoInfo.getPhotoPath());
                    Tools.showDialog(SellerRequestActivity.this);
                    // The dialog stays up through compression and upload and is dismissed on each
                    // outcome: compression failure, upload failure, a parsed reply, or a reply
                    // that fails to parse.
                    BitmapUtis.compress(photoInfo.getPhotoPath(), 400, 300, new BitmapUtis.CompressCallback() {
                        @Override
                        public void onsucces(String s) {
                            NetUtils.getInstance().imageUpload(new File(s), 1, new UploadListener() {
                                @Override
                                public void onUIProgress(Progress progress) {

                                }

                                @Override
                                public void onUISuccess(final String response) {
                                    // The reply is handled on the UI thread because it updates
                                    // views, fields and the dialog.
                                    SellerRequestActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Expects a JSON object whose "info" field is a JSON
                                                // string holding an ImageFile; a missing field or
                                                // bad JSON lands in the catch and is reported as a
                                                // failed upload. The preview loads the local file,
                                                // while the stored value comes from the server.
                                                JSONObject object = new JSONObject(response);
                                                String info = object.getString("info");
                                                ImageFile imageFile = JSON.parseObject(info, ImageFile.class);
                                                AppLog.e("==========onUISuccess=======" + response);
                                                ToastUtil.shortShowToast("上传成功!");
                                                Tools.dismissWaitDialog();
                                                if (imgType == 1) {
                                                    ImageUtil.loadPicNet("file://" + photoInfo.getPhotoPath(), sellerImg1);
                                                    imgUrl1 = imageFile.getImage();
                                                } else {
                                                    ImageUtil.loadPicNet("file://" + photoInfo.getPhotoPath(), sellerImg2);
                                                    imgUrl2 = imageFile.getImage();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Tools.dismissWaitDialog();
                                                ToastUtil.shortShowToast("上传失败!");
                                            }

                                        }
                                    });
                                }

                                @Override
                                public void onUIFailure(Exception e) {
                                    ToastUtil.shortShowToast("上传失败!");
                                    Tools.dismissWaitDialog();
                                    AppLog.e("==========onUIFailure=======" + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onfail() {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast("图片压缩失败!");
                        }
                    });
                }
            }
        }

        @Override
        public void onHandlerFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate; findRequiredView fails if the content
        // present by then lacks one of the ids.
        ButterKnife.inject(this);

    }
}
