package app.storage

import errors.AppErrorBase
import errors.DatabaseError
import errors.DatabaseWarning
import errors.WorldDataWarning

// Builds the database or world-data error/warning selected by kind from a message and its cause.
class ErrorFactoryAdapter(val kind: Int) : (String, Throwable?) -> Any? {
    /**
     * Kinds 0 to 28 each map to one of four builders. Any kind outside that range gets a
     * world-data warning, the same as 23 to 26 and 28.
     */
    override fun invoke(msg: String, cause: Throwable?): Any? {
        return when (kind) {
            0, 1, 8, 9, 10, 13, 17 -> DatabaseError.create(msg, cause)
            2, 3, 4, 5, 6, 7, 11, 12, 14, 15, 16, 18, 19, 20 -> DatabaseWarning.create(msg, cause)
            // Kinds 21, 22 and 27 build the base error directly with code 10 instead of going
            // through a factory.
            21, 22, 27 -> AppErrorBase(msg, cause, 10)
            23, 24, 25, 26, 28 -> WorldDataWarning.create(msg, cause)
            else -> WorldDataWarning.create(msg, cause)
        }
    }
}
