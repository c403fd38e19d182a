/*
 * Tests whether a sign-in date entry is flagged as today.
 */
package app.community.signin

import com.ellevan.romance.databean.SignDateBean

object IsTodayPredicate : Function1<SignDateBean, Boolean> {
    override fun invoke(item: SignDateBean): Boolean = item.is_today
}
