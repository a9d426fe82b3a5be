/*
 * Countdown choices for an ad; each constant's name() is its lowercase spelling.
 */
package com.lansara.core.ads.enums;

public enum EnumAdCountdownType {
    none, normal
}
