package com.valtaren.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 模型
 */
public class JoinInfo implements Serializable {

  @SerializedName("fee_rate")
  public int feeRate;

  @SerializedName("guardian")
  public Guardian guardian;

  /**
   * Null, not empty, when the key is absent.
   */
  @SerializedName("tips")
  public List<String> tips;

}
