package com.dalretec.record.gpufilter.helper;

/**
 * The recorder's colour filters, in the order the filter swipe cycles through them.
 */
public enum MagicFilterType {
    NONE,
    WARM,
    ANTIQUE,
    INKWELL,
    BRANNAN,
    N1977,
    FREUD,
    HEFE,
    HUDSON,
    NASHVILLE,
    COOL
}
