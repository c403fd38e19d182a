/*
 * Declares a version 1 Room database with one table of analytic event entities, reached through a
 * single DAO.
 */
package com.ellevan.romance.analysis.database

import androidx.room.Database
import androidx.room.RoomDatabase

import app.analytics.dao.AnalyticEventDao
import com.ellevan.romance.databean.analysis.AnalyticEventEntity

@Database(entities = [AnalyticEventEntity::class], version = 1)
abstract class AnalyticDataBase : RoomDatabase() {
    abstract fun analyticEventDao(): AnalyticEventDao
}
