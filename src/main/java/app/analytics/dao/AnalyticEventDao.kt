/*
 * Room DAO for the analytic_event table. loadEvents returns at most 50 rows, starting at offset 0.
 * insert overwrites rows whose key conflicts, and delete removes rows that match by primary key.
 */
package app.analytics.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellevan.romance.databean.analysis.AnalyticEventEntity

@Dao
interface AnalyticEventDao {

    @Query("SELECT * FROM analytic_event LIMIT 0,50")
    fun loadEvents(): List<AnalyticEventEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg events: AnalyticEventEntity)

    @Delete
    fun delete(vararg events: AnalyticEventEntity)
}
