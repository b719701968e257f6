/*
 * Room DAO for the DeviceEvent table. It offers an insert that silently skips an id already
 * stored, a lookup by id, and the full list sorted by time with the newest first.
 */
package com.ixtevo.emergencycall.module.appDatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixtevo.emergencycall.bean.DeviceEvent
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface MessageLogDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMessage(deviceEvent: DeviceEvent):Completable
    @Query("SELECT * FROM DeviceEvent WHERE id = :id")
    fun queryMessage(id: String): Single<DeviceEvent>
    @Query("SELECT * FROM DeviceEvent ORDER BY time DESC")
    fun queryAllMessage(): Single<List<DeviceEvent>>
}
