package com.alvozo.utils.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule as GlideAppGlideModule

/**
 * The app's Glide module.
 */
@GlideModule
class AppGlideModule : GlideAppGlideModule()
