/*
 * Builds the home screen with Jetpack Compose. HomeScreen collects progress state from
 * DynamicModuleViewModel and sensor state from HomeViewModel as Compose State objects, and passes
 * them to HomeScreenContent inside the app theme and a Scaffold, together with a fixed sensor list
 * and a remembered selection. The other composables are building blocks: a card of N, P and K
 * readings under a numbered "Bet" header, a card of temperature, humidity and lux readings, a row
 * of buttons that report feature keys through onFeatureClick, and a header with a profile button
 * and greenhouse details. Both sensor cards lay out each reading with SensorDataItem.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.MenuItemButton
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import com.evtatia.agrilinkvocpro.presentation.theme.lightGrey
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen
import org.koin.androidx.compose.koinViewModel

/**
 * homeViewModel defaults to koinViewModel(), so Koin supplies it when the caller omits it.
 * dynamicModuleViewModel has no default and must always be passed in.
 */
@Composable
fun HomeScreen(
    navController:NavController,
    onFeatureClick: (String) -> Unit,
    dynamicModuleViewModel: DynamicModuleViewModel,
    homeViewModel: HomeViewModel = koinViewModel()
) {
    // --- STATE ---
    val showProgressDialog = dynamicModuleViewModel.showProgressDialog.collectAsState()
    // These are passed on as State objects rather than their values, so the composable that reads
    // .value is the one that recomposes when the flows emit.
    val progressMessage = dynamicModuleViewModel.progressMessage.collectAsState()
    val progressPercent = dynamicModuleViewModel.progressPercent.collectAsState()

    // SENSOR DATA
    val homeState = homeViewModel.homeState.collectAsState()

    // The flag starts false and is kept by remember across recompositions. It is not saved across
    // configuration changes, because this is remember rather than rememberSaveable.
    val isRefreshing = remember { mutableStateOf(false) }

    // STATE DATA
    val sensors = listOf("NPK","DHT")
    // The sensor list is rebuilt on every recomposition. The selection is initialised only on
    // first composition, to sensors[0], which is "NPK". The list always has two entries, so index
    // 0 exists.
    val selectedSensor = remember { mutableStateOf(sensors[0]) }

    // --- UI ---
    AgrilinkVocproTheme {
        // The Scaffold content lambda receives PaddingValues as it. It is passed first so the
        // content can inset itself from the scaffold's slots.
        Scaffold {
            HomeScreenContent(
                it,
                isRefreshing,
                homeViewModel,
                dynamicModuleViewModel,
                navController,
                onFeatureClick,
                sensors,
                selectedSensor,
                homeState,
                showProgressDialog,
                progressMessage,
                progressPercent
            )
        }
    }
}

/**
 * The caller's modifier is applied before the 20/8 dp padding. Any size or offset from the caller
 * therefore wraps the padded column.
 */
@Composable
fun BetDataComponent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    bet: Int,
    betValue:String,
    nitrogen:String,
    phosphor:String,
    potassium:String,
    painter: Painter
){
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text("Bet $bet")
            // betValue sits at the right edge because the row uses SpaceBetween, with the "Bet"
            // label on the left.
            Text(
                betValue,
                color = mainGreen
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Order matters here. clip comes before background so the fill is rounded. The border uses
        // the same 16 dp shape. clickable comes before the inner padding, so the whole card,
        // padding included, responds to taps and the ripple is clipped to the rounded shape.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .border(
                    1.dp,
                    mainGreen.copy(alpha = 0.4f),
                    RoundedCornerShape(16.dp)
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SensorDataItem("N", "Nitrogen", nitrogen)
            SensorDataItem("P", "Phosphor", phosphor)
            SensorDataItem("K", "Potassium", potassium)

            // The image has a fixed 60x60 dp size so it does not push the three reading columns
            // out of the row.
            Image(
                painter = painter,
                contentDescription = "Commodity",
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp)
            )
        }
    }
}

/**
 * The outer padding is applied before clip and clickable, so the 20/8 dp margin lies outside the
 * card and does not respond to taps. Unlike BetDataComponent, this takes no modifier from the
 * caller.
 */
@Composable
fun DhtDataComponent(
    onClick: () -> Unit,
    temp: String,
    humidity: String,
    lux: String
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .border(
                1.dp,
                mainGreen.copy(alpha = 0.4f),
                RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The descriptions contain \n to split across two lines. SensorDataItem centres that text
        // under each label.
        SensorDataItem("Temp", "Suhu\nGreen House", temp)
        SensorDataItem("Hum", "Kelembaban\nUdara", humidity)
        SensorDataItem("Lux", "Intensitas\ncahaya", lux)
    }
}

/**
 * Stacks the label in green, the centred grey description, an 8 dp gap, then the value. Both
 * callers pass all three arguments.
 */
@Composable
private fun SensorDataItem(label: String = "-",description:String, value: String = "0") {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            label,
            color = mainGreen,
            style = textTheme.headlineMedium
        )
        Text(
            description,
            color = lightGrey,
            textAlign = TextAlign.Center,
            style = textTheme.bodySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            value,
            style = textTheme.headlineSmall
        )
    }
}

/**
 * Each button calls onFeatureClick with a fixed string key. That key is the only link to whatever
 * the caller opens, so renaming a key needs a matching change wherever onFeatureClick is handled.
 */
@Composable
fun DynamicFeatureSection(onFeatureClick: (String) -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        MenuItemButton("Kontrol\nAktuator",painterResource(R.drawable.control_actuator_icon)) {
            onFeatureClick("control_feature")
        }
        MenuItemButton("Resep\nPertumbuhan",painterResource(R.drawable.growth_recipe_icon)) {
            onFeatureClick("growth_recipe_feature")
        }
        MenuItemButton("Harga\nKomoditas",painterResource(R.drawable.commodity_price_prediction_icon)) {
            onFeatureClick("commodity_price_prediction_feature")
        }
        MenuItemButton("Deteksi\nPenyakit",painterResource(R.drawable.plant_disease_detection_icon)) {
            onFeatureClick("plant_disease_detection_feature")
        }
    }
}

/**
 * Emits two Rows with no wrapping container, so how they stack depends on the layout of the caller
 * that places this composable.
 */
@Composable
fun GreenHouseInformationSection(navController: NavController) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = {
                navController.navigate("profile") {
                    popUpTo("profile") {
                        inclusive = true
                    }
                }
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
        ) {
            HomeScreenProfileIcon()
        }
    }
    Row(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width remains after the 24 dp spacer and the
        // 90 dp image. This is why the address below can be cut off.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            // The commodity count and the greenhouse name are fixed strings here, not read from
            // homeState.
            Text(
                "2 Komoditas",
                color = mainGreen,
                style = textTheme.bodyMedium
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                "Green House Bumiaji",
                style = textTheme.bodyLarge
            )
            // With maxLines = 1 and an ellipsis, a long address stays on one line and ends in "…"
            // instead of growing the header.
            Text(
                "Jl. Contoh No. 1, Kelurahan Contoh, Kota Contoh, " +
                    "Provinsi Contoh 00000 ",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textTheme.bodyMedium
            )
        }

        Spacer(modifier = Modifier.width(24.dp))

        Image(
            painter = painterResource(R.drawable.green_house_image),
            contentDescription = "profile",
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(10.dp))
        )
    }
}
