package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A notice shown over a 1:1 chat (nearby/chatrequest/get_notice.php); no caller reads its fields yet.
 */
public class P2pNoticeEntity implements Serializable {
}
