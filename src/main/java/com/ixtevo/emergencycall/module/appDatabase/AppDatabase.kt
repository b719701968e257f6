/*
 * Room database that holds the DeviceEvent table at schema version 1. It is built lazily as one
 * process-wide instance on the application context. Callers read and write events only through the
 * DAO that msgLogDao returns.
 */
package com.ixtevo.emergencycall.module.appDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtevo.emergencycall.EmergencyApplication
import com.ixtevo.emergencycall.bean.DeviceEvent
import com.ixtevo.webrtclibrary.Lg

@Database(entities = [DeviceEvent::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun msgLogDao(): MessageLogDao
    companion object {
        val TAG = AppDatabase::class.java.simpleName
        @Volatile private var instance: AppDatabase? = null
        /**
         * Double-checked locking. The volatile read skips the lock once the database exists, and
         * the second check inside synchronized stops two racing threads from each building a
         * database.
         */
        fun getInstance(): AppDatabase =
            instance ?: synchronized(this){
                instance?:buildDatabase(EmergencyApplication.appContext).also { instance = it }
            }
        private fun buildDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "emergencycall.db")
                .fallbackToDestructiveMigration()
                .addCallback(object : Callback() {
                    // Runs only when the database file is first created, while onOpen runs on
                    // every open.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        Lg.i(TAG, "---buildDatabase=onCreate==")
                    }
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        Lg.i(TAG, "---buildDatabase=onOpen==")
                    }
                })
                .build()
    }
}
