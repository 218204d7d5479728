/*
 * Declares the app's exception types under separate roots. AppException and its subclasses extend
 * Exception and carry a message, sometimes with a cause or a design element. BranchException and
 * UnsupportedOperationError extend the standard unchecked exceptions and build their message from
 * a code; for example, BranchException(4) reads "Unexpected branch (4).". AppErrorBase and
 * AppWarningBase store a code that each subclass fixes, and every subclass adds a static create
 * factory. Codes are distinct only within one base.
 */
package errors

import app.design.DesignElement

/*
 * The app's own exceptions. The first group is thrown to stop an operation, with a message that
 * the screens show; the second group is only built to be recorded by the crash reporter
 * (app.log.AppLog), each kind under its own class so that reports can be told apart.
 */

/** An operation failed; the message can be shown to the player. */
open class AppException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** A game could not be started or continued. */
class GameException(message: String?) : AppException(message)

/** A database read or write failed. */
class DatabaseException(message: String?, cause: Throwable? = null) : AppException(message, cause)

/** A flag or game that was needed is null. */
class NullFlagException : AppException("The flag is null.")

/** The world data could not be read. */
class WorldLoadException(message: String?) : AppException(message)

/** No flag of the territory matches what the player already knows. */
class NoRemainingFlagsException(message: String?) : AppException(message)

/** A hint or a check could not be applied to the given part of the flag. */
class FlagSaveException(@JvmField val element: DesignElement, message: String?) : AppException(message)

/** A `when` reached a branch that the data should never lead to; code tells which. */
class BranchException(@JvmField val code: Int) : IllegalStateException("Unexpected branch ($code).")

/** An operation that the object does not support; code tells which. */
class UnsupportedOperationError(@JvmField val code: Int) : UnsupportedOperationException("Unsupported operation ($code).")

/** An error recorded by the crash reporter; code tells its kind. */
open class AppErrorBase(message: String?, cause: Throwable?, @JvmField val code: Int) : Exception(message, cause)

/** A warning recorded by the crash reporter; code tells its kind. */
open class AppWarningBase(message: String?, cause: Throwable?, @JvmField val code: Int) : Exception(message, cause)

/**
 * Both arguments are nullable and go unchanged to Exception, so a null message makes getMessage()
 * return null and a null cause leaves getCause() null. The code is not part of the message.
 */
class DatabaseError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 1) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = DatabaseError(message, cause) }
}

class UploadedSymbolError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 3) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = UploadedSymbolError(message, cause) }
}

/**
 * Each subclass passes a constant to its base, so callers cannot choose a code, and every instance
 * of a class reports the same one; here it is 4.
 */
class NullZeroOrEmptyError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 4) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = NullZeroOrEmptyError(message, cause) }
}

class DownloadFlagError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 5) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = DownloadFlagError(message, cause) }
}

class ShareFlagError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 7) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = ShareFlagError(message, cause) }
}

class UnrelatedDataError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 8) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = UnrelatedDataError(message, cause) }
}

class InvalidTypeError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 9) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = InvalidTypeError(message, cause) }
}

/**
 * Code 11 here and OpenCVLibraryWarning's 11 are unrelated, because codes count separately under
 * AppErrorBase and AppWarningBase. A reader must check the base class as well as the code.
 */
class InconsistentRightFlagsError(message: String?, cause: Throwable?) : AppErrorBase(message, cause, 11) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = InconsistentRightFlagsError(message, cause) }
}

/**
 * DatabaseWarning shares code 1 with DatabaseError but not a base. An is AppErrorBase test is
 * false for it, and catching AppErrorBase does not catch it.
 */
class DatabaseWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 1) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = DatabaseWarning(message, cause) }
}

/**
 * AppWarningBase extends Exception rather than RuntimeException, so Java code that throws one of
 * these warnings must declare it. Building one to pass along needs no declaration.
 */
class WorldDataWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 2) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = WorldDataWarning(message, cause) }
}

class DrawingWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 3) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = DrawingWarning(message, cause) }
}

class AppearanceWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 4) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = AppearanceWarning(message, cause) }
}

class DeviceInfoWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 5) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = DeviceInfoWarning(message, cause) }
}

class UploadedSymbolWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 6) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = UploadedSymbolWarning(message, cause) }
}

/**
 * NullWarning (8) and NullZeroOrEmptyError (4) sit in separate hierarchies, so choosing one
 * decides which base, and which code sequence, a record belongs to.
 */
class NullWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 8) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = NullWarning(message, cause) }
}

class NotificationWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 9) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = NotificationWarning(message, cause) }
}

class WrongFlagItemsWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 10) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = WrongFlagItemsWarning(message, cause) }
}

class OpenCVLibraryWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 11) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = OpenCVLibraryWarning(message, cause) }
}

class MapSetImageWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 12) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = MapSetImageWarning(message, cause) }
}

class UserConsentStatusWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 13) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = UserConsentStatusWarning(message, cause) }
}

class AdSystemWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 14) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = AdSystemWarning(message, cause) }
}

class BannerAdLoadWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 15) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = BannerAdLoadWarning(message, cause) }
}

class TrimMemoryWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 16) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = TrimMemoryWarning(message, cause) }
}

/**
 * The highest warning code. Each class here has a code unused by any other class under the same
 * base, which keeps that base's codes distinct.
 */
class ZoneRulesProviderWarning(message: String?, cause: Throwable?) : AppWarningBase(message, cause, 17) {
    companion object { @JvmStatic fun create(message: String?, cause: Throwable?) = ZoneRulesProviderWarning(message, cause) }
}
