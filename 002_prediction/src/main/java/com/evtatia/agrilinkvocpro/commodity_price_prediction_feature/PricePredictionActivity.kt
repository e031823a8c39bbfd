/*
 * Shows a commodity's hourly price chart and its predicted price, read from a CSV resource bundled
 * with the feature. onCreate parses the resource once with readPriceData. It then composes a
 * title, PriceChart with the prediction as its highlight and, when a prediction exists, the
 * prediction as whole rupiah.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction.PriceChart
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import java.io.InputStream

/**
 * hours and prices are parallel lists with one pair per data row; prediction is null when the file
 * has no prediction line.
 */
class PriceData(val hours: List<Int>, val prices: List<Double>, val prediction: Double?)

/**
 * Reads "hour,price" lines and one "prediction,price" line; "#" starts a comment.
 */
fun readPriceData(input: InputStream): PriceData {
    /**
     * Blank lines and # comments are dropped before splitting, so " 7 , 12500 " becomes ["7",
     * "12500"].
     */
    val rows = input.bufferedReader().readLines()
        .map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .map { it.split(",").map(String::trim) }
    /**
     * A row is the prediction when its first field is exactly prediction; every other row is
     * hourly, kept in file order.
     */
    val (prediction, hourly) = rows.partition { it[0] == "prediction" }
    return PriceData(
        hours = hourly.map { it[0].toInt() },
        prices = hourly.map { it[1].toDouble() },
        prediction = prediction.firstOrNull()?.get(1)?.toDouble()
    )
}

class PricePredictionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resource is looked up at an absolute path; a missing file fails at once with a
        // NullPointerException.
        val data = javaClass.getResourceAsStream("/price_prediction.csv")!!.use(::readPriceData)
        setContent {
            AgrilinkVocproTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    Column(
                        modifier = Modifier.padding(innerPadding).padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Text("Harga Komoditas", style = textTheme.titleMedium)
                        PriceChart(
                            hours = data.hours,
                            prices = data.prices,
                            highlightValue = data.prediction,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(300.dp)
                                .semantics { contentDescription = "Grafik harga ${data.prices.size} jam" }
                        )
                        // toInt truncates, so 13000.9 shows as Rp 13000.
                        data.prediction?.let { Text("Prediksi harga: Rp ${it.toInt()}") }
                    }
                }
            }
        }
    }
}
