/*
 * Accessibility delegate shared by four widget kinds, selected by delegateType; owner holds the
 * widget whose fields feed the results. Each branch of d first lets the wrapped platform delegate
 * fill the node info, then adds or overrides one kind-specific piece. c alters the event only for
 * type 2. The owner must be of the type the chosen delegateType casts to, or the cast fails.
 */
package app.button;

import M.c_2;

import N.n_2;
import N.o_2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

// delegateType 0: button in a toggle group, 1: date picker toggle,
// 2: checkable image button, otherwise a navigation menu item.
public final class CompositeAccessibilityDelegate extends c_2 {
   public final int delegateType;
   public final Object owner;

   public CompositeAccessibilityDelegate(Object owner, int delegateType) {
      super();
      this.delegateType = delegateType;
      this.owner = owner;
   }

   public void c(View host, AccessibilityEvent event) {
      switch(this.delegateType) {
      case 2:
         super.c(host, event);
         CheckableImageButton button = (CheckableImageButton)this.owner;
         // Copies the button's p field onto the event after the default handling, so it overrides
         // whatever checked flag super.c set.
         event.setChecked(button.p);
         break;
      default:
         super.c(host, event);
      }

   }

   public final void d(View host, o_2 info) {
      int type = this.delegateType;
      Object owner = this.owner;
      View.AccessibilityDelegate delegate = this.a;
      boolean checked = true;
      boolean checkable = true;
      AccessibilityNodeInfo nodeInfo = info.a;
      switch(type) {
      case 0:
         delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
         MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)owner;
         int groupConstant = MaterialButtonToggleGroup.w;
         boolean isButton = host instanceof MaterialButton;
         // Stays -1 when host is not a MaterialButton or is not a child of the group.
         int index = -1;
         if(isButton) {
            int visibleIndex = 0;
            // visibleIndex counts only earlier children that are MaterialButtons and pass group.c.
            // For example, children [button passing c, button failing c, host] give index 1.
            int child = 0;

            while(true) {
               if(child >= group.getChildCount()) {
                  index = -1;
                  break;
               }

               if(group.getChildAt(child) == host) {
                  index = visibleIndex;
                  break;
               }

               if(group.getChildAt(child) instanceof MaterialButton && group.c(child)) {
                  ++visibleIndex;
               }

               ++child;
            }
         }

         info.l(n_2.a(0, 1, index, 1, ((MaterialButton)host).A));
         break;
      case 1:
         delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
         k_2 picker = (k_2)owner;
         String description;
         // Visibility 0 is View.VISIBLE, so the description string depends on whether picker.o0 is
         // shown.
         if(picker.o0.getVisibility() == 0) {
            description = picker.k().getString(2131952473);
         } else {
            description = picker.k().getString(2131952471);
         }

         info.m(description);
         break;
      case 2:
         delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
         CheckableImageButton button = (CheckableImageButton)owner;
         // Checkable and checked come straight from the button's q and p fields.
         boolean isCheckable = button.q;
         nodeInfo.setCheckable(isCheckable);
         if(!button.p) {
            checked = false;
         }

         nodeInfo.setChecked(checked);
         break;
      default:
         delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
         NavigationMenuItemView item = (NavigationMenuItemView)owner;
         // Checkable follows item.J. Unlike type 2, checked is left as the platform delegate set
         // it.
         if(!item.J) {
            checkable = false;
         }

         nodeInfo.setCheckable(checkable);
      }

   }
}
