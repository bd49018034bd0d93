package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A banner over the post list (nearby/blogs/blogs_banner); no caller reads its fields yet.
 */
public class BlogBannerInfo implements Serializable {
}
