/*
 * Button listener that stores eight values in final fields when it is built. On each click it
 * passes them unchanged to the static handlePayDiffClick, so the handler works with the objects
 * captured at construction.
 */
package com.dorvarex.velsanor.revenue.impl;

import android.app.Activity;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource;
import com.dorvarex.velsanor.revenue.api.charge.IPaySource;
import com.lorranex.turnover.pay.base.bean.ProductInfo;

import java.util.Map;

// Forwards the dialog button click to PayDiffServiceImpl with the captured state.
public final class PayDiffClickListener implements ButtonItem.OnClickListener {
    public final PayDiffServiceImpl$1 listener;
    public final IPaySource paySource;
    public final Activity activity;
    public final ChargeSource chargeSource;
    public final Map params;
    public final ProductInfo productInfo;
    public final PayDiffServiceImpl service;
    public final boolean enabled;

    /**
     * Parameter order here matches the argument order in onClick. A new value must be added at the
     * same position in both places, or values will reach the handler in the wrong slots.
     */
    public PayDiffClickListener(boolean z, PayDiffServiceImpl payDiffServiceImpl, Activity activity, ProductInfo productInfo, ChargeSource chargeSource, PayDiffServiceImpl$1 payDiffServiceImpl$1, Map map, IPaySource iPaySource) {
        this.enabled = z;
        this.service = payDiffServiceImpl;
        this.activity = activity;
        this.productInfo = productInfo;
        this.chargeSource = chargeSource;
        this.listener = payDiffServiceImpl$1;
        this.params = map;
        this.paySource = iPaySource;
    }

    @Override
    public final void onClick() {
        // Every click sends the same references. For params only the map reference is held, so any
        // later changes to that map are seen here.
        PayDiffServiceImpl.handlePayDiffClick(this.enabled, this.service, this.activity, this.productInfo, this.chargeSource, this.listener, this.params, this.paySource);
    }
}
