/*
 * Copies the long extra "mOrderId" from HyRunActivity's launching intent into its mOrderId field,
 * keeping the field's current value when the extra is absent.
 */
package com.garvoza.client.freight.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HyRunActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HyRunActivity substitute = (HyRunActivity)target;
        substitute.mOrderId = substitute.getIntent().getLongExtra("mOrderId", substitute.mOrderId);
    }
}
