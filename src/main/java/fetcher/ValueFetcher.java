/*
 * Turns an in-memory value into a fetch result chosen by kind. Kind 0 wraps a Bitmap in a
 * BitmapDrawable, kind 1 copies a ByteBuffer into a DataBuffer and wraps that in an ImageSource,
 * and any other kind treats the input as a Drawable and rasterises it if it is a vector. Every
 * result is tagged DataSource.MEMORY, and nothing suspends, so the continuation is unused.
 */
package fetcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.model.FetchOptions;
import app.platform.ServiceProvider;

import coroutines.Continuation;

import imaging.BitmapUtils;

import io.DataBuffer;

import source.DataSource;
import source.ImageSource;

import util.ArrayUtilsKt;

import vector.CompatVectorDrawable;

public final class ValueFetcher implements Fetcher {
    /**
     * Picks the branch in fetch; the constructor does not check it against the input, so a
     * mismatched kind fails with ClassCastException when fetch runs.
     */
    public final int kind;
    public final Object input;
    public final FetchOptions request;

    public ValueFetcher(Object obj, FetchOptions options, int i) {
        this.kind = i;
        this.input = obj;
        this.request = options;
    }

    @Override // fetcher.Fetcher
    public final Object fetch(Continuation continuation) {
        BitmapDrawable bitmapDrawable;
        int i = this.kind;
        Object obj = this.input;
        FetchOptions options = this.request;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                // The request context's Resources let the drawable take the display density.
                bitmapDrawable = new BitmapDrawable(options.context.getResources(), bitmap);
                return new DrawableResult(bitmapDrawable, false, DataSource.MEMORY);
            case 1:
                DataBuffer buffer;
                // The finally block runs even when write throws. It resets the position to 0, not
                // to where it was before the copy, and the exception still propagates.
                try {
                    buffer = new DataBuffer();
                    buffer.write((ByteBuffer) obj);
                } finally {
                    // Rewind so the caller's buffer can be read again.
                    ((Buffer) (ByteBuffer) obj).position(0);
                }
                // The source result reads from the copied bytes, so later changes to the caller's
                // ByteBuffer do not affect it. The ServiceProvider is built from the request
                // context with argument 1.
                return new SourceResult(new ImageSource(buffer, new ServiceProvider(options.context, 1), null), null, DataSource.MEMORY);
            default:
                Drawable drawable = (Drawable) obj;
                // Touches BitmapUtils so its static state is initialized.
                Bitmap.Config[] configArr = BitmapUtils.CONFIGS;
                boolean z = true;
                // Only VectorDrawable and CompatVectorDrawable are rasterised, using the requested
                // config, size, scale and inexact-size flag; z then tells the result that a
                // conversion happened. Any other drawable is returned as given, with z false.
                if ((drawable instanceof VectorDrawable) || (drawable instanceof CompatVectorDrawable)) {
                    Bitmap converted = ArrayUtilsKt.toBitmap(drawable, options.config, options.size, options.scale, options.allowInexactSize);
                    drawable = new BitmapDrawable(options.context.getResources(), converted);
                } else {
                    z = false;
                }
                return new DrawableResult(drawable, z, DataSource.MEMORY);
        }
    }
}
