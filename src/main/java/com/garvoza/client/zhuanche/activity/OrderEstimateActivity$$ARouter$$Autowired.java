/*
 * Fills OrderEstimateActivity.orderId from the "orderId" long extra of the intent that launched
 * it; if the extra is missing, the field keeps its current value, which is 0 for a new activity.
 */
package com.garvoza.client.zhuanche.activity;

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
