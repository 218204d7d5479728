// Library code that stood in GameDao.java: ViewPager2's accessibility page actions (its
// PageAwareAccessibilityProvider) and the WorkProgress DAO of WorkManager's database, built through
// the extra constructors, that the build had merged into the app's games DAO. Nothing in the app
// calls them; this file is left out of the build (see README.md).
package app.storage;

import M.f0_2;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

/**
 * Four untyped slots reused by unrelated constructors. They hold either a pager with its two
 * action handlers, a work database with three adapters, or a list and an empty string in mode 3.
 */
public final class GameDaoLibraryCopies {
    public Object database;
    public Object insertAdapter;
    public Object deleteAdapter;
    public Object updateAdapter;

    /**
     * Valid only on an instance built from a ViewPager2, where database and insertAdapter hold the
     * forward and backward handlers.
     */
    public void updateAccessibilityActions() {
        // _pm is the backward handler, built with 1 by the ViewPager2 constructor; _accessNext is
        // the forward handler, built with 0.
        J0.j_2 _pm = (J0.j_2) this.insertAdapter;
        J0.j_2 _accessNext = (J0.j_2) this.database;
        ViewPager2 _vp2 = (ViewPager2) this.updateAdapter;
        // Starts as page-left and switches to page-right only in a right-to-left horizontal
        // layout.
        int _accessPrev = android.R.id.accessibilityActionPageLeft;
        // All four page actions are cleared first so an action left over from an earlier page or
        // orientation never survives.
        f0_2.u(_vp2, android.R.id.accessibilityActionPageLeft);
        f0_2.u(_vp2, android.R.id.accessibilityActionPageRight);
        f0_2.u(_vp2, android.R.id.accessibilityActionPageUp);
        f0_2.u(_vp2, android.R.id.accessibilityActionPageDown);
        // With no adapter, the method ends with all four actions cleared.
        if (_vp2.getAdapter() != null) {
            int itemCount = _vp2.getAdapter().a();
            // Nothing is added for an empty adapter or when the second condition is false, so the
            // pager then exposes no page actions.
            if (itemCount != 0 && _vp2.D) {
                // Orientation 0 is horizontal here; the vertical branch below uses up and down
                // instead of left and right.
                if (_vp2.getOrientation() == 0) {
                    // In right-to-left layouts the left and right page actions swap.
                    int rtl = f0_2.i(_vp2.s.n) == 1 ? 1 : 0;
                    // For example, in a left-to-right layout forward is page-right and backward is
                    // page-left; a right-to-left layout swaps both.
                    int _nextId = rtl != 0 ? android.R.id.accessibilityActionPageLeft
                            : android.R.id.accessibilityActionPageRight;
                    if (rtl != 0) {
                        _accessPrev = android.R.id.accessibilityActionPageRight;
                    }
                    // The forward action is offered only when a later page exists; on a 5-page
                    // pager at position 4 it is omitted.
                    if (_vp2.p < itemCount - 1) {
                        f0_2.w(_vp2, new N.i_2(_nextId), _accessNext);
                    }
                    // The backward action is offered only past the first page, so a single-page
                    // pager gets neither action.
                    if (_vp2.p > 0) {
                        f0_2.w(_vp2, new N.i_2(_accessPrev), _pm);
                        // This early return only skips the end of the method; nothing would run
                        // after it anyway.
                        return;
                    }
                } else {
                    // The vertical branch uses the same bounds as the horizontal one, with
                    // page-down for forward and page-up for backward.
                    if (_vp2.p < itemCount - 1) {
                        f0_2.w(_vp2, new N.i_2(android.R.id.accessibilityActionPageDown), _accessNext);
                    }
                    if (_vp2.p > 0) {
                        f0_2.w(_vp2, new N.i_2(android.R.id.accessibilityActionPageUp), _pm);
                    }
                }
            }
        }
    }

    /**
     * Only mode 3 sets the slots; any other value leaves all four fields null.
     */
    public GameDaoLibraryCopies(int i) {
        // There is no default case, so mode 1, used by the ViewPager2 constructor, leaves every
        // field at null.
        switch (i) {
            case 3:
                this.database = null;
                this.insertAdapter = new ArrayList<>();
                this.deleteAdapter = null;
                this.updateAdapter = "";
        }
    }

    /**
     * Wires adapters over a work database with codes 13, 1 and 2.
     */
    public GameDaoLibraryCopies(WorkDatabase_Impl workDatabase_Impl) {
        this.database = workDatabase_Impl;
        this.insertAdapter = new app.storage.CustomTextInsertAdapter(workDatabase_Impl, 13);
        this.deleteAdapter = new S0.d(workDatabase_Impl, 1);
        this.updateAdapter = new S0.d(workDatabase_Impl, 2);
    }

    /**
     * Delegating with 1 leaves every slot null before the pager and both handlers are stored.
     */
    public GameDaoLibraryCopies(ViewPager2 viewPager2) {
        this(1);
        this.updateAdapter = viewPager2;
        // Both handlers are created after this(1) has run and after the pager is stored, and each
        // receives this instance.
        this.database = new J0.j_2(this, 0);
        this.insertAdapter = new J0.j_2(this, 1);
    }
}
