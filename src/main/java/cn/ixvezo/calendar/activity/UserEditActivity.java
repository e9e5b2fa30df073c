/*
 * Runs a profile-editing screen. On create it asks the presenter for cached and then fresh user
 * info, and both answers arrive through showUser to fill the nickname, gender, birthday, phone,
 * address and avatar views. The gender and birthday pickers are built once in onCreate. The
 * province/city/area picker is built on each tap, but only after a background thread has flattened
 * an asset JSON into three parallel nested lists and signalled the main-thread handler. Avatar
 * capture or gallery picking goes through a TakePhoto instance that receives this activity's
 * lifecycle and permission callbacks, and its compressed result is kept in avatarFile. Confirm
 * maps the gender label to a code, checks the nickname length, hands every field to the presenter,
 * and showUpdateResult reports the outcome.
 */
package cn.ixvezo.calendar.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.city.JsonBean;
import cn.ixvezo.calendar.callback.UserView;
import cn.ixvezo.calendar.model.StringValue;
import cn.ixvezo.calendar.presenter.impl.ProfilePresenterImpl;
import cn.ixvezo.calendar.utils.AssetReader;
import cn.ixvezo.calendar.utils.StatusBarUtils;
import cn.ixvezo.calendar.utils.date.CurrentDate;

import com.orhanobut.logger.Logger;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, TakePhoto's result listener and the permission-check hook that
 * TakePhoto's proxy calls before running a pick.
 */
public class UserEditActivity extends BaseActivity implements UserView, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.id_user_edit_nick_et)
    EditText mNickET;
    @BindView(R.id.id_user_edit_gender_tv)
    TextView mGenderTV;
    private ProfilePresenterImpl presenter;
    private final List<String> genderList = new ArrayList<>();
    private OptionsPickerView genderPicker;
    private TimePickerView birthdayPicker;
    @BindView(R.id.id_user_edit_birthday_tv)
    TextView mBirthdayTV;
    @BindView(R.id.id_user_edit_address_picker_tv)
    TextView mAddressTV;
    @BindView(R.id.id_user_edit_address_et)
    EditText mAddressET;
    @BindView(R.id.id_user_edit_phone_layout)
    LinearLayout mPhoneRL;
    @BindView(R.id.id_user_edit_phone_et)
    EditText mPhoneET;
    @BindView(R.id.id_user_pic)
    ImageView mAvatarIV;
    /**
     * Stays null until takeSuccess runs, so a save without a new photo passes null to
     * updateProfile.
     */
    private File avatarFile;
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call only when invoke reports WAIT, so
     * onRequestPermissionsResult can resume it after the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Non-null once the city loader has started, which keeps repeated LOAD_CITY_DATA messages from
     * starting a second thread.
     */
    private Thread loadThread;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // TakePhoto gets the saved bundle before anything else, and calling getTakePhoto here also
        // creates the instance early.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(UserEditActivity.this,0);
        presenter = new ProfilePresenterImpl(this);
        presenter.attachView(this);
        // Both calls answer through showUser, so the fresh info overwrites the cached values when
        // it arrives later.
        presenter.loadCachedUserInfo();
        presenter.loadUserInfo();

        mNickET.setIncludeFontPadding(false);
        mAddressET.setIncludeFontPadding(false);
        mPhoneET.setIncludeFontPadding(false);
        mNickET.requestFocus();
        mNickET.setInputType(InputType.TYPE_CLASS_TEXT);
        mAddressET.setInputType(InputType.TYPE_CLASS_TEXT);
        mPhoneET.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Shows the default avatar until showUser or takeSuccess replaces it.
        Glide.with(UserEditActivity.this).load(R.mipmap.user_pic).asBitmap().into(mAvatarIV);

        initGenderPicker();
        initBirthdayPicker();
        // Only queues a message; the loader thread itself is started from the handler.
        startLoadingCities();

        mNickET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers the cursor move until focus handling has finished, so the
                    // caret lands after the last character of the nickname.
                    mNickET.post(new Runnable() {
                        @Override
                        public void run() {
                            mNickET.setSelection(mNickET.getText().toString().length());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean useFadeTransition() {
        return false;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    private void startLoadingCities() {
        // Sends the request through the handler so the start-once check on loadThread always runs
        // on the main thread.
        handler.sendEmptyMessage(LOAD_CITY_DATA);
    }

    private static final int LOAD_CITY_DATA = 1;
    private static final int CITY_DATA_READY = 2;
    private static final int CITY_DATA_ERROR = 3;
    /**
     * Written only by the handler on the main thread; editAddressPicker reads it to ignore taps
     * until every list is complete.
     */
    private boolean cityDataLoaded = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread even when the loader thread sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_CITY_DATA:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });

                        loadThread.start();
                    }

                    break;
                case CITY_DATA_READY:
                    // Set only after loadCityData has finished filling provinceList, cityNames and
                    // areaNames, so a picker built afterwards sees full lists.
                    cityDataLoaded = true;
                    break;
            }
        }
    };

    private void initBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, Calendar.JANUARY, 23);
        CurrentDate currentDate = new CurrentDate();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one on CurrentDate's month, which caps
        // selection at today.
        endDate.set(currentDate.getYear(), currentDate.getMonth() - 1, currentDate.getDay());

        // The type flags keep only the year, month and day wheels, and a chosen date is written to
        // mBirthdayTV through DateUtils.formatDate.
        birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mBirthdayTV.setText(DateUtils.formatDate(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(0xFF444444)
                .setContentSize(21).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF).setDecorView(null).build();
    }

    private void initGenderPicker() {
        // The list order is male, female, secret, and options1 from the picker indexes into it, so
        // this method must run only once or the entries would repeat.
        genderList.add(getString(R.string.male));
        genderList.add(getString(R.string.female));
        genderList.add(getString(R.string.secret));

        genderPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mGenderTV.setText(genderList.get(options1));
            }
        })
                .setTitleText(getString(R.string.gender))
                .setContentTextSize(20)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0, 1)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        // Fills the single wheel with the three labels built above.
        genderPicker.setPicker(genderList);
    }

    /**
     * The three lists are parallel: province i has the city names cityNames.get(i), and city j of
     * that province has the area names areaNames.get(i).get(j).
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();          //获取城市数据
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();    //城市名
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();//区域名

    //********************************** 选择地址************************************************//
    @OnClick(R.id.id_user_edit_address_picker_layout)
    public void editAddressPicker() {
        // Taps made before the background load has finished do nothing.
        if (cityDataLoaded) showAddressPicker();
    }

    private void showAddressPicker() {
        // A new picker is built on every tap, so it always reads the current lists.
        OptionsPickerView cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = provinceList.get(options1).getPickerViewText()//显示省
                        + cityNames.get(options1).get(options2)//显示市
                        + areaNames.get(options1).get(options2).get(options3);//显示区
                // The three names are joined with no separator, and a city without areas adds "",
                // so for such a city the text is the province name followed by the city name.
                mAddressTV.setText(address);

            }
        })
                .setTitleText(getString(R.string.city_choose))
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();

        cityPicker.setPicker(provinceList, cityNames, areaNames);
        cityPicker.show();
    }


    @OnClick(R.id.id_user_pic)
    public void editUser() {
        new AlertDialog.Builder(UserEditActivity.this).setTitle("选择头像")
                .setItems(new String[]{"拍照", "相册"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pickImage(which);
                            }
                        }).show();
    }

    /**
     * An index of 0 captures with the camera, 1 picks from documents, and any other index only
     * builds the options and returns.
     */
    private void pickImage(int sourceIndex) {
        // A timestamped name under temp on external storage gives each pick its own output file.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        // The camera or cropper cannot write into the temp folder unless it exists first.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        final TakePhoto takePhoto_avatar = getTakePhoto();

        //设置裁剪参数
        CropOptions cropOptions = buildCropOptions();
        //设置压缩参数
        configureCompression(takePhoto_avatar);
        //纠正照片旋转角度
        configureTakePhotoOptions(takePhoto_avatar);

        switch (sourceIndex) {
            case 0:
                takePhoto_avatar.onPickFromCaptureWithCrop(imageUri, cropOptions);
                break;
            case 1:
                takePhoto_avatar.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                break;
        }
    }

    private void configureCompression(TakePhoto takePhoto) {
        // Compression targets at most 100 * 1024 = 102400 bytes and 400 pixels; reserve-raw keeps
        // the uncompressed file beside the compressed one.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(400).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, true);
    }

    private void configureTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A 400:400 aspect ratio makes the crop square.
        builder.setAspectX(400).setAspectY(400);
        builder.setWithOwnCrop(false);//不使用TakePhoto自带的裁剪工具
        return builder.create();
    }

    @OnClick(R.id.id_user_edit_gender_layout)
    public void editGender() {
        genderPicker.show();
    }

    @OnClick(R.id.id_user_edit_birthday_layout)
    public void editBirth() {
        birthdayPicker.show();
    }

    @OnClick(R.id.id_user_edit_nick_et)
    public void editNick() {
    }

    @OnClick(R.id.id_user_edit_address_et)
    public void editAddress() {
        // Moves the caret to the end of the text, then forces the soft keyboard open for this
        // field.
        mAddressET.setSelection(mAddressET.getText().toString().length());
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mAddressET, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Both the phone row and the field itself route here, so a tap anywhere on the row focuses the
     * end of the number.
     */
    @OnClick({R.id.id_user_edit_phone_layout, R.id.id_user_edit_phone_et})
    public void editPhone() {
        mPhoneET.setSelection(mPhoneET.getText().toString().length());
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mPhoneET, InputMethodManager.SHOW_FORCED);
    }

    @OnClick(R.id.id_back)
    public void back() {
        onBackPressed();
    }

    private void loadCityData() {
        // Runs on loadThread, not the main thread, and only hands control back through the
        // CITY_DATA_READY message.
        String cityJson = new AssetReader().readAsset(this, "province.json");
        ArrayList<JsonBean> provinces = parseCityJson(cityJson);

        // Replaces the province list outright, while cityNames and areaNames are appended to in
        // the loop below.
        provinceList = provinces;

        for (int i = 0; i < provinces.size(); i++) {
            //该省的城市列表（{省}）
            ArrayList<String> cityList = new ArrayList<>();
            //该省所有的区域列表[省（市（地区））]
            ArrayList<ArrayList<String>> areaArray = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {

                cityList.add(provinces.get(i).getCityList().get(j).getName());

                //该市的所有地区列表
                ArrayList<String> cityAreaList = new ArrayList<>();

                // A city with a null or empty area list gets one "" entry, so the third wheel
                // still has an item and the joined address gains nothing.
                if (provinces.get(i).getCityList().get(j).getArea() == null ||
                        provinces.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    for (int k = 0; k < provinces.get(i).getCityList().get(j).getArea().size(); k++) {
                        String areaName = provinces.get(i).getCityList().get(j).getArea().get(k);
                        cityAreaList.add(areaName);
                    }
                }

                areaArray.add(cityAreaList);
            }

            // Adding both lists at the same index i keeps the three lists parallel with
            // provinceList.
            cityNames.add(cityList);
            areaNames.add(areaArray);
        }

        // Tells the handler that all three lists are filled.
        handler.sendEmptyMessage(CITY_DATA_READY);
    }

    /**
     * Each array element is converted back to a string and parsed by Gson into a JsonBean. On any
     * exception it sends CITY_DATA_ERROR and still returns the beans parsed before the failure, or
     * an empty list if the array itself could not be read.
     */
    public ArrayList<JsonBean> parseCityJson(String json) {
        ArrayList<JsonBean> data = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                JsonBean bean = new Gson().fromJson(object.toString(), JsonBean.class);
                data.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(CITY_DATA_ERROR);
        }

        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the camera or crop result first, and that result is what leads to
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or abandons the call stored by invoke, depending on whether the permission was
        // granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping the implementation in TakePhotoInvocationHandler sends each pick through
            // invoke for a permission check before it runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Logger.e("takeSuccess："+result.getImage().getCompressPath());
        // Keeps the compressed file, not the raw one, as the avatar to upload.
        avatarFile = new File(result.getImage().getCompressPath());
        // Draws the bitmap into the ImageView directly once it has loaded, with the default avatar
        // shown meanwhile.
        Glide.with(this).load(avatarFile).asBitmap().placeholder(R.mipmap.user_pic).into(new ImageViewTarget<Bitmap>(mAvatarIV) {
            @Override
            protected void setResource(Bitmap myBitmap) {
                mAvatarIV.setImageBitmap(myBitmap);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.e("takeFail:" + msg);
        Toast.makeText(context, getString(R.string.portrait_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
        Logger.e(getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A result of WAIT means a permission request is pending, so the call is parked in
        // invokeParam until onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @OnClick(R.id.id_confirm)
    public void updateInfo() {
        // Male maps to 1 and female to 2; secret or any other label stays 0, the reverse of the
        // mapping in showUser.
        int gender = 0;
        if (mGenderTV.getText().toString().equals(getString(R.string.male))) {
            gender = 1;
        } else if (mGenderTV.getText().toString().equals(getString(R.string.female))) {
            gender = 2;
        }

        // Nicknames under four characters, for example "abc" with length 3, only show a toast and
        // nothing is sent.
        if (mNickET.getText().length() < 4) {
            Toast.makeText(context, getString(R.string.least_four), Toast.LENGTH_LONG).show();
        } else {
            // Sends the picked city text from mAddressTV and the street text from mAddressET as
            // separate arguments.
            presenter.updateProfile(avatarFile, mNickET.getText().toString(), gender, mBirthdayTV.getText().toString(), mPhoneET.getText().toString(), mAddressTV.getText().toString(), mAddressET.getText().toString());
        }
    }

    @Override
    public void showUpdateResult(boolean success, String nickname) {
        if (success) {
            Toast.makeText(this, getString(R.string.commit_success), Toast.LENGTH_SHORT).show();
            // Posts the saved nickname on the default EventBus so other subscribers can pick up
            // the new name.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringValue(nickname));
        } else {
            Toast.makeText(this, getString(R.string.commit_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showUser(UserInfo userInfo) {
        // A null result is ignored, and empty strings below never overwrite what the fields
        // already show.
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getData().getPortrait()).asBitmap().placeholder(R.mipmap.user_pic).into(mAvatarIV);//获取头像
            mNickET.setText(userInfo.getData().getNickname());
            // Codes 0, 1 and 2 map to secret, male and female; any other code leaves the gender
            // label unchanged.
            if (userInfo.getData().getGender() == 0) {//性别
                mGenderTV.setText(getString(R.string.secret));
            } else if (userInfo.getData().getGender() == 1) {
                mGenderTV.setText(getString(R.string.male));
            } else if (userInfo.getData().getGender() == 2) {
                mGenderTV.setText(getString(R.string.female));
            }
            if (!TextUtils.isEmpty(userInfo.getData().getBirthday()))
                mBirthdayTV.setText(userInfo.getData().getBirthday());//生日
            if (!TextUtils.isEmpty(userInfo.getData().getTel()))
                mPhoneET.setText(userInfo.getData().getTel());//电话号码
            if (!TextUtils.isEmpty(userInfo.getData().getAddress()))
                mAddressET.setText(userInfo.getData().getAddress());//地址
            if (!TextUtils.isEmpty(userInfo.getData().getLocation()))
                mAddressTV.setText(userInfo.getData().getLocation());//城市信息
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
