package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The security menu on a user (nearby/securitymenu.php); no caller reads its fields yet.
 */
public class UserManagerMenuInfo implements Serializable {
}
