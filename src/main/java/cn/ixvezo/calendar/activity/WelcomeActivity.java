/*
 * Runs the launch screen: it enables one launcher icon chosen by the lunar date, sets an immersive
 * window and checks storage permission. Whether the permission is granted, denied or already held,
 * the flow ends in goToMain, which waits one second on RxJava, then opens MainActivity and
 * finishes. The icon choice works by disabling every component named in iconNames and then
 * enabling exactly one, so each run leaves a single icon enabled.
 */
package cn.ixvezo.calendar.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.utils.date.CurrentDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    /**
     * Request code that lets onRequestPermissionsResult recognise the storage request.
     */
    private static final int REQUEST_STORAGE = 1;

    /**
     * Component class names that selectIcon refers to by index, so their order must not change.
     */
    private String[] iconNames = {
            "cn.ixvezo.calendar.icon_default",
            "cn.ixvezo.calendar.icon_spring_green",
            "cn.ixvezo.calendar.icon_spring_red",
            "cn.ixvezo.calendar.icon_summer_pink",
            "cn.ixvezo.calendar.icon_autumn_orange",
            "cn.ixvezo.calendar.icon_mid_autumn",
            "cn.ixvezo.calendar.icon_winter",
    };


    @Override
    public boolean useFadeTransition() {
        return true;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // disable sliding back
        getSwipeBackLayout().setEnableGesture(false);
        selectIcon();
        setImmersiveWindow();
        checkStoragePermission();
    }

    private void selectIcon() {

        // Every name is disabled first, so only the one enabled below stays active.
        for (String iconName : iconNames) {
            disableComponent(iconName);
        }

        CurrentDate currentDate = new CurrentDate();
        // Every case enables exactly one name. For example, lunar month 2 on day 10 gives index 1,
        // on day 20 gives index 2, and on day 3 gives index 6.
        switch (currentDate.getLunarMonth()) {
            case 1:
                enableComponent(iconNames[6]);
                break;
            case 2:
                if (currentDate.getLunarDay() >= 4 && currentDate.getLunarDay() < 16) {
                    enableComponent(iconNames[1]);
                } else if (currentDate.getLunarDay() >= 16 && currentDate.getLunarDay() < 25) {
                    enableComponent(iconNames[2]);
                } else if (currentDate.getLunarDay() >= 25) {
                    enableComponent(iconNames[1]);
                } else {
                    enableComponent(iconNames[6]);
                }
                break;
            case 3:
                enableComponent(iconNames[1]);
                break;
            case 4:
                enableComponent(iconNames[1]);
                break;
            case 5:
                if (currentDate.getLunarDay() >= 5) {
                    enableComponent(iconNames[3]);
                } else {
                    enableComponent(iconNames[1]);
                }
                break;
            case 6:
                enableComponent(iconNames[3]);
                break;
            case 7:
                enableComponent(iconNames[3]);
                break;
            case 8:
                if (currentDate.getLunarDay() >= 7) {
                    enableComponent(iconNames[4]);
                } else {
                    enableComponent(iconNames[3]);
                }
                break;
            case 9:
                // Only day 24 of month 9 picks index 5; every other day of that month picks index
                // 4.
                if (currentDate.getLunarDay() == 24) {
                    enableComponent(iconNames[5]);
                } else {
                    enableComponent(iconNames[4]);
                }
                break;
            case 10:
                enableComponent(iconNames[4]);
                break;
            case 11:
                if (currentDate.getLunarDay() >= 7) {
                    enableComponent(iconNames[6]);
                } else {
                    enableComponent(iconNames[4]);
                }
                break;
            case 12:
                enableComponent(iconNames[6]);
                break;
            default:
                // A month outside 1 to 12 falls back to index 0.
                enableComponent(iconNames[0]);
                break;
        }
    }

    private void killHomeLaunchers() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> launcherList = getPackageManager()
                .queryIntentActivities(intent, 0);
        for (ResolveInfo launcher : launcherList) {
            if (launcher.activityInfo != null) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(launcher.activityInfo.packageName);
            }
        }
    }

    private void checkStoragePermission() {
        int storagePermission = ContextCompat.checkSelfPermission(WelcomeActivity.this, Manifest.permission
                .READ_EXTERNAL_STORAGE);
        // Without the permission, an explanation dialog that cannot be cancelled appears, and its
        // only button makes the system request; the answer arrives in onRequestPermissionsResult.
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.request_storage_permission))
                    .setPositiveButton(R.string.common_i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(WelcomeActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_STORAGE);
                        }
                    }).setCancelable(false).show();
        } else goToMain();
    }

    private void enableComponent(String className) {
        // enable
        ComponentName componentName = new ComponentName(getBaseContext(), className);
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(String className) {
        ComponentName componentName = new ComponentName(getBaseContext(), className);
        getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE:
                // An empty grantResults array, as from an interrupted request, counts as denied;
                // both outcomes continue to the main screen. Other request codes are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    goToMain();
                } else {
                    // Permission Denied
                    goToMain();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void goToMain() {
        // Emits a single value and never completes; delay moves it one second later, and observeOn
        // brings it back to the main thread so the activity can be started there.
        Observable.create(
                new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        e.onNext(1);
                    }
                }).delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        // finish removes the welcome screen so Back from MainActivity does not
                        // return to it.
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
