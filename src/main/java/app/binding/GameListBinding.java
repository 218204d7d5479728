/*
 * Inflates the game list screen and gathers its views into one holder, so callers read fields
 * instead of searching the view tree. inflate builds the layout without attaching it to a parent
 * and then checks the views one at a time in a nested chain. When a checked view is absent, the
 * chain stops and a NullPointerException names the resource of the last ID tried. Some views are
 * looked up without a check, so they may be null in the result. Two views are only checked for
 * presence and are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.appbar.AppBarLayout;
import com.dalsalor.drawtheflag.widget.HelpPanel;
import com.dalsalor.drawtheflag.widget.gamelist.MapSetButton;

public final class GameListBinding {
    public final CoordinatorLayout rootLayout;
    public final Button actionButton;
    public final FrameLayout leftPanel;
    public final HelpPanel helpPanel;
    public final FrameLayout rightPanel;
    /**
     * Taken from the tree without a null check in inflate, so this may be null.
     */
    public final LinearLayout drawerLayout;
    public final FrameLayout bottomFrame;
    /**
     * The five map-set buttons are looked up without a check, so any of them may be null.
     */
    public final MapSetButton mapSetButtonOne, mapSetButtonTwo, mapSetButtonThree;
    public final MapSetButton mapSetButtonFour, mapSetButtonFive;
    public final NestedScrollView scrollView;
    /**
     * Also taken without a check in inflate.
     */
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleText;

    /**
     * Only stores its arguments. inflate decides which of them must be present before it calls
     * this.
     */
    public GameListBinding(@NonNull CoordinatorLayout rootLayout, @NonNull Button actionButton, @NonNull FrameLayout leftPanel, @NonNull HelpPanel helpPanel, @NonNull FrameLayout rightPanel, @NonNull LinearLayout drawerLayout, @NonNull FrameLayout bottomFrame, @NonNull MapSetButton mapSetButtonOne, @NonNull MapSetButton mapSetButtonTwo, @NonNull MapSetButton mapSetButtonThree, @NonNull MapSetButton mapSetButtonFour, @NonNull MapSetButton mapSetButtonFive, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.leftPanel = leftPanel;
        this.helpPanel = helpPanel;
        this.rightPanel = rightPanel;
        this.drawerLayout = drawerLayout;
        this.bottomFrame = bottomFrame;
        this.mapSetButtonOne = mapSetButtonOne;
        this.mapSetButtonTwo = mapSetButtonTwo;
        this.mapSetButtonThree = mapSetButtonThree;
        this.mapSetButtonFour = mapSetButtonFour;
        this.mapSetButtonFive = mapSetButtonFive;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * The root is passed as null with attachToRoot false, so the new tree is not added to any
     * parent and the caller must place rootLayout itself. The root is later cast to
     * CoordinatorLayout.
     */
    public static GameListBinding inflate(LayoutInflater layoutInflater) {
        final View root = layoutInflater.inflate(2131558509, null, false);
        // id always holds the ID of the most recent checked lookup, so whichever check fails, the
        // throw can name that view. For example, if actionButton is null, id still holds the value
        // assigned just before its lookup, and the message names that button's resource.
        int id;

        // The assignment inside the call sets id before the lookup, so a missing app bar is also
        // reported by name. The app bar itself is not stored.
        if ((AppBarLayout) root.findViewById(id = 2131361806) != null) {
            id = 2131361942;
            final Button actionButton = (Button) root.findViewById(id);
            if (actionButton != null) {
                id = 2131362197;
                final FrameLayout leftPanel = (FrameLayout) root.findViewById(id);
                if (leftPanel != null) {
                    GridLayout rightChoiceLayout = (GridLayout) root.findViewById(2131362265);
                    id = 2131362288;
                    final HelpPanel helpPanel = (HelpPanel) root.findViewById(id);
                    if (helpPanel != null) {
                        LinearLayout buttonLayout = (LinearLayout) root.findViewById(2131362482);
                        id = 2131362534;
                        final FrameLayout rightPanel = (FrameLayout) root.findViewById(id);
                        if (rightPanel != null) {
                            final LinearLayout drawerLayout = (LinearLayout) root.findViewById(2131362540);
                            id = 2131362584;
                            final FrameLayout bottomFrame = (FrameLayout) root.findViewById(id);
                            if (bottomFrame != null) {
                                // These use literal IDs and leave id unchanged, because they are
                                // not checked.
                                final MapSetButton mapSetButtonOne = (MapSetButton) root.findViewById(2131362640);
                                final MapSetButton mapSetButtonTwo = (MapSetButton) root.findViewById(2131362641);
                                final MapSetButton mapSetButtonThree = (MapSetButton) root.findViewById(2131362642);
                                final MapSetButton mapSetButtonFour = (MapSetButton) root.findViewById(2131362643);
                                final MapSetButton mapSetButtonFive = (MapSetButton) root.findViewById(2131362644);
                                id = 2131362689;
                                final NestedScrollView scrollView = (NestedScrollView) root.findViewById(id);
                                if (scrollView != null) {
                                    final RecyclerView recyclerView = (RecyclerView) root.findViewById(2131362815);
                                    id = 2131362952;
                                    final Toolbar toolbar = (Toolbar) root.findViewById(id);
                                    if (toolbar != null) {
                                        id = 2131363015;
                                        final TextView titleText = (TextView) root.findViewById(id);
                                        if (titleText != null) {
                                            id = 2131363142;
                                            // This view must exist but is not stored in the
                                            // binding.
                                            if ((TextView) root.findViewById(id) != null) {
                                                return new GameListBinding((CoordinatorLayout) root, actionButton, leftPanel, helpPanel, rightPanel, drawerLayout, bottomFrame, mapSetButtonOne, mapSetButtonTwo, mapSetButtonThree, mapSetButtonFour, mapSetButtonFive, scrollView, recyclerView, toolbar, titleText);
                                            }
                                        }
                                        // Reached when titleText or the last text view is missing.
                                        // id then holds the ID of whichever of the two was looked
                                        // up last.
                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any earlier check fails, including the app bar check. getResourceName turns
        // id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
