/*
 * Turns an integer kind, fixed at construction, into one of several exception companion create
 * functions, exposed as a two-argument function so it can be passed wherever a (Any?, Any?) -> Any
 * factory is expected. On each call the kind picks the target, the first argument becomes the
 * message and the second the cause, and kinds outside 0 to 28 fall back to DatabaseError.
 */
package app.callbacks

import errors.DatabaseError
import errors.DatabaseWarning
import errors.MapSetImageWarning
import errors.NullWarning
import errors.NullZeroOrEmptyError
import errors.UploadedSymbolError
import errors.UploadedSymbolWarning

// Reference to the create function of an exception companion, chosen by kind.
class ExceptionFactoryRef(val kind: Int) : (Any?, Any?) -> Any {
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        // The cast is to non-null String, so a null or non-String first argument throws
        // ClassCastException or NullPointerException before any factory runs.
        val str = arg1 as String
        // The cause may be null, but any other non-Throwable value makes this cast throw.
        val th = arg2 as Throwable?
        return when (kind) {
            // Several kinds share one factory, for example 0, 5 and 9 all build
            // NullZeroOrEmptyError with the same message and cause.
            0 -> NullZeroOrEmptyError.create(str, th)
            1 -> UploadedSymbolWarning.create(str, th)
            2 -> UploadedSymbolWarning.create(str, th)
            3 -> UploadedSymbolWarning.create(str, th)
            4 -> UploadedSymbolWarning.create(str, th)
            5 -> NullZeroOrEmptyError.create(str, th)
            6 -> UploadedSymbolError.create(str, th)
            7 -> UploadedSymbolError.create(str, th)
            8 -> UploadedSymbolError.create(str, th)
            9 -> NullZeroOrEmptyError.create(str, th)
            10 -> DatabaseError.create(str, th)
            11 -> DatabaseError.create(str, th)
            12 -> NullWarning.create(str, th)
            13 -> UploadedSymbolError.create(str, th)
            14 -> UploadedSymbolError.create(str, th)
            15 -> UploadedSymbolError.create(str, th)
            16 -> UploadedSymbolWarning.create(str, th)
            17 -> MapSetImageWarning.create(str, th)
            18 -> MapSetImageWarning.create(str, th)
            19 -> DatabaseWarning.create(str, th)
            20 -> DatabaseError.create(str, th)
            21 -> DatabaseError.create(str, th)
            22 -> DatabaseError.create(str, th)
            23 -> DatabaseError.create(str, th)
            24 -> DatabaseError.create(str, th)
            25 -> DatabaseWarning.create(str, th)
            26 -> DatabaseWarning.create(str, th)
            27 -> DatabaseWarning.create(str, th)
            28 -> DatabaseWarning.create(str, th)
            else -> DatabaseError.create(str, th)
        }
    }
}
