/*
 * Shows a detail page for one sensor: it starts a fetch of NPK graphic data on the view model,
 * then shows three fixed list items followed by content chosen from the view model's ResultState.
 * The view model comes from Koin, and its npkDataState flow is collected inside the Scaffold, so
 * every state change recomposes the body. Pull-to-refresh calls the same fetch again and shares
 * one isRefreshing flag with the success and error containers.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import org.koin.androidx.compose.koinViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(
    sensorId: String,
    modifier: Modifier = Modifier,
    detailViewModel: DetailViewModel = koinViewModel()
) {
    // Keyed on sensorId, so the fetch runs on first composition and again whenever a different
    // sensorId is passed; ordinary recompositions do not repeat it.
    LaunchedEffect(sensorId) {
        detailViewModel.fetchNpkData(sensorId)
    }

    // Uses the device's default locale, so month names follow the device language; the string is
    // rebuilt on every recomposition.
    val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    val currentDate = dateFormat.format(Date())

    // Passed unchanged to SuccessContainer as its options list.
    val sensorOptions = listOf(
        "Nitrogen",
        "Pospor",
        "Kalium",
        "Suhu Tanah",
        "PH Tanah",
        "Kelembapan",
        "Konduktivitas"
    )
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Detail Sensor") })
        }
    ) { innerPadding ->
        val npkDataState by detailViewModel.npkDataState.collectAsState()
        // Kept with remember so it survives recompositions; this function only ever sets it to
        // true, and the same state object is handed to both containers below.
        val isRefreshing = remember { mutableStateOf(false) }

        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                isRefreshing.value = true
                detailViewModel.fetchNpkData(sensorId)
            },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // sensorId is the backend's sensor key, "npk1" or "npk2".
                ListItemStatic(
                    title = "Sensor NPK",
                    supportingText = sensorId.uppercase()
                )

                ListItemStatic(
                    title = "Tanggal Data",
                    supportingText = currentDate
                )

                // Strips a leading "npk" from the id, so "npk2" shows as "Bet 2"; an id without
                // that prefix is shown whole after "Bet ".
                ListItemStatic(
                    title = "Identitas Sensor",
                    supportingText = "Bet ${sensorId.removePrefix("npk")}",
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Copied into a local val so the branches can smart-cast to Success or Error; Idle
                // draws nothing below the header.
                when (val state = npkDataState) {
                    is ResultState.Idle -> {
                    }

                    is ResultState.Loading -> {
                        LoadingContainer()
                    }

                    is ResultState.Success -> {
                        SuccessContainer(
                            isRefreshing = isRefreshing,
                            sensorId = sensorId,
                            data = state.data,
                            options = sensorOptions
                        )
                    }

                    is ResultState.Error -> {
                        ErrorContainer(
                            isRefreshing = isRefreshing,
                            message = state.message,
                            sensor = sensorId
                        )
                    }
                }
            }
        }
    }
}
