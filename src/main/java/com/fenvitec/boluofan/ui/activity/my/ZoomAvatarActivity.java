/*
 * Shows an avatar image full size: initView reads the "avatar" string extra and loads it into a
 * square image view through the base class's netWorkHelper with the avatar display options.
 * Tapping the image and pressing back both lead to onBackPressed, which closes the screen with a
 * fade-out.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.layout.SquareImageView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;

public class ZoomAvatarActivity extends BaseActivity {

    private static final String TAG = ZoomAvatarActivity.class.getSimpleName();

    @InjectView(R.id.avatar)
    SquareImageView squareImageView;

    @Override
    public int getContentView() {
        return R.layout.activity_zoom_avatar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra key must match the one the starting code puts into the intent.
        final String avatar = getIntent().getStringExtra("avatar");
        netWorkHelper.display(avatar,squareImageView, DisplayImageOptionsBuilder.getAvataDisplayImageOptions());
        // The tap goes through OnDelayedClickListener's onDelayClick and then through
        // onBackPressed, so it gets the same fade-out exit as the back key.
        squareImageView.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the transition applies to this exit: no enter
        // animation, and this screen fades out.
        overridePendingTransition(0,R.anim.abc_fade_out);
    }
}
