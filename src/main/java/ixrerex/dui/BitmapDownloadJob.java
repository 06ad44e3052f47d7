/*
 * Downloads one image URL inside a coroutine body, decodes it into a Bitmap and stores it in the
 * cache's bitmaps map under that URL. create makes a fresh job bound to a scope, and invoke runs
 * its body at once. The body has no suspension point, so connecting, reading and decoding block
 * whichever thread runs it. However the body ends, the URL is taken out of the cache's downloads
 * map.
 */
package ixrerex.dui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrerex.commons.log.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class BitmapDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BitmapCache cache;
    public final String url;
    /**
     * Set only by create; invokeSuspend reads it as the CoroutineScope whose context it checks for
     * cancellation.
     */
    public Object scope;

    public BitmapDownloadJob(String url, BitmapCache cache, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.cache = cache;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        BitmapDownloadJob job = new BitmapDownloadJob(this.url, this.cache, continuation);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BitmapDownloadJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        Bitmap bitmap = null;
        try {
            Log.d("BitmapCache", this.url + " downloading");
            URLConnection connection = new URL(this.url).openConnection();
            // Connecting may take at most 10 s and each read 15 s; a timeout throws, is caught
            // below, and the job returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream inputStream = connection.getInputStream();
            // the stream is closed right after decoding; a decoding failure is passed on as the cause
            Bitmap decoded;
            try {
                decoded = BitmapFactory.decodeStream(inputStream);
            } catch (Throwable th) {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(inputStream, null);
            // Throws if the coroutine was cancelled during the download; that exception is an
            // Exception, so the catch below takes it: nothing is cached and null is returned.
            JobKt.ensureActive(((CoroutineScope) this.scope).getCoroutineContext());
            if (decoded != null) {
                this.cache.bitmaps.put(this.url, decoded);
                Log.d("BitmapCache", this.url + " downloaded");
                bitmap = decoded;
            }
            return bitmap;
        } catch (Exception e) {
            Log.e("BitmapCache", this.url + ' ' + e);
            return null;
        } finally {
            Log.d("BitmapCache", this.url + " removed");
            this.cache.downloads.remove(this.url);
        }
    }
}
