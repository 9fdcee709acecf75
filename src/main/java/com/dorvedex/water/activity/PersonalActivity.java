/*
 * Shows and edits the signed-in user's profile. When the window first gains focus it fetches the
 * user's data and fills the avatar, nickname and name fields. The user can pick a new avatar from
 * the camera or gallery; it is compressed and uploaded, and saveUser sends the nickname and
 * uploaded image address back. imgUrl is the state these steps share: it is set from the loaded
 * profile, replaced after each successful upload, and read on save. Permission checks guard both
 * picture sources.
 */
package com.dorvedex.water.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.wight.AlertChooser;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;
import net.solroto.okhttp.listener.Progress;
import net.solroto.okhttp.listener.UploadListener;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.ToastUtil;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;
    @InjectView(R.id.mImgRv)
    RelativeLayout mImgRv;
    @InjectView(R.id.mNickName)
    EditText mNickName;
    @InjectView(R.id.mNameRv)
    RelativeLayout mNameRv;
    @InjectView(R.id.mPhoneNum)
    TextView mPhoneNum;
    @InjectView(R.id.mPhoneRv)
    RelativeLayout mPhoneRv;

    public static final int CAMERA_PERMISSION = 10002;
    private static final int STORAGE_PERMISSION = 10001;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    @Override
    public int getRootViewId() {
        return R.layout.activity_personal;
    }

    /**
     * Asks for the camera and both storage permissions up front with an empty rationale. Keeps the
     * soft keyboard hidden on entry even though the nickname field is editable. Turns the header's
     * right-hand text into the save button.
     */
    @Override
    public void setViews() {
        //请求CAMERA， WRITE_EXTERNAL_STORAGE， READ_EXTERNAL_STORAGE 权限
        EasyPermissions.requestPermissions(this, "",
                CAMERA_PERMISSION, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setTitleTv("个人信息");
        getNextTv().setTextColor(getResources().getColor(R.color.app_color));
        setNextTv("保存");
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               saveUser();
            }
        });
    }

    /**
     * Image address to save: filled from the loaded profile, replaced by the server's image path
     * after an upload, and sent by saveUser; it stays null until one of those sets it.
     */
    private  String imgUrl;
    /**
     * Stops only when both the image address and the trimmed nickname are empty. For example, a
     * nickname of two spaces with no image yet stops here. A loaded profile with an image passes
     * even if the nickname was cleared.
     */
    private void saveUser() {
        String mNickNamStrings=mNickName.getText().toString().trim();
        String mPhoneNumStrings=mPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(mNickNamStrings)){
            ToastUtil.shortShowToast("请先修改个人信息...");
            return;
        }
        // The request is keyed by the logged-in user's id; the wait dialog shown here is dismissed
        // by whichever callback runs.
        if (MyApplication.getInstance().isLogin()) {
            Tools.showDialog(PersonalActivity.this);
            final User user=MyApplication.getInstance().user;
            // No model class is passed, since the success path only reads msg.
            NetUtils.getInstance().editData(user.getU_id(), mNickNamStrings, imgUrl, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel resultModel) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                    // Posts a REFRESH_MINE event on the default EventBus so subscribers can reload
                    // the profile, then closes this screen.
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_MINE));
                    finish();
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                }
            }, null);
        }else {
            ToastUtil.shortShowToast("请先登录...");
        }
    }

    @Override
    public void initData() {
    }
    /**
     * Limits the profile load to the first focus gain, so later focus changes, such as coming back
     * from the camera or gallery, do not reload and overwrite edits.
     */
    private boolean firstFlag=true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFlag){
            firstFlag=false;
            loadDatas();
        }
    }

    /**
     * Passing User.class lets resultModel.getModel() be cast to User. The nickname is overwritten
     * only when the server's value is non-empty, and the name field falls back to placeholder
     * text. imgUrl takes the server image, so a save without a new upload sends the existing one.
     */
    private void loadDatas() {
        if (MyApplication.getInstance().isLogin()) {
            Tools.showDialog(PersonalActivity.this);
            final User user=MyApplication.getInstance().user;
            NetUtils.getInstance().userData(user.getU_id(), new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel resultModel) {
                    Tools.dismissWaitDialog();
                    User userData = (User) resultModel.getModel();
                    mMineHeadImg.setImageURI(userData.getImage());
                    if (!TextUtils.isEmpty(userData.getNike())){
                        mNickName.setText(userData.getNike());
                    }

                    if (!TextUtils.isEmpty(userData.getName())){
                        mPhoneNum.setText(userData.getName());
                    }else {
                        mPhoneNum.setText("暂无");
                    }
                    imgUrl=userData.getImage();
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                }
            }, User.class);
        }else {
            ToastUtil.shortShowToast("请先登录...");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler after super.onCreate; every later
        // use of the bound fields depends on this call having run.
        ButterKnife.inject(this);
    }


    /**
     * Dispatches by view id. The avatar row opens the picture-source chooser. The phone row opens
     * UpdatePhoneActivity and closes this screen. The name row does nothing here.
     */
    @OnClick({R.id.mImgRv, R.id.mNameRv, R.id.mPhoneRv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgRv:
                showAlertChooser();
                break;
            case R.id.mNameRv:
                break;
            case R.id.mPhoneRv:
                startActivity(new Intent(this,UpdatePhoneActivity.class));
                finish();
                break;
        }
    }

    /**
     * Each choice goes through its permission-checking method, which either opens the picker or
     * requests permissions. The dialog is dismissed after that call returns, whichever way it
     * went.
     */
    private void showAlertChooser() {
        new AlertChooser.Builder(this)
                .setTitle("选择图片")
                .addItem("相机",new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser alertChooser) {
                        requestCameraStorage();
                        alertChooser.dismiss();
                    }
                })
                .addItem("相册", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser alertChooser) {
                        requestExternalStorage();
                        alertChooser.dismiss();
                    }
                })
                .setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser alertChooser) {
                        alertChooser.dismiss();
                    }
                })
                .show();

    }

    /**
     * With both storage permissions held, opens the gallery limited to one selection. Otherwise it
     * requests them under STORAGE_PERMISSION, and the annotation makes the permission library call
     * this method again once that request is granted.
     */
    @AfterPermissionGranted(STORAGE_PERMISSION)
    public void requestExternalStorage(){
        if (EasyPermissions.hasPermissions(PersonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(1)
                    .build();
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
        } else {
            //请求WRITE_EXTERNAL_STORAGE， READ_EXTERNAL_STORAGE 权限
            EasyPermissions.requestPermissions(PersonalActivity.this, "",
                    STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Only CAMERA is checked before opening the camera. If it is missing, the camera and both
     * storage permissions are requested under CAMERA_PERMISSION, and the method runs again once
     * that request is granted.
     */
    @AfterPermissionGranted(CAMERA_PERMISSION)
    public void requestCameraStorage(){
        Log.e("info","================111===================");
        if (EasyPermissions.hasPermissions(PersonalActivity.this, Manifest.permission.CAMERA)) {
            Log.e("info","================222===================");
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
        } else {
            Log.e("info","================333===================");
            //请求CAMERA， WRITE_EXTERNAL_STORAGE， READ_EXTERNAL_STORAGE 权限
            EasyPermissions.requestPermissions(PersonalActivity.this, "",
                    CAMERA_PERMISSION, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }



    /**
     * Handles results from both camera and gallery. It takes the first photo, compresses it with
     * bounds 300 and 300, and uploads the compressed file. On success it shows the local original
     * as the avatar and stores the server's image path in imgUrl for the next save.
     */
    private GalleryFinal.OnHandlerResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHandlerResultCallback() {
        @Override
        public void onHandlerSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
            if (resultList != null) {
                final PhotoInfo photoInfo = resultList.get(0);
                if (null != photoInfo){
                    AppLog.e("=============imgUrl==========" + photoInfo.getPhotoPath());
                    // The wait dialog opened here is dismissed on every exit path: compression
                    // failure, upload failure, parse failure and parse success each call
                    // dismissWaitDialog.
                    Tools.showDialog(PersonalActivity.this);
                    BitmapUtis.compress(photoInfo.getPhotoPath(), 300, 300, new BitmapUtis.CompressCallback() {
                        @Override
                        public void onsucces(String path) {

                            NetUtils.getInstance().imageUpload(new File(path), 1, new UploadListener() {
                                @Override
                                public void onUISuccess(final String s) {
                                    // runOnUiThread keeps the toast, dialog and avatar updates on
                                    // the main thread; it runs the task at once if already on that
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AppLog.e("=========="+"onUISuccess"+"=======" + s);
                                                // The body is read as a JSON object whose info value
                                                // holds the ImageFile JSON. A missing key or
                                                // malformed body throws into the catch, which
                                                // reports failure. imgUrl is assigned last, so it is
                                                // left unchanged.
                                                JSONObject json = new JSONObject(s);
                                                String info = json.getString("info");
                                                ImageFile imageFile = JSON.parseObject(info, ImageFile.class);
                                                ToastUtil.shortShowToast("上传成功!");
                                                Tools.dismissWaitDialog();
                                                mMineHeadImg.setImageURI("file://"+photoInfo.getPhotoPath());
                                                imgUrl= imageFile.getImage();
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
                                    AppLog.e("=========="+"onUIFailure"+"=======" + e.getMessage() );
                                }

                                @Override
                                public void onUIProgress(Progress progress) {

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
        public void onHandlerFailure(int i, String e) {

        }
    };

    /**
     * Requests successfully.
     *
     * @param perms The requested permissions.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {
        // Only logs; the picker reopens through the @AfterPermissionGranted methods, not from
        // here.
        Log.e("info","================444===================");
    }

    /**
     * Requests failed. Such as the user declined to grant some permission.
     *
     * @param perms The requested permissions.
     */
    @Override
    public void onPermissionsDenied(List<String> perms) {
        // Denial is only logged; no picker opens and no message is shown.
        Log.e("info","================555===================");
    }
}
