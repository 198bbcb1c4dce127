/*
 * Controls the reading screen's brightness, either following the system or using a 1–100 seek bar
 * value kept in shared preferences. The constructor derives a default progress from the system
 * brightness and loads the saved follow-system flag and last progress. Two inner listeners, one
 * for the seek bar and one for the follow-system check box, change that shared state and persist
 * it. Each then calls initSystemBrightness and then refreshBrightnessCb. setCheckBox must be
 * called first, or refreshBrightnessCb finds no check box and does nothing.
 */
package com.fenvitec.boluofan.support.handler;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.manager.SystemBrightManager;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.umeng.analytics.MobclickAgent;

public class AppBrightnessHandler {
    private static final String TAG = AppBrightnessHandler.class.getSimpleName();
    private Activity mContext;
    private CheckBox systemBrightnessCb;
    public boolean isUseSystemBrightness;
    //默认亮度条进度位置
    public int DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS;
    //当前亮度条位置
    public int mCurrentBrightnessSeekbarProgress;

    public AppBrightnessHandler(Activity c) {
        this.mContext = c;
        // Scales the 0–255 system value to 0–100, e.g. a system brightness of 128 gives (int)(128
        // / 255f * 100) = 50.
        DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS = (int) (SystemBrightManager.getSystemBrightness(mContext) / 255f * 100);
        // Follow-system is on by default until the user has saved a choice.
        isUseSystemBrightness = SharePrefUtil.getBoolean(mContext, ConstantKey.Reading.USE_SYSTEM_BRIGHTNESS, true);
        mCurrentBrightnessSeekbarProgress = SharePrefUtil.getInt(mContext, ConstantKey.Reading.LAST_BRIGHTNESS_SEEKBAR_PROGRESS, DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS);
    }

    public void setCheckBox(CheckBox systemBrightnessCb) {
        this.systemBrightnessCb = systemBrightnessCb;
    }

    /**
     * When following the system with auto brightness on, isCheckChanged true copies the current
     * system value into the window, and false uses the auto-brightness variant. Without auto
     * brightness, the system value is always copied. When not following the system, only
     * seekBarProgress decides.
     */
    public void initSystemBrightness(boolean isUseSystemBrightness, int seekBarProgress, boolean isCheckChanged) {
        if (isUseSystemBrightness) {
            boolean isAutoBrightness = SystemBrightManager.isAutoBrightness(mContext);
            if (isAutoBrightness) {
                if (isCheckChanged) {
                    int brightnessValue = SystemBrightManager.getSystemBrightness(mContext);
                    SystemBrightManager.setScreenBrightness(mContext, brightnessValue);
                } else {
                    SystemBrightManager.setBrightnessWhenAutoBrightness(mContext);
                }
            } else {
                int brightnessValue = SystemBrightManager.getSystemBrightness(mContext);
                SystemBrightManager.setScreenBrightness(mContext, brightnessValue);
            }

        } else {
            setScreenLight(seekBarProgress);
        }
    }

    public void refreshBrightnessCb(boolean isUseSystemBrightness) {
        if (isUseSystemBrightness) {
            if (null != systemBrightnessCb) {
                systemBrightnessCb.setChecked(true);
            }
        } else {
            if (null != systemBrightnessCb) {
                systemBrightnessCb.setChecked(false);
            }

        }
    }

    public void setSeekbarProgress(SeekBar seekBar, int progress) {
        if (null != seekBar) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Clamps progress to 1..100 and maps it to a window screenBrightness of 0.01..1.0, e.g. 45
     * becomes 0.45, so 0 never blanks the screen. Only this activity's window changes, not the
     * system setting.
     */
    public void setScreenLight(int progress) {
        if (progress < 1) {
            progress = 1;
        } else if (progress > 100) {
            progress = 100;
        }
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.screenBrightness = progress / 100f;
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * 监听 亮度条
     */
    public class LightSeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so any progress change, including a programmatic
            // setProgress, turns follow-system off and persists that.
            if (isUseSystemBrightness) {
                isUseSystemBrightness = false;
                SharePrefUtil.saveBoolean(mContext, ConstantKey.Reading.USE_SYSTEM_BRIGHTNESS, false);
            }
            // The saved and applied progress never goes below 10, e.g. a drag to 3 saves and
            // applies 10.
            if (progress < 10) progress = 10;
            SharePrefUtil.saveInt(mContext, ConstantKey.Reading.LAST_BRIGHTNESS_SEEKBAR_PROGRESS, progress);
            mCurrentBrightnessSeekbarProgress = progress;
            MLog.d(TAG, "bright seekbar progress : " + progress);
            // isUseSystemBrightness is false at this point, so this always takes the manual
            // setScreenLight path.
            initSystemBrightness(isUseSystemBrightness, progress, false);
            refreshBrightnessCb(isUseSystemBrightness);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The analytics event fires once per drag, on release, not on each progress change.
            MobclickAgent.onEvent(mContext, "novelRead_brightness");
        }
    }


    /**
     * 监听 跟随系统
     */
    public class SystemBrightnessListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isUseSystemBrightness = isChecked;
            if (isUseSystemBrightness) {
                ToastUtil.showToast(R.string.toast_system_brightness_enabled, 640);
            } else {
                ToastUtil.showToast(R.string.toast_system_brightness_disabled, 640);
            }
            SharePrefUtil.saveBoolean(mContext, ConstantKey.Reading.USE_SYSTEM_BRIGHTNESS, isUseSystemBrightness);
            // Reloads the last saved progress, so turning follow-system off brings back the manual
            // level the user chose earlier.
            mCurrentBrightnessSeekbarProgress = SharePrefUtil.getInt(mContext, ConstantKey.Reading.LAST_BRIGHTNESS_SEEKBAR_PROGRESS, DEFAULT_BRIGHTNESS_SEEKBAR_PROGRESS);
            // Passing true makes the auto-brightness case copy the system value into the window.
            initSystemBrightness(isUseSystemBrightness, mCurrentBrightnessSeekbarProgress, true);
            refreshBrightnessCb(isUseSystemBrightness);
            MobclickAgent.onEvent(mContext, "novelRead_systemLight");
        }
    }
}
