package app.util

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import app.world.Gender
import java.util.Locale

/**
 * The locale of a configuration, and the genitive forms of Russian and Ukrainian names that the
 * gendered labels put after their words ("флаг Франции").
 */
object LocaleTools {

    @JvmStatic
    fun getLocale(configuration: Configuration): Locale =
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()

    @JvmStatic
    fun inflectRussianSingle(name: String, gender: Gender): String = inflect(name, gender, RUSSIAN)

    @JvmStatic
    fun inflectRussianPair(name: String, gender: Gender): String = inflect(name, gender, RUSSIAN)

    @JvmStatic
    fun inflectUkrainianSingle(name: String, gender: Gender): String = inflect(name, gender, UKRAINIAN)

    @JvmStatic
    fun inflectUkrainianPair(name: String, gender: Gender): String = inflect(name, gender, UKRAINIAN)

    /** Endings and their genitive forms, longest first; a consonant ending takes the last entry. */
    private class Endings(val endings: List<Pair<String, String>>, val masculineSoftSign: String, val feminineSoftSign: String, val consonant: String)

    private val RUSSIAN = Endings(
        listOf("ия" to "ии", "ая" to "ой", "яя" to "ей", "ый" to "ого", "ий" to "ого", "ой" to "ого",
            "ое" to "ого", "ее" to "его", "ые" to "ых", "ие" to "их",
            "ка" to "ки", "га" to "ги", "ха" to "хи", "ша" to "ши", "жа" to "жи", "ча" to "чи", "ща" to "щи",
            "а" to "ы", "я" to "и", "й" to "я", "о" to "а", "е" to "я", "ы" to "", "и" to "ей"),
        "я", "и", "а")

    private val UKRAINIAN = Endings(
        listOf("ія" to "ії", "ька" to "ької", "ьна" to "ьної", "нна" to "нної", "чна" to "чної",
            "дна" to "дної", "ня" to "ньої", "ий" to "ого", "ій" to "ього", "а" to "и", "я" to "і",
            "й" to "ю", "о" to "а", "е" to "я", "и" to "ів"),
        "я", "і", "у")

    /** Every word of the name takes the genitive ending of its nominative ending and gender. */
    private fun inflect(name: String, gender: Gender, rules: Endings): String =
        name.split(' ').joinToString(" ") { word -> inflectWord(word, gender, rules) }

    private fun inflectWord(word: String, gender: Gender, rules: Endings): String {
        if (word.isEmpty() || !word.last().isLetter()) return word
        val lower = word.lowercase()
        if (lower.endsWith("ь")) {
            val feminine = gender == Gender.FEMENINE || gender == Gender.FEMENINE_SINGULAR || gender == Gender.FEMENINE_PLURAL
            return word.dropLast(1) + if (feminine) rules.feminineSoftSign else rules.masculineSoftSign
        }
        for ((ending, genitive) in rules.endings) {
            if (lower.endsWith(ending)) return word.dropLast(ending.length) + genitive
        }
        return word + rules.consonant
    }

}
