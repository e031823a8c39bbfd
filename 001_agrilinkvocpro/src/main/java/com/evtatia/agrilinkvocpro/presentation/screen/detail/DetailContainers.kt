/*
 * The three states of a sensor's detail view: shimmering rows while loading, bars for one hour's
 * readings on success, and a message on failure.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.placeholder.shimmerEffect
import com.evtatia.agrilinkvocpro.data.model.NpkGraphicDataResponse
import com.evtatia.agrilinkvocpro.data.model.NpkWithHour

/**
 * A two-line row with a title and the value beneath it.
 */
@Composable
fun ListItemStatic(title: String, supportingText: String) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(supportingText) }
    )
}

@Composable
fun LoadingContainer() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("Memuat data...")
        // Three shimmering 72dp blocks hold the place of the rows that are still loading.
        repeat(3) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .shimmerEffect()
            )
        }
    }
}

/**
 * The seven readings of one hour of the day, in the order of [options]; the hour is picked in
 * DynamicBottomSheet. Each bar is the reading's share of its highest value that day.
 */
@Composable
fun SuccessContainer(
    isRefreshing: MutableState<Boolean>,
    sensorId: String,
    data: NpkGraphicDataResponse?,
    options: List<String>
) {
    isRefreshing.value = false
    // Readings are looked up by sensor id; a missing response, map or key all end in an empty
    // list.
    val hours = data?.data?.get(sensorId).orEmpty()
    // Returns before remember, so the hour picker only exists once there is data.
    if (hours.isEmpty()) {
        Text("Belum ada data sensor ${sensorId.uppercase()} hari ini")
        return
    }
    // Labels serve both as the picker's options and as the key of the chosen hour.
    val hourLabels = hours.map { "Jam ${it.hour}" }
    // Kept by label, as DynamicBottomSheet keeps the label it shows across a refresh.
    var selectedLabel by remember { mutableStateOf(hourLabels[0]) }
    // A label no longer in the list gives indexOf -1 and getOrNull null, so the first hour is
    // used.
    val selected = hours.getOrNull(hourLabels.indexOf(selectedLabel)) ?: hours[0]
    // The order must match options and icons: options may have at most seven entries, or
    // readings[i] goes out of range.
    val readings: List<(NpkWithHour) -> Number?> = listOf(
        { it.soilnitrogen }, { it.soilphosphorus }, { it.soilpotassium }, { it.soiltemperature },
        { it.soilph }, { it.soilhumidity }, { it.soilconductivity }
    )
    val icons = listOf(
        R.drawable.npk, R.drawable.npk, R.drawable.npk, R.drawable.soil_temperature,
        R.drawable.meters, R.drawable.soil_humidity, R.drawable.electricity
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DynamicBottomSheet(
            modifier = Modifier.padding(bottom = 8.dp),
            options = hourLabels,
            onValueSelected = { selectedLabel = it }
        )
        options.forEachIndexed { i, label ->
            val value = readings[i](selected)
            // The day's highest value, with nulls counting as 0. With 20, 60 and null over three
            // hours, highest is 60 and the first hour's bar is 20/60, about 0.33. When every value
            // is 0 or null, the bar is 0, which avoids dividing by zero.
            val highest = hours.maxOf { readings[i](it)?.toFloat() ?: 0f }
            DataSensorBar(
                label = label,
                progress = if (value != null && highest > 0f) value.toFloat() / highest else 0f,
                painter = painterResource(icons[i]),
                number = value ?: 0
            )
        }
    }
}

@Composable
fun ErrorContainer(isRefreshing: MutableState<Boolean>, message: String, sensor: String) {
    isRefreshing.value = false
    DefaultErrorComponent(
        modifier = Modifier.padding(vertical = 20.dp),
        title = "Gagal memuat data ${sensor.uppercase()}",
        desc = message
    )
}
