package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A user recommended when the app is left (user/viewinfo/leave_app_recommend); no caller reads its fields yet.
 */
public class LeaveRecommendInfo implements Serializable {
}
