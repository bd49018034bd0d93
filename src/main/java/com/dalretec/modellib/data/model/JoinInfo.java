/*
 * Plain Serializable model that Gson fills from a reply; it nests a Guardian under the guardian
 * key, holds a list of tip strings and keeps several snake-case field names as they arrive.
 */
package com.dalretec.modellib.data.model;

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

  @SerializedName("tips")
  public List<String> tips;

  @SerializedName("fee_rate_text")
  public String fee_rate_text;

  @SerializedName("isfee")
  public int isfee;

  @SerializedName("avatar_video")
  public String avatar_video;

  /**
   * "2.0" selects the new audio call screen.
   */
  @SerializedName("audio_edition")
  public String audio_edition;

}
