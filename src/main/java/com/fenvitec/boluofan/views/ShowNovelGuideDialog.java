/*
 * showSheet builds a translucent full-screen dialog whose content is one horizontal row of three
 * text zones, shows it at once and returns it; the caller's dismiss listener runs when it closes.
 * addZone makes each zone a zero-width, full-height centred TextView and adds it with a layout
 * weight, so the row shares its width by weight.
 */
package com.fenvitec.boluofan.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * First-read guide of the novel reader: a full-screen dim overlay naming the three tap zones of a
 * page (left quarter previous page, middle menu, right quarter next page). Any tap closes it.
 */
public class ShowNovelGuideDialog {

    private ShowNovelGuideDialog() {
    }

    public static Dialog showSheet(Context context, DialogInterface.OnDismissListener dismissListener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xB3000000);
        addZone(context, layout, "上一页", 1);
        addZone(context, layout, "呼出菜单", 2);
        addZone(context, layout, "下一页", 1);
        // The zone TextViews get no click listener and so are not clickable, which lets a tap
        // anywhere on them reach this listener on the row.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        // Set before show(), so it also runs when the dialog is closed by the back key or by
        // dismiss() on the returned dialog.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    private static void addZone(Context context, LinearLayout layout, String text, float weight) {
        TextView zone = new TextView(context);
        zone.setText(text);
        zone.setTextSize(18);
        zone.setTextColor(0xFFFFFFFF);
        zone.setGravity(Gravity.CENTER);
        // Width 0 plus a weight makes the row divide its width by weight: with weights 1, 2, 1 the
        // middle zone gets half and each side a quarter.
        layout.addView(zone, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
    }
}
