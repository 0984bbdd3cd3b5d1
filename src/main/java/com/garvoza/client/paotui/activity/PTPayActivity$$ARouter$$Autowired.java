/*
 * Fills PTPayActivity.orderId from the launching intent's long extra "orderId". When the extra is
 * absent, the field keeps its current value, which is 0 for a fresh instance. inject() casts its
 * argument, so it accepts only a PTPayActivity.
 */
package com.garvoza.client.paotui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PTPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PTPayActivity substitute = (PTPayActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
