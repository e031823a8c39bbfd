// Stand-in for the plant diagnosis service behind PlantDiagnosisRepository.detectDisease, which
// can't be had here. Mounted on the backend stand-in's server (the app's base URL), it decodes the
// photo it is given and answers from the photo's mean colour in PlantDiseaseDetectionResponse's shape.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO

object DiagnosisStub {
    private val gson = Gson()

    fun mount(server: HttpServer) {
        server.createContext("/api/plant/diagnose") { exchange ->
            val image = runCatching {
                val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
                ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(body.get("image").asString)))
            }.getOrNull()
            if (image == null) {
                BackendStub.respond(exchange, 400, gson.toJson(mapOf("message" to "Gambar tidak dapat dibaca")))
            } else {
                var r = 0L; var g = 0L; var b = 0L
                for (y in 0 until image.height) for (x in 0 until image.width) {
                    val rgb = image.getRGB(x, y)
                    r += rgb shr 16 and 0xff; g += rgb shr 8 and 0xff; b += rgb and 0xff
                }
                BackendStub.respond(exchange, 200, gson.toJson(diagnose(r, g, b)))
            }
        }
    }

    private fun diagnose(r: Long, g: Long, b: Long): Map<String, Any> = when {
        g > r && g > b -> mapOf(
            "diagnosis" to "Sehat", "cause" to "-",
            "description" to "Daun didominasi warna hijau, tidak tampak gejala penyakit.",
            "prevention" to listOf("Jaga penyiraman teratur"),
            "treatment" to listOf(mapOf("method" to "Perawatan rutin", "description" to "Tidak perlu penanganan khusus"))
        )
        r >= g && g > b -> mapOf(
            "diagnosis" to "Bercak Daun", "cause" to "Jamur Cercospora",
            "description" to "Daun menguning hingga cokelat, tanda bercak daun.",
            "prevention" to listOf("Kurangi kelembapan", "Buang daun yang terinfeksi"),
            "treatment" to listOf(mapOf("method" to "Fungisida", "description" to "Semprot fungisida berbahan tembaga"))
        )
        else -> mapOf(
            "diagnosis" to "Tidak dikenali", "cause" to "-",
            "description" to "Warna foto tidak cocok dengan pola daun yang dikenal.",
            "prevention" to listOf("Ambil ulang foto daun dengan cahaya cukup"),
            "treatment" to emptyList<Any>()
        )
    }
}
