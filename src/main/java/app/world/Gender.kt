/*
 * Fourteen genders whose ids run from 0 to 13 and equal their ordinals. fromValue turns a stored
 * id back into a constant through EnumConverters.genderFromId. Reordering constants changes which
 * string table row each gender reads.
 */
package app.world

import app.data.game.EnumConverters

/**
 * The grammatical gender of a map's or territory's name, which picks the article and suffix forms
 * of the texts that name it. The id is the value of the name's integer resource, and the
 * declaration order is the order of the gendered string tables.
 */
enum class Gender(val id: Int) {
    NONE(0),
    MASCULINE(1),
    MASCULINE_SINGULAR(2),
    MASCULINE_PLURAL(3),
    FEMENINE(4),
    FEMENINE_SINGULAR(5),
    FEMENINE_PLURAL(6),
    PLURAL(7),
    GENDER_CONTRACTED(8),
    NONE_CONTRACTED(9),
    NEUTRAL(10),
    MASCULINE_SINGULAR_2(11),
    MASCULINE_PLURAL_2(12),
    PLURAL_2(13);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): Gender = EnumConverters.genderFromId(value)
    }
}
