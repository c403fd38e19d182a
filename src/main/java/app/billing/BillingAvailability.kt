/*
 * Reports whether Google Play services can be used on this device, checked with the application
 * instance; any result but SUCCESS, including states that need an update, counts as unavailable.
 */
package app.billing

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ellevan.romance.App
import kotlin.jvm.JvmStatic

object BillingAvailability {
   @JvmStatic
   fun isGooglePlayAvailable(): Boolean {
      val googleApiAvailability = GoogleApiAvailability.getInstance()
      val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(App.instance)

      return resultCode == ConnectionResult.SUCCESS // 0 表示成功
   }
}
