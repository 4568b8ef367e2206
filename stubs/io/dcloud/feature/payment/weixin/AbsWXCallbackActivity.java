package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the DCloud uni-app SDK class of this name: reads WeChat's request or answer
 * with the WeChat OpenSDK, hands it to {@link #handler} and closes.
 */
public abstract class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {
	/** Set by the app's WeChat login, share and pay features before they call WeChat. */
	public static IWXAPIEventHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		if (handler != null) {
			handler.onReq(req);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (handler != null) {
			handler.onResp(resp);
		}
	}
}
