package tasks;

import contracts.CallbackHolder;
import contracts.ResultCallback;

import holders.ValueHolder;

import remote.CallFailedException;

import results.ResultRegistry;

import splits.ModuleInstallService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Runnable carrying two objects and an int, whose meaning is chosen by kind.
 */
public final class ArgRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final int code;

   public ArgRunnable(int code, int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.code = code;
   }

   public ArgRunnable(ModuleInstallService service, int code, String name) {
      this.kind = 1;
      this.first = service;
      this.code = code;
      this.second = name;
   }

   /**
    * This constructor puts the registry in second and the payload in first.
    */
   public ArgRunnable(ResultRegistry registry, int code, Object first, int kind) {
      this.kind = kind;
      this.second = registry;
      this.code = code;
      this.first = first;
   }

   /**
    * Kind 5: code holds the target sheet state.
    */
   public ArgRunnable(BottomSheetBehavior behavior, View view, int state) {
      this.kind = 5;
      this.second = behavior;
      this.first = view;
      this.code = state;
   }

   @Override
   public final void run() {
      int i = 0;
      int code = this.code;
      Object first = this.first;
      Object second = this.second;
      switch (this.kind) {
         case 0: {
            String[] permissions = (String[])first;
            // Reports each permission's current grant state in request order; an empty array
            // yields empty results.
            int[] results = new int[permissions.length];
            Context context = (Activity)second;
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int length = permissions.length;
            for (; i < length; i++) {
               results[i] = packageManager.checkPermission(permissions[i], packageName);
            }
            ((PermissionsResultReceiver)context).onRequestPermissionsResult(code, permissions, results);
            return;
         }
         case 1: {
            String name = (String)second;
            ModuleInstallService service = (ModuleInstallService)first;
            service.getClass();
            try {
               service.notifyModuleCompleted(name, code);
            } catch (CallFailedException e) {
               Object[] args = {e};
               ModuleInstallService.logger.log("notifyModuleCompleted failed", args);
            }
            return;
         }
         case 2: {
            Object value = ((ValueHolder)first).value;
            androidx.activity.result.a_2 registry = (ResultRegistry)second;
            String key = (String)registry.b.get(code);
            if (key != null) {
               CallbackHolder holder = (CallbackHolder)registry.f.get(key);
               if (holder != null) {
                  ResultCallback callback = holder.callback;
                  if (callback != null) {
                     // The callback fires only if the key was still pending; with a callback
                     // present, the value is never stored.
                     if (registry.e.remove(key)) {
                        callback.onResult(value);
                     }
                     return;
                  }
               }
               // Without a callback, the value is kept under its key for later delivery.
               registry.h.remove(key);
               registry.g.put(key, value);
            }
            return;
         }
         case 3: {
            Intent intent = new Intent()
                  .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                  .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                  (IntentSender.SendIntentException)first);
            ((ResultRegistry)second).a(code, 0, intent);
            return;
         }
         case 4: {
            Typeface typeface = (Typeface)second;
            ((TextView)first).setTypeface(typeface, code);
            return;
         }
         default:
            ((BottomSheetBehavior)second).C((View)first, code, false);
            return;
      }

   }
}
