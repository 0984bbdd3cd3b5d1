/*
 * Copies the orderId intent extra into OrderEstimateActivity.orderId when ARouter injects it; if
 * the extra is absent the field keeps its current value, which is 0 for a fresh activity.
 */
package com.garvoza.client.daijia.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderEstimateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderEstimateActivity substitute = (OrderEstimateActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
