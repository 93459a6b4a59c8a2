/*
 * Builds a Fetcher for one input object from the given options and image loader.
 */
package fetcher;

import app.model.FetchOptions;

import loader.ImageLoader;

public interface FetcherFactory {
    Fetcher create(Object obj, FetchOptions options, ImageLoader imageLoader);
}
