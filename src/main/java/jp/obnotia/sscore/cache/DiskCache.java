/*
 * Stores SSCoreCacheItem objects as Java-serialized files in a per-instance directory under the
 * app's cache directory, one file per item, named by the SHA-1 hex of its key. Each read, write
 * and removal holds the instance's ReentrantLock for its whole run, so operations on one DiskCache
 * do not interleave. Reads turn I/O, class-lookup and hashing failures into an empty result.
 * Writes and hashing failures elsewhere surface as SSCoreCacheWritingException. Expiry is checked
 * only when an item is read.
 */
package jp.obnotia.sscore.cache;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

final class DiskCache extends SSCoreCacheIO {

    @NonNull
    public final File directory;
    @NonNull
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Prefers the external cache directory when external storage is mounted, otherwise the
     * internal one. Either can be null, which is reported at once as a writing exception. An
     * existing directory is reused, so two instances built with the same key share files.
     */
    public DiskCache(@NonNull Context context, @NonNull String key) throws SSCoreCacheWritingException {
        File dir;

        if (isExternalStorageMounted()) {
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();
        }

        if (dir == null) {
            throw new SSCoreCacheWritingException(new Exception("Cache directory not found."));
        }

        // Directory name: "jp.obnotia.sscore." followed by the SHA-1 of the key
        try {
            directory = new File(dir, "jp.obnotia.sscore." + hashKey(key));
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    throw new SSCoreCacheWritingException(new Exception("Failed to create cache directory."));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new SSCoreCacheWritingException(e);
        }

    }

    @NonNull
    @Override
    public Optional<SSCoreCacheItem> cache(@NonNull String key) {
        lock.lock();

        ObjectInputStream inputStream = null;
        SSCoreCacheItem item = null;
        try {
            File file = new File(directory, hashKey(key));
            // A missing file raises FileNotFoundException, which is an IOException, so a cache
            // miss takes the catch path and returns empty.
            inputStream = new ObjectInputStream(new FileInputStream(file));

            item = (SSCoreCacheItem) inputStream.readObject();
            SSCoreLogger.RELEASE.debug("Read the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Read the cache: " + file);

            // An expired item loses its file but is still returned
            if (item.isExpired()) {
                // The delete result is ignored; a file that stays on disk is read again on the
                // next lookup.
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        SSCoreLogger.RELEASE.error("Failed to remove expired cache: " + e);
                        SSCoreLogger.DEVELOPMENT.error("Failed to remove expired cache with " + key + " key: " + e);
                    }
                }
            }

            return Optional.of(item);
        } catch (NoSuchAlgorithmException | IOException | ClassNotFoundException e) {
            SSCoreLogger.RELEASE.error("Failed to read the cache: " + e);
            SSCoreLogger.DEVELOPMENT.error("Failed to read the cache with " + key + " key: " + e);
        } finally {
            // The stream is null when the file could not be opened, so closing is skipped. The
            // lock is released on every path, including the return inside try.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SSCoreLogger.RELEASE.error("Failed to close the cache file: " + e);
                }
            }
            lock.unlock();
        }

        return Optional.empty();
    }

    @Override
    public void writeCache(@NonNull SSCoreCacheItem cacheItem, @NonNull String key) throws SSCoreCacheWritingException {
        lock.lock();

        ObjectOutputStream outputStream = null;
        try {
            File file = new File(directory, hashKey(key));
            // FileOutputStream truncates any existing file, so writing the same key again replaces
            // the previous item.
            outputStream = new ObjectOutputStream(new FileOutputStream(file));

            outputStream.writeObject(cacheItem);
            SSCoreLogger.RELEASE.debug("Wrote the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Wrote the cache: " + file);
        } catch (NoSuchAlgorithmException | IOException e) {
            SSCoreLogger.RELEASE.error("Failed to write the cache: " + e);
            SSCoreLogger.DEVELOPMENT.error("Failed to write the cache with " + key + " key: " + e);
            // The caller learns the item was not stored; the stream and lock are still released in
            // finally.
            throw new SSCoreCacheWritingException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    SSCoreLogger.RELEASE.error("Failed to close the cache file: " + e);
                }
            }
            lock.unlock();
        }
    }

    @Override
    public void removeCache(@NonNull String key) throws SSCoreCacheWritingException {
        lock.lock();

        try {
            File file = new File(directory, hashKey(key));
            // A missing file and a failed delete both land in the else branch and are only logged;
            // neither throws.
            if (file.exists() && file.delete()) {
                SSCoreLogger.RELEASE.debug("Removed the cache.");
                SSCoreLogger.DEVELOPMENT.debug("Removed the cache: " + file);
            } else {
                SSCoreLogger.RELEASE.error("The cache is already removed. Or failed to remove.");
                SSCoreLogger.DEVELOPMENT.error("The cache is already removed. Or failed to remove: " + file);
            }
        } catch (NoSuchAlgorithmException e) {
            SSCoreLogger.RELEASE.error("Failed to remove the cache: " + e);
            SSCoreLogger.DEVELOPMENT.error("Failed to remove the cache with " + key + " key: " + e);
            throw new SSCoreCacheWritingException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeAllCaches() throws SSCoreCacheWritingException {
        lock.lock();

        try {
            if (!directory.exists()) {
                SSCoreLogger.RELEASE.debug("Cache directory is already removed.");
                return;
            }

            // The cache directory itself is deleted along with its files, not just emptied.
            if (deleteRecursively(directory)) {
                SSCoreLogger.RELEASE.debug("Removed all caches.");
                SSCoreLogger.DEVELOPMENT.debug("Removed all caches: " + directory);
            } else {
                SSCoreLogger.RELEASE.error("Failed to remove all caches.");
                SSCoreLogger.DEVELOPMENT.error("Failed to remove " + directory);

                throw new SSCoreCacheWritingException(new Exception("Failed to remove all caches."));
            }
        } finally {
            lock.unlock();
        }
    }

    public static boolean isExternalStorageMounted() {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    /**
     * Hashes the key's UTF-8 bytes with SHA-1 and writes each of the 20 digest bytes as two hex
     * digits, giving 40 characters. %02X treats a negative byte as unsigned, so -1 becomes FF and
     * 10 becomes 0A. Lowercasing with Locale.US then gives ff and 0a whatever the device locale.
     */
    public static String hashKey(String key) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();

        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");

        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        mDigest.update(bytes, 0, bytes.length);
        byte[] digest = mDigest.digest();
        for (byte b : digest) {
            sb.append(String.format("%02X", b));
        }

        return sb.toString().toLowerCase(Locale.US);
    }

    /**
     * Children go first, because a non-empty directory cannot be deleted. The non-short-circuit &
     * keeps going after a failure, so every entry and the directory are still attempted, and the
     * result is true only if all deletions succeeded. When listFiles returns null, only the
     * directory delete is tried.
     */
    public static boolean deleteRecursively(@NonNull File dir) {
        boolean result = true;

        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    result &= deleteRecursively(child);
                }
            }
        }

        return result & dir.delete();
    }
}
