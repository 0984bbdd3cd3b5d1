/*
 * Copies the "orderId" and "bookStatus" intent extras into the activity's fields when ARouter
 * injects it. Each field's current value is the default, so a missing extra leaves the field
 * unchanged.
 */
package com.garvoza.client.zhuanche.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZCRunningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZCRunningActivity substitute = (ZCRunningActivity)target;
    substitute.mOrderId = substitute.getIntent().getLongExtra("orderId", substitute.mOrderId);
    substitute.bookStatus = substitute.getIntent().getIntExtra("bookStatus", substitute.bookStatus);
  }
}
