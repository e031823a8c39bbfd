// Stand-in for androidx.compose.ui:ui-tooling-preview, which the registry here does not serve.
// The annotations only mark composables for an IDE's preview pane; nothing reads them at run time.
package androidx.compose.ui.tooling.preview

/**
 * This stub keeps only two parameters; the library's Preview also takes others such as name,
 * device and widthDp.
 */
annotation class Preview(val showBackground: Boolean = false, val showSystemUi: Boolean = false)

annotation class PreviewLightDark
