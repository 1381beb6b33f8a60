package com.telbero.android.lib.core.cache;

/**
 * A cached page: its html content, the base url it is shown under, its bucket and how long it is
 * valid (seconds from now).
 */
public class CacheEntry {

    /**
     * The fields are public and mutable, so anyone holding an entry can change it.
     */
    public String content;
    public String baseUrl;
    public String bucket;
    /**
     * This is seconds from now, not an absolute time.
     */
    public long validUntil;

    public CacheEntry(String content, String baseUrl, String bucket, long validUntil) {
        this.content = content;
        this.baseUrl = baseUrl;
        this.bucket = bucket;
        this.validUntil = validUntil;
    }
}
