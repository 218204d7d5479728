// Library code that stood in CustomTextDao.kt: the scope of the measurement-script interpreter of
// Google Play services (com.google.android.gms.internal.measurement: nested name scopes with
// lookup, define and assign), built through the extra constructor, that the build had merged into
// the app's custom-texts DAO. Nothing in the app calls it; this file is left out of the build (see
// README.md).
package app.storage

import com.google.android.gms.common.internal.p_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.o_2
import java.util.HashMap

/**
 * Represents one scope in a chain linked through owner. entries holds the names at this level,
 * reserved holds names that define and assign refuse to change, and handler evaluates values
 * against this scope. This class never adds to reserved; because the field is public, only outside
 * code can.
 */
class CustomTextDaoLibraryCopies {
    /**
     * All four fields are typed Any? and cast back in every method, so a value of the wrong type
     * assigned from outside fails with ClassCastException on next use.
     */
    @JvmField
    var reserved: Any? = null

    @JvmField
    var entries: Any? = null

    @JvmField
    var owner: Any? = null

    @JvmField
    var handler: Any? = null

    /**
     * Scope form: entries and reserved start empty, owner is the parent scope (null for the root),
     * and handler runs the statements.
     */
    constructor(parent: CustomTextDaoLibraryCopies?, evaluator: p_2?) {
        // Both maps are created new for each scope, so a child never shares entries with its
        // parent and reaches the parent's names only through owner.
        entries = HashMap<String, o_2>()
        reserved = HashMap<String, o_2>()
        owner = parent
        handler = evaluator
    }

    /**
     * The child shares this scope's evaluator and starts with empty entries and reserved maps, so
     * its names hide the same names in this scope.
     */
    fun createChild(): CustomTextDaoLibraryCopies = CustomTextDaoLibraryCopies(this, handler as p_2?)

    /** Evaluates each statement of [block] in order, stopping early on a control-flow result. */
    fun executeStatements(block: e_2): o_2? {
        // For an empty block nothing runs and the starting value o_2.c is returned.
        var result: o_2? = o_2.c
        // Statements run in the order of the indices that block.n yields, and each one is fetched
        // with block.d.
        val iterator = block.n()
        while (iterator.hasNext()) {
            val index = iterator.next() as Int
            // result holds only the latest statement's value; the values of earlier statements are
            // dropped.
            result = (handler as p_2).u(this, block.d(index))
            // The i_2 result itself is returned, so the caller sees why the loop stopped.
            if (result is i_2) {
                break
            }
        }
        return result
    }

    /**
     * Evaluates a single value with the same call that executeStatements makes for each statement.
     */
    fun evaluate(value: o_2?): o_2? = (handler as p_2).u(this, value)

    /** Looks [name] up in this scope and then in each parent scope. */
    fun lookup(name: String): o_2? {
        // Example: root R holds x=1 and its child C holds x=2. C.lookup("x") returns 2,
        // R.lookup("x") returns 1, and for a name that neither holds, the walk ends at R and
        // throws.
        var scope: CustomTextDaoLibraryCopies = this
        while (true) {
            val values = scope.entries as HashMap<*, *>
            if (values.containsKey(name)) {
                return values[name] as o_2?
            }
            // Walks up through owner and ends at the root, whose owner is null.
            scope = scope.owner as CustomTextDaoLibraryCopies? ?: break
        }
        // Reached only when no scope in the chain has the name; a name stored in a scope is always
        // found first in the nearest scope.
        throw IllegalArgumentException("$name is not defined")
    }

    @Suppress("UNCHECKED_CAST")
    fun define(name: String, value: o_2?) {
        // define writes only to this scope, even when a parent already has the name, so the new
        // entry shadows the parent's. assign is the method that updates the parent instead.
        val values = entries as HashMap<String, o_2>
        // Names present in reserved are left unchanged, whatever the value.
        if (!(reserved as HashMap<*, *>).containsKey(name)) {
            // Passing null removes the name, so isDefined then reports false unless a parent scope
            // holds it.
            if (value == null) {
                values.remove(name)
                return
            }
            values[name] = value
        }
    }

    /**
     * Walks the same chain as lookup but returns false instead of throwing. assign relies on this
     * to decide whether to climb.
     */
    fun isDefined(name: String): Boolean {
        var scope: CustomTextDaoLibraryCopies = this
        while (true) {
            if ((scope.entries as HashMap<*, *>).containsKey(name)) {
                return true
            }
            scope = scope.owner as CustomTextDaoLibraryCopies? ?: break
        }
        return false
    }

    /** Writes [value] into the nearest scope that already defines [name], or into this one. */
    @Suppress("UNCHECKED_CAST")
    fun assign(name: String, value: o_2?) {
        // Example: root R defines x and its child C does not. C.assign("x", v) finds that C lacks
        // x while R has it, so it moves up to R, stops there because R has no parent, and writes
        // R's x. If no scope has x, the loop stops at C and creates x there.
        var scope: CustomTextDaoLibraryCopies = this
        while (true) {
            val parent = scope.owner as CustomTextDaoLibraryCopies?
            if ((scope.entries as HashMap<*, *>).containsKey(name) || parent == null || !parent.isDefined(name)) {
                break
            }
            scope = parent
        }
        val values = scope.entries as HashMap<String, o_2>
        // A name held in reserved is never written or removed, so assigning to it does nothing.
        if (!(scope.reserved as HashMap<*, *>).containsKey(name)) {
            // A null value removes the name from the chosen scope instead of storing null, so a
            // later lookup falls through to a parent scope or throws.
            if (value == null) {
                values.remove(name)
                return
            }
            values[name] = value
        }
    }
}
