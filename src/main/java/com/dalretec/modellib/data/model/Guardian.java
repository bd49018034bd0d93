/*
 * Plain Serializable model that Gson fills from the is_angel, guardscore and freecall keys;
 * freecall is read as a long.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 模型
 */
public class Guardian implements Serializable {

  @SerializedName("is_angel")
  public int isAngel;

  @SerializedName("guardscore")
  public int guardscore;

  @SerializedName("freecall")
  public long freecall;

}
