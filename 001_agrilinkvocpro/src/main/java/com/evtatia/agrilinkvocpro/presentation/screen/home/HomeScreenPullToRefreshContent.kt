/*
 * Renders the home screen as a pull-to-refresh scrolling column with a greenhouse section, feature
 * shortcuts, a sensor tab bar, and a body chosen from the current ResultState of the sensor data.
 * Pulling sets the caller-owned isRefreshing flag and asks HomeViewModel for fresh data. The
 * Success and Error branches clear that flag again when the new state is composed. The selected
 * tab is shared state as well: the tab bar writes it, and the Success branch reads it to pick NPK
 * or DHT readings. A download progress dialog, fed by three State values, is drawn outside the
 * refresh box.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.DownloadProgressDialog
import com.evtatia.agrilinkvocpro.core.placeholder.shimmerEffect
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent

/**
 * Keeps no state of its own, since every mutable value is passed in, so the caller must hold
 * isRefreshing and selectedSensor across recompositions and supply the dialog state.
 */
@Composable
fun HomeScreenContent(
    padding: PaddingValues,
    isRefreshing: MutableState<Boolean>,
    homeViewModel: HomeViewModel,
    dynamicModuleViewModel: DynamicModuleViewModel,
    navController: NavController,
    onFeatureClick: (String) -> Unit,
    sensors: List<String>,
    selectedSensor: MutableState<String>,
    homeState: State<ResultState<SensorDataResponse>>,
    showProgressDialog: State<Boolean>,
    progressMessage: State<String>,
    progressPercent: State<Float>
) {
    // The indicator mirrors isRefreshing, so it stays visible until a composed Success or Error
    // branch writes false back.
    PullToRefreshBox(
        isRefreshing = isRefreshing.value,
        onRefresh = {
            isRefreshing.value = true
            homeViewModel.printUserToken()
            homeViewModel.getGreenHouseData()
        }
    ) {
        // Scrolls vertically so every section and sensor card stays reachable when the content is
        // taller than the screen.
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            GreenHouseInformationSection(navController)
            Spacer(modifier = Modifier.height(20.dp))
            DynamicFeatureSection(onFeatureClick)
            Spacer(modifier = Modifier.height(32.dp))
            // Choosing a tab only writes selectedSensor, and because the Success branch reads that
            // value, the cards switch without a new data request.
            SensorTabBar(
                sensors,
                selectedSensor.value,
                { selectedSensor.value = it }
            )
            // Reading homeState.value here recomposes this block on every state change, and any
            // state not matched by the branches below draws nothing.
            when (val state = homeState.value) {
                is ResultState.Loading -> {
                    // Two 100 dp shimmer boxes stand in for the two sensor cards while data loads.
                    Box(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .height(100.dp)
                            .shimmerEffect()
                    )
                    Box(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .height(100.dp)
                            .shimmerEffect()
                    )
                }

                is ResultState.Success -> {
                    // Loaded data ends the pull-to-refresh indicator
                    isRefreshing.value = false
                    // Either the response wrapper or its payload may be null, and in that case
                    // nothing is drawn below the tab bar.
                    val data = state.data?.data
                    if (data != null) {
                        // Only the exact strings "NPK" and "DHT" produce cards, so any other
                        // selected name leaves the body empty.
                        if (selectedSensor.value == "NPK") {
                            // Each value is built with a string template over a safe call, so a
                            // missing npk1 block still yields text (the template prints null) and
                            // the card is not hidden.
                            BetDataComponent(
                                betValue = "Kabocha",
                                nitrogen = "${data.npk1?.soilnitrogen}",
                                phosphor = "${data.npk1?.soilphosphorus}",
                                potassium = "${data.npk1?.soilpotassium}",
                                painter = painterResource(id = R.drawable.kabocha),
                                bet = 1,
                                onClick = { navController.navigate("detail-screen/npk1") },

                            )
                            // Uses the same layout for the second bed, reading npk2 and navigating
                            // with the npk2 route argument.
                            BetDataComponent(
                                betValue = "Melon",
                                nitrogen = "${data.npk2?.soilnitrogen}",
                                phosphor = "${data.npk2?.soilphosphorus}",
                                potassium = "${data.npk2?.soilpotassium}",
                                painter = painterResource(id = R.drawable.melon),
                                bet = 2,
                                onClick = { navController.navigate("detail-screen/npk2") },

                            )
                        }
                        else if (selectedSensor.value == "DHT") {
                            // All three readings come from the single dht block, and tapping this
                            // card does nothing.
                            DhtDataComponent(
                                temp = "${data.dht?.vicitemperature}",
                                humidity = "${data.dht?.vicihumidity}",
                                lux = "${data.dht?.viciluminosity}",
                                onClick = {},
                            )

                        }
                    }
                }
                is ResultState.Error -> {
                    // Clears the refresh flag so a failed pull does not leave the spinner running,
                    // and the error text comes directly from the state's message.
                    isRefreshing.value = false
                    DefaultErrorComponent(
                        modifier = Modifier.padding(vertical = 20.dp),
                        title = "Oops!",
                        desc = state.message
                    )
                }

                else -> { }
            }
        }
    }
    // Sits outside the refresh box, so it shows regardless of load state. Dismissing it only asks
    // DynamicModuleViewModel to hide it, and the change comes back through showProgressDialog.
    DownloadProgressDialog(
        visible = showProgressDialog.value,
        message = progressMessage.value,
        progress = progressPercent.value,
        onDismiss = {
            dynamicModuleViewModel.setDialogVisibility(false)
        }
    )
}
