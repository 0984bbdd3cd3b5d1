/*
 * Copies the launching Intent's "orderId" long extra into PayActivity.orderId when
 * ARouter.inject(this) runs on that activity.
 */
package com.garvoza.client.zhuanche.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PayActivity substitute = (PayActivity)target;
        // If the extra is absent, getLongExtra returns the field's current value, so orderId stays
        // as it was (0 unless set earlier).
        substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    }
}
