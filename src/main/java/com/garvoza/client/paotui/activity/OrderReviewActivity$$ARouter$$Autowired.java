/*
 * Fills OrderReviewActivity.orderId from the intent's long extra "orderId"; if the extra is
 * absent, the field keeps its value. Invoked through ARouter's inject, it also fetches the
 * serialization service.
 */
package com.garvoza.client.paotui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderReviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderReviewActivity substitute = (OrderReviewActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
