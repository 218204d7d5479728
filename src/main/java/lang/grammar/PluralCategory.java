package lang.grammar;

/**
 * Variantes de determinante que pueden acompañar a una palabra.
 */
public enum PluralCategory {
	/**
	 * Reordering the constants changes their ordinal() values and their comparison order.
	 */
	A,
	A_DATIVE,
	WHICH,
	ANY,
	THIS,
	THESE,
	OTHER_PLURAL,
	ALL,
	OTHER_SINGULAR;

	PluralCategory() {

	}
}
