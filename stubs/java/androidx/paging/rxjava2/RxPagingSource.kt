// Stands in for androidx.paging:paging-rxjava2 (RxPagingSource), not served by Maven Central.
package androidx.paging.rxjava2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/** A PagingSource whose pages come from an Rx [Single]. */
abstract class RxPagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    abstract fun loadSingle(params: LoadParams<Key>): Single<LoadResult<Key, Value>>

    final override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> = loadSingle(params).await()

    /** The app's sources don't override this: a refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Key, Value>): Key? = null
}
