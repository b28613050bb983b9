// Stand-in for the app's content server (the backend behind Environment.Local, http://localhost:5500),
// which cannot be had here: a small in-process HTTP server on 127.0.0.1:5500 answering the app's API
// from stubs/contentserver.json.
//
// Routes (any {channel}):
//   GET  /api/channels/{channel}/content/tags                 the tags
//   GET  /api/channels/{channel}/content/tags/{id}/articles   articles carrying that tag id
//   GET  /api/channels/{channel}/content/websites             the websites
//   GET  /api/channels/{channel}/content/websites/{id}/articles  articles of that website
//   PUT  /api/channels/{channel}/aggregate/{articleId}        counts a view, answers {"id","count"}
//   POST /api/channels/{channel}/comments                     multipart charset/item_id/author/body
//   GET  /img/{name}.png                                      a 48x48 grey placeholder PNG
// Anything else answers 404. Articles come with their website (websiteOverride merged over it) under
// "website" and their tags as [{id,name}] under "tags"; an unknown id has no articles.
package contentserver

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonBase
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class ContentServer private constructor(data: JsonObject) {
    private val tags = data.array<JsonObject>("tags")!!
    private val websites = data.array<JsonObject>("websites")!!
    private val articles = data.array<JsonObject>("articles")!!
    private val views = ConcurrentHashMap<String, Int>()
    private val comments = mutableListOf<Map<String, String>>()
    private val pool = Executors.newFixedThreadPool(4) { Thread(it, "content-server").apply { isDaemon = true } }
    private val server = bind(30).apply { setExecutor(pool); createContext("/", ::handle); start() }

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    /** How many PUT aggregate requests this server has counted for the article id. */
    fun views(articleId: String): Int = views[articleId] ?: 0

    /** The comments posted so far, oldest first, each with id, charset, item_id, author and body. */
    fun comments(): List<Map<String, String>> = synchronized(comments) { comments.toList() }

    private fun handle(ex: HttpExchange) = try {
        val (status, type, body) = try {
            answer(ex)
        } catch (e: IOException) {
            failure(400, e.toString())
        } catch (e: Exception) {
            failure(500, e.toString())
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    } finally {
        ex.close()
    }

    private fun answer(ex: HttpExchange): Triple<Int, String, ByteArray> {
        val request = "${ex.requestMethod} ${ex.requestURI.rawPath.removeSuffix("/")}"
        fun match(route: String) =
            Regex(route).matchEntire(request)?.groupValues?.drop(1)?.map { URLDecoder.decode(it, Charsets.UTF_8) }
        val api = "/api/channels/[^/]+"
        match("GET /img/[^/]*\\.png")?.let { return Triple(200, "image/png", png) }
        match("GET $api/content/(tags|websites)")?.let { (kind) -> return json(if (kind == "tags") tags else websites) }
        match("GET $api/content/(tags|websites)/([^/]+)/articles")?.let { (kind, id) -> return json(articlesOf(kind, id)) }
        match("PUT $api/aggregate/([^/]+)")?.let { (id) ->
            return json(JsonObject(mapOf("id" to id, "count" to views.merge(id, 1) { a, b -> a + b })))
        }
        match("POST $api/comments")?.let { return postComment(ex) }
        return failure(404, "not found: $request")
    }

    private fun articlesOf(kind: String, idText: String): JsonArray<Map<String, Any?>> {
        val id = idText.toLongOrNull() ?: return JsonArray()
        val field = if (kind == "tags") "tagIds" else "websiteId"
        return JsonArray(articles.filter { a -> a[field].let { it as? List<*> ?: listOf(it) }.any { sameId(it, id) } }.map(::embed))
    }

    // The article as the API answers it: its own fields, its website and its tags.
    @Suppress("UNCHECKED_CAST")
    private fun embed(article: JsonObject) = buildMap {
        putAll(article - setOf("websiteId", "tagIds", "websiteOverride"))
        byId(websites, article["websiteId"])?.let {
            put("website", it + (article["websiteOverride"] as? Map<String, Any?>).orEmpty())
        }
        put("tags", (article["tagIds"] as? List<*>).orEmpty().mapNotNull { byId(tags, it) }.map { mapOf("id" to it["id"], "name" to it["name"]) })
    }

    private fun byId(list: List<JsonObject>, id: Any?) = list.find { id is Number && sameId(it["id"], id.toLong()) }

    private fun sameId(value: Any?, id: Long) = value is Number && value.toLong() == id

    private fun postComment(ex: HttpExchange): Triple<Int, String, ByteArray> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull()
            ?.takeIf { it.type == "multipart" && it.subtype == "form-data" }?.parameter("boundary")
            ?: return failure(400, "expected multipart/form-data with a boundary")
        val fields = MultipartReader(ex.requestBody.source().buffer(), boundary).use { reader ->
            generateSequence { reader.nextPart() }.associate { part ->
                Regex(""";\s*name="?([^";]*)""").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1) to
                    part.body.readUtf8()
            }
        }
        COMMENT_FIELDS.firstOrNull { it !in fields }?.let { return failure(400, "missing field $it") }
        val comment = synchronized(comments) {
            (mapOf("id" to "${comments.size + 1}") + COMMENT_FIELDS.associateWith { fields.getValue(it) }).also { comments += it }
        }
        return json(JsonObject(comment + ("id" to comment.getValue("id").toInt())))
    }

    companion object {
        private const val PORT = 5500
        /** The data file, relative to the working directory (the project root). */
        private const val DATA_FILE = "stubs/contentserver.json"
        private val COMMENT_FIELDS = listOf("charset", "item_id", "author", "body")
        private val png by lazy {
            val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
            image.setRGB(0, 0, 48, 48, IntArray(48 * 48) { 0xA0A0A0 }, 0, 48)
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }

        /** Reads the data file and serves it on 127.0.0.1:5500 until stop(); each start counts views and comments afresh. */
        fun start() = ContentServer(Parser.default().parse(DATA_FILE) as JsonObject)

        private fun json(value: JsonBase, status: Int = 200) =
            Triple(status, "application/json; charset=utf-8", value.toJsonString().toByteArray())

        private fun failure(status: Int, message: String) = json(JsonObject(mapOf("error" to message)), status)

        // A port still held by a server stopped a moment ago is retried for a few seconds.
        private fun bind(tries: Int): HttpServer = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 50)
        } catch (e: BindException) {
            if (tries == 0) throw e
            Thread.sleep(100)
            bind(tries - 1)
        }
    }
}
