package io.dcloud.feature.payment.weixin;

/**
 * Stand-in for the DCloud uni-app SDK class of this name: pay answers reach the same
 * {@link AbsWXCallbackActivity#handler}, told apart by {@code BaseResp.getType()}.
 */
public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {}
