/*
 * Copies the long extra "mOrderId" from the activity's intent into the field of the same name,
 * keeping the field's current value when the extra is missing. It runs through
 * ARouter.getInstance().inject, and the target must be a DJRunningActivity or the cast throws.
 */
package com.garvoza.client.daijia.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DJRunningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DJRunningActivity substitute = (DJRunningActivity)target;
    substitute.mOrderId = substitute.getIntent().getLongExtra("mOrderId", substitute.mOrderId);
  }
}
