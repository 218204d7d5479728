package lang.grammar;

/**
 * Contiene el tipo de uso de una palabra (principalmente si es un sustantivo o un adjetivo).
 */
public enum WordType {
	/**
	 * Reordering the constants changes their ordinal() values and their comparison order.
	 */
	FIXED,
	NOUN,
	ADJECTIVE;

	private WordType() {}
}
