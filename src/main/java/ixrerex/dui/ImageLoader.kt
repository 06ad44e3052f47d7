package ixrerex.dui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Where remote images are downloaded: at most [parallelDownloads] at a time. */
@OptIn(ExperimentalCoroutinesApi::class)
class ImageLoader(parallelDownloads: Int) {
    var dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(parallelDownloads)
        private set

    fun configure(parallelDownloads: Int) {
        dispatcher = Dispatchers.IO.limitedParallelism(parallelDownloads)
    }
}
