/*
 * Robolectric tests that act as WeChat sending its answers back to the app. Each test builds an
 * OpenSDK response, has MMessageActV2.send pack it into an intent, captures that intent instead of
 * launching it, and starts whichever activity the package manager resolves it to. A handler
 * installed on AbsWXCallbackActivity before each test records every response that arrives, and the
 * tests then check what reached it.
 */
package com.zenrivel.find.massage.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays WeChat: sends its answers with the OpenSDK's own sender and opens the activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/**
	 * Holds responses in arrival order; JUnit makes a new test instance per method, so each test
	 * starts with an empty list.
	 */
	private final List<BaseResp> got = new ArrayList<>();

	@Before
	public void setUp() {
		// The handler is static, so it is replaced before every test; otherwise it would keep
		// adding to an earlier test's list.
		AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq req) {}

			@Override
			public void onResp(BaseResp resp) {
				got.add(resp);
			}
		};
	}

	/**
	 * Sends resp the way WeChat would and returns the activity that received it. A non-null
	 * className is appended to the package name, for example ".wxapi.WXPayEntryActivity".
	 */
	private Activity answer(String className, BaseResp resp, boolean fromWeChat) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent[] sent = new Intent[1];
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = className == null ? null : app.getPackageName() + className;
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.launchMode = 1;
		// Overriding startActivity keeps the intent in sent[0] instead of launching it; a
		// one-element array lets the anonymous class write the result.
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public void startActivity(Intent intent) {
				sent[0] = intent;
			}
		}, args);
		// Without this token extra, the third test expects the handler to get nothing.
		if (fromWeChat) {
			sent[0].putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		}
		// Resolving through the package manager checks that the manifest maps the intent to a real
		// activity.
		String name = app.getPackageManager().resolveActivity(sent[0], 0).activityInfo.name;
		// setup() runs onCreate, which hands the intent to the handler and calls finish, which the
		// next line checks.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), sent[0]).setup().get();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void loginAndShareAnswersReachHandler() throws Exception {
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = "c0de";
		login.state = "st8";
		assertTrue(answer(null, login, true) instanceof WXEntryActivity);
		SendMessageToWX.Resp share = new SendMessageToWX.Resp();
		share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		answer(null, share, true);

		assertEquals(2, got.size());
		assertEquals("c0de", ((SendAuth.Resp) got.get(0)).code);
		assertEquals("st8", ((SendAuth.Resp) got.get(0)).state);
		assertEquals(2, got.get(1).getType());
		assertEquals(-2, got.get(1).errCode);
	}

	@Test
	public void payAnswerReachesHandler() throws Exception {
		PayResp pay = new PayResp();
		pay.prepayId = "wx201";
		pay.extData = "order-7";
		assertTrue(answer(".wxapi.WXPayEntryActivity", pay, true) instanceof WXPayEntryActivity);

		assertEquals(1, got.size());
		PayResp resp = (PayResp) got.get(0);
		assertEquals(0, resp.errCode);
		assertEquals("wx201", resp.prepayId);
		assertEquals("order-7", resp.extData);
	}

	@Test
	public void answerWithoutWeChatTokenReachesNothing() throws Exception {
		// An empty PayResp is enough, because no response should arrive.
		answer(".wxapi.WXPayEntryActivity", new PayResp(), false);
		assertTrue(got.isEmpty());
	}
}
