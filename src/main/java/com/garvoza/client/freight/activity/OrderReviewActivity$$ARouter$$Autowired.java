/*
 * Fills OrderReviewActivity's type and orderId from the "type" int extra and the "orderId" long
 * extra when ARouter injects into the activity.
 */
package com.garvoza.client.freight.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderReviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderReviewActivity substitute = (OrderReviewActivity)target;
    // Each lookup uses the field's current value as its default, so a missing extra leaves that
    // field unchanged.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
