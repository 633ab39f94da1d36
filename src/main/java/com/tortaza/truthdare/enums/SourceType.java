/*
 * Declares two constants, GENERAL and YOURS, for tagging entries by source.
 */
package com.tortaza.truthdare.enums;

public enum SourceType {
    GENERAL,
    YOURS
}
