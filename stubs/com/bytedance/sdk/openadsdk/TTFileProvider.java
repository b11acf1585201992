package com.bytedance.sdk.openadsdk;

import androidx.core.content.FileProvider;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTFileProvider (outside SDK, not served by any registry): the
 * provider the manifest names at authority "<package>.TTFileProvider"; a plain androidx
 * FileProvider, so getUriForFile is FileProvider's own.
 */
public class TTFileProvider extends FileProvider {
}
