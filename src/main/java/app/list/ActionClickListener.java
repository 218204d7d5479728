/*
 * Turns a click on a list row into a call on the adapter's callback, passing the row's data item.
 * The adapter's listener is fetched again on every click rather than kept, so a listener set or
 * cleared after the row was bound still takes effect.
 */
package app.list;

import app.callbacks.CallbackDispatcher;

import android.view.View;

import game.ui.model.GroupListAdapterViewData;

/**
 * Listener que reenvía el clic al callback del adaptador junto con su elemento.
 */
public final class ActionClickListener implements View.OnClickListener {
   public final BaseGroupListAdapter presenter;
   public final GroupListAdapterViewData item;
   public final int kind;

   public ActionClickListener(BaseGroupListAdapter presenter, GroupListAdapterViewData item, int kind) {
      this.presenter = presenter;
      this.item = item;
      this.kind = kind;
   }

   /**
    * Every kind value, including any outside 0 and 1, takes the same path: fetch the listener from
    * the adapter and invoke it with the item. A null listener makes the click do nothing.
    */
   public void onClick(View view) {
      switch(this.kind) {
      case 0: {
         CallbackDispatcher callback = this.presenter.getListener();
         if (callback != null) {
            callback.invoke(this.item);
         }
         break;
      }
      case 1: {
         CallbackDispatcher callback = this.presenter.getListener();
         if (callback != null) {
            callback.invoke(this.item);
         }
         break;
      }
      default: {
         CallbackDispatcher callback = this.presenter.getListener();
         if (callback != null) {
            callback.invoke(this.item);
         }
      }
      }

   }
}
