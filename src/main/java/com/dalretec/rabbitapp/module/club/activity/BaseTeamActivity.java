package com.dalretec.rabbitapp.module.club.activity;

import com.pingan.baselibs.base.BaseActivity;

/**
 * Base for team screens; subclasses override showTip to show tips.
 */
public abstract class BaseTeamActivity extends BaseActivity {

    /**
     * Tip hook; does nothing by default.
     */
    public void showTip(String tips) {
    }

}
