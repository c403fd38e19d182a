/*
 * Runs one of five fixed static calls chosen by kind, passing its two stored objects cast to that
 * call's parameter types. Kinds 0 to 3 each have their own case, and every other value, negative
 * ones included, goes to the default case.
 */
package app.dispatch;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.d.g_2;
import com.applovin.exoplayer2.m.n_2;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;

public final class TaskRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;

   public TaskRunnable(Object first, Object second, int index) {
      this.kind = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public void run() {
      switch(this.kind) {
      case 0:
         // If first or second has the wrong type for the chosen case, the cast throws
         // ClassCastException.
         FragmentStrictMode.a((FragmentStrictMode.Policy)this.first, (Violation)this.second);
         return;
      case 1:
         g_2.a_2.c((g_2.a_2)this.first, (com.applovin.exoplayer2.d.g_2)this.second);
         return;
      case 2:
         n_2.a_2.d((n_2.a_2)this.first, (e)this.second);
         return;
      case 3:
         InAppPurchaseBillingClientWrapper.a((InAppPurchaseBillingClientWrapper)this.first, (Runnable)this.second);
         return;
      default:
         OnDeviceProcessingManager.b((String)this.first, (AppEvent)this.second);
      }
   }
}
