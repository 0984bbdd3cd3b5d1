/*
 * Copies the "mOrderId" long extra from the launching intent into ZXRunActivity.mOrderId when
 * ARouter injection runs; an absent extra leaves the field's current value, which starts at 0.
 */
package com.garvoza.client.zhuanxian.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZXRunActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZXRunActivity substitute = (ZXRunActivity)target;
    substitute.mOrderId = substitute.getIntent().getLongExtra("mOrderId", substitute.mOrderId);
  }
}
