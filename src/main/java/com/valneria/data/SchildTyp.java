/*
 * SchildTyp lists the sign kinds, each with a bracketed display label and a number from 1 to 6 in
 * declaration order.
 */
package com.valneria.data;

public enum SchildTyp {
    POST_LADEN,
    POST_ABHOLUNG,
    VERTEILDEPOT,
    POST_JOB,
    BRIEFKASTEN,
    POST_INFO;

    public String getAnzeigeName() {
        return switch (this) {
            case POST_LADEN -> "[PostLaden]";
            case POST_ABHOLUNG -> "[PostAbholung]";
            case VERTEILDEPOT -> "[Verteildepot]";
            case POST_JOB -> "[PostJob]";
            case BRIEFKASTEN -> "[Briefkasten]";
            case POST_INFO -> "[PostInfo]";
        };
    }

    /**
     * Numbers outside 1 to 6, including 0, return null, so callers must check the result before
     * use.
     */
    public static SchildTyp fromNummer(int n) {
        return switch (n) {
            case 1 -> POST_LADEN;
            case 2 -> POST_ABHOLUNG;
            case 3 -> VERTEILDEPOT;
            case 4 -> POST_JOB;
            case 5 -> BRIEFKASTEN;
            case 6 -> POST_INFO;
            default -> null;
        };
    }
}
