/*
 * Resolves every server address from baseUrl. The API uses it directly, and each other host either
 * keeps its own address or becomes baseUrl plus a folder.
 */
package app.server

/**
 * Where the app's backend lives. Runs and tests point it elsewhere with the system property
 * "app.server.baseUrl" (read once, on first use) or by setting [baseUrl].
 *
 * The other hosts the code names keep their own address while [baseUrl] is the default; once it
 * points elsewhere they are that server too, which serves images, chapter zips and web pages
 * beside the API. The web app's pages (their back key goes to the page's script) get their own
 * folder there.
 */
object ServerConfig {
    private const val API_URL = "https://api.example/"

    /**
     * Read once when the object initialises. Later assignments still reach every host, since the
     * getters consult baseUrl on each access.
     */
    var baseUrl: String = System.getProperty("app.server.baseUrl") ?: API_URL

    /** Images named by a relative path. */
    val mediaUrl: String get() = host("https://media.example/", "")

    /** The reader's web pages, for links given as a relative path. */
    val webUrl: String get() = host("https://www.reader.example/", "")

    /** Pages opened with link_from=app. */
    val webCdnUrl: String get() = host("https://cdn.reader.example/", "")

    /** The web app, whose pages handle the back key themselves. */
    val webAppUrl: String get() = host("https://www.webapp.example/", "webapp/")

    /** Files such as the test screen's chapter zip. */
    val cdnUrl: String get() = host("https://cdn.example/", "")

    /**
     * Exact string match: a base that differs only by a trailing slash counts as elsewhere. The
     * folder is appended with no separator, so the base must end in a slash.
     */
    private fun host(own: String, folder: String) = if (baseUrl == API_URL) own else baseUrl + folder
}
