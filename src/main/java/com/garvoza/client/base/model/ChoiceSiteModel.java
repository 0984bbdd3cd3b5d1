package com.garvoza.client.base.model;

import com.garvoza.client.base.contract.ChoiceSiteContract;

/**
 * ChoiceSitePresenter searches through the map wrappers only, so this model has no calls.
 */
public class ChoiceSiteModel implements ChoiceSiteContract.CSCModel {
}
