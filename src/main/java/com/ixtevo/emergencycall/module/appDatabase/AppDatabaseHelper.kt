/*
 * Wraps the DeviceEvent DAO in RxJava scheduling, so callers get either a blocking result or a
 * callback on the main thread. Failures on the read paths, including a missing row, reach the
 * caller as null rather than as an exception. MessageLogHandle depends on the blocking pair:
 * querySingleMessageSync decides whether an id is new, and saveMesssage records it before
 * returning.
 */
package com.ixtevo.emergencycall.module.appDatabase

import com.ixtevo.emergencycall.bean.DeviceEvent
import com.ixtevo.webrtclibrary.Lg
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppDatabaseHelper {
    val TAG = AppDatabaseHelper::class.java.simpleName
    /** 保存 MessagesLog*/
    fun saveMesssage(deviceEvent: DeviceEvent) {
        // Runs the insert off the main thread and waits for it, so that a lookup right after it
        // finds the row; a failure is only logged. A duplicate id is skipped without error because
        // of the DAO's IGNORE strategy. Callers are off the main thread.
        AppDatabase.getInstance().msgLogDao().insertMessage(deviceEvent)
            .subscribeOn(Schedulers.computation())
            .doOnError { Lg.i(TAG, "---onError===$it") }
            .onErrorComplete()
            .blockingAwait()
    }
    /** 查询单条消息*/
    fun querySingleMessage(id: String, callback: AppDatabaseQuerySingleMsgCallback) {
        // Room's Single signals an error when no row matches, so an unknown id reaches onError and
        // the callback receives null.
        AppDatabase.getInstance().msgLogDao().queryMessage(id)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DeviceEvent>{
                override fun onSubscribe(d: Disposable) { }
                override fun onSuccess(t: DeviceEvent) {
                    Lg.i(TAG, "---querySingleMessage=onSuccess==$t")
                    callback.querySingleResult(t)
                }
                override fun onError(e: Throwable) {
                    Lg.i(TAG, "---querySingleMessage=onError==$e")
                    callback.querySingleResult(null)
                }
            })
    }
    /** 同步查询单条消息*/
    fun querySingleMessageSync(id: String): DeviceEvent? {
        // Blocks the calling thread until the query finishes. Any exception, including the no-row
        // error, is caught, so null means either that the id is not stored or that the lookup
        // failed.
        return try {
            AppDatabase.getInstance().msgLogDao().queryMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .blockingGet()
        } catch (e: Exception) {
            null
        }
    }
    /**
     * 查询所有的消息列表
     * */
    fun queryAllMessages(callback: AppDatabaseQueryMultiMsgCallback) {
        // The list arrives newest first, as ordered by the DAO query.
        AppDatabase.getInstance().msgLogDao().queryAllMessage().subscribeDbResult(callback)
    }
    /**
     * An extension visible only inside this class. It queries on io, delivers on the main thread
     * and turns any error into a null list.
     */
    fun Single<List<DeviceEvent>>.subscribeDbResult(callback: AppDatabaseQueryMultiMsgCallback) {
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<DeviceEvent>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: List<DeviceEvent>) {
                    callback.queryResult(t)
                }
                override fun onError(e: Throwable) {
                    callback.queryResult(null)
                }
            })
    }
    fun interface AppDatabaseQuerySingleMsgCallback {
        fun querySingleResult(result: DeviceEvent?)
    }
    fun interface AppDatabaseQueryMultiMsgCallback {
        fun queryResult(result: List<DeviceEvent?>?)
    }
    fun interface AppDatabaseCallback {
        fun queryResult()
    }
    companion object {
        private var instance: AppDatabaseHelper? = null
        /**
         * Returns the shared helper, creating it on the first call under the companion lock.
         */
        fun getInstance(): AppDatabaseHelper =
            instance ?: synchronized(this){
                instance ?: AppDatabaseHelper().also { instance = it  }
            }
    }
}
