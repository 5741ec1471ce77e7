/*
 * Abstract base for tasks that supply request headers, parse a stream into a typed result, name
 * themselves and execute; every subclass shares the static executor and cache.
 */
package app.core;

import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Base for tasks whose result subclasses parse from a stream.
 */
public abstract class BackgroundTask<Result> {
	public static ExecutorService executor;
	public static LruCache cache;
	
	public Future<?> future;
	
	public abstract Map<String,Object> getHeaders();
	public abstract Result parse(URI uri, InputStream stream) throws IOException;
	public abstract String getName();
	public abstract Result execute();
}
