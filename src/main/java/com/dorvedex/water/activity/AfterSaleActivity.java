/*
 * Collects a refund request for one order and sends it with the afterSale call. The title bar's
 * submit button checks the name, the phone format, the reason and the login in that order and
 * toasts the first failure. Tapping the image offers camera or gallery; once permissions are held,
 * the picked photo is compressed and uploaded, and the image value the server returns is kept in
 * imgUrl for submit to send. A wait dialog covers the submit and the compress-and-upload steps and
 * is dismissed in each of their outcomes.
 */
package com.dorvedex.water.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.alibaba.fastjson.JSON;
import com.dorvedex.water.R;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.ImageFile;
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
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refund request for the order in the "o_id" extra: contact name, phone, reason and an optional
 * photo (uploaded as soon as it is picked, like SellerRequestActivity). Success posts
 * REFRESH_ORDER and closes.
 */
public class AfterSaleActivity extends BaseActivity {
    /**
     * Each code serves both as the permission request code and as GalleryFinal's request code for
     * its source.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;

    @InjectView(R.id.afterName)
    EditText afterName;
    @InjectView(R.id.afterPhone)
    EditText afterPhone;
    @InjectView(R.id.afterReason)
    EditText afterReason;
    @InjectView(R.id.afterImg)
    ImageView afterImg;
    /**
     * Stays null until an upload succeeds; submit sends it as is, so a request without a photo
     * passes null.
     */
    private String imgUrl;

    @Override
    public int getRootViewId() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void setViews() {
        setTitleTv("申请退款");
        setNextTv("提交");
        getNextTv().setTextColor(getResources().getColor(R.color.app_color));
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are trimmed, so input of only spaces counts as empty.
                String name = afterName.getText().toString().trim();
                String phone = afterPhone.getText().toString().trim();
                String reason = afterReason.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.shortShowToast("请先输入联系人姓名...");
                } else if (!RegexValidateUtil.checkCellphone(phone)) {
                    ToastUtil.shortShowToast("请先输入正确的联系电话...");
                } else if (TextUtils.isEmpty(reason)) {
                    ToastUtil.shortShowToast("请先输入退款原因...");
                } else if (!MyApplication.getInstance().isLogin()) {
                    ToastUtil.shortShowToast("请先登录...");
                } else {
                    submit(name, phone, reason);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void submit(String name, String phone, String reason) {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        Tools.showDialog(this);
        // The order id is read from the "o_id" extra at submit time; a missing extra sends null.
        NetUtils.getInstance().afterSale(MyApplication.getInstance().user.getU_id(), getIntent().getStringExtra("o_id"),
                name, phone, reason, imgUrl, new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel model) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(msg);
                        // REFRESH_ORDER is posted before finish, so subscribers get the reload
                        // signal as this screen closes.
                        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                        finish();
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(msg);
                    }
                }, null);
    }

    @OnClick(R.id.afterImg)
    public void onViewClicked(View view) {
        // Camera and gallery each dismiss the chooser before calling pickPhoto; cancel only
        // dismisses it.
        new AlertChooser.Builder(this).setTitle("选择图片").addItem("相机", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                alertChooser.dismiss();
                pickPhoto(true);
            }
        }).addItem("相册", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                alertChooser.dismiss();
                pickPhoto(false);
            }
        }).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser alertChooser) {
                alertChooser.dismiss();
            }
        }).show();
    }

    /**
     * Without the permissions it only asks for them; the user taps again once they are granted.
     */
    private void pickPhoto(boolean camera) {
        // The camera needs CAMERA plus write access, and the gallery needs read plus write access
        // to external storage.
        String[] perms = camera ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // The empty string is the rationale text, and the request code matches the chosen
            // source.
            EasyPermissions.requestPermissions(this, "", camera ? REQUEST_CODE_CAMERA : REQUEST_CODE_GALLERY, perms);
        } else if (camera) {
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
        } else {
            // Multi-select is capped at one picture; the callback reads index 0 in any case.
            FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(1).build();
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, config, mOnHanlderResultCallback);
        }
    }

    /**
     * The first photo is compressed and uploaded; imgUrl keeps the server's image and the preview
     * shows the local file.
     */
    private GalleryFinal.OnHandlerResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHandlerResultCallback() {
        @Override
        public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Guards an empty or null result, so get(0) and getPhotoPath are never reached without
            // a photo.
            if (resultList == null || resultList.isEmpty() || resultList.get(0) == null) {
                return;
            }
            final String path = resultList.get(0).getPhotoPath();
            Tools.showDialog(AfterSaleActivity.this);
            // compress receives the path and the numbers 400 and 300; on success it hands back the
            // path s of the file that gets uploaded.
            BitmapUtis.compress(path, 400, 300, new BitmapUtis.CompressCallback() {
                @Override
                public void onsucces(String s) {
                    // The 1 is passed to imageUpload unchanged, and progress updates are ignored.
                    NetUtils.getInstance().imageUpload(new File(s), 1, new UploadListener() {
                        @Override
                        public void onUIProgress(Progress progress) {

                        }

                        @Override
                        public void onUISuccess(String response) {
                            Tools.dismissWaitDialog();
                            try {
                                // The reply's "info" string is itself JSON, which fastjson parses
                                // into ImageFile to get the image value.
                                String info = new JSONObject(response).getString("info");
                                imgUrl = JSON.parseObject(info, ImageFile.class).getImage();
                                ImageUtil.loadPicNet("file://" + path, afterImg);
                                ToastUtil.shortShowToast("上传成功!");
                            } catch (JSONException e) {
                                ToastUtil.shortShowToast("上传失败!");
                            }
                        }

                        @Override
                        public void onUIFailure(Exception e) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast("上传失败!");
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

        @Override
        public void onHandlerFailure(int requestCode, String errorMsg) {
            // GalleryFinal's own error message is shown as is.
            ToastUtil.shortShowToast(errorMsg);
        }
    };
}
