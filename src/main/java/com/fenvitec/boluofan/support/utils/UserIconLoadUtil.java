/*
 * Sets an ImageView's drawable and visibility from a user's sex or identity string. Each method
 * compares the string with the toString of a constant, shows the matching icon, and hides the view
 * for null, empty or unmatched values, so no earlier icon stays visible. The two sex methods
 * differ only in the icon size they set, 46 or 30.
 */
package com.fenvitec.boluofan.support.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.message.UserIdentify;
import com.fenvitec.boluofan.support.constant.ConstantValue;

public class UserIconLoadUtil {

    /**
     * 设置性别图标 46
     */
    public static void setUserSex46(ImageView sexIv, String sex) {
        // The view is made visible before matching and hidden again in the final else when none of
        // the three types match; sexIv must be non-null, unlike in setUserIdentify.
        if (!TextUtils.isEmpty(sex)) {
            sexIv.setVisibility(View.VISIBLE);
            if (ConstantValue.SexType.MALE.toString().equals(sex)) {
                sexIv.setImageResource(R.drawable.icon_gender_male_46);
            } else if (ConstantValue.SexType.FEMALE.toString().equals(sex)) {
                sexIv.setImageResource(R.drawable.icon_gender_female_46);
            } else if (ConstantValue.SexType.MIDDLE.toString().equals(sex)) {
                sexIv.setImageResource(R.drawable.icon_gender_middle_46);
            } else {
                sexIv.setVisibility(View.GONE);
            }
        } else {
            sexIv.setVisibility(View.GONE);
        }

    }

    /**
     * 设置性别图标 30
     */
    public static void setUserSex30(ImageView sexIv, String sex) {
        // Same branch order as setUserSex46 but with the 30-size drawables, so any change to the
        // cases must be made in both methods.
        if (!TextUtils.isEmpty(sex)) {
            sexIv.setVisibility(View.VISIBLE);
            if (ConstantValue.SexType.MALE.toString().equals(sex)) {
                sexIv.setImageResource(R.drawable.icon_gender_male_30);
            } else if (ConstantValue.SexType.FEMALE.toString().equals(sex)) {
                sexIv.setImageResource(R.drawable.icon_gender_female_30);
            } else if (ConstantValue.SexType.MIDDLE.toString().equals(sex)) {
                sexIv.setImageResource(R.drawable.icon_gender_middle_30);
            } else {
                sexIv.setVisibility(View.GONE);
            }
        } else {
            sexIv.setVisibility(View.GONE);
        }

    }

    /**
     * 设置用户身份标识图标
     */
    public static void setUserIdentify(ImageView identifyIv, String signType) {
        // A null view is silently ignored here, whereas both sex setters would throw on one.
        if (identifyIv != null) {
            // Matching uses exact equals against each constant's toString, so any other spelling
            // falls through to the final else and hides the view.
            if (TextUtils.isEmpty(signType)) {
                identifyIv.setVisibility(View.GONE);
            } else if (UserIdentify.PAINTER.toString().equals(signType)) {
                identifyIv.setVisibility(View.VISIBLE);
                identifyIv.setImageResource(R.drawable.ic_painter);
            } else if (UserIdentify.WRITER.toString().equals(signType)) {
                identifyIv.setVisibility(View.VISIBLE);
                identifyIv.setImageResource(R.drawable.ic_writer);
            } else if (UserIdentify.AUTHORSHIP.toString().equals(signType)) {
                identifyIv.setVisibility(View.VISIBLE);
                identifyIv.setImageResource(R.drawable.icon_user_identify_author);
            } else if (UserIdentify.OFFICIAL.toString().equals(signType)) {
                identifyIv.setVisibility(View.VISIBLE);
                identifyIv.setImageResource(R.drawable.icon_user_identify_offical);
            } else {
                identifyIv.setVisibility(View.GONE);
            }
        }
    }
}
