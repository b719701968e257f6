/*
 * A small working replacement of androidx.room:room-rxjava2 (not served by the registry here): the one
 * call that Room's generated DAO code makes for a query that returns an RxJava 2 Single.
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
