package nl.torviren.thuis.common.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on the io pool and delivers on the Android main thread. The Flowable and Single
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

fun <T> Single<T>.applyObservableSchedulers(): Single<T> = compose {
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
