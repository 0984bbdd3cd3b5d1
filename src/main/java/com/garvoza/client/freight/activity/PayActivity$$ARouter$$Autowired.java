/*
 * Copies the "orderId" intent extra into PayActivity.orderId when ARouter injects the activity.
 */
package com.garvoza.client.freight.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    // The field's current value is the fallback, so without the extra orderId keeps whatever it
    // held (0 for a fresh activity).
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
