/*
 * Turns stored text back into typed values for the Simple XML framework, choosing the conversion
 * by the typeIndex fixed at construction. Every index except 1 parses the text as a decimal Int
 * and passes it to a matching lookup on FlagValueResolver or EnumConverters. Index 1 decodes
 * Base64 into a UTF-8 string instead. Writing throws, so only reading works.
 */
package app.storage

import android.util.Base64
import app.data.game.EnumConverters
import errors.UnsupportedOperationError
import flags.model.FlagValueResolver
import org.simpleframework.xml.transform.Transform

// Read-only transform: values are stored as numeric ids, or as Base64 text for typeIndex 1.
class EnumTransform(val typeIndex: Int) : Transform<Any?> {
    /**
     * Every branch throws NullPointerException on null, and text that is not a plain decimal
     * integer, such as "1.5" or " 3", makes toInt throw NumberFormatException.
     */
    override fun read(value: String?): Any? {
        return when (typeIndex) {
            0 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.backShapeFromId(id)
            }

            1 -> {
                val encoded = value ?: throw NullPointerException("Value is null.")
                // Flag 0 is Base64.DEFAULT; for example "aGk=" decodes to bytes 0x68 0x69, giving
                // "hi".
                val bytes = Base64.decode(encoded, 0)
                String(bytes, Charsets.UTF_8)
            }

            2 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.frontShapeFromId(id)
            }

            3 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.colorFromId(id)
            }

            4 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.positionFromId(id)
            }

            5 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.mainDesignFromId(id)
            }

            6 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                EnumConverters.mapSetFromId(id)
            }

            7 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.stripesProportionFromId(id)
            }

            8 -> {
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.stripesTypeFromId(id)
            }

            else -> {
                // Any typeIndex outside 0 to 8, negatives included, lands here and is read as a
                // symbol type id.
                val idStr = value ?: throw NullPointerException("Value is null.")
                val id = idStr.toInt()
                FlagValueResolver.symbolTypeFromId(id)
            }
        }
    }

    override fun write(obj: Any?): String {
        // Throws on every call, so saving a value through this transform fails.
        return throw UnsupportedOperationError(2)
    }
}
