package app.storage

import errors.DatabaseError
import errors.DatabaseWarning
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the right factory method, chosen by kind. */
class ExceptionFactoryReference(val kind: Int) : FunctionReferenceImpl(
    2,
    if (kind in errorKinds) DatabaseError.Companion
    else DatabaseWarning.Companion,
    if (kind in errorKinds) DatabaseError::class.java
    else DatabaseWarning::class.java,
    "create",
    if (kind in errorKinds)
        "create(Ljava/lang/String;Ljava/lang/Throwable;)Lerrors/DatabaseError;"
    else
        "create(Ljava/lang/String;Ljava/lang/Throwable;)Lerrors/DatabaseWarning;",
    0
), (Any?, Any?) -> Any? {
    /**
     * Routes on kind: kinds in errorKinds call DatabaseErrorFactory.create, all others call
     * DatabaseWarningFactory.create. The message must be a String, or the cast throws
     * ClassCastException; cause may be null.
     */
    override fun invoke(message: Any?, cause: Any?): Any? =
        if (kind in errorKinds) DatabaseError.create(message as String, cause as Throwable?)
        else DatabaseWarning.create(message as String, cause as Throwable?)

    /**
     * The constructor and invoke both test membership in errorKinds, so the descriptor passed to
     * h_2 always names the factory that invoke calls.
     */
    companion object {
        /** Kinds bound to the error factory; every other kind binds the warning factory. */
        private val errorKinds = setOf(
            1, 3, 5, 6, 8, 10, 12, 14, 16, 18, 20, 21, 23, 24, 25, 26
        )
    }
}
