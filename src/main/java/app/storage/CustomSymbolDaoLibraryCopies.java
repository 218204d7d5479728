// Library code that stood in CustomSymbolDao.java: the measurement-script evaluation environment of
// Google Play services (com.google.android.gms.internal.measurement) and CoordinatorLayout's
// dependency ordering (DirectedAcyclicGraph), built through the extra constructor, that the build
// had merged into the app's custom-symbols DAO. Nothing in the app calls them; this file is left out
// of the build (see README.md).
package app.storage;

import android.util.SparseArray;

import com.google.android.gms.internal.measurement.H1;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.z5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds four untyped fields whose contents depend on the constructor mode. visit reads
 * insertAdapter only as built by mode 4, and evaluate reads database and deleteAdapter only as
 * built by mode 3. Each method therefore needs an instance built with its own mode, or its casts
 * fail.
 */
public final class CustomSymbolDaoLibraryCopies {
    /**
     * Every field is final, and each constructor branch assigns all four before returning.
     */
    public final Object database;
    public final Object insertAdapter;
    public final Object deleteAdapter;
    public final Object updateAdapter;

    // Depth-first visit that adds a node only after all of its dependencies.
    public void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // A node already in the output list was fully visited earlier, so shared dependencies are
        // emitted once, not once per dependent.
        if (arrayList.contains(obj)) {
            return;
        }
        // The in-progress set holds the current recursion path; meeting a node on it again means
        // the path loops back on itself.
        if (hashSet.contains(obj)) {
            // The throw happens before any removal, so the nodes of the current path stay in
            // hashSet afterwards.
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        // The node is marked as on the current path before its dependencies are visited, so a
        // dependency that leads back here is caught by the check above.
        hashSet.add(obj);
        // Reads the dependency list for this node from the map created by constructor case 4; a
        // node with no entry has no dependencies and is emitted at once.
        ArrayList arrayList2 = (ArrayList) ((q.m_2) this.insertAdapter).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                // Recursion depth grows with the longest dependency chain, so a very long chain
                // can overflow the thread's stack.
                visit(arrayList2.get(i), arrayList, hashSet);
            }
        }
        // Removing the node before adding it to the output keeps the in-progress set limited to
        // the live path, so a later branch reaching this node is not mistaken for a cycle. For
        // edges a->b and b->c, visiting a yields the order c, b, a.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Mode 3 builds an evaluation environment, mode 4 builds the dependency-ordering state used by
     * visit, and every other value builds sparse-array based collections.
     */
    public CustomSymbolDaoLibraryCopies(int i) {
        // Only 3 and 4 are special values; every other value, 0 included, takes the default
        // branch.
        switch (i) {
            case 3: {
                this.database = new com.google.android.gms.common.internal.p_2(3);
                // The root scope gets no parent; the child scope stored in insertAdapter is
                // created from it so names defined on the root below are visible through the
                // child.
                EvaluationScope scope = new EvaluationScope(null,
                        (com.google.android.gms.common.internal.p_2) this.database);
                // The root scope is kept in deleteAdapter, which evaluate later passes to R1_2.r,
                // while insertAdapter holds its child.
                this.deleteAdapter = scope;
                this.insertAdapter = scope.createChild();
                b3_2 modules = new b3_2(3);
                this.updateAdapter = modules;
                // The module table is registered under "require" before its entries are filled in;
                // the entry added next is still seen because the same map object is shared.
                scope.define("require", new z5(modules));
                ((HashMap) modules.n).put("internal.platform", u0_2.a);
                // The counter starts at 0.0 in the root scope.
                scope.define("runtime.counter", new com.google.android.gms.internal.measurement.h_2(0.0));
                return;
            }
            case 4:
                // In mode 4, insertAdapter is the table that visit reads dependency lists from,
                // and deleteAdapter and updateAdapter start as an empty ArrayList and HashSet.
                this.database = new L.c_2(10);
                this.insertAdapter = new q.m_2();
                this.deleteAdapter = new ArrayList<>();
                this.updateAdapter = new HashSet<>();
                return;
            default:
                this.database = new q.b_2();
                this.insertAdapter = new SparseArray<>();
                this.deleteAdapter = new q.f_2();
                this.updateAdapter = new q.b_2();
                return;
        }
    }

    /**
     * Evaluates each statement in turn and returns only the last result; with no statements the
     * initial default value is returned.
     */
    public com.google.android.gms.internal.measurement.o_2 evaluate(EvaluationScope scope, H1... h1Arr) {
        com.google.android.gms.internal.measurement.o_2 result = com.google.android.gms.internal.measurement.o_2.c;
        int length = h1Arr.length;
        int i = 0;
        // The scope argument is used only for the two result kinds checked below; every other
        // statement is evaluated without it.
        while (i < length) {
            // Each statement overwrites result, so a value from an earlier statement is lost
            // unless that statement is the last one.
            result = Q_2.d(h1Arr[i]);
            // Runs after every statement, so each evaluation sees the root scope in the state this
            // call leaves it.
            R1_2.r((EvaluationScope) this.deleteAdapter);
            if (result instanceof com.google.android.gms.internal.measurement.r_2
                    || result instanceof com.google.android.gms.internal.measurement.p_2) {
                // Only these two result kinds are passed on for further resolution against the
                // given scope; all others are returned as produced.
                result = ((com.google.android.gms.common.internal.p_2) this.database).u(scope, result);
            }
            i = i + 1;
        }
        return result;
    }
}
