package app.http

/**
 * Marker of the Retrofit service interfaces that RetrofitBuilder creates and caches.
 */
interface BaseApi
