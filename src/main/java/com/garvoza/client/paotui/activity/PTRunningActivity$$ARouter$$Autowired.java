/*
 * Copies the long extra "mOrderId" from the activity's launching intent into its mOrderId field
 * when ARouter injection runs, keeping the field's current value when the extra is absent.
 */
package com.garvoza.client.paotui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PTRunningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PTRunningActivity substitute = (PTRunningActivity)target;
    substitute.mOrderId = substitute.getIntent().getLongExtra("mOrderId", substitute.mOrderId);
  }
}
