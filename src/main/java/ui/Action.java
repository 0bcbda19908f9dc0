/*
 * Pairs a view id with the callback to run when the view with that id is clicked. ActionDialog
 * wires each pair to a ClickDispatcher, which passes the root view and the id to the callback;
 * equality and hashing use both fields.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import callbacks.ViewCallback;

public final class Action {
   public final int id;
   public final ViewCallback action;

   public Action(int id, ViewCallback action) {
      this.id = id;
      this.action = action;
   }

   @Override
   public final boolean equals(Object other) {
      return this == other || other instanceof Action && this.id == ((Action)other).id && Intrinsics.areEqual(this.action, ((Action)other).action);
   }

   @Override
   public final int hashCode() {
      // action must not be null here; for id 5 the result is 155 plus the callback's hash.
      return this.id * 31 + this.action.hashCode();
   }

   @Override
   public final String toString() {
      return "Action(id=" + this.id + ", action=" + this.action + ")";
   }
}
