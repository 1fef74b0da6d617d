/*
 * Lays out one product as a horizontal card row: a 64dp image on the left, then name and
 * brand/model stacked in a column that takes the remaining width, then the cash price at the right
 * edge. The image is loaded from the product's URL through Coil's AsyncImage when one is present;
 * otherwise a bundled placeholder drawable is used. The private composable does the work, and the
 * internal LiveDeviceCardContent forwards to it, so code outside the file sees only that entry
 * point.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.getphone.R

/**
 * Content for the product card showing product details.
 */
@Composable
private fun ColumnScope.DirectSaleLiveDeviceCardContent(product: ProductResponse) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only a null URL picks the placeholder; an empty or unreachable URL still takes this
        // branch.
        if (product.imageUrl != null) {
            AsyncImage(
                model = product.imageUrl,
                contentDescription = product.name,
                modifier = Modifier
                    .size(64.dp)
                    .background(
                        MaterialTheme.colorScheme.surfaceVariant,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(4.dp),
                contentScale = ContentScale.Crop
            )
        } else {
            // The placeholder is clipped to the rounded shape, while the remote image only gets a
            // rounded background behind 4dp of padding.
            Image(
                painter = painterResource(id = R.drawable.phone_placeholder),
                contentDescription = product.name,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) lets the text column absorb the free width, which pushes the price Text to
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = product.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "${product.brand} • ${product.model}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        val currency = product.cashPriceCurrency ?: "USD"
        // A missing price shows as "N/A"; otherwise it gets two decimals in the default locale, so
        // 1299.5 with a null currency gives "USD 1299.50".
        val price = product.cashPrice?.let { String.format("%.2f", it.toDouble()) } ?: "N/A"
        Text(
            text = "$currency $price",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

// The product card's row, shared with the onboarding device list.
@Composable
internal fun ColumnScope.LiveDeviceCardContent(product: ProductResponse) = DirectSaleLiveDeviceCardContent(product)
