/*
 * Declares two constants that tell a question apart from a dare.
 */
package com.tortaza.truthdare.enums;

public enum DareType {
    QUESTION,
    DARE
}
