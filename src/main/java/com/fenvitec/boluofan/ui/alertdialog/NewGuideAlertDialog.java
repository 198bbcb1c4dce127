/*
 * Full-screen, step-by-step guide overlay. show() sets alert_new_guid and chains four "know"
 * images: the radio step's button shows the search step, search leads to bookshelf, bookshelf
 * leads to mine, and the mine button dismisses the dialog. Each step first hides all twelve guide
 * images through initVisibility and then shows the next step's three images. Which images are
 * visible at first comes from the layout, not from this code.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;

public class NewGuideAlertDialog extends AlertDialog {
	Context mContext;
	private ImageView[] imgs;
	public NewGuideAlertDialog(Context context) {
		// Uses the NewGuideDialog style from the app's resources.
		super(context,R.style.NewGuideDialog);
		this.mContext=context;
	}
	@Override
	public void show() {
		super.show();
		// Content is set after super.show(), and the window is made match-parent in both
		// directions with bottom gravity so the guide covers the screen.
		getWindow().setContentView(R.layout.alert_new_guid);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
	    layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams);
		final ImageView iv_guide_radio = (ImageView) getWindow().findViewById(R.id.iv_guide_radio);
		final ImageView iv_guide_search = (ImageView) getWindow().findViewById(R.id.iv_guide_search);
		final ImageView text_radio = (ImageView) getWindow().findViewById(R.id.text_radio);
		final ImageView text_search = (ImageView) getWindow().findViewById(R.id.text_search);
		final ImageView know_radio = (ImageView) getWindow().findViewById(R.id.know_radio);
		final ImageView know_search = (ImageView) getWindow().findViewById(R.id.know_search);
		
		final ImageView iv_guide_bookshelf = (ImageView) getWindow().findViewById(R.id.iv_guide_bookshelf);
		final ImageView iv_guide_mine = (ImageView) getWindow().findViewById(R.id.iv_guide_mine);
		final ImageView text_bookshelf = (ImageView) getWindow().findViewById(R.id.text_bookshelf);
		final ImageView know_bookshelf = (ImageView) getWindow().findViewById(R.id.know_bookshelf);
		final ImageView text_mine = (ImageView) getWindow().findViewById(R.id.text_mine);
		final ImageView know_mine = (ImageView) getWindow().findViewById(R.id.know_mine);
		// imgs must list every guide view, because initVisibility hides only these. A view left
		// out of the array would stay visible through later steps.
		imgs = new ImageView[]{
				iv_guide_search,text_search,know_search,
				iv_guide_bookshelf,iv_guide_mine,text_bookshelf,know_bookshelf,
				text_mine,know_mine,iv_guide_radio,text_radio,know_radio
		};
		know_radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// INVISIBLE keeps each view's layout space, so the next step's images keep the
				// positions the layout gives them.
				initVisibility();
				iv_guide_search.setVisibility(View.VISIBLE);
				text_search.setVisibility(View.VISIBLE);
				know_search.setVisibility(View.VISIBLE);
			}
		});
		know_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initVisibility();
				iv_guide_bookshelf.setVisibility(View.VISIBLE);
				text_bookshelf.setVisibility(View.VISIBLE);
				know_bookshelf.setVisibility(View.VISIBLE);
			}
		});
		know_bookshelf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initVisibility();
				iv_guide_mine.setVisibility(View.VISIBLE);
				text_mine.setVisibility(View.VISIBLE);
				know_mine.setVisibility(View.VISIBLE);
			}
		});
		know_mine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Last step: tapping the mine step's button closes the guide.
				dismiss();
			}
		});
	}
	@Override
	public void dismiss() {
		super.dismiss();
		
	}
	/**
	 * Depends on imgs being filled in show(); it is only reached from the click handlers
	 * registered there.
	 */
	private void initVisibility(){
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setVisibility(View.INVISIBLE);
		}
	}
}
