package com.alvozo.utils.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.d_2

/**
 * The app's Glide module.
 */
@GlideModule
class AppGlideModule : d_2()
