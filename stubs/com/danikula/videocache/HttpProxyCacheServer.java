/*
 * Small stand-in for AndroidVideoCache (com.danikula:videocache, not served by Maven Central),
 * written from this project's callers: only the members they use, under the library's real names.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Caches remote files in a directory. Instead of serving through a local proxy like the real
 * library, getProxyUrl gives the file:// URI of a complete cached copy, or, while none exists,
 * starts downloading one in the background and gives back the original URL to play from the
 * network meanwhile. A cached file is named by the MD5 of its URL plus the URL's extension.
 */
public class HttpProxyCacheServer {

    private static final String LOG_TAG = "HttpProxyCacheServer";
    private static final int MAX_EXTENSION_LENGTH = 4;
    private static final String TEMP_POSTFIX = ".download";

    private final File cacheRoot;
    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /**
     * @return the file:// URI of the cached copy when it is complete; otherwise the original url,
     * while the copy is being downloaded
     */
    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            File cacheFile = getCacheFile(url);
            // Marks it as recently used.
            cacheFile.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cacheFile).toString();
        }
        startCaching(url);
        return url;
    }

    /** @return whether the complete file for url is in the cache directory */
    public boolean isCached(String url) {
        return url != null && getCacheFile(url).exists();
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, generateName(url));
    }

    private void startCaching(final String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        if (!downloading.add(url)) {
            return;
        }
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url);
                } catch (IOException e) {
                    Log.w(LOG_TAG, "Error caching " + url, e);
                } finally {
                    downloading.remove(url);
                }
            }
        });
    }

    /** Downloads into a temp file, renamed to the cache name only once complete. */
    private void download(String url) throws IOException {
        File target = getCacheFile(url);
        if (target.exists()) {
            return;
        }
        if (!cacheRoot.exists() && !cacheRoot.mkdirs() && !cacheRoot.isDirectory()) {
            throw new IOException("Can't create cache directory " + cacheRoot);
        }
        File temp = new File(cacheRoot, target.getName() + TEMP_POSTFIX);
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Response code " + code + " for " + url);
            }
            long expected = connection.getContentLength();
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            if (expected >= 0 && written != expected) {
                throw new IOException("Incomplete download of " + url + ": " + written + " of " + expected);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Can't rename " + temp + " to " + target);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        String current = url;
        // Follows redirects, including between http and https, which HttpURLConnection does not.
        for (int redirects = 0; redirects < 5; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null) {
                    throw new IOException("Redirect without location for " + current);
                }
                current = new URL(new URL(current), location).toString();
                continue;
            }
            return connection;
        }
        throw new IOException("Too many redirects for " + url);
    }

    /** MD5 of the url, plus "." and its extension when it has a short one (as Md5FileNameGenerator). */
    static String generateName(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        String extension = dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()
                ? url.substring(dotIndex + 1) : "";
        String name = md5(url);
        return extension.isEmpty() ? name : name + "." + extension;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private File cacheRoot;

        public Builder(Context context) {
            File parent = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(parent, "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
