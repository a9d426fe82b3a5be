/*
 * Ad placement choices; each constant's name() is its lowercase spelling.
 */
package com.lansara.core.ads.enums;

public enum EnumAdPosition {
    bottom, center, top
}
