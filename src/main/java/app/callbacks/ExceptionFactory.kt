/*
 * Implements a function object that turns a message and an optional cause into an error or warning
 * object, choosing the type by the integer kind given at construction. Each branch forwards both
 * arguments unchanged to that type's create method. The result is returned as Any, so callers must
 * cast or inspect it. Several kinds share a type; for example, NotificationWarning serves kinds 0,
 * 1 and 3 through 9.
 */
package app.callbacks

import errors.AdSystemWarning
import errors.DatabaseError
import errors.DatabaseWarning
import errors.InconsistentRightFlagsError
import errors.InvalidTypeError
import errors.NotificationWarning
import errors.NullWarning
import errors.NullZeroOrEmptyError
import errors.OpenCVLibraryWarning
import errors.UnrelatedDataError
import errors.UserConsentStatusWarning
import errors.WrongFlagItemsWarning

/**
 * kind is fixed per instance, so each instance always creates the same type. A null cause is
 * passed on to create as is.
 */
class ExceptionFactory(val kind: Int) : (String, Throwable?) -> Any {
    override fun invoke(message: String, cause: Throwable?): Any {
        // Kinds 2 and 10 give NullWarning, and kinds 15, 18, 19, 20 and 27 give
        // NullZeroOrEmptyError. Kinds 24 and 26 give DatabaseError, 16 and 28 give
        // UnrelatedDataError, 22 and 23 give WrongFlagItemsWarning, and 13 and 14 give
        // OpenCVLibraryWarning.
        return when (kind) {
            0 -> NotificationWarning.create(message, cause)
            1 -> NotificationWarning.create(message, cause)
            2 -> NullWarning.create(message, cause)
            3 -> NotificationWarning.create(message, cause)
            4 -> NotificationWarning.create(message, cause)
            5 -> NotificationWarning.create(message, cause)
            6 -> NotificationWarning.create(message, cause)
            7 -> NotificationWarning.create(message, cause)
            8 -> NotificationWarning.create(message, cause)
            9 -> NotificationWarning.create(message, cause)
            10 -> NullWarning.create(message, cause)
            11 -> UserConsentStatusWarning.create(message, cause)
            12 -> AdSystemWarning.create(message, cause)
            13 -> OpenCVLibraryWarning.create(message, cause)
            14 -> OpenCVLibraryWarning.create(message, cause)
            15 -> NullZeroOrEmptyError.create(message, cause)
            16 -> UnrelatedDataError.create(message, cause)
            // Kind 17 yields InvalidTypeError, the same type that every kind outside 0 to 28
            // receives through the final branch.
            17 -> InvalidTypeError.create(message, cause)
            18 -> NullZeroOrEmptyError.create(message, cause)
            19 -> NullZeroOrEmptyError.create(message, cause)
            20 -> NullZeroOrEmptyError.create(message, cause)
            21 -> InconsistentRightFlagsError.create(message, cause)
            22 -> WrongFlagItemsWarning.create(message, cause)
            23 -> WrongFlagItemsWarning.create(message, cause)
            24 -> DatabaseError.create(message, cause)
            25 -> DatabaseWarning.create(message, cause)
            26 -> DatabaseError.create(message, cause)
            27 -> NullZeroOrEmptyError.create(message, cause)
            28 -> UnrelatedDataError.create(message, cause)
            else -> InvalidTypeError.create(message, cause)
        }
    }
}
