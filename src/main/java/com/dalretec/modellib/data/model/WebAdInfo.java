package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The full-screen web ad (nearby/fullscreen.php); no caller reads its fields yet.
 */
public class WebAdInfo implements Serializable {
}
