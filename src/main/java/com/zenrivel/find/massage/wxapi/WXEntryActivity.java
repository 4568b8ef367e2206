/*
 * Declares no members, so all behavior is inherited unchanged from AbsWXCallbackActivity.
 */
package com.zenrivel.find.massage.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {}
