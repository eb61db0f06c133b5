package nl.torviren.thuis.common.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on the io pool and delivers on the Android main thread. The Flowable and Observable
 * versions below do the same.
 */
fun Completable.applyCompletableSchedulers() = compose {
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> = compose {
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.applyObservableSchedulers() = compose {
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
