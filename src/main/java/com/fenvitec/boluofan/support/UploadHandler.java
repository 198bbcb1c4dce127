/*
 * Handles the result of a Qiniu upload by turning the HTTP outcome into an EventBus event that
 * matches the upload type given at construction. HEAD and BG post user edit or background events
 * with 1 for success and 2 for failure, and NOVEL_COVER posts an upload event that carries the
 * key. A type outside these three posts nothing. A 401 response also fetches a new upload token
 * into the shared config so that later uploads can use it.
 */
package com.fenvitec.boluofan.support;

import android.content.Context;
import android.widget.Toast;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UpLoadImageEvent;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newmodel.TokenModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UploadHandler implements UpCompletionHandler {

	private Context context;
	private String picKey;
	/**
	 * Selects which event is posted, matched against the literals HEAD, BG and NOVEL_COVER.
	 */
	private final String TYPE;

	public UploadHandler(Context context, String picKey, String type) {
		this.context = context;
		this.picKey = picKey;
		TYPE = type;
	}
	private static final String SUCCESS = "1000";

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		try {
			int code = info.statusCode;
			// A status of 200 can still fail isOK, and that case is reported as a failure.
			if (200 == code) {
				if (info.isOK()) {
					if("HEAD".equals(TYPE)){
						EventBus.getDefault().post(new UserEvent.EditInfoEvent(1));
					}else if("BG".equals(TYPE)){
						EventBus.getDefault().post(new UserEvent.BgImgEvent(1));
					} else if ("NOVEL_COVER".equals(TYPE)) {
						EventBus.getDefault().post(new UpLoadImageEvent(key, UpLoadImageEvent.TYPE_NOVEL_COVER, UpLoadImageEvent.STATE_SUCCESS));
					}
				}else{
					if("HEAD".equals(TYPE)){
						EventBus.getDefault().post(new UserEvent.EditInfoEvent(2));
						// Only the HEAD type shows a toast on failure, and it uses the stored
						// context.
						Toast.makeText(context, "保存失败哦！", Toast.LENGTH_SHORT).show();
					}else if("BG".equals(TYPE)){
						EventBus.getDefault().post(new UserEvent.BgImgEvent(2));
					} else if ("NOVEL_COVER".equals(TYPE)) {
						EventBus.getDefault().post(new UpLoadImageEvent(key, UpLoadImageEvent.TYPE_NOVEL_COVER, UpLoadImageEvent.STATE_FAIL));
					}
				}
			} else if (401 == code) {
				if("HEAD".equals(TYPE)){
					EventBus.getDefault().post(new UserEvent.EditInfoEvent(2));
					Toast.makeText(context, "保存失败哦！", Toast.LENGTH_SHORT).show();
				}else if("BG".equals(TYPE)){
					EventBus.getDefault().post(new UserEvent.BgImgEvent(2));
				} else if ("NOVEL_COVER".equals(TYPE)) {
					EventBus.getDefault().post(new UpLoadImageEvent(key, UpLoadImageEvent.TYPE_NOVEL_COVER, UpLoadImageEvent.STATE_FAIL));
				}
				getToken();
			} else {
				if("HEAD".equals(TYPE)){
					EventBus.getDefault().post(new UserEvent.EditInfoEvent(2));
					Toast.makeText(context, "保存失败哦！", Toast.LENGTH_SHORT).show();
				}else if("BG".equals(TYPE)){
					EventBus.getDefault().post(new UserEvent.BgImgEvent(2));
				} else if ("NOVEL_COVER".equals(TYPE)) {
					EventBus.getDefault().post(new UpLoadImageEvent(key, UpLoadImageEvent.TYPE_NOVEL_COVER, UpLoadImageEvent.STATE_FAIL));
				}
			}
		} catch (Exception e) {
			// Any exception while posting events or showing the toast is only printed, so no event
			// reaches listeners in that case.
			e.printStackTrace();
		}
	}

	private void getToken() {
		ApiImpl.getInstance().getUptoken(new NewSimpleJoyResponce<TokenModel>() {
			@Override
			public void onSuccess(TokenModel responceBean) {
				// Overwrites the shared upload key used by other code; failures fall back to the
				// default behaviour of NewSimpleJoyResponce.
				ConstantValue.ConfigInfo.QINIUKEY = responceBean.token;
			}
		});
	}
}
