/*
 * Realm and Gson entity holding the cell_from and cell_to parts, with the accessor methods that
 * its Realm interface requires.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 实体对象
 */
public class ChatRequest_Chatcell extends RealmObject implements io.realm.ChatRequest_ChatcellRealmInterface, Serializable {

  @SerializedName("cell_from")
  public ChatRequest_Chatcell_CellFrom cellFrom;
  @SerializedName("cell_to")
  public ChatRequest_Chatcell_CellTo cellTo;

  public ChatRequest_Chatcell() {
  }

  @Override
  public ChatRequest_Chatcell_CellFrom lV() {
    return cellFrom;
  }

  @Override
  public ChatRequest_Chatcell_CellTo lW() {
    return cellTo;
  }

  /**
   * Realm does not cascade deletes, so the two linked objects are removed first; they are read
   * before the parent is deleted, since a deleted object can no longer be read. Needs a write
   * transaction on a managed object.
   */
  public void deleteWithChildren() {
    if (lV() != null) {
      lV().deleteFromRealm();
    }
    if (lW() != null) {
      lW().deleteFromRealm();
    }
    deleteFromRealm();
  }

  @Override
  public void a(ChatRequest_Chatcell_CellFrom cellFrom) {
    this.cellFrom = cellFrom;
  }

  @Override
  public void a(ChatRequest_Chatcell_CellTo cellTo) {
    this.cellTo = cellTo;
  }
}
