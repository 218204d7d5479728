/*
 * Two outcomes of a guess: a territory flag or an unknown flag.
 */
package app.picker;

public enum GuessedFlagKind {

    TERRITORY_FLAG_GUESSED,

    UNKNOWN_FLAG_GUESSED;
}
