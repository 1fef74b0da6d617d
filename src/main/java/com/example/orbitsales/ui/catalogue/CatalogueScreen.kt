package com.example.orbitsales.ui.catalogue

import androidx.compose.animation.core.TargetActionLambda
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.getphone.R
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.SuccessGreen

/**
 * The branch's devices, narrowed on the device by a search text (name, brand or model) and a brand
 * chip.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogueScreen(onBack: () -> Unit, viewModel: CatalogueViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val brands by viewModel.brands.collectAsState()
    var query by remember { mutableStateOf("") }
    val selectedBrand = remember { mutableStateOf("All") }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CatalogueTitle() },
                navigationIcon = { IconButton(onClick = onBack) { CatalogueBackIcon() } },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                query, { query = it },
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                leadingIcon = { CatalogueSearchIcon() },
                placeholder = { CatalogueSearchPlaceholder() },
                singleLine = true,
            )
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(listOf("All") + brands) { brand ->
                    FilterChip(
                        selected = brand == selectedBrand.value,
                        onClick = ClickActionLambda(brand, 12, selectedBrand),
                        label = { Text(brand) },
                    )
                }
            }
            when (val current = state) {
                is CatalogueState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                is CatalogueState.Error -> Column(
                    Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(current.message, color = Blush)
                    Button(onClick = { TargetActionLambda(17, viewModel)() }) { CatalogueRetryButton(this) }
                }
                is CatalogueState.Success -> {
                    // Brands are listed trimmed, so a product's brand is trimmed before comparing.
                    val products = current.products.filter {
                        (selectedBrand.value == "All" || it.brand.trim() == selectedBrand.value) &&
                            (it.name.contains(query, ignoreCase = true) || it.brand.contains(query, ignoreCase = true) ||
                                it.model.contains(query, ignoreCase = true))
                    }
                    if (products.isEmpty()) {
                        EmptyCatalogue("No devices found")
                    } else {
                        LazyColumn(
                            Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            items(products, key = { it.id }) { ProductCard(it) }
                        }
                    }
                }
            }
        }
    }
}

/** One device: picture (a placeholder when it has none), name, brand and model, price and stock. */
@Composable
fun ProductCard(product: ProductResponse) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (product.imageUrl != null) {
                AsyncImage(
                    model = product.imageUrl,
                    contentDescription = product.name,
                    modifier = Modifier.size(64.dp).background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)),
                    placeholder = painterResource(R.drawable.phone_placeholder),
                    error = painterResource(R.drawable.phone_placeholder),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.phone_placeholder),
                    contentDescription = product.name,
                    modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(Modifier.width(16.dp))
            Column(Modifier.weight(1f)) {
                Text(product.name, style = MaterialTheme.typography.titleMedium)
                Text("${product.brand} ${product.model}", style = MaterialTheme.typography.bodySmall)
                product.stockCount?.let {
                    Text(
                        if (it > 0) "$it in stock" else "Out of stock",
                        color = if (it > 0) SuccessGreen else Blush,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            product.cashPrice?.let {
                Text(
                    "${product.cashPriceCurrency ?: "USD"} ${String.format("%.2f", it)}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
    }
}

/** Shown when no device matches: a centred phone icon over [label]. */
@Composable
fun EmptyCatalogue(label: String) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Outlined.PhoneAndroid, contentDescription = null, Modifier.size(48.dp))
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}
