package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * Profile returned by a third-party login (WeChat or QQ), passed between screens as an extra.
 */
public interface TPUserInfo extends Serializable {
}
