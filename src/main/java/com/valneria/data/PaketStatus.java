package com.valneria.data;

/**
 * Saved by name(), never by ordinal, so reordering constants is harmless but renaming them is not.
 */
public enum PaketStatus {
    AUFGEGEBEN,     // Kiste gefüllt, noch kein Postbote
    ABGEHOLT,       // Postbote am Paket
    IM_DEPOT,       // Im Verteildepot
    IN_ZUSTELLUNG,  // Postbote auf dem Weg
    ZUGESTELLT,     // Im Briefkasten des Empfängers
    ABGELAUFEN,     // Nicht abgeholt (Timeout)
    ABGELEHNT,      // Empfänger hat abgelehnt
    WEITERGELEITET  // An anderen Empfänger weitergeleitet
}
