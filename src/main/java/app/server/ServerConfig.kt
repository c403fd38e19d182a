package app.server

/**
 * Where the app's backend lives. Runs and tests point it elsewhere with the system property
 * "app.server.baseUrl" (read once, on first use).
 */
object ServerConfig {
    var baseUrl: String = System.getProperty("app.server.baseUrl") ?: "https://api.example/"
}
